package app.article3

import android.net.Uri

private suspend fun ExternalMediaOpener(host: ArticleWebViewClient, url: String) {
    host.context.component.pluginQueue.dispatch { navigation, _ ->
        navigation.openExternal(Uri.parse(url))
    }
}
