/*
 * Suspending writes and reads of ArticleTag rows, keyed by article and channel; getTagsForArticle
 * returns the tag strings of one article in one channel and category.
 */
package app.article.dao

import app.article.ArticleTag

interface TagDao {
    /**
   * Suspending insert; Room completes it through the continuation and returns its marker value.
   */
    suspend fun insertTags(tags: List<ArticleTag>)

    suspend fun deleteByArticleAndChannel(articleId: Long, channelId: Long)

    suspend fun deleteByArticle(articleId: Long)

    suspend fun getTagsForArticle(articleId: Long, channelId: Long, channelCategory: String = "platform_channel"): List<String>
}
