/*
 * Wraps a login wait as a suspend function value, setting the view model's loading flag around it.
 */
package app.content

import kotlinx.coroutines.CoroutineScope

class RefreshCoroutine(
        private val viewModel: ContentViewModel,

        ) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loading.set(true)
        // Failures are swallowed; loading is reset either way
        runCatching { viewModel.appComponents.applicationModel.awaitLoginIfRequired() }
        viewModel.loading.set(false)
    }

}
