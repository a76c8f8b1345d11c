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
import androidx.paging.toLiveData
import app.article.ActorType
import app.article.ContactProfile
import app.article.Conversation2
import app.i18n.UiStringKey
import app.media.ImageSource
import app.navbar.toTopBarModel
import app.net.isSameDay
import app.notifications2.MessengerNotificationsManager
import app.ui.AnalyticsViewModel
import app.ui.SingleLiveEvent
import app.ui.hideKeyboard
import app.ui.action.CellItem
import app.ui.setValueSafely
import com.renmetix.androidcore.engine.analytics.AnalyticsScreen
import grid.messenger.conversations.MessageStyle
import json.jsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import message.MessageBoundaryCallback
import message.MessageCellItem
import app.context.ConversationContext

class ConversationViewModel(
    val chatContext: ConversationContext,
    args: Map<String, Any?>?,
    private val savedState: SavedStateHandle
) : AnalyticsViewModel() {

    private val args = args

    
    private val messageStyle = MessageStyle(
        chatContext,
        args?.jsonValue("style")?.valueAs(Map::class.java, true)
    )

    val isBusy = MutableLiveData(false)

    /**
     * Above API 23 the pattern uses XXX for the zone offset; older releases use ZZZZZ.
     */
    private val dateFormat: String = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
    } else {
        "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
    }

    val messageInput: LiveData<CharSequence> = MutableLiveData<CharSequence>()

    private val notificationsManager by lazy {
        MessengerNotificationsManager(chatContext.parent.app.component.context)
    }
    var canSend = MutableLiveData<Boolean>()
    val events = SingleLiveEvent<Any>()
    val navigationEvents = SingleLiveEvent<Any>()
    val title = MutableLiveData<String?>(null)
    private var originalMessageSource = MutableLiveData<Pair<Conversation2, ContactProfile?>?>(null)

    val originalMessageBody = Transformations.switchMap(originalMessageSource) {
        liveData(Dispatchers.Default) {
            emit(it?.let { (message, sender) ->
                val body = message.getMessageText(
                    chatContext.database,
                    chatContext.translator,
                    sender
                )?.trim()
                // A message with no text but with attachments shows the attached-media string;
                // with neither it shows null.
                body ?: if (!message.attachments.isNullOrEmpty()) {
                    chatContext.translator.getString(UiStringKey.MESSAGING_ATTACHED_MEDIA)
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

    val conversation = Transformations.switchMap(chatContext.currentConversation) {
        chatContext.database.messageDao().getLatestMessage(
            chatContext.conversation.getId()
        )
    }

    private val messages by lazy {
        MessageBoundaryCallback(chatContext, viewModelScope, pagingConfig.pageSize)
    }

    val items: LiveData<PagedList<CellItem>> = Transformations.switchMap(chatContext.currentConversation) {
        // Falls back to the conversation held by the context when the current conversation is
        // null.
        val id = it?.getId() ?: chatContext.conversation.getId()
        DelegatingSourceFactory(chatContext.database.messageDao().getMessagesWithSenders(id))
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
                    actionListener = MessageActionListener(this),
                    conversationTitle = title
                )
                // The first item of each page has no predecessor, so its sender, avatar and tail
                // flags keep their defaults.
                if (lastMessage != null) {
                    // Consecutive messages from the same sender form a group: the earlier one
                    // loses its tail and this one hides sender and avatar.
                    if (lastMessage?.message?.fromId == item.message.fromId) {
                        lastMessage?.showTail?.setValueSafely(false)
                        item.showSender.setValueSafely(false)
                        item.showAvatar.setValueSafely(false)
                    } else {
                        lastMessage?.showTail?.setValueSafely(true)
                    }
                    val cdate = item.message.cdate
                    if (cdate != null) {
                        lastMessage?.let { previous ->
                            previous.showDate?.let { showDate ->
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
                boundaryCallback = if (!chatContext.isOffline) messages else null
            )
    }
    val inputState = ImageSource(chatContext = chatContext, style = messageStyle)
    private val inputChangeCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            // Any picked image enables sending; without one, sending is disabled only when the
            // draft is null or blank.
            if (inputState.observable.get() != null) {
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
        if (!chatContext.isOffline) {
            messages.refresh()
        }
        // The callback is added before the saved image is restored, so restoring it also updates
        // canSend.
        inputState.observable.addOnPropertyChangedCallback(inputChangeCallback)
        savedState.get<Uri>("localImageUri")?.let {
            inputState.observable.set(it)
        }
    }

    private var pendingCount: Int? = null

    /**
     * Holds the last non-system item mapped in the current page; the mapping reads and writes it
     * in order.
     */
    private var lastMessage: MessageCellItem? = null
    var draftText: CharSequence? = null

    override val conversationType = AnalyticsScreen.CONVERSATION

    val placeholderVisible: LiveData<Boolean>
    private val isPlaceholderVisible = MutableLiveData<Boolean>(true)

    init {
        placeholderVisible = isPlaceholderVisible
    }

    

    fun becameVisible() {
        // Guards the one-time work until onHidden clears the flag again.
        if (!trackingEnabled) {
            trackingEnabled = true
            val inMasterDetailView = args?.jsonValue("inMasterDetailView")?.asBoolean() ?: false
            mutableState.setValueSafely(messageStyle.toTopBarModel(inMasterDetailView = inMasterDetailView))
            // Only a standalone detail screen notifies the navigator.
            if (!inMasterDetailView) {
                chatContext.navigator.onDetailShown()
            }

            if (!chatContext.isOffline) {
                // Clears this conversation's pending notifications once it is on screen.
                notificationsManager.cancelNotifications(chatContext.conversation.getId())
            }
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.Default) {
                trackScreenView(chatContext.analyticsContext)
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
