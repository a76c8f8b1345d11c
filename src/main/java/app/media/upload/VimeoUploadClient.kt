/*
 * Provides the two network paths of a Vimeo upload: the app's own service, which hands out upload
 * details, and a lazily built Retrofit client for Vimeo itself. fetchUploadTicket uses the first
 * and parses the reply into a map. The upload job then calls getVimeoApi for the transfer.
 */
package app.media.upload

import app.net.CertificateTransparencyConfig
import app.net.createMoshiConverterBuilder
import app.net.ServiceFactory
import com.renmetix.androidcore.engine.media.upload.PlatformVimeoUrlRequestBody
import app.net.rethrow
import storage.PreferencesManager
import com.appmattus.certificatetransparency.certificateTransparencyInterceptor
import json.JsonKt
import json.mapType
import okhttp3.OkHttpClient

class VimeoUploadClient(
    private val appPreferencesRepository: PreferencesManager,
    platformServices: ServiceFactory,
) {
    private val serviceProvider = platformServices

    /**
     * Built anew on every call from the currently stored configuration, so a null baseUrl throws
     * here.
     */
    fun getVimeoService() = serviceProvider.createService(
        appPreferencesRepository.getConfiguration().baseUrl!!,
        UploadApi::class.java
    )

    /**
     * Created on the first getVimeoApi call and reused afterwards, and its HTTP client adds a
     * certificate transparency interceptor.
     */
    private val vimeoApi = lazy {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(certificateTransparencyInterceptor(CertificateTransparencyConfig))
        createMoshiConverterBuilder(JsonKt.moshi()).also {
            it.client(builder.build())
            it.baseUrl("https://api.vimeo.com")
        }.build().create(VimeoApi::class.java)
    }

    internal val responseMapper = JsonKt.moshi().adapter<Map<String, Any?>>(mapType)

    fun getVimeoApi() = vimeoApi.value

    suspend fun fetchUploadTicket(addInId: String, size: String): Map<String, Any?>? {
        val json = rethrow {
            getVimeoService().requestVimeoUpload(addInId, PlatformVimeoUrlRequestBody(size = size))
        }
        // A response that cannot be parsed yields no ticket.
        return try {
            responseMapper.fromJson(json)
        } catch (e: Throwable) {
            null
        }
    }
}
