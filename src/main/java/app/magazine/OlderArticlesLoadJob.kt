/*
 * Loads older timeline articles for the boundary callback after any active refresh job has
 * finished. Failures are logged, and the loading flag is cleared once the load succeeds or throws.
 */
package app.magazine

import android.util.Log
import app.ui.setValueSafely

internal suspend fun TimelineBoundaryCallback.loadOlderArticles() {
    // Wait for a running refresh before loading more.
    if (refreshJob?.isActive == true) {
        Log.i("Timeline", "onItemAtEndLoaded - Waiting for active refresh to finish")
        refreshJob?.join()
    }
    try {
        val fetchers = fetcher()

        val client = channelContext.getTimelineClient()
        val channel = channelContext.channel

        client.load(channel,
                fetchers + 24,
                fetchers)
    } catch (ce: Throwable) {
        Log.w("Timeline", "Failed to load older articles", ce)
    } finally {
        isLoadingMore.setValueSafely(false)
    }
}
