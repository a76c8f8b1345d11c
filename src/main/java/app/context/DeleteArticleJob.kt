package app.context

import alerts.AlertParams
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporter.ReporterClient

class DeleteArticleJob(private val articleContext: ArticleContext) {
    suspend fun deleteArticle() {
        val client = ReporterClient(articleContext.rootContext.data.appContext.preferences,
                articleContext.rootContext.data.appContext.serviceFactory)

        // The network call runs on the IO dispatcher, so the success signal is posted rather than
        // set.
        withContext(Dispatchers.IO) {
            try {
                client.deleteArticle(articleContext)
                // Only a delete that returns without throwing signals the change; a failure skips
                // this line.
                articleContext.articleChanged.postValue(null)
            } catch (err: Throwable) {
                Log.e("DeleteArticle", "error deleting article", err)

                // On failure the user gets an alert, the error is logged, and the loading flag is
                // cleared.
                articleContext.router.show(AlertParams.factory.deleteError(articleContext.strings),
                        null)

                articleContext.loading.value = false
            }
        }
    }

}
