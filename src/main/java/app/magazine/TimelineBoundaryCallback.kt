/*
 * Drives timeline paging at the list's edges. Reaching the last loaded item starts loading older
 * articles, and an empty list triggers a refresh of the channel. Both run as coroutines in the
 * given scope on Dispatchers.Default. Progress is reported through the isRefreshing and
 * isLoadingMore flags.
 */
package app.magazine

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.context.ChannelContext
import androidx.paging.PagedList
import app.ui.action.CellItem
import app.ui.setValueSafely
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TimelineBoundaryCallback(
    internal val channelContext: ChannelContext,
    internal val fetcher: suspend () -> Int,
    private val scope: CoroutineScope
) : PagedList.BoundaryCallback<CellItem>() {
    val isRefreshing: MutableLiveData<Boolean> = MutableLiveData(false)
    val isLoadingMore: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Holds the current refresh, so that a repeated empty-list callback does not start a second
     * refresh while this one is active.
     */
    internal var refreshJob: Job? = null

    override fun onItemAtEndLoaded(itemAtEnd: CellItem) {
        Log.i("Timeline", "Scrolled to end. Will load more articles.")
        this.isLoadingMore.setValueSafely(true)
        this.scope.launch(
            this.scope.coroutineContext + Dispatchers.Default,
            block = { loadOlderArticles() }
        )
    }

    override fun onZeroItemsLoaded() {
        if (this.refreshJob != null) {
            val job = refreshJob!!
            if (job.isActive) {
                return
            }
        }

        this.isRefreshing.setValueSafely(true)

        // Refreshes only this callback's channel. Any failure is logged, and isRefreshing is
        // cleared whether the refresh succeeds or throws.
        this.refreshJob = scope.launch(this.scope.coroutineContext + Dispatchers.Default) {
            try {
                val channels = listOf(channelContext.channel)
                channelContext.timelineClient.refresh(channels)
            } catch (e: Throwable) {
                Log.w("Timeline", "Failed to refresh", e)
            } finally {
                isRefreshing.setValueSafely(false)
            }
        }
    }
}
