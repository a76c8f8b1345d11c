package app.articleimages

import app.net.ServiceFactory
import app.core.AppComponent
import app.media.upload.VimeoUploadClient

/**
 * Supplies the VimeoUploadClient used for video uploads.
 */
class ImageMediaUploaderFactory(
    private val app: AppComponent, private val service: ServiceFactory
) : () -> VimeoUploadClient {

    override fun invoke(): VimeoUploadClient {
        return VimeoUploadClient(app.appPreferences, service)
    }
}
