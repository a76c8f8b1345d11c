/*
 * Runs dependency loading on the IO dispatcher and suspends the caller until it finishes.
 */
package app.wizard2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadDependenciesCoroutine(private val wizard: Wizard) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            LoadDependenciesStepCoroutine(wizard).run()
        }
    }
}
