/*
 * Drives a conversation list screen. It exposes a paged list of conversation cells from the local
 * database, a loading flag, the selected conversation for tablets, and the top bar state. A swipe
 * marks conversations as removed in the database at once. After three seconds it asks the
 * repository to remove the current user from each one, unless undoDeleteConversation has emptied
 * the shared pending list first. becameVisible runs from init and does its work only while
 * tracking is off. refresh chooses between a full app refresh and a local conversation refresh
 * with its own loading flag.
 */
package app.messenger2

import android.app.NotificationManager
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.article.Conversation2
import app.context.ScreenContext
import app.context.ConversationContext
import app.emptygrid.ConversationsEmptyState
import app.i18n.UiStringKey
import app.navbar.TopBarModel
import app.net.rethrow
import app.notifications2.MessengerNotificationsManager
import app.style.IconType
import app.ui.AnalyticsViewModel
import app.ui.SingleLiveEvent
import app.ui.mapLiveData
import app.ui.setValueSafely
import app.ui.action.CellItem
import app.ui.action.SwipeActionCallback
import com.renmetix.androidcore.engine.analytics.AnalyticsScreen
import com.ortec.ess7.R
import grid.messenger.conversations.ConversationCellItem
import json.getAs
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class MessengerViewModel(val host: ScreenContext, val args: Map<String, Any>?) : AnalyticsViewModel() {
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    // State

    val isTablet = host.rootContext.source.app.appContext.resources.getBoolean(R.bool.isTablet)
    /**
     * Null when args is null or has no "style" entry. The same instance is passed to every cell
     * and to the top bar.
     */
    @JvmField val style = ConversationsEmptyState(host, args?.getJsonValue("style")?.getAs())

    private val loadingState = MutableLiveData(false)
    
    /**
     * When the host hides the tab bar, this follows the local flag that refresh sets. Otherwise it
     * mirrors the app model's isRefreshing value unchanged.
     */
    val loading: LiveData<Boolean> = if (host.hidesTabBar) loadingState else mapLiveData(host.applicationModel.isRefreshing) { it }

    /**
     * Fired with null after each swipe.
     */
    val refreshTrigger = SingleLiveEvent<Unit?>()

    private val selectedItemState = MutableLiveData<ConversationContext?>(null)
    
    /**
     * Read-only view that onClick fills on tablets.
     */
    val selectedItem: LiveData<ConversationContext?> = selectedItemState

    // On tablets, a tapped conversation becomes the selected item
    val closeEvent = if (isTablet) ::onClick else null

    //////////////////////////////////////////////////////////////////////////////////////////////
    // Private state

    private val repository = host.applicationModel.alertsModel
    /**
     * The manager is only built the first time becameVisible needs its context for the
     * notification service.
     */
    private val notificationManagerLazy = lazy { MessengerNotificationsManager(host.rootContext.source.app.appContext) }
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    // Data

    val currentConversation = host.database.conversationDao().observeLatestConversation().distinctUntilChanged()

    //////////////////////////////////////////////////////////////////////////////////////////////
    // Messages

    var deleteJob: Job? = null
    /**
     * Conversations that have been swiped but not yet left. A new swipe cancels the earlier job
     * and restarts the delay with every pending item. For example, if A is swiped and then B one
     * second later, the first job is cancelled during its delay, and the second job flags both and
     * removes both three seconds after B.
     */
    private val conversations: MutableList<Conversation2> = mutableListOf()
    
    /**
     * Pages hold 50 rows, each mapped to a ConversationCellItem. The swipe handler reads a row
     * back by its adapter position and ignores positions that are not loaded.
     */
    val messages: LiveData<PagedList<CellItem>> = host.database.conversationDao().getConversationsPaged().map<CellItem> {
            ConversationCellItem(it, host, style)
        }.toLiveData(pageSize = 50)

    //////////////////////////////////////////////////////////////////////////////////////////////
    // Analytics

    override val analyticsTracker = AnalyticsScreen.MESSENGER

    //////////////////////////////////////////////////////////////////////////////////////////////
    // Lifecycle

    init {
        becameVisible()
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    // Interactions

    // Swiping hides a conversation and leaves it after a delay unless the deletion is undone
    val swipeHandler = SwipeActionCallback(
        IconType.TRASH,
        host.rootContext.source.app.appContext,
        0,
        Color.RED,
        { viewHolder, _ ->
        (messages.value?.get(viewHolder.adapterPosition) as? ConversationCellItem)?.item?.let { conversation ->
            deleteJob?.cancel()
            conversations.add(conversation.conversation)

            deleteJob = viewModelScope.launch(Dispatchers.Default) {
                coroutineScope {
                    // Update UI instantly
                    host.database.conversationDao().updateConversations(conversations.map { it.copy(isRemovedByUser = true) })

                    // Wait in case of undo
                    delay(3000)

                    // Actually remove conversations
                    val userId = host.currentState?.uid
                    // Without a uid, nothing is removed remotely, but the list is still cleared,
                    // so the rows stay flagged as removed locally.
                    if (userId != null) {
                        try {
                            // The supervisorScope keeps one failed removal from cancelling the
                            // others, and awaitAll then throws the first failure, which is logged
                            // below. An empty list skips awaiting entirely.
                            supervisorScope { conversations.map { async { rethrow { repository.removeConversationMembers(listOf(userId), it) } } }.takeUnless { it.isEmpty() }?.awaitAll() }
                        } catch (e: Throwable) {
                            Log.e("MessengerViewModel", "Error leaving groups", e)
                        }
                    }

                    // Also reached after a logged failure, so the next swipe starts with an empty
                    // list.
                    conversations.clear()
                }
            }
            // Set right away on the calling thread, before the delayed job does any work.
            refreshTrigger.value = null
        }
    }, 4)

    /**
     * Only a ConversationContext changes the selection. Any other context is ignored.
     */
    private fun onClick(view: View, context: ScreenContext) {
        (context as? ConversationContext)?.let { selectedItemState.setValueSafely(it) }
    }

    fun becameVisible() {
        // Work runs only while trackingEnabled is false. Setting it here makes repeat calls do
        // nothing until it is false again.
        if (trackingEnabled == false) {
            trackingEnabled = true
            mutableState.setValueSafely(
                TopBarModel.create(style,
                    args?.getJsonValue("title")?.getAs<String>() ?: host.strings.translate(UiStringKey.CONVERSATIONS),
                    false, null, null, true, 14, null
                )
            )

            // Hosts without a tab bar hide the login screen, and all other hosts show it.
            if (host.hidesTabBar) {
                host.applicationModel.hideLoginScreen()
            } else {
                host.applicationModel.showLoginScreen()
            }

            // Remove all chat notifications
            (notificationManagerLazy.value.context.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as NotificationManager).apply { activeNotifications.filter { it.notification.group == "ChatNotifications" }.forEach { cancel(it.id) } }

            // The page view is recorded off the main thread.
            viewModelScope.launch(Dispatchers.Default) {
                trackPageView(host.analytics)
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // Public functions
    
    fun undoDeleteConversation() = viewModelScope.launch(Dispatchers.Default) {
        // Clears the removed flag for every pending conversation. Emptying the list means a job
        // still in its delay finds nothing to remove.
        host.database.conversationDao().updateConversations(conversations.map { it.copy(isRemovedByUser = false) })
        conversations.clear()
    }
    
    fun refresh() {
        viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                // A host with a tab bar relies on the app-wide refresh and its isRefreshing flag,
                // which loading mirrors.
                if (!host.hidesTabBar) {
                    host.applicationModel.initiateFullRefresh()
                } else {
                    loadingState.setValueSafely(true)
                    // The finally block resets the flag even if the refresh throws. runCatching
                    // then logs the error instead of letting it end the coroutine.
                    try {
                        repository.refreshConversations()
                    } finally {
                        loadingState.setValueSafely(false)
                    }
                }
            }.onFailure { Log.e("MessengerViewModel", "Error refreshing conversations", it) }
        }
    }

}
