/*
 * Advances the wizard by one step. It first waits for the current step's onLoad, then either
 * navigates to the next visible step or closes the wizard. On closing it marks the wizard
 * completed and may trigger a full refresh.
 */
package app.wizard2

import android.view.View
import app.ui.findComponentActivity
import androidx.navigation.findNavController
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.ortec.ess7.R
import app.wizard.PreferenceOptionsWizardStep

class NavigationStepCoroutine(private val wizard: Wizard, private val view: View) {
    suspend fun run() {
        // onLoad receives the raw continuation. It either returns COROUTINE_SUSPENDED and resumes
        // it later, or returns a value so execution continues at once.
        suspendCoroutineUninterceptedOrReturn<Any?> { wizard.currentStep.onLoad(it) }

        // If there is no next visible step, for example on the last one, this block is skipped and
        // the wizard closes.
        wizard.visibleSteps().getOrNull(wizard.currentIndex() + 1)?.also {
            wizard.currentStep = it
            WizardStepViewModel.pendingStep = it
            view.findComponentActivity().findNavController(R.id.wizard_nav_host_fragment).navigate(R.id.wizardStepFragment)
            return
        }

        view.findComponentActivity().findNavController(R.id.nav_host_fragment).popBackStack()

        val state = wizard.host.currentState
        if (state != null) {
            state.markWizardAsCompleted(wizard.host.analytics, wizard.name)
            val currentState = wizard.host.currentState
            // A refresh happens only when the checksum differs from the stored one and a
            // preference step exists. For example, a null stored checksum against a non-null
            // current one counts as changed.
            val shouldReload = (currentState?.calculateChecksum() != wizard.checksum
                    && wizard.steps.any { it is PreferenceOptionsWizardStep })

            if (shouldReload) {
                // a failed session reload is ignored
                runCatching { wizard.host.applicationModel.initiateFullRefresh() }
            }
        }
    }
}
