/*
 * Deletes the stored articles whose link equals this work request's id, removing each one's tags
 * first and then the articles themselves.
 */
package app.articleimages

import androidx.work.WorkerParameters
import com.renmetix.androidcore.engine.database.CoreDatabase

class ClearSentArticlesCoroutine(
    private val d: CoreDatabase,
    private val params: WorkerParameters
) {
    suspend operator fun invoke() {

        val articleDao = d.articleDao()

        val list = articleDao.findArticlesByLink(params.id.toString())

        for (article in list) {
            d.tagDao().deleteByArticle(article.id)
        }
        d.articleDao().deleteArticles(list)

    }
}
