/*
 * Routes a universal link by the ids read from it. An article id takes priority and carries the
 * optional channel id along. Otherwise a channel id selects the channel, and with neither id a
 * warning naming the link is logged.
 */
package app.content

import android.util.Log
import android.view.View
import okhttp3.HttpUrl as HttpRequest

private class UniversalLinkCoroutine(
    private val articleId: Long?,
    private val channelId: Long?,
    private val navigation: ContentNavigation,
    private val view: View,
    private val link: HttpRequest,
) {
    suspend fun invokeSuspend(): Any {
        if (articleId != null) {
            navigation.handleSelectOnArticleId(articleId, channelId, view)
        } else if (channelId != null) {
            navigation.handleSelectOnChannel(channelId, view)
        } else {
            return Log.w("Navigation", "Cannot read article / channel ids from link: $link")
        }
        return Unit
    }
}
