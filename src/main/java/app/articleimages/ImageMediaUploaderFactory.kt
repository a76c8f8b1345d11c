/*
 * A no-argument factory that builds a VimeoUploadClient from the engine's preferences and service
 * factory, for use as a lazy initializer.
 */
package app.articleimages

import app.net.ServiceFactory
import app.core.PluginEngine
import app.media.upload.VimeoUploadClient

class ImageMediaUploaderFactory(
    private val app: PluginEngine, private val service: ServiceFactory
) : () -> VimeoUploadClient {

    override fun invoke(): VimeoUploadClient {
        return VimeoUploadClient(app.preferences, service)
    }
}
