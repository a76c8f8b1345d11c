/*
 * Runs a forward navigation step under the wizard's lock, so advances never overlap.
 */
package app.wizard2

import android.view.View

class ForwardNavigationCoroutine(private val wizard: Wizard, private val view: View) {
    suspend operator fun invoke() = wizard.withLock {
        NavigationStepCoroutine(wizard, view).run()
    }
}
