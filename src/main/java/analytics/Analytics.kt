package analytics

import android.content.Context
import android.util.Log
import app.core.CoreApplicationModel
import app.net.isNetworkAvailable
import com.renmetix.androidcore.engine.database.CoreDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Analytics sync
 */
class Analytics(
    private val database: CoreDatabase,
    private val remote: CoreApplicationModel?,
    private val appContext: Context
) {

    /**
     * Add new change to the sync queue
    */
    suspend fun add(event: AnalyticsEventData, sync: Boolean = false) = withContext(Dispatchers.Default) {
        Log.i("Analytics", "Preparing change for sync: ${event}")
        // Substitute the online placeholder with the current network state
        val online = if(isNetworkAvailable(appContext)) "1" else "0"
        // Only the quoted placeholder is replaced, so the JSON string "{online}" becomes the bare
        // number 1 or 0; an unquoted placeholder stays unchanged.
        event.jsonValue = event.jsonValue.replace("\"{online}\"", online)
        // The event is stored before any sync attempt, so it stays queued even when remote is null
        // or sync is false.
        database.analyticsEventDao().insert(event)

        // Attempt to execute all pending changes if needed
        if (sync) {
            // Skipped silently when remote is null; the event then waits in the database.
            remote?.syncAllEventsIfNeeded()
        }
    }
}
