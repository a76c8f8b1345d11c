/*
 * Queues an OpenInBrowserLauncher for the stored url on the dispatch queue of the plugin engine
 * found from the client's context.
 */
package app.article3

import app.core.PluginEngine

class OpenInBrowserContinuation(
    private val client: ArticleWebViewClient,
    private val url: String
) {

    suspend operator fun invoke() {
        val queue = PluginEngine.from(client.context).pluginDispatchQueue
        queue.onContentFragment(
            OpenInBrowserLauncher(url)::invoke
        )
    }
}
