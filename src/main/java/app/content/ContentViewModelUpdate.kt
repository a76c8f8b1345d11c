/*
 * Suspending callable that reloads the view model's content from the supplied config.
 */
package app.content

import app.config2.AppConfig

class ContentViewModelUpdate(private val viewModel: ContentViewModel, private val state: AppConfig) {
    suspend operator fun invoke() {
        viewModel.loadContent(state)
    }
}
