package app.article3

import android.net.Uri
import app.core.PluginEngine

suspend fun ExternalMediaOpener(host: ArticleWebViewClient, url: String) {
    PluginEngine.from(host.context).pluginDispatchQueue.onContentFragment { navigation, _ ->
        navigation.openExternal(Uri.parse(url))
    }
}
