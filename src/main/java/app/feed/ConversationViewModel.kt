package app.feed

import android.net.Uri
import android.os.Build
import androidx.databinding.Observable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.lifecycle.switchMap
import androidx.paging.toLiveData
import app.article.ActorType
import app.article.ContactProfile
import app.article.Message2
import app.i18n.UiStringKey
import app.media.ImageSource
import app.navbar.TopBarModel
import app.notifications2.MessengerNotificationsManager
import app.table.TableStyle
import app.ui.AnalyticsViewModel
import app.ui.SingleLiveEvent
import app.ui.hideKeyboard
import app.ui.action.CellItem
import app.ui.setValueSafely
import com.renmetix.androidcore.engine.analytics.AnalyticsScreen
import json.getJsonValue
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import message.MessageBoundaryCallback
import message.MessageCellItem
import message.MessageStyle
import grid.messenger.conversations.GroupConversationList
import app.context.ConversationContext

class ConversationViewModel(
    val chatContext: ConversationContext,
    args: Map<String, Any?>?,
    private val savedState: SavedStateHandle
) : AnalyticsViewModel() {

    private val args = args

    
    private val styleArgs = args?.getJsonValue("style")?.asType(Map::class.java, true) as Map<String, Any?>?

    @JvmField val messageStyle = MessageStyle(chatContext, styleArgs, null)

    @JvmField val isBusy = MutableLiveData(false)

    // Set before the init block below starts the page-view tracking.
    override val analyticsTracker: AnalyticsScreen? = AnalyticsScreen.CONVERSATION

    /**
     * Above API 23 the pattern uses XXX for the zone offset; older releases use ZZZZZ.
     */
    internal val dateFormat: String = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
    } else {
        "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
    }

    @JvmField val messageInput: LiveData<CharSequence> = MutableLiveData<CharSequence>()

    private val notificationsManager by lazy {
        MessengerNotificationsManager(chatContext.rootContext.source.app.appContext)
    }
    @JvmField var canSend = MutableLiveData<Boolean>()
    val events = SingleLiveEvent<Any>()
    val navigationEvents = SingleLiveEvent<Any>()
    @JvmField val title = MutableLiveData<String?>(null)
    @JvmField internal var originalMessageSource = MutableLiveData<Pair<Message2, ContactProfile?>?>(null)

    @JvmField val originalMessageBody = Transformations.switchMap(originalMessageSource) {
        liveData(Dispatchers.Default) {
            emit(it?.let { (message, sender) ->
                val body = message.message?.trim()
                // A message with no text but with attachments shows the attached-media string;
                // with neither it shows null.
                body ?: if (!message.attachments.isNullOrEmpty()) {
                    chatContext.strings.translate(UiStringKey.MESSAGING_ATTACHED_MEDIA)
                } else {
                    null
                }
            })
        }
    }

    val originalSenderFullName = Transformations.switchMap(originalMessageSource) {
        liveData(Dispatchers.Default) {
            emit(it?.let { (_, sender) ->
                sender?.let { profile -> "${profile.fullName}:" }
            })
        }
    }

    private val pagingConfig: PagedList.Config = Config(
        pageSize = 40,
        prefetchDistance = 15,
        enablePlaceholders = false,
        initialLoadSizeHint = 40
    )

    val conversation = chatContext.conversationLiveData.switchMap {
        liveData(Dispatchers.IO) {
            emit(chatContext.database.messageDao().getMessages(it.id, 1).firstOrNull()?.message)
        }
    }

    private val messages by lazy {
        MessageBoundaryCallback(chatContext, viewModelScope, pagingConfig.pageSize)
    }

    /** Which message's actions are shown; at most one at a time. */
    val selectedMessage = MutableLiveData<String?>(null)

    @JvmField val items: LiveData<PagedList<CellItem>> = chatContext.conversationLiveData.switchMap {
        // Falls back to the conversation held by the context when the current conversation is
        // null.
        val id = it?.id ?: chatContext.conversation.id
        DelegatingSourceFactory(chatContext.database.messageDao().messagesPagingFactory(id))
            // Grouping of consecutive messages starts over with every loaded page.
            .mapByPage { list ->
                lastMessage = null
                list
            }
            .map<CellItem> { messageWithSender ->
                val item = MessageCellItem(
                    messageWithSender.message,
                    messageWithSender.senderProfile,
                    chatContext,
                    styleArgs,
                    messageAction = ReplyToMessageFunction(this) as (Message2, ContactProfile?) -> Unit,
                    selectedMessage = selectedMessage
                )
                // The first item of each page has no predecessor, so its sender, avatar and tail
                // flags keep their defaults.
                if (lastMessage != null) {
                    // Consecutive messages from the same sender form a group: the earlier one
                    // loses its tail and this one hides sender and avatar.
                    if (lastMessage?.message?.fromId == item.message.fromId) {
                        lastMessage?.isEnabled?.setValueSafely(false)
                        item.isVisible.setValueSafely(false)
                        item.isPending.setValueSafely(false)
                    } else {
                        lastMessage?.isEnabled?.setValueSafely(true)
                    }
                    val cdate = item.message.cdate
                    if (cdate != null) {
                        lastMessage?.let { previous ->
                            previous.isHighlighted.let { showDate ->
                                val previousDate = previous.message?.cdate
                                // The earlier message shows a date header only when its creation
                                // date falls on a different day than this one; a missing earlier
                                // date hides it.
                                showDate.setValueSafely(
                                    previousDate != null && !previousDate.isSameDay(cdate)
                                )
                            }
                        }
                    }
                }
                // System messages are skipped as predecessors, so they never break or join a
                // sender group.
                if (item.message.type != ActorType.SYSTEM) {
                    lastMessage = item
                }
                item
            }
            .toLiveData(
                pagingConfig,
                boundaryCallback = if (!chatContext.isDraft()) messages else null
            )
    }
    @JvmField val inputState = ImageSource(context = chatContext.rootContext, style = TableStyle(chatContext.rootContext, styleArgs))
    private val inputChangeCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            // Any picked image enables sending; without one, sending is disabled only when the
            // draft is null or blank.
            if (inputState.uri.get() != null) {
                canSend.setValueSafely(true)
            } else if (draftText?.isBlank() != false) {
                canSend.setValueSafely(false)
            }
        }
    }
    init {
        // Runs before the first init block, so the top bar and tracking start as soon as the model
        // exists.
        becameVisible()
        // Restores a draft text kept across process death.
        savedState.get<CharSequence>("messageText")?.let {
            (messageInput as MutableLiveData<CharSequence>).value = it
        }
        if (!chatContext.isDraft()) {
            messages.onZeroItemsLoaded()
        }
        // The callback is added before the saved image is restored, so restoring it also updates
        // canSend.
        inputState.uri.addOnPropertyChangedCallback(inputChangeCallback)
        savedState.get<Uri>("localImageUri")?.let {
            inputState.uri.set(it)
        }
    }

    private var pendingCount: Int? = null

    /**
     * Holds the last non-system item mapped in the current page; the mapping reads and writes it
     * in order.
     */
    private var lastMessage: MessageCellItem? = null
    @JvmField var draftText: CharSequence? = null

    @JvmField val placeholderVisible: LiveData<Boolean>
    private val isPlaceholderVisible = MutableLiveData<Boolean>(true)

    init {
        placeholderVisible = isPlaceholderVisible
    }

    

    fun becameVisible() {
        // Guards the one-time work until onHidden clears the flag again.
        if (!trackingEnabled) {
            trackingEnabled = true
            val inMasterDetailView = args?.getJsonValue("inMasterDetailView")?.asBoolean() ?: false
            mutableState.setValueSafely(TopBarModel.create(GroupConversationList(chatContext, styleArgs), chatContext.getHeaderText(), false, null, null, inMasterDetailView, 0, null))

            if (!chatContext.isDraft()) {
                // Clears this conversation's pending notifications once it is on screen.
                notificationsManager.cancelNotifications(chatContext.conversation.id)
            }
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.Default) {
                trackPageView(chatContext.analytics)
            }
        }
        // The placeholder is hidden one second after the screen is shown.
        viewModelScope.launch {
            // This runs on every call, not only the first, so the placeholder is hidden again
            // after each showing.
            delay(1000L)
            isPlaceholderVisible.setValueSafely(false)
        }
    }

    fun onHidden() {
        hideKeyboard(chatContext.rootContext.source.app.navigationState)
        // Lets the next becameVisible call redo the top bar setup, notification clearing and
        // screen tracking.
        trackingEnabled = false
    }
}

/** True when both dates fall on the same calendar day (year included) in the device time zone. */
private fun Date.isSameDay(other: Date): Boolean {
    val a = Calendar.getInstance().apply { time = this@isSameDay }
    val b = Calendar.getInstance().apply { time = other }
    return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
}
