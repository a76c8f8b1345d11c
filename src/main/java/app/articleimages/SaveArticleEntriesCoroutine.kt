/*
 * Saves the posted article locally once for each channel and attaches the request's tags to every
 * copy. Each copy is the worker's model with only the channel id, category and sort changed. All
 * copies are upserted in a single call before any tags are inserted.
 */
package app.articleimages

import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.reporter.json.ReporterPostRequestBody
import app.article.ArticleModel
import app.article.ArticleTag
import app.article.BasicChannel

class SaveArticleEntriesCoroutine(
    private val channels: List<BasicChannel>,
    private val d: CoreDatabase,
    private val requestParams: ReporterPostRequestBody,
    private val articleId: String?,
    private val articleModel: ArticleModel
) {
    suspend operator fun invoke() {

        val newArticles = ArrayList<ArticleModel>()
        for (channel in channels) {

            // An update keeps the sort of the stored row for this channel, falling back to 0 when
            // no row is found; a new post starts at 0.
            val sort = if (articleId !=  null) {
                d.articleDao().findArticleWithSource(
                    articleId.toLong(),
                    channel.id,
                    channel.category
                )?.article?.sort ?: 0
            } else {
                0
            }
            val newArticle = articleModel.copy(
                channelId = channel.id,
                channelCategory = channel.category,
                sort = sort
            )

            newArticles.add(newArticle)
        }
        d.articleDao().upsertArticles(newArticles)
        val tags = requestParams.tags
        // Null or empty tags end here, after the articles have been saved.
        if (tags == null || tags.isEmpty()) return

        for (article in newArticles) {
            // Tags are inserted with one call per saved copy, each tied to that copy's article id,
            // channel id and category.
            d.tagDao().insertTags(tags.map {
                ArticleTag(it, article.id, article.channelId, article.channelCategory)
            })
        }
    }
}
