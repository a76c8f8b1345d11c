/*
 * Re-enqueues post work for failed WorkManager requests. For each WorkInfo, it finds the articles
 * whose link holds that work id. It rebuilds one post body from the first of those articles, the
 * distinct source ids of all of them and the first article's tags. It then enqueues a new request
 * and points the articles' links at the new request id. All article updates are written in a
 * single DAO call after the loop.
 */
package app.articleimages

import android.content.Context
import androidx.work.WorkInfo
import app.article.ArticleModel
import app.core.PluginEngine
import com.renmetix.androidcore.engine.reporter.json.ReporterPostArticle
import com.renmetix.androidcore.engine.reporter.json.ReporterPostRequestBody
import androidx.work.WorkManager

suspend fun retryFailedArticlePostRequests(context: Context, workInfos: List<WorkInfo>) {
    val db = PluginEngine.from(context).database
    val updatedArticles = mutableListOf<ArticleModel>()
    workInfos.forEach { workInfo ->
        val articles = db.articleDao().findArticlesByLink(workInfo.id.toString())
        if (articles.isNotEmpty()) {
            val firstArticle = articles.first()
            // Several articles can share a source, so distinct keeps each source id once in the
            // request body.
            val sourceIds = articles.map { it.sourceId }.distinct()
            val tags = db.tagDao().getTagsForArticle(
                firstArticle.id,
                firstArticle.channelId,
                firstArticle.channelCategory,
            )
            // This may be null if the failed work wrote no such output, and it is passed on to
            // buildPostWorkRequest unchanged.
            val oldWebId = workInfo.outputData.getString("ARTICLE_ID")
            // The third constructor argument keeps its default value
            val post = ReporterPostArticle(
                firstArticle.title, firstArticle.content, author = firstArticle.authorName ?: "",
                meta = firstArticle.meta, media = firstArticle.media
            )
            val body = ReporterPostRequestBody(post, sourceIds, tags)
            val postRequest = ReporterWorker.buildPostWorkRequest(body, oldWebId)
            // Update the article link to point to the new post request
            updatedArticles += articles.map {
                // copy keeps every other field, so only the link changes, and it is saved after
                // the loop.
                it.copy(link = postRequest.id.toString())
            }
            WorkManager.getInstance(context).enqueue(postRequest)
        }
    }
    // This skips the database write when no WorkInfo matched any article, including an empty
    // workInfos list.
    if (updatedArticles.isNotEmpty()) {
        db.articleDao().updateArticles(updatedArticles)
    }
}
