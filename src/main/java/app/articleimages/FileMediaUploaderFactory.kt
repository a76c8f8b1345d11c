/*
 * A no-argument factory that builds a PlatformImageUploader from the engine's preferences and
 * service factory; passing it to lazy delays construction until first use.
 */
package app.articleimages

import app.net.ServiceFactory
import app.core.PluginEngine
import app.media.upload.PlatformImageUploader

class FileMediaUploaderFactory(
    private val app: PluginEngine, private val service: ServiceFactory
) : () -> PlatformImageUploader {

    override fun invoke(): PlatformImageUploader {
        return PlatformImageUploader(app.preferences, service)
    }
}
