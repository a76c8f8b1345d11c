/*
 * Relays upload-layer percentages to the worker's progress callback and to the ongoing
 * notification, and logs when the download ends.
 */
package app.articleimages

import android.util.Log
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.net.ProgressListener
import notification.LocalNotification
import notification.NotificationHelper

/**
 * Title, message and intent are copied from the initial notification, so each update rewrites the
 * same entry with only the percent changed.
 */
class DownloadListener(
    private val fileName: String?,
    private val progress: ((Data) -> Unit)?,
    private val params: WorkerParameters,
    private val notification: LocalNotification,
    private val helper: NotificationHelper
): ProgressListener {

    override fun onProgress(percent: Int) {
        // The value is kept 5 below the raw one, so the worker's explicit 100 after the write
        // marks real completion; a raw 40 is shown as 35.
        val adjustedPercent = percent - 5
        progress?.invoke(
            workDataOf(
                "SOURCE_URI" to params.inputData.getString("SOURCE_URI"),
                "DESTINATION_FILENAME" to params.inputData.getString("DESTINATION_FILENAME"),
                "DOWNLOAD_PROGRESS" to adjustedPercent
            )
        )

        helper.post(
            LocalNotification(notification.id, notification.title, notification.message, notification.contentIntent,
                adjustedPercent, notification.showProgress, notification.playSound)
        )
    }


    override fun onComplete() {
        Log.i(
            "DownloadFileWorker",
            "onAttachmentDownloadedFinished: $fileName"
        )


    }
}
