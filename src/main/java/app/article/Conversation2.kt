package app.article

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * Represents a conversation.
 * @property id Conversation identifier.
 * @property type Conversation type.
 */
@Parcelize
data class Conversation2(
    val id: String,
    val type: ConversationType,
    val cdate: Date? = null,
    val mdate: Date? = null,
    val latestMessageDate: Date? = null,
    val lastSeenMsgDate: Date? = null,
    val numberOfNewMessages: Int = 0,
    val properties: String? = null,
    val profileCollectionId: Long,
    val auto: Boolean,
    val isRemovedByUser: Boolean = false
) : Parcelable {
    /**
     * A draft conversation uses a fixed ID, so it can be recognised before the server assigns one.
     */
    companion object {
        /**
         * Identifier for a draft conversation.
         */
        const val DRAFT_CONVERSATION_ID = "draft_conversation"
    }
}
