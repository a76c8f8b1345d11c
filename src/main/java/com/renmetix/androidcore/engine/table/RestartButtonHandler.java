/*
 * Bound function reference to SettingsWizardTable's onRestartButtonClicked, used as the restart
 * button's click handler. On click it chooses a wizard name: the table's wizard setting if one is
 * present, otherwise the app config's initial wizard. It then asks the application model to
 * present that wizard in a coroutine on the model's own view model scope.
 */
package com.renmetix.androidcore.engine.table;


import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Objects;

import app.core.CoreApplicationModel;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;

import json.RawJsonKt;

public final class RestartButtonHandler extends FunctionReferenceImpl implements Function1 {
    public RestartButtonHandler(Object o) {
        super(1, o, SettingsWizardTable.class, "onRestartButtonClicked", "onRestartButtonClicked(Landroid/view/View;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "p0");
        SettingsWizardTable settingsWizardTable = (SettingsWizardTable) this.receiver;
        CoreApplicationModel e = settingsWizardTable.context.getApplicationModel();
        Map<String, Object> map = settingsWizardTable.values;
        String str;
        if (map == null) {
            str = null;
        } else {
            // Reads the wizard entry as a String; a missing map or a null result leads to the
            // config fallback below.
            str = RawJsonKt.getJsonValue(map, "wizard").asType(String.class, false);
        }
        String str2 = str == null ? settingsWizardTable.context.getAppConfig().getInitialWizard() : str;
        Objects.requireNonNull(e);
        // Launching in the application model's scope ties the presentation to that model's
        // lifetime rather than to this table.
        BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(e), androidx.lifecycle.ViewModelKt.getViewModelScope(e).getCoroutineContext(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> e.presentWizard(str2, continuation));
        return Unit.INSTANCE;
    }
}
