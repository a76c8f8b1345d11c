/*
 * Bound function reference to SettingsWizardTable's onResetButtonClicked, used as the reset
 * button's click handler. On click it starts resetWizards for the table in a GlobalScope coroutine
 * on the IO dispatcher. It then hides the table's reset button straight away, without waiting for
 * that coroutine.
 */
package com.renmetix.androidcore.engine.table;

import android.view.View;

import androidx.databinding.ObservableBoolean;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import kotlin.Unit;

import app.table.ResetWizardsCoroutineKt;
import app.table.TableRow;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class ResetButtonHandler extends FunctionReferenceImpl implements Function1 {
    public ResetButtonHandler(Object o) {
        super(1, o, SettingsWizardTable.class, "onResetButtonClicked", "onResetButtonClicked(Landroid/view/View;)V", 0);
    }

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "p0");
        SettingsWizardTable settingsWizardTable = (SettingsWizardTable) this.receiver;
        Objects.requireNonNull(settingsWizardTable);
        // The launch returns at once, so the reset runs in the background after this method has
        // returned.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ResetWizardsCoroutineKt.resetWizards(settingsWizardTable, continuation));
        TableRow tableRow = settingsWizardTable.resetButton;
        // resetButton is null when the table was built without showReset, in which case there is
        // nothing to hide.
        if (tableRow != null) {
            ObservableBoolean j_2Var = tableRow.visible;
            if (j_2Var != null) {
                j_2Var.set(false);
            }
        }
        return Unit.INSTANCE;
    }
}
