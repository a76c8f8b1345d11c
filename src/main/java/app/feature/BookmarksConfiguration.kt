package app.feature

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import analytics.AnalyticsEventBuilder
import app.article.ArticleModel
import app.article.ArticleTag
import app.article.BasicChannel
import app.config2.AppConfig
import app.config2.ConfigSection
import app.context.ArticleContext
import kotlinx.coroutines.Dispatchers

/**
 * Bookmark state for one article, stored as a copy of that article under the default bookmarks
 * channel.
 */
class BookmarksConfiguration(
    remoteConfig: AppConfig,
    context: ArticleContext
) :
    BaseConfiguration(
        remoteConfig,
        context,
        ConfigSection.BOOKMARKS
    ) {
    lateinit var bookmarksChannel: BasicChannel

    /**
     * Emits whether the article exists under the bookmarks channel; any failure is only logged, so
     * observers then receive no value at all.
     */
    val isBookmarked: LiveData<Boolean> = liveData(Dispatchers.IO) {
        try {
            // The channel is loaded lazily on the IO dispatcher, because every other member reads
            // bookmarksChannel.
            if (!::bookmarksChannel.isInitialized)
                bookmarksChannel = context.database.channelDao.getDefaultChannel()

            emitSource(
                context.database.articleDao.observeHasArticle(
                    context.article.id,
                    bookmarksChannel.id,
                    bookmarksChannel.category
                )
            )
        } catch (t: Throwable) {
            Log.e("BookmarksConfiguration", "liveDataScope", t)
        }
    }

    suspend fun addBookmark() {
        if (!isEnabled) return

        // addBookmark may run before isBookmarked has loaded the channel, so it is fetched here
        // too.
        if (!::bookmarksChannel.isInitialized)
            bookmarksChannel = context.database.channelDao.getDefaultChannel()

        context.database.articleDao.upsertArticles(listOf(articleForChannel()))
        articleForChannel().also { article ->
            val tags = context.tags.map {
                ArticleTag(
                    tag = it,
                    articleId = article.id,
                    channelId = article.channelId,
                    channelCategory = article.channelCategory
                )
            }
            // Tags are keyed by the bookmarked copy's channel, not the source article's channel.
            context.database.articleTagDao.insertTags(tags)
        }
        context.preferences.addChange(
            AnalyticsEventBuilder.buildArticleEvent(
                "favorite_add",
                context.article
            )
        )
    }

    suspend fun removeBookmark() {
        // Removal has no isEnabled check, so a bookmark can still be removed after the feature is
        // turned off.
        if (!::bookmarksChannel.isInitialized)
            bookmarksChannel = context.database.channelDao.getDefaultChannel()
        context.database.articleDao.deleteArticles(listOf(articleForChannel()))
        context.preferences.addChange(
            AnalyticsEventBuilder.buildArticleEvent(
                "favorite_remove",
                context.article
            )
        )
    }

    /**
     * Before isBookmarked emits, value is null and toggle always adds.
     */
    suspend fun toggle() =
        if (isBookmarked.value == true) removeBookmark() else addBookmark()

    /**
     * Requires bookmarksChannel to be initialized. An article already in the bookmarks category is
     * returned unchanged, otherwise it is copied into that channel at position 0.
     */
    fun articleForChannel(): ArticleModel {
        if (context.article.channelCategory == bookmarksChannel.category)
            return context.article

        return context
            .article
            .copy(
                channelId = bookmarksChannel.id,
                channelCategory = bookmarksChannel.category,
                position = 0
            )
    }
}
