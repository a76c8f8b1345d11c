/*
 * Handles paging boundary events for one conversation's messages. An empty list starts a refresh
 * of the first page, and reaching the end loads older messages. Both loads run on IO in the given
 * scope and report progress through two LiveData flags, which finally blocks always clear. The
 * refresh job is shared state: an end load waits for an active refresh, then pages from the
 * database's latest updated date instead of the last item's date. Failures are logged, not passed
 * on.
 */
package message

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.context.ConversationContext
import app.net.rethrow
import app.ui.action.CellItem
import app.ui.setValueSafely
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MessageBoundaryCallback(private val context: ConversationContext,private val scope:CoroutineScope,private val pageSize:Int):PagedList.BoundaryCallback<CellItem>() {
    /**
     * Holds the latest first-page refresh, which onZeroItemsLoaded checks so that a second refresh
     * cannot start while one is active.
     */
    private var refreshJob:Job?=null
    val loadingZeroItems=MutableLiveData(false)
    val loadingAtEnd=MutableLiveData(false)

    private val repository=context.applicationModel.alertsModel

    override fun onItemAtEndLoaded(itemAtEnd: CellItem) {
        loadingAtEnd.setValueSafely(true)
        scope.launch(scope.coroutineContext+Dispatchers.IO) {
            // Do not start loading older items before the original refresh completes
            val waitedForRefresh=refreshJob?.isActive==true
            if (waitedForRefresh) {
                Log.i("ConversationModel","onItemAtEndLoaded - Waiting for active refresh to finish")
                refreshJob?.join()
            }
            try {
                // A non-message cell gives no date to page from, so nothing is loaded, and the
                // finally block still clears loadingAtEnd.
                if (itemAtEnd !is MessageCellItem) {
                    return@launch
                }

                val lastItemDate:Long?=if (!waitedForRefresh) {
                    // No refresh was running - Use last message
                    itemAtEnd.message.cdate?.time
                } else {
                    // Finished refreshing? Retrieve most recent updated date to use as offset for next pages
                    context.database.messageDao().getLastUpdated(context.conversation.id)?.time
                }
                rethrow {
                    repository.loadOlderConversationMessages(context.conversation,lastItemDate,pageSize)
                }
            } catch (e:Throwable) {
                Log.e("ConversationModel","Failed to load older messages",e)
            } finally {
                loadingAtEnd.setValueSafely(false)
            }
        }
    }

    override fun onZeroItemsLoaded() {
        // A null job means no refresh has run yet, and an inactive job has finished, so a new
        // refresh may start in either case.
        if (refreshJob==null || refreshJob?.isActive==false) {
            // Load first page
            loadingZeroItems.setValueSafely(true)
            refreshJob=scope.launch(scope.coroutineContext+Dispatchers.IO) {
                try {
                    rethrow {
                        repository.refreshConversationMessages(context.conversation, pageSize)
                    }
                } catch (e:Throwable) {
                    Log.e("ConversationModel","Failed to refresh messages",e)
                } finally {
                    loadingZeroItems.setValueSafely(false)
                }
            }
        }
    }
    

}
