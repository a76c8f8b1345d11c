/*
 * Uploads the image at one URL, here a video's cover, through the lazy PlatformImageUploader
 * without asking it to delete the source, and returns its result map.
 */
package app.articleimages

import android.net.Uri
import app.media.upload.PlatformImageUploader

class MediaUrlFetchCoroutine(
    private val url: String,
    private val worker: ReporterWorker,
    private val uploader: Lazy<PlatformImageUploader>
) {
    suspend operator fun invoke(): Map<String, Any?>? {
        val uri = Uri.parse(url) ?: return null
        return uploader.value.uploadImage(uri, worker.appContext, false)
    }
}
