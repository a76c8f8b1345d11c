package analytics

import androidx.fragment.app.p0_2
import com.renmetix.androidcore.engine.analytics.InboxUpdate

class InboxClient(private val tracker: Tracker, private val adapter: p0_2) {
    suspend fun submit(update: InboxUpdate) {
        // Throws if the tracker settings have no url; nothing is posted then.
        val baseUrl = tracker.getSettings().url!!
        // The service is built from the current settings url on every submit.
        val api = adapter.C(baseUrl, InboxApi::class.java)
        api.postUpdate(update)
    }
}
