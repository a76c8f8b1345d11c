/*
 * Uploads one video media entry through the worker, resolving the lazy VimeoUploadClient only when
 * this coroutine runs.
 */
package app.articleimages

import app.media.upload.VimeoUploadClient

class MediaItemUploadCoroutine(
    private val worker: ReporterWorker,
    private val media: Map<String, Any?>,
    private val imageUploader: Lazy<VimeoUploadClient>
) {
    suspend operator fun invoke(): Any? {
        return worker.uploadVideo(media, imageUploader.value)
    }
}
