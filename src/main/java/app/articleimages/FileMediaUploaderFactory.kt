package app.articleimages

import app.net.ServiceFactory
import app.core.AppComponent
import app.media.upload.PlatformImageUploader

/**
 * Supplies the image uploader used for local images and video covers.
 */
class FileMediaUploaderFactory(
    private val app: AppComponent, private val service: ServiceFactory
) : () -> PlatformImageUploader {

    override fun invoke(): PlatformImageUploader {
        return PlatformImageUploader(app.appPreferences, service)
    }
}
