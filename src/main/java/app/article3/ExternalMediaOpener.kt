/*
 * Queues the URL to open as an external plugin once the dispatch queue provides a content
 * fragment's navigation.
 */
package app.article3

import android.net.Uri
import app.core.PluginEngine
import com.renmetix.androidcore.engine.plugin.PluginType

suspend fun ExternalMediaOpener(host: ArticleWebViewClient, url: String) {
    PluginEngine.from(host.context).pluginDispatchQueue.onContentFragment { navigation, _ ->
        navigation.openUrl(Uri.parse(url), PluginType.EXTERNAL)
    }
}
