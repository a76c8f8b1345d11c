/*
 * Sets up the host screen for a wizard handed over through the static pendingArgs. It passes the
 * wizard's first visible step on to WizardStepViewModel.pendingStep, starts loading the wizard's
 * dependencies in the view-model scope, and clears the listed preferences on the current user.
 */
package app.wizard2;


import app.ui.AnalyticsViewModel;

import kotlin.collections.CollectionsKt;

import engine.user.User;

import kotlinx.coroutines.BuildersKt;

public final class WizardHostViewModel extends AnalyticsViewModel {
    public static Wizard pendingArgs;
    public final Wizard args;

    public WizardHostViewModel() {
        Wizard wizard = pendingArgs;
        // Cleared at once, so a wizard set once is picked up by a single view model.
        pendingArgs = null;
        if (wizard != null) {
            // first throws if the wizard has no visible steps.
            WizardStep firstStep = CollectionsKt.first(wizard.visibleSteps());
            WizardStepViewModel.pendingStep = firstStep;
        }
        this.args = wizard;
        if (this.args != null) {
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new LoadDependenciesCoroutine(wizard).invoke(continuation));
            Iterable iterable = this.args.getPreferencesToClear();
            if (iterable != null) {
                for (String key : (Iterable<String>) iterable) {
                    // The user is read again for each key, and a null user skips that key.
                    User user = this.args.getHost().getStateLiveData().getValue();
                    if (user == null) {
                        continue;
                    }
                    user.setPreference(key, null);
                }
            }
        }
    }
}
