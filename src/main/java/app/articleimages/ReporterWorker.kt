/*
 * Queues a reporter article post as background work and shows the article locally right away.
 * enqueueArticlePost stores the request body in the work input and writes a placeholder article
 * into every channel of each chosen source, tied to the work id. It then enqueues the request, and
 * errors are only logged. doWork hands the run to ReporterWorkerDoWork, and errorResult maps a
 * failure to failure or retry. uploadVideo compresses a video and uploads it, returning null when
 * the url, add-in id or compressed file is missing.
 */
package app.articleimages

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.core.net.toUri
import androidx.room.withTransaction
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.renmetix.androidcore.engine.reporter.json.ReporterPostArticle
import com.renmetix.androidcore.engine.reporter.json.ReporterPostRequestBody
import com.renmetix.androidcore.engine.timeline.json.Article
import com.renmetix.androidcore.engine.workers.CoreWorkManager
import json.JsonKt
import json.getJsonValue
import app.article.ArticleModel
import retrofit2.HttpException
import app.context.ArticleContext
import app.context.ScreenContext
import video.compressVideo
import app.media.upload.VimeoUploadClient
import app.media.upload.UploadVideoToVimeoJob
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.coroutineScope
import kotlin.math.max
import kotlin.math.min

class ReporterWorker(val appContext: Context) {
  suspend fun uploadVideo(json: Map<String, Any?>, client: VimeoUploadClient): Map<String, Any?>? {
    var uri: Uri? = null
    // If either the url or the vimeoAddInId value comes out null, the method returns null before
    // any compression starts.
    val videoUri = json.getJsonValue("url").asType(String::class.java, false)?.toUri() ?: return null
    val videoAddInId = json.getJsonValue("vimeoAddInId").asType(String::class.java, false) ?: return null
    return try {
      val width = json.getJsonValue("w").asInt() ?: 0
      val height = json.getJsonValue("h").asInt() ?: 0
      // The larger side caps quality and the smaller side sets the floor: w=720 and h=1280 give
      // max 1280 and min 720, and absent sizes become 0. The source is kept, and the compressed
      // uri is saved so the catch can delete it.
      val uploadInputUri = compressVideo(
          context = appContext,
          inputUri = videoUri,
          maxQuality = max(width, height),
          minQuality = min(width, height),
          deleteSourceAfterEncoding = false
      )?.also { uri = it } ?: return null
      UploadVideoToVimeoJob(
          appContext = appContext,
          uri = uploadInputUri,
          client = client,
          vimeoAddInId = videoAddInId,
          deleteAfterUpload = true
      ).upload()
    } catch (e: Throwable) {
      Log.e("ReporterWorker", "Error uploading video", e)
      // On failure only the compressed copy is removed and the original video is left. The
      // exception is then rethrown to the caller.
      uri?.let { appContext.contentResolver.delete(it, null, null) }
      throw e
    }
  }

  suspend fun doWork(params: WorkerParameters): Result = coroutineScope {
    ReporterWorkerDoWork(params, this@ReporterWorker)(this)
  }

  /**
   * Only the cause of e is examined, not e itself. HTTP 498 fails with the error code and article
   * id as output data, 500 to 599 retry, and other HTTP codes fail without data. A socket timeout
   * cause retries, and anything else fails.
   */
  internal fun errorResult(e: Exception, articleId: String?): Result {
    Log.e("ReporterWorker", "Error posting article ", e)
    val cause = e.cause
    if (cause is HttpException) {
      return when (cause.code()) {
        498 -> {
          Result.failure(workDataOf("ERROR_CODE" to cause.code(), "ARTICLE_ID" to articleId))
        }
        in HttpURLConnection.HTTP_INTERNAL_ERROR..599 -> {
          Result.retry()
        }
        else -> {
          Result.failure()
        }
      }
    } else if (e.cause is SocketTimeoutException) {
      return Result.retry()
    }
    return Result.failure()
  }

  companion object {
    fun buildPostWorkRequest(
      requestBody: ReporterPostRequestBody,
      articleId: String?
    ): WorkRequest {
      // The request body is stored as a JSON string because work input data holds only simple
      // values.
      val data = workDataOf(
          "REQUEST_BODY" to JsonKt.moshi().adapter(ReporterPostRequestBody::class.java).toJson(requestBody),
          "ARTICLE_ID" to articleId
      )
      // The work runs only with a connected network. With linear backoff, each retry waits 10 s
      // times the attempt count.
      return OneTimeWorkRequestBuilder<CoreWorkManager>()
          .setInputData(data)
          .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
          .addTag("POST_ARTICLE")
          .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
          .build()
    }
    suspend fun enqueueArticlePost(
      article: ReporterPostArticle,
      categoryIds: List<Long>,
      hashTags: List<String>?,
      screenContext: ScreenContext
    ) {
      try {
        // Only an ArticleContext screen supplies an existing article id. Otherwise it is null and
        // a new post is assumed.
        val editedArticleId = (screenContext as? ArticleContext)?.article?.id?.toString()
        val workRequest = buildPostWorkRequest(
            requestBody = ReporterPostRequestBody(
                article = article,
                sources = categoryIds,
                tags = hashTags ?: (screenContext as? ArticleContext)?.tags
            ),
            articleId = editedArticleId
        )
        val now = Date()
        // Without an edit id, the local id comes from the high 64 bits of the work UUID with the
        // sign bit cleared, so it is always a non-negative number string.
        val localArticleId = editedArticleId ?: (workRequest.id.mostSignificantBits and Long.MAX_VALUE).toString()
        val localArticle = Article(
            id = localArticleId,
            createdDate = now,
            modifiedDate = now,
            author = article.author,
            title = article.title,
            description = article.content,
            media = article.media,
            content = article.content,
            meta = article.meta,
            // The placeholder is linked to its work: the sent post replaces it, a retry finds it.
            link = workRequest.id.toString()
        )
        // Computed once and used as coverMedia for every record.
        val hasVideo = localArticle.hasVideo()
        categoryIds.forEach { parentId ->
          val channels = screenContext.database.channelDao().getChannelsBySourceId(parentId)
          // Sources with no channels are skipped. The first channel supplies the template record
          // that is copied for the others.
          if (channels.isEmpty()) return@forEach
          val referenceChannel = channels.first()
          val articleRecord = ArticleModel.create(
              json = localArticle,
              sourceId = parentId,
              channelId = referenceChannel.id,
              channelCategory = referenceChannel.category,
              sort = 0,
              coverMedia = hasVideo,
              fallbackAuthorUid = screenContext.currentState?.uid,
              workUUID = workRequest.id.toString()
          )
          val database = screenContext.database
          // Each source gets one transaction, which writes a copy of the record for each of its
          // channels.
          database.withTransaction {
            screenContext.database.articleDao().upsertArticles(channels.map {
              articleRecord.copy(
                  channelId = it.id,
                  channelCategory = it.category
              )
            })
          }
        }
        // The request is enqueued only after all placeholders are written, so the local rows exist
        // before the work can run.
        WorkManager.getInstance(screenContext.rootContext.source.app.appContext).enqueue(workRequest)
      } catch (e: Throwable) {
        Log.e("ReporterWorker", "Error", e)
      }
    }
  }
}
