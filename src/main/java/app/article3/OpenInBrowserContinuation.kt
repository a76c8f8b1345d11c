package app.article3

import app.collect.RenmetixComponent

class OpenInBrowserContinuation(
    private val client: ArticleWebViewClient,
    private val url: String
) {

    suspend operator fun invoke() {
        val queue = RenmetixComponent.from(client.context).dispatchQueue
        // The launcher is only queued here, so the browser opens when the dispatch queue runs it
        // and supplies the navigation and view.
        queue.enqueue(
            OpenInBrowserLauncher(url)::invoke
        )
    }
}
