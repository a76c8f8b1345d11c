/*
 * Shows one wizard step. The view model takes the step waiting in the static pendingStep, which
 * WizardHostViewModel puts there. showStep then builds a nav-bar configuration from the step and
 * its wizard, publishes it to the wizard's UI state, and calls the step's onEnter hook.
 */
package app.wizard2;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.navbar.DefaultNavBarStyle;
import app.navbar.WizardNavBarConfig;

import app.ui.AnalyticsViewModel;
import app.ui.LiveDataUtilsKt;

import kotlinx.coroutines.GlobalScope;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;


import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;

public final class WizardStepViewModel extends AnalyticsViewModel {
    public static WizardStep pendingStep;
    public final WizardStep step;

    public WizardStepViewModel() {
        WizardStep pendingStep = WizardStepViewModel.pendingStep;
        if (pendingStep != null) {
            // Cleared on use so each pending step goes to one view model; constructing the view
            // model with no pending step throws.
            WizardStepViewModel.pendingStep = null;
            this.step = pendingStep;
            return;
        }
        throw new IllegalStateException("No wizard step to show".toString());
    }

    public void showStep() {
        Wizard wizard = this.step.wizard;
        // Fails if the step has not been attached to a wizard yet.
        Intrinsics.checkNotNull(wizard);
        Wizard wizard2 = this.step.wizard;
        Intrinsics.checkNotNull(wizard2);
        boolean z = true;
        // At currentIndex 0 the lookup at -1 is null, so z stays true unless the wizard can be
        // dismissed. At index 2 the step at index 1 exists, so z becomes false.
        boolean z2 = CollectionsKt.getOrNull(wizard2.visibleSteps(), wizard2.currentIndex() - 1) != null;
        if (z2 || wizard2.canBeDismissed()) {
            z = false;
        }
        LiveData<Boolean> visible = this.step.getVisible();
        // true while there is no step after the current one
        LiveData lastStep = Transformations.distinctUntilChanged(LiveDataUtilsKt.mapLiveData(this.step.getVisible(),
                isVisible -> CollectionsKt.getOrNull(wizard.visibleSteps(), wizard.currentIndex() + 1) == null));
        String barTitle = this.step.getBarTitle();
        if (barTitle == null) {
            barTitle = this.step.getTitle();
        }
        WizardNavBarConfig wizardNavBarConfig = new WizardNavBarConfig(z, visible, lastStep,
                view -> {
                    // Forward navigation runs as a coroutine on the main dispatcher in
                    // GlobalScope, so clearing this view model does not cancel it.
                    kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new ForwardNavigationCoroutine(wizard, (View) view).invoke(continuation));
                    return Unit.INSTANCE;
                },
                view -> {
                    wizard.navigateBack((View) view);
                    return Unit.INSTANCE;
                },
                null, this.step.isSkippable(), barTitle, new DefaultNavBarStyle(this.step.localizer), 32);
        // The configuration is published before onEnter, so the step's hook runs after it is set.
        wizard.getUiState().set(wizardNavBarConfig);
        this.step.onEnter();
    }
}
