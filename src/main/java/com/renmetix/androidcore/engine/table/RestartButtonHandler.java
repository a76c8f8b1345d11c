package com.renmetix.androidcore.engine.table;

import app.detection.ViewModelScopeKt;

import android.view.View;

import ci.Function1;

import di.FunctionReferenceImpl;
import di.Intrinsics;

import java.util.Map;
import java.util.Objects;

import app.core.CoreApplicationModel;
import app.core.MessageDao;

import qh.Unit;

import th.BuildersKt;

import json.RawJsonKt;

/**
 * Click handler bound to the table's restart action; the receiver is the SettingsWizardTable.
 */
public final class RestartButtonHandler extends FunctionReferenceImpl implements Function1 {
    public RestartButtonHandler(Object o) {
        super(1, o, SettingsWizardTable.class, "onRestartButtonClicked", "onRestartButtonClicked(Landroid/view/View;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        Intrinsics.e((View) o, "p0");
        SettingsWizardTable settingsWizardTable = (SettingsWizardTable) this.receiver;
        CoreApplicationModel e = settingsWizardTable.context.getApplicationModel();
        Map<String, Object> map = settingsWizardTable.values;
        String str;
        if (map == null) {
            str = null;
        } else {
            // A "wizard" entry in the settings picks which wizard restarts.
            str = RawJsonKt.lookup(map, "wizard", false, 2).convert(String.class, false);
        }
        // Without one, the configured initial wizard is used; this may still be null.
        String str2 = str == null ? settingsWizardTable.context.getConfig().getInitialWizard() : str;
        Objects.requireNonNull(e);
        // The restart runs as a coroutine in the application model's scope, so the click returns
        // at once.
        BuildersKt.E(ViewModelScopeKt.getViewModelScope(e), ViewModelScopeKt.getViewModelScope(e).t(), 0, new MessageDao(e, str2, null), 2, null);
        return Unit.INSTANCE;
    }
}
