/*
 * Runs one article post for a background work request. It decodes the request body, keeps remote
 * media as they are, uploads local images through the file uploader, and uploads each local video
 * together with its cover. It then posts or updates the article through ReporterClient with the
 * rewritten media list. On success it clears the articles stored under this work id, saves the
 * returned article for each matching channel, and deletes the local files queued for removal. Any
 * earlier failure returns before the files are touched.
 */
package app.articleimages

import android.net.Uri
import android.util.Log
import androidx.room.withTransaction
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.core.PluginEngine
import com.renmetix.androidcore.engine.reporter.json.ReporterPostRequestBody
import com.renmetix.androidcore.engine.reporter.json.ReporterPostResponse
import com.renmetix.androidcore.engine.timeline.json.Article
import com.squareup.moshi.Types
import app.article.ArticleModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.isActive
import app.net.WrappedException
import app.net.ServiceFactory
import reporter.ReporterClient
import json.getJsonValue
import json.mapType
import json.moshi
import app.html2.MediaItem
import app.html2.MediaType
import app.html2.MediaBlock

class ReporterWorkerDoWork(params: WorkerParameters, worker: ReporterWorker) {
    /**
     * Set by invoke before run is called; run uses it for the cancellation checks and to launch
     * the parallel video uploads.
     */
    lateinit var  scope: CoroutineScope
    private val workerParams: WorkerParameters = params
    private val worker: ReporterWorker = worker

    public suspend operator fun invoke(scope: CoroutineScope): Result {
        this.scope = scope
        return this.run()
    }

    private suspend fun run(): Result {
        // When absent, the article is posted as new; when present, it is parsed as a Long and the
        // existing article is updated.
        val articleId = workerParams.inputData.getString("ARTICLE_ID")

        val requestBodyJson = workerParams.inputData.getString("REQUEST_BODY")
        // A missing REQUEST_BODY, or JSON that Moshi decodes to null, ends the work with failure
        // before anything is uploaded.
        val requestParams: ReporterPostRequestBody =
            ((if (requestBodyJson == null) return Result.failure() else moshi
                .adapter(ReporterPostRequestBody::class.java).fromJson(requestBodyJson))
                ?: return Result.failure())

        val app = PluginEngine.from(worker.appContext)
        val service = app.serviceFactory
        // Both uploaders are lazy, so a post without local images or videos never builds them; the
        // file uploader serves both images and video covers.
        val fileUploader = lazy(FileMediaUploaderFactory(app, service))
        val imageUploader = lazy(ImageMediaUploaderFactory(app, service))
        // URLs collected here are deleted through the content resolver only after the post and the
        // database writes succeed.
        val mediaUrls: ArrayList<String> = ArrayList<String>()
        val mediaItems: ArrayList<Map<String, Any?>> = ArrayList<Map<String, Any?>>()
        // A null media string is read as an empty JSON array, and malformed JSON is logged and
        // also gives an empty loop rather than a failure.
        val mediaList: List<Map<String, Any?>>? = try {
            moshi.adapter<List<Map<String, Any?>>>(
                Types.newParameterizedType(List::class.java, mapType)
            ).fromJson(requestParams.article.media ?: "[]")
        } catch (e: Throwable) {
            Log.w("Intrinsics", "Error caught", e)
            null
        }
        for (media in mediaList ?: emptyList()) {
            // Once cancelled, the remaining entries are skipped instead of breaking out; the check
            // after the loop turns this into failure.
            if (!scope.isActive) {
                continue
            }
            // An entry without a string url is dropped without failing the post.
            val url: String = media.getJsonValue("url").asType(String::class.java, false)
                ?: continue
            val isLocal = media.getJsonValue("isLocal").asType(Boolean::class.java, false) ?: false
            // Remote media is posted as it is, only local media is uploaded first
            if (!isLocal) {
                mediaItems.add(media)
                continue
            }
            // A local entry without a type is dropped.
            val type =
                media.getJsonValue("type").asType(String::class.java, false) ?: continue
            // The when yields an uploaded map, an empty map for types other than image and video
            // (left out below), or null, which fails the whole work.
            val uploadedMediaItem: Map<String, Any?> = when (MediaType.fromString(type)) {
                MediaType.IMAGE -> {
                    try {
                        val deleteAfter =
                            media.getJsonValue("deleteMediaAfterUpload").asType(Boolean::class.java, false)
                                ?: false

                        // The file is queued for deletion before the upload is attempted, and the
                        // same flag is passed on to uploadImage.
                        if (deleteAfter) {
                            mediaUrls.add(url)
                        }

                        val uri = Uri.parse(url)
                        if (uri == null) {
                            null
                        } else {
                            val iu = fileUploader.value
                            // A result that is not a mutable map becomes null and fails the work;
                            // otherwise featured is copied from the request and type is set to
                            // img.
                            val p = iu.uploadImage(uri, worker.appContext, deleteAfter) as? MutableMap<String, Any?>
                            if (p != null) {
                                if (media.containsKey("featured")) {
                                    p["featured"] = media.getJsonValue("featured").asType(Any::class.java, false)!!
                                }
                                p["type"] = "img"
                                p.toMap()
                            } else {
                                null
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception during an image upload ends the work with the worker's
                        // error result for this article id.
                        return worker.errorResult(e, articleId)
                    }
                }

                MediaType.VIDEO -> {
                    // A video without a cover string yields null, which fails the whole post.
                    val thumb = media.getJsonValue("cover").asType(String::class.java, true)

                    if (thumb == null) {
                        null
                    } else {
                        try {
                            // The cover image and the video are uploaded in parallel
                            val d0 =
                                scope.async { MediaUrlFetchCoroutine(thumb, worker, fileUploader).invoke() }
                            val d1 =
                                scope.async {
                                    MediaItemUploadCoroutine(
                                        worker,
                                        media,
                                        imageUploader
                                    ).invoke()
                                }

                            // awaitAll keeps the order of its arguments, so index 0 is the cover
                            // result and index 1 the video result; if either upload throws, the
                            // catch below handles it.
                            val listing = awaitAll(d0, d1)
                            // The cover is queued for deletion whenever both uploads finish, while
                            // the video itself depends on its own flag.
                            mediaUrls.add(thumb)
                            // A video flagged for deletion goes with them, once the post succeeds.
                            if (media.getJsonValue("deleteMediaAfterUpload").asType(Boolean::class.java, false) == true) {
                                mediaUrls.add(url)
                            }
                            val media0 = listing.firstOrNull() as Map<String, Any?>?
                            val media1 = listing.getOrNull(1) as Map<String, Any?>?

                            buildVimeoEntry(media, media0, media1)
                        } catch (e: Exception) {
                            // A WrappedException cause is reported in preference to the outer
                            // exception; if errorResult gives null for it, e is reported instead.
                            val cause = e.cause as? WrappedException
                            return (if (cause == null) null else worker.errorResult(cause, articleId))
                                ?: worker.errorResult(e, articleId)
                        }
                    }
                }

                else -> emptyMap<String, Any?>()
            } ?: return Result.failure()
            // Empty maps, which come from unhandled media types, are left out of the posted list.
            if (!uploadedMediaItem.isEmpty()) {
                mediaItems.add(uploadedMediaItem)
            }
        }

        // Catches a cancellation during the loop, which would otherwise post a media list missing
        // the skipped entries.
        if (!scope.isActive) {
            Log.e("ReporterWorker", "Article post has been cancelled")
            return Result.failure()
        }

        // The media list is serialised again from the kept and uploaded entries in request order,
        // replacing the original JSON string.
        val newArticle =
            requestParams.article.copy(media = moshi.adapter(List::class.java).toJson(mediaItems.toList()))
        val newParams = requestParams.copy(article = newArticle)

        val c = ReporterClient(
            app.preferences,
            service
        )

        val jsonBox: ReporterPostResponse?
        try {
            // For example, ARTICLE_ID "42" updates article 42; a value that is not numeric throws
            // and is reported through errorResult.
            jsonBox = if (articleId == null) {
                c.postArticle(newParams)
            } else {
                c.updateArticle(articleId.toLong(), newParams)
            }
        } catch (e: Exception) {
            return worker.errorResult(e, articleId)
        }

        // A null response, or one without an article, fails the work without saving anything
        // locally or deleting any files.
        if (jsonBox == null) {
            return Result.failure()
        }

        val responseArticle: Article = jsonBox.article
            ?: return Result.failure()

        val d = app.database

        // Articles stored under this work id are removed in their own transaction before the
        // returned article is saved.
        d.withTransaction {
            ClearSentArticlesCoroutine(d, workerParams).invoke()
        }

        // hasVideo is true only when some media item parsed from the response is a MediaBlock;
        // missing media gives false.
        val hasVideo = responseArticle.media?.let {
            MediaItem.parseMediaItems(
                it,
                responseArticle.id.toLong()
            )
        }?.any { mediaImg: MediaItem ->
            mediaImg is MediaBlock
        } ?: false

        // Each requested source is looked up locally and skipped when it has no channels; the
        // first channel supplies the model's channel id and category, and each source is saved in
        // its own transaction.
        val channelIds = newParams.sources
        if (channelIds != null) {
            for (channelId in channelIds) {
                val channels = d.channelDao().getChannelsBySourceId(channelId)
                if (channels.isNotEmpty()) {
                    val articleModel = ArticleModel.create(
                        responseArticle,
                        channelId,
                        channels.first().id,
                        channels.first().category,
                        0,
                        hasVideo,
                        app.userProfileRepository.currentUser?.uid
                    )
                    d.withTransaction {
                        SaveArticleEntriesCoroutine(channels, d, requestParams, articleId, articleModel).invoke()
                    }
                }
            }
        }

        // toSet drops URLs queued twice, so each file is deleted once; URLs that fail to parse are
        // skipped.
        for (url in mediaUrls.toSet()) {
            val uri = Uri.parse(url) ?: continue
            worker.appContext.contentResolver.delete(uri, null, null)
        }
        return Result.success()
    }

    /**
     * Merges the cover result (entry0) and the video result (entry1) into an addin-vimeo entry; an
     * empty result, a missing videoId or a missing cover url gives null, which fails the post.
     */
    private suspend fun buildVimeoEntry(
        media: Map<String, Any?>,
        entry0: Map<String, Any?>?,
        entry1: Map<String, Any?>?
    ): Map<String, Any?>? {
        if (entry0 == null || entry0.isEmpty()) {
            return null
        }
        if (entry1 == null || entry1.isEmpty()) {
            return null
        }
        val videoId = entry1.getJsonValue("videoId").asType(String::class.java, true)
            ?: return null
        val thumbUrl = entry0.getJsonValue("url").asType(String::class.java, true)
            ?: return null
        val addInId = entry1.getJsonValue("vimeoAddInId").asType(String::class.java, true)
        val prefix = PluginEngine.from(worker.appContext).preferences.configuration.baseUrl!!
        // With prefix P, add-in id A and video id V this gives Pupload-media/addin/A/vimeo/V; no
        // separator is added after the prefix.
        val url = "${prefix}upload-media/addin/$addInId/vimeo/$videoId"
        return mapOf(
            "featured" to (media.getJsonValue("featured").asType(Boolean::class.java, false) ?: false),
            "type" to "addin-vimeo",
            "vimeoId" to videoId,
            "url" to url,
            "cover" to thumbUrl,
            "w" to entry0.getJsonValue("w").asType(Double::class.java, true)!!,
            "h" to entry0.getJsonValue("h").asType(Double::class.java, true)!!
        )
    }
}
