/*
 * Deletes an article through a reporter client on the IO dispatcher, then posts null to the
 * context's events; any failure is logged and shown as an unknown-error dialog.
 */
package app.context

import alerts.AlertParams
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reporter.ReporterClient

class DeleteArticleJob(private val articleContext: ArticleContext) {
    suspend fun deleteArticle() {
        val client = ReporterClient(articleContext.rootContext.source.app.preferences,
                articleContext.rootContext.source.app.serviceFactory)

        withContext(Dispatchers.IO) {
            try {
                client.deleteArticle(articleContext)
                articleContext.events.postValue(null)
            } catch (err: Throwable) {
                Log.e("DeleteArticle", "error deleting article", err)

                articleContext.alertDialogController.showMessageDialog(AlertParams.unknownError(articleContext.strings),
                        null)

                // The loading flag is reset only on this failure path.
                articleContext.applicationModel.loadingState.set(false)
            }
        }
    }

}
