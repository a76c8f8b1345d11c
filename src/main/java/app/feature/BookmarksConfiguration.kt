/*
 * Tracks and changes whether the current article is saved in the bookmarks channel, loading that
 * channel from the database on first use. isBookmarked observes whether the article is stored
 * under that channel. addBookmark and removeBookmark write or delete a copy of the article keyed
 * to the channel and record an analytics event. toggle picks between them from the last observed
 * value.
 */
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

class BookmarksConfiguration(
    remoteConfig: AppConfig,
    private val articleContext: ArticleContext
) :
    FeatureConfig(
        remoteConfig,
        articleContext,
        ConfigSection.BOOKMARKS
    ) {
    /**
     * Each suspend entry point below loads this first if unset, but articleForChannel reads it
     * directly, so calling it before any of them throws UninitializedPropertyAccessException.
     */
    lateinit var bookmarksChannel: BasicChannel

    /**
     * Runs on IO, and emitSource hands over the DAO's LiveData so later inserts or deletes update
     * the value. Any failure, including the channel lookup, is logged and leaves the LiveData
     * without a value.
     */
    val isBookmarked: LiveData<Boolean> = liveData(Dispatchers.IO) {
        try {
            if (!::bookmarksChannel.isInitialized)
                bookmarksChannel = articleContext.database.channelDao().getBookmarksChannel()

            emitSource(
                articleContext.database.articleDao().observeHasArticle(
                    articleContext.article.id,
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

        if (!::bookmarksChannel.isInitialized)
            bookmarksChannel = articleContext.database.channelDao().getBookmarksChannel()

        // articleForChannel is called twice here; both calls build equal models because they read
        // the same article and channel.
        articleContext.database.articleDao().upsertArticles(listOf(articleForChannel()))
        articleForChannel().also { article ->
            val tags = articleContext.tags.map {
                // One tag row per context tag, keyed to the stored copy's id, channel id and
                // category so the tags match the upserted row.
                ArticleTag(
                    it,
                    article.id,
                    article.channelId,
                    article.channelCategory
                )
            }
            articleContext.database.tagDao().insertTags(tags)
        }
        articleContext.analytics.add(
            AnalyticsEventBuilder.`buildArticleEvent$default`(
                AnalyticsEventBuilder.INSTANCE,
                "favorite_add",
                articleContext.article,
                null,
                4
            )
        )
    }

    suspend fun removeBookmark() {
        if (!::bookmarksChannel.isInitialized)
            bookmarksChannel = articleContext.database.channelDao().getBookmarksChannel()
        articleContext.database.articleDao().deleteArticles(listOf(articleForChannel()))
        articleContext.analytics.add(
            AnalyticsEventBuilder.`buildArticleEvent$default`(
                AnalyticsEventBuilder.INSTANCE,
                "favorite_remove",
                articleContext.article,
                null,
                4
            )
        )
    }

    /**
     * Reads only the last emitted value, which is null while nothing observes isBookmarked or
     * nothing has been emitted, so toggle then adds.
     */
    suspend fun toggle() =
        if (isBookmarked.value == true) removeBookmark() else addBookmark()

    /**
     * Example: for an article in category X with bookmarks category Y, this returns a copy with
     * the bookmarks id and category and sort 0. When the categories already match, the original is
     * returned unchanged even if its channel id differs.
     */
    fun articleForChannel(): ArticleModel {
        if (articleContext.article.channelCategory == bookmarksChannel.category)
            return articleContext.article

        return articleContext
            .article
            .copy(
                channelId = bookmarksChannel.id,
                channelCategory = bookmarksChannel.category,
                sort = 0
            )
    }
}
