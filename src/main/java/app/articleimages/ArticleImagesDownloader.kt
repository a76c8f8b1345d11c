/*
 * Warms Glide's image cache with every picture referenced by stored articles, run as a WorkManager
 * job. enqueue schedules one unique one-time request executed by CoreWorkManager, storing a
 * showProgress flag in its input data. doWork reads that flag, parses each article's media into
 * image items, and either starts all loads without waiting or, when progress is wanted, loads them
 * one at a time in the foreground. While loading one at a time, it updates a progress notification
 * and an optional callback.
 */
package app.articleimages

import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import app.core.PluginEngine
import app.html2.GalleryEmbed
import app.html2.ImageMediaItem
import app.html2.MediaItem
import app.media.ThumbnailUrlLoader
import com.bumptech.glide.Glide
import com.renmetix.androidcore.engine.workers.CoreWorkManager
import com.ortec.ess7.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import notification.LocalNotification
import notification.NotificationHelper

class ArticleImagesDownloader(private val appContext: Context) {

    companion object {
        /**
         * The given network type becomes the request's only constraint, and showProgress is stored
         * under the same key that doWork reads back.
         */
        @JvmStatic
        fun enqueue(context: Context, showProgress: Boolean, completer: NetworkType) {
            val constraintsBuilder = Constraints.Builder()
            constraintsBuilder.setRequiredNetworkType(completer)
            val constraints = constraintsBuilder.build()
            val dataBuilder = Data.Builder()
            dataBuilder.put("showProgress", showProgress)
            val inputData = dataBuilder.build()

            val requestBuilder = OneTimeWorkRequest.Builder(CoreWorkManager::class.java)
            requestBuilder.setInputData(inputData)
            requestBuilder.setConstraints(constraints)

            // This tag is also the unique work name, so with KEEP any enqueue made while a request
            // is pending or running is ignored, along with its showProgress value and extra tag.
            val tag = "ARTICLE_IMAGES_DOWNLOAD"
            requestBuilder.addTag(tag)

            // Retries use a linear backoff with a 30-second base delay.
            requestBuilder.setBackoffCriteria(BackoffPolicy.LINEAR, 30000, TimeUnit.MILLISECONDS)

            if (showProgress) {
                requestBuilder.addTag("ArticleImagesUserInitializedDownload")
            }

            val request = requestBuilder.build()

            WorkManager.getInstance(context).enqueueUniqueWork(tag, ExistingWorkPolicy.KEEP, request)
        }
    }

    suspend fun doWork(
        parameters: WorkerParameters,
        callback: ((Data) -> Unit)?,
        workManager: CoreWorkManager
    ): ListenableWorker.Result = withContext(Dispatchers.IO) {
        // A missing or non-Boolean value counts as false, which selects the path that does not
        // wait for loads.
        val showProgress = parameters.inputData.keyValueMap["showProgress"] as? Boolean ?: false

        val articles = PluginEngine.from(appContext).database.articleDao().listAllSources()
        // Media is filtered to images and galleries, joined into one list, and each gallery is
        // expanded into its items. For example, one image plus a three-item gallery gives four
        // entries.
        val files = articles.asSequence()
            .map { MediaItem.parseMediaItems(it.media, it.mediaId) }
            .map { it.filter { item -> item is ImageMediaItem || item is GalleryEmbed } }
            .fold(listOf<MediaItem>()) { first, current -> first + current }
            .flatMap { if (it is ImageMediaItem) listOf(it) else (it as GalleryEmbed).mediaItems }
            .toList()

        // With no images, no notification is shown.
        if (files.isEmpty()) return@withContext ListenableWorker.Result.success()

        if (!showProgress) {
            // submit() without get() only starts each load, so success is returned before any of
            // them finish.
            files.forEach { image ->
                Glide.with(appContext)
                    .load(image.coverImageLink)
                    .override(image.originalWidth, image.originalHeight)
                    .set(ThumbnailUrlLoader.REQUESTED_SIZE_OPTION, 0)
                    .submit()
            }

            return@withContext ListenableWorker.Result.success()
        }

        var progress = 0

        // The notification id comes from this request's id, so each update replaces the same
        // notification until it is cancelled.
        val notificationId = parameters.id.hashCode()
        val helper = NotificationHelper(appContext)
        val message = appContext.resources.getString(R.string.offline_mode_download_notification_message)

        val notificationInfo = LocalNotification(notificationId, message, "", null, 0, true, false)
        val notification = helper.buildNotification(notificationInfo)

        // If the foreground call throws, the error is only logged and the downloads still go
        // ahead.
        try {
            workManager.setForeground(ForegroundInfo(notificationId, notification))
        } catch (ex: Throwable) {
            Log.e("ArticleImageDownloader", "Failed to set work to foreground")
        }

        files.forEachIndexed { index, image ->
            val n = index + 1

            try {
                // get() blocks this IO thread until the image is loaded, so images load strictly
                // one after another.
                Glide.with(appContext)
                    .load(image.coverImageLink)
                    .override(image.originalWidth, image.originalHeight)
                    .set(ThumbnailUrlLoader.REQUESTED_SIZE_OPTION, 0)
                    .set(ThumbnailUrlLoader.INCLUDE_WIDTH_IN_KEY, false)
                    .submit()
                    .get()

                // Progress maps the zero-based index onto 0..100. With 5 files, index 0 gives 0,
                // index 2 gives 50 and index 4 gives 100.
                Log.i("ArticleImagesDownload", "Downloaded $n images out of ${files.size}")
                // A single image counts as complete right away
                progress = if (files.size > 1) 100 * index / (files.size - 1) else 100

                try {
                    helper.post(LocalNotification(notificationInfo.id, notificationInfo.title, notificationInfo.message, notificationInfo.contentIntent, progress, notificationInfo.showProgress, notificationInfo.playSound))

                    // The callback receives the percentage, the one-based count and the total.
                    if (callback != null) {
                        val data = Data.Builder()
                            .put("tag", "ArticleImagesDownloadWorker")
                            .put("DOWNLOAD_PROGRESS", progress)
                            .put("index", n)
                            .put("total", files.size)
                            .build();
                        callback(data)
                    }
                } catch (ex: Throwable) {
                    Log.e("ArticleImageDownloader", "Error loading ${image.coverImageLink}")
                }
            } catch (ex: Throwable) {
                Log.e("ArticleImageDownloader", "Error loading ${image.coverImageLink}")
            }
        }

        // The notification is removed once every image has been attempted, and the work reports
        // success even if some images failed.
        helper.cancelNotification(notificationId)

        ListenableWorker.Result.success()
    }
}
