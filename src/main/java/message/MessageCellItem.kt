/*
 * Wraps one conversation message as a list cell. It parses the message's JSON meta and attachments
 * once at construction, exposes the LiveData its layout binds to, and answers the list's identity
 * and content checks. Several fields read earlier fields while the object is built, so attachments
 * and localImage must stay declared above isSpecialText. Selection lives in selectedMessage, a
 * single message id: onClick toggles it, and onReplyClick clears it after handing the message to
 * messageAction. Expansion state is kept in isExpanded, maxLines and arrowAngleState, which
 * onToggleExpand updates together.
 */
package message

import android.net.Uri
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.article.ActorType
import app.article.ContactProfile
import app.article.ConversationType
import app.article.Message2
import app.context.ConversationContext
import app.context.ProfileContext
import app.i18n.UiStringKey
import app.style.IconType
import app.ui.action.CellItem
import app.ui.mapLiveData
import app.ui.setValueSafely
import com.ortec.ess7.R
import com.squareup.moshi.Types
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import json.getJsonValue
import json.asType
import json.mapType
import json.moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * selectedMessage is passed in rather than created here, so cells given the same instance share
 * one selection, and setting it to one id deselects whichever message held it before.
 */
class MessageCellItem(
    @JvmField val message: Message2,
    @JvmField val user: ContactProfile?,
    @JvmField val conversationContext: ConversationContext,
    extras: Map<String, Any?>? = null,
    @JvmField val messageAction: (Message2, ContactProfile?) -> Unit,
    @JvmField val selectedMessage: MutableLiveData<String?>
) : CellItem(conversationContext) {

    @JvmField val isOwnMessage = message.fromId == context.currentState?.uid

    @JvmField val isHighlighted = MutableLiveData(true)
    val isEnabled = MutableLiveData(true)
    @JvmField val isVisible = MutableLiveData(true)
    @JvmField val isPending = MutableLiveData(true)

    @JvmField val isSelectedMessage = mapLiveData(selectedMessage, SelectedChannelMatcher(this) as (String?) -> Boolean)

    /**
     * Messages with a workUUID follow the state of that WorkManager job. Messages without one get
     * a fixed SUCCEEDED, so they always read as finished.
     */
    @JvmField val workState = message.workUUID?.let {
        mapLiveData(WorkManager.getInstance(context.rootContext.source.app.appContext)
            .getWorkInfoByIdLiveData(it), OutputSelector.INSTANCE as (WorkInfo?) -> WorkInfo.State?)
    } ?: MutableLiveData(WorkInfo.State.SUCCEEDED)

    /** The message's text, shown in its bubble (the bindings' "conversationTitle"). */
    @JvmField val conversationTitle = liveData(Dispatchers.IO) {
        loadMessageBody(this@MessageCellItem)
    }

    @JvmField val contentPaddingStart = mapLiveData(isEnabled, BubbleDrawableSelector(this) as (Boolean) -> Int)
    @JvmField val contentPaddingEnd = mapLiveData(isEnabled, GravitySelector(this) as (Boolean) -> Int)
    @JvmField val avatarVisibility = mapLiveData(isEnabled, PaddingSelector.INSTANCE as (Boolean) -> Int)
    @JvmField val timeVisibility = mapLiveData(isEnabled, ElevationSelector.INSTANCE as (Boolean) -> Int)

    /**
     * Parses the meta JSON into a map and takes its "replyToMessage" object. The result is null
     * when there is no meta or the key is absent, and that null then makes replyToText,
     * originalSenderName's lookup and replyAttachments null as well.
     */
    @JvmField val replyToMessage = message.meta?.let { moshi.adapter<Map<String, Any?>>(mapType).fromJson(it) }?.getJsonValue("replyToMessage")?.asType<Map<String, Any?>>()
    @JvmField val replyToText = replyToMessage?.getJsonValue("message")?.asType<String>()
    /**
     * Runs on the IO dispatcher because it queries the profile database. If no contact matches the
     * sender id, the raw id is shown instead, and the value is null when the message is not a
     * reply.
     */
    @JvmField val originalSenderName = liveData(Dispatchers.IO) {
        val senderId = replyToMessage?.getJsonValue("fromId")?.asType<String>()
        val source = senderId?.let { id ->
            context.database.profileDao().findContactByUid(id)
        }
        emit(source?.fullName ?: senderId)
    }

    @JvmField val replyOpacity = mapLiveData(isEnabled, ElevationDpSelector.INSTANCE as (Boolean) -> Float)

    @JvmField val arrowIcon = IconType.DROP_RIGHT_ARROW
    val arrowAngleState = MutableLiveData<Float>(90f)
    @JvmField val arrowAngle = arrowAngleState
    val isExpanded = MutableLiveData(false)
    val collapsedMaxLines = 1
    @JvmField val maxLines = MutableLiveData(collapsedMaxLines)
    @JvmField val isLoadingAttachments = MutableLiveData(false)

    /**
     * Attachments may be stored as a JSON list or as a single JSON object. For example,
     * {"type":"image"} becomes a one-element list. If neither form parses, the fallback's
     * runCatching leaves attachments null.
     */
    val attachments: List<Map<String, Any?>>? =
        message.attachments?.let {
            try {
                moshi.adapter<List<Map<String, Any?>>>(
                    Types.newParameterizedType(List::class.java, mapType)
                ).fromJson(it)
            } catch (e: Throwable) {
                // Not a JSON list: treat a single JSON object as a one-element list
                runCatching { moshi.adapter<Map<String, Any?>>(mapType).fromJson(it)?.let { map -> listOf(map) } }.getOrNull()
            }
        }

    /**
     * Local images are matched by type "img" with isLocal set to true. getImageAttachment instead
     * looks for type "image".
     */
    val localImage = attachments?.firstOrNull { json ->
        json.getJsonValue("type").asType<String>() == "img" && json.getJsonValue("isLocal").asType<Boolean>() == true
    }

    /** The text of a system message, shown as its status line. */
    @JvmField val status: LiveData<String?> = MutableLiveData(message.message)

    /**
     * Decided once, during construction, by calling getLocalImageUri and getImageUrl, which depend
     * on localImage and attachments already being set. For example, a text of only "👍 " matches
     * and yields true with no images, while "ok 👍" does not match.
     */
    @JvmField val isSpecialText = message.message?.let { msg ->
        specialTextRegex.matches(msg) && getLocalImageUri() == null && getImageUrl() == null
    } ?: false

    /**
     * Unlike attachments, the single-object fallback here has no runCatching.
     */
    val replyAttachments = replyToMessage?.getJsonValue("attachments")?.asType<String>()?.let {
        try {
            moshi.adapter<List<Map<String, Any?>>>(
                Types.newParameterizedType(List::class.java, mapType)
            ).fromJson(it)
        } catch (e: Throwable) {
            // Not a JSON list: treat a single JSON object as a one-element list
            moshi.adapter<Map<String, Any?>>(mapType).fromJson(it)?.let { map -> listOf(map) }
        }
    }

    @JvmField val actionListener = MessageLayoutListener(this)
    @JvmField val gestureListener = BubbleGestureListener(this)
    /**
     * The branches are checked in order, so a system message uses the system layout even in a
     * group conversation. Only non-system messages split into in and out layouts by isOwnMessage.
     */
    override val viewType get() = when {
        message.type == ActorType.SYSTEM -> R.layout.cell_conversation_system_message
        conversationContext.conversation.type == ConversationType.GROUP -> {
            if (isOwnMessage) R.layout.cell_conversation_group_message_out
            else R.layout.cell_conversation_group_message_in
        }
        isOwnMessage -> R.layout.cell_conversation_message_out
        else -> R.layout.cell_conversation_message_in
    }

    fun openMedia(view: View) {
        // Find the image attachment and open it
        getImageAttachment()?.let {
            conversationContext.createViewModel().openMediaViewer(
                conversationContext,
                mapOf("conversationMedia" to listOf(it)),
                view
            )
        }
    }

    fun onAvatarClick(view: View) {
        // Does nothing when the sender profile is null. Otherwise it opens that profile through
        // the context's view model on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            user?.let {
                val profileContext =
                    ProfileContext(it, context)
                context.createViewModel().handleSelect(profileContext, view, true)
            }
        }
    }

    fun onToggleExpand(view: View) {
        // Returns without change while isExpanded has no value. Expanding removes the line limit
        // and turns the arrow to -90; collapsing restores collapsedMaxLines (1) and 90.
        val expanded = !(isExpanded.value ?: return)
        if (expanded) {
            maxLines.setValueSafely(Int.MAX_VALUE)
        } else {
            maxLines.setValueSafely(collapsedMaxLines)
        }
        arrowAngleState.setValueSafely(if (expanded) -90f else 90f)
        isExpanded.setValueSafely(expanded)
    }

    fun getRepliesButtonLabel(): String? {
        return context.strings.translate(UiStringKey.COMMENTS_REPLIES_BUTTON)
    }

    fun onReplyClick(view: View) {
        messageAction(message, user)
        // Clears the shared selection after the reply action has run.
        selectedMessage.setValueSafely(null)
    }

    override fun isSameContent(other: CellItem): Boolean {
        // Same content only when message contents match and the sender's name and picture are
        // unchanged, so a profile edit redraws the cell.
        if (other is MessageCellItem && message.areContentsTheSame(other.message)) {
            return this.user?.fullName == other.user?.fullName && this.user?.picture == other.user?.picture
        }
        return false
    }

    override fun isSameItem(other: CellItem): Boolean {
        if (other !is MessageCellItem) {
            return false
        }

        // Matching ids mean the same item. A message with pending work on either side also counts
        // as the same item, whatever its id.
        if (message.id == other.message.id || message.workUUID != null || other.message.workUUID != null) {
            return true
        }
        return false
    }

    /**
     * System messages are given OutgoingMessageStyle; every other message is given MessageStyle.
     */
    override fun createStyle() = if (message.type == ActorType.SYSTEM) {
        OutgoingMessageStyle(conversationContext, extras, null)
    } else {
        MessageStyle(conversationContext, extras, null)
    }

    override fun onClick(view: View) {
        // Tapping the selected message deselects it. Tapping any other message selects its id,
        // replacing the previous selection.
        selectedMessage.setValueSafely(if (isSelectedMessage.value == true) null else message.id)
    }

    fun getImageUrl(): String? {
        return getImageAttachment()?.getJsonValue("data.url")?.asType<String>()
    }

    fun getLocalImageUri(): Uri? {
        return localImage?.getJsonValue("url")?.asType<String>()?.let { Uri.parse(it) }
    }

    fun getImageAttachment(): Map<String, Any?>? {
        // Returns the first attachment whose type is "image", or null when attachments is null or
        // has none.
        return attachments?.firstOrNull { it.getJsonValue("type").asType<String>() == "image" }
    }

    /**
     * Reads "data.url" from the first "image" entry of the replied-to message's attachments, not
     * this message's.
     */
    fun getFirstImageUrl(): String? {
        return replyAttachments?.firstOrNull { it.getJsonValue("type").asType<String>() == "image" }
            ?.getJsonValue("data.url")?.asType<String>()
    }

    fun getFormattedTime(): String? {
        // Formats cdate in the short time style for the locale of dataSource.language. It returns
        // null when the message has no cdate.
        return message.cdate?.let {
            SimpleDateFormat.getTimeInstance(
                DateFormat.SHORT,
                Locale(dataSource.language)
            ).format(it)
        }
    }

}

/** A message that is only emoji (symbols, modifiers, joiners, variation selectors and spaces) is drawn large without a bubble. */
private val specialTextRegex = Regex("^[\\p{So}\\p{Sk}\\u200D\\uFE0F\\s]+$")
