/*
 * Acts as a single WorkManager worker that dispatches on tags. The first tag equal to a WorkType
 * code picks which helper runs the job, and the helper's Result is returned. The helpers are lazy,
 * so only the one a job uses is built. Download jobs also get this worker's progress callback.
 */
package com.renmetix.androidcore.engine.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.articleimages.ArticleImagesDownloader
import app.articleimages.MessengerWorker
import app.articleimages.DownloadFileWorker
import app.articleimages.ReporterWorker

class CoreWorkManager(applicationContext: Context, private val params: WorkerParameters):
    CoroutineWorker(applicationContext, params) {

    private val chunkWorker by lazy {
        MessengerWorker(applicationContext)
    }

    private val cacheWorker by lazy {
        DownloadFileWorker(applicationContext)
    }

    private val uploadWorker by lazy {
        ReporterWorker(applicationContext)
    }

    private val syncWorker by lazy {
        ArticleImagesDownloader(applicationContext)
    }

    override suspend fun doWork(): Result {
        // Tags are checked in the set's iteration order, and tags with no WorkType code are
        // skipped. For tags {"ui", FILE_DOWNLOAD's code}, "ui" yields null and the download branch
        // runs.
        return when (params.tags.firstNotNullOfOrNull { code -> WorkType.values().firstOrNull { it.code == code } }) {
            WorkType.FILE_DOWNLOAD -> cacheWorker.doWork(params, this::progressAsync)
            WorkType.POST_MESSAGE -> chunkWorker.doWork(params)
            WorkType.POST_ARTICLE -> uploadWorker.doWork(params)
            WorkType.ARTICLE_IMAGES_DOWNLOAD -> syncWorker.doWork(params, this::progressAsync, this)
            else -> Result.failure()
        }
    }

    /**
     * Adapts setProgressAsync to a (Data) -> Unit callback; the returned future is ignored.
     */
    private fun progressAsync(data: Data) {
        setProgressAsync(data)
    }
}
