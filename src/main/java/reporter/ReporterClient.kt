/*
 * Wraps the reporter endpoints, turning any failure other than cancellation into a
 * WrappedException. Deleting an article either cancels its pending background work or calls the
 * server. It then removes the article's rows and tags in one database transaction and, for
 * work-backed articles, reloads the parent timeline.
 */
package reporter

import androidx.room.withTransaction
import androidx.work.WorkManager
import app.collect.reportError
import app.context.ArticleContext
import app.net.ServiceFactory
import app.net.WrappedException
import com.renmetix.androidcore.engine.reporter.json.ReporterPostRequestBody
import com.renmetix.androidcore.engine.reporter.json.ReporterPostResponse
import storage.PreferencesManager
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

class ReporterClient(
    private val appPreferencesRepository: PreferencesManager,
    platformServices: ServiceFactory
) {
    private val serviceFactory = platformServices

    /**
     * A new API is built on each call from the currently configured base URL; a null base URL
     * throws.
     */
    private fun createApi(): ReporterApi {
        return serviceFactory.createService(appPreferencesRepository.configuration.baseUrl!!, ReporterApi::class.java)
    }

    suspend fun postArticle(
        requestBody: ReporterPostRequestBody
    ): ReporterPostResponse {
        return try {
            createApi().postArticle(
                requestBody
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw WrappedException(e)
        }
    }

    suspend fun updateArticle(
        articleId: Long,
        requestBody: ReporterPostRequestBody
    ): ReporterPostResponse {
        return try {
            createApi().updateArticle(
                articleId,
                requestBody
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw WrappedException(e)
        }
    }

    suspend fun deleteArticle(article: ArticleContext) {
        val workUUID = article.article.workUUID
        // With a work id the server is not called; the work is cancelled by that id, which must
        // parse as a UUID or fromString throws.
        if (workUUID != null) {
            // explicitly cancel the background work
            val workManager = WorkManager.getInstance(article.rootContext.source.app.appContext)
            workManager.cancelWorkById(UUID.fromString(workUUID))
        } else {
            val response = try {
                createApi().deleteArticle(
                    article.article.id
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                throw WrappedException(e)
            }
            // A null server reply returns here, leaving local rows untouched.
            if (response == null) return
        }
        val database = article.rootContext.database
        // Rows from listArticlesInChannel and the article's tags are deleted together, so a
        // failure rolls both back.
        database.withTransaction {
            val articleId = article.article.id
            val sourceId = article.article.sourceId
            val articles = database.articleDao().listArticlesInChannel(articleId, sourceId)
            database.articleDao().deleteArticles(articles)
            database.tagDao().deleteByArticle(articleId)
        }
        // Only the work-id path reloads, and only when a parent section exists; a load failure is
        // reported rather than thrown.
        if (workUUID != null) {
            val parentSection = article.parentSection ?: return
            try {
                // reload the parent timeline with a backward limit offset of 24
                article.timelineClient.load(
                    channel = parentSection.channel,
                    max = 24,
                    offset = 0
                )
            } catch (e: Throwable) {
                reportError(e)
            }
        }
    }
}
