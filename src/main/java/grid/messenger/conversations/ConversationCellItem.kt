/*
 * Turns a conversation context into one list row. The title and image come straight from the
 * context's live data. The unread badge is mapped from the conversation LiveData, and the newest
 * message text comes from it too, through a database read on the IO dispatcher. The relative time
 * is worked out once, when the row is built. The diff callbacks compare the conversation snapshot
 * that the context held at construction: its id decides whether two rows are the same row, and
 * full equality decides whether the row is redrawn.
 */
package grid.messenger.conversations

import android.text.format.DateUtils
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.article.Conversation2
import app.context.ConversationContext
import app.context.ScreenContext
import app.emptygrid.GridBase
import app.ui.action.CellItem
import com.ortec.ess7.R
import kotlinx.coroutines.Dispatchers

/**
 * One conversation row of the messenger list (cell_conversation_item; group conversations use
 * ConversationGroupCell). Without a click listener a tap opens the conversation through the
 * default navigation of CellItem. Written from its callers and the cell bindings.
 */
open class ConversationCellItem(
    @JvmField val item: ConversationContext,
    feedData: Map<String, Any?>?,
    onClick: ((View, ScreenContext) -> Unit)?
) : CellItem(item, feedData?.let { @Suppress("UNCHECKED_CAST") (it as Map<String, Any>) }, onClick) {

    /** A row of the conversations list: the conversation in a context under the list's screen. */
    constructor(conversation: Conversation2, host: ScreenContext, style: GridBase) :
        this(ConversationContext(conversation, host), null, null)

    /** The conversation's name, else its participants' names. */
    @JvmField val title: LiveData<String?> = item.liveTitle

    /** The conversation's image, else the other participant's picture. */
    @JvmField val imageUrl: LiveData<String?> = item.liveImageUrl

    /** The avatar image of the row (the same image). */
    @JvmField val subtitle: LiveData<String?> = item.liveImageUrl

    /** The count of unread messages; null (hidden) when there are none. */
    @JvmField val unreadCount: LiveData<String?> = item.conversationLiveData.map { c ->
        c?.numberOfNewMessages?.takeIf { it > 0 }?.toString()
    }

    /** The text of the newest stored message. */
    @JvmField val latestMessageText: LiveData<String?> = item.conversationLiveData.switchMap { c ->
        liveData(Dispatchers.IO) {
            // switchMap drops the previous query when the conversation emits again, so only the
            // latest conversation's newest message is shown; a null conversation emits null.
            emit(c?.let { item.database.messageDao().getMessages(it.id, 1).firstOrNull()?.message?.message })
        }
    }

    /** When the newest message came, relative to now ("5 minutes ago"); null without messages. */
    @JvmField val latestMessageTimeText: String? = initialConversation().latestMessageDate?.let {
        // This is computed once, not observed, so the text keeps the age it had when the row was
        // built. Using MINUTE_IN_MILLIS as the minimum resolution means a message under a minute
        // old is reported in whole minutes.
        DateUtils.getRelativeTimeSpanString(it.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
    }

    // This is the snapshot held at construction rather than the live value, so diffing two rows
    // compares what each row was built from.
    private fun initialConversation(): Conversation2 = item.conversation

    // The layout resource id doubles as the adapter view type.
    override val viewType: Int
        get() = R.layout.cell_conversation_item

    /** The conversation row style (cell_conversation_item casts its style to it). */
    override fun createStyle(): app.style.CardStyle = CardStyle(context, extras, null)

    // Matching ids keep the same row, so a change to a conversation redraws that row instead of
    // replacing it.
    override fun isSameItem(other: CellItem): Boolean =
        other is ConversationCellItem && other.initialConversation().id == initialConversation().id

    // Relies on Conversation2's equals, so any changed field, such as the unread count, marks the
    // content as changed.
    override fun isSameContent(other: CellItem): Boolean =
        other is ConversationCellItem && other.initialConversation() == initialConversation()
}
