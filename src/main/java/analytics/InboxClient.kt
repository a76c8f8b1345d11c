/*
 * Sends an InboxUpdate by building an InboxApi service for the configured base URL and posting the
 * update through it.
 */
package analytics

import app.net.ServiceFactory
import com.renmetix.androidcore.engine.analytics.InboxUpdate
import storage.PreferencesManager

class InboxClient(private val tracker: PreferencesManager, private val adapter: ServiceFactory) {
    suspend fun submit(update: InboxUpdate) {
        // Throws if no base URL is configured.
        val baseUrl = tracker.configuration.baseUrl!!
        val api = adapter.createService(baseUrl, InboxApi::class.java)
        api.postUpdate(update)
    }
}
