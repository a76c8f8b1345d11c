/*
 * Holds a wizard's steps, options and host context, and tracks which visible step is shown.
 * Visible steps are recomputed on every call from isConditionMet, so indices shift when conditions
 * change. Forward moves run under the mutex, while back navigation sets currentStep directly.
 * canBeDismissed shapes both the back behaviour and the nav bar config.
 */
package app.wizard2

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.navbar.DefaultNavBarStyle
import app.navbar.WizardNavBarConfig
import app.context.ScreenContext
import app.ui.findComponentActivity
import androidx.navigation.findNavController
import com.ortec.ess7.R
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ui.config.ThemeStyleConfig
import json.getByPath

class Wizard constructor(
    val name: String,
    val steps: List<WizardStep>,
    val options: Map<String, Any?>,
    val host: ScreenContext
) {
    private val mutex = Mutex()
    suspend fun withLock(block: suspend () -> Unit) { mutex.withLock { block() } }

    fun navigateBack(view: View) {
        // If currentStep is no longer visible, index is -1 and this falls through to the dismiss
        // branch.
        val index = currentIndex()
        if (index > 0) {
            view.findComponentActivity().findNavController(R.id.wizard_nav_host_fragment).popBackStack()
            currentStep = visibleSteps()[index - 1]
        } else if (canBeDismissed()) {
            view.findComponentActivity().findNavController(R.id.nav_host_fragment).popBackStack()
        }
    }

    /**
     * Built once at construction, so these dismiss and multi-step flags do not follow later
     * changes.
     */
    val uiState = ObservableField(
        WizardNavBarConfig(
            !canBeDismissed(),
            MutableLiveData(visibleSteps().size > 1),
            null, null, null, null, false, null,
            DefaultNavBarStyle(host), 252
        )
    )

    /**
     * Throws if no step is visible when the wizard is created.
     */
    var currentStep: WizardStep = visibleSteps().first()

    @JvmField val preferences = ThemeStyleConfig(host)

    // list of preferences to clear before the wizard starts; null when absent or empty
    val preferencesToClear = options.getByPath<List<String>>("preferencesToClearBeforeStart")
        ?.let { it.ifEmpty { null } }

    var checksum = host.currentState?.calculateChecksum()

    fun visibleSteps() = steps.filter { it.isConditionMet() }

    fun currentIndex(): Int {
        return visibleSteps().indexOf(currentStep)
    }

    /**
     * An explicit option wins. Otherwise the app's initial wizard can be dismissed only after the
     * user has completed it, and any other wizard always can.
     */
    fun canBeDismissed(): Boolean {
        val canBeDismissFromOptions = options.getByPath<Boolean>("canBeDismissed")
        if (canBeDismissFromOptions != null) {
            return canBeDismissFromOptions
        } else {
            val name = host.appConfig.initialWizard
            if (this.name == name) {
                val user = host.currentState
                return user != null && user.hasCompletedWizard(name)
            }
            return true
        }
    }
}
