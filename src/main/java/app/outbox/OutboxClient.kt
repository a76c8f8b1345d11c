/*
 * Fetches the outbox and writes it to the cache only when its normalized form differs from the
 * cached copy. refresh encodes the app version, device class, device id and OS release into one
 * query string. It then builds a service for the configured base URL and compares the fetched
 * result with the cache.
 */
package app.outbox

import android.os.Build
import app.encoding.MapEncoder
import app.net.CommonQueryParams
import util.normalize
import app.net.ServiceFactory
import storage.PreferencesManager

class OutboxClient (
    private val appPreferences: PreferencesManager,
    serviceFactory: ServiceFactory,
    private val outboxCache: FileStorage,
    private val platformParams: CommonQueryParams,
) {

    private val retrofit = serviceFactory

    suspend fun refresh() {
        val deviceType = if (platformParams.isTablet) "android-tablet" else "android-phone"

        val params = MapEncoder.encode(mapOf(
            "app_version" to "1.0.4",
            "device" to deviceType,
            "idi" to platformParams.deviceId,
            "device_version" to Build.VERSION.RELEASE,
        ))

        // Throws if no base URL is configured.
        val endpoint = appPreferences.getConfiguration().baseUrl!!
        val service = retrofit.createService(endpoint, OutboxService::class.java)

        val outbox = service.fetch(params)
        if (outbox != null) {
            val oldOutbox = outboxCache.readCache()

            val newStamp = outbox.normalize()
            // With no cached outbox, oldStamp is null, so a non-null stamp triggers a write.
            val oldStamp = if (oldOutbox != null) oldOutbox.normalize() else null

            if (newStamp != oldStamp) {
                outboxCache.writeCache(outbox)
            }
        }
    }

}
