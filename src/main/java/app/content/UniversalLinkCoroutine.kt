package app.content

import android.util.Log
import android.view.View
import http.HttpRequest

private class UniversalLinkCoroutine(
    private val articleId: Long?,
    private val channelId: Long?,
    private val navigation: ContentNavigation,
    private val view: View,
    private val link: HttpRequest,
) {
    /**
     * Returns Unit after navigating, or the Log.w result when the link holds neither id.
     */
    suspend fun invokeSuspend(): Any {
        // An article id takes precedence; the channel id then goes along with it as a hint.
        if (articleId != null) {
            navigation.handleSelectOnArticle(articleId, channelId, view)
        } else if (channelId != null) {
            navigation.handleSelectOnChannelId(channelId, view)
        } else {
            return Log.w("Navigation", "Cannot read article / channel ids from link: $link")
        }
        return Unit
    }
}
