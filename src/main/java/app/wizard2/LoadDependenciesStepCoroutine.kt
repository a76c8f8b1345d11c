/*
 * Gathers the load actions of every step, including hidden ones, and loads taxonomy or profile
 * only when the host lacks it. Load failures are logged and swallowed. Afterwards every step is
 * notified.
 */
package app.wizard2

import android.util.Log
import com.renmetix.androidcore.engine.wizard.WizardStep as LoadAction

class LoadDependenciesStepCoroutine(private val wizard: Wizard) {
    suspend fun run() {
        // Steps with null actions add nothing, and duplicate actions stay in the list.
        val actions = wizard.steps.flatMap { it.actions ?: emptyList<LoadAction>() }
        actions.toList().forEach {
            when (it) {
                LoadAction.TAXONOMY -> {
                    if (wizard.host.taxonomy == null) {
                        try {
                            // A failure here is only logged, so it stops neither later actions nor
                            // the onDependenciesLoaded calls.
                            wizard.host.applicationModel.taxonomyModel.refresh()
                        } catch (err: Throwable) {
                            Log.e("Wizard", "Error loading taxonomy", err)
                        }
                    }
                }

                LoadAction.PROFILE -> {
                    if (wizard.host.currentState == null) {
                        try {
                            wizard.host.userRepository.sync()
                            // This baseline checksum lets the final navigation step detect profile
                            // changes. It stays null if sync leaves no state.
                            wizard.checksum = wizard.host.currentState?.calculateChecksum()
                        } catch (err: Throwable) {
                            Log.e("Wizard", "Error loading profile", err)
                        }
                    }
                }
            }
        }

        // let every step react once the dependencies are loaded
        wizard.steps.forEach { it.onDependenciesLoaded() }
    }
}
