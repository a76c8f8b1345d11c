/*
 * Decides whether a tapped link opens as an in-app article. Only hosts listed in the config
 * qualify. A qualifying article is downloaded, placed under its channel's context when that
 * channel is stored, and handed to navigation. Returns true only once navigation is reached; a
 * failed download or any thrown error returns false.
 */
package app.content

import android.util.Log
import android.view.View
import app.context.ArticleContext
import app.context.ChannelContext
import json.getByPath
import net.HttpRequest

class HandleSelectPotentialArticleUrl(
    val navigation: ContentNavigation,
    val link: HttpRequest,
    val view: View
) {
    suspend operator fun invoke(): Boolean {
        // The config value may be a list or a single string; if it is absent, the call returns
        // false.
        val potentialArticleDomains = navigation.features.config.values?.getByPath("potentialArticleLinkDomains")?.run { asType<List<String>>(lenient = true) ?: asType<String>(true)?.let{ listOf(it) } }
            ?: return false

        // Hosts must match exactly, so a subdomain of a listed domain does not qualify.
        val isPotentialArticleLink = potentialArticleDomains.any { it == link.host }
        if (!isPotentialArticleLink)
            return false

        try {
            navigation.appState.loadingState.value = true

            val articleViewModel = navigation.articleService.downloadArticleByLink(link.url)
            if (articleViewModel == null) {
                navigation.appState.loadingState.value = false
                return false
            }

            val channel =
                navigation.database.channelDao().getChannelsByIds(listOf(articleViewModel.article.channelId))
                    .firstOrNull()
            val parent = if (channel !== null) ChannelContext(channel, navigation.rootContext) else navigation.rootContext

            navigation.handleSelectOnComponent(ArticleContext.create(articleViewModel, parent), view)

            return true
        } catch (throwable: Throwable) {
            Log.e("Navigation", "Failed to download articleByLink", throwable)
            return false
        } finally {
            navigation.appState.loadingState.value = false
        }
    }
}
