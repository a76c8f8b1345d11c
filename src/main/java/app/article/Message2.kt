package app.article

import java.util.Date
import java.util.UUID

/**
 * A row of the `Message` table: one message of a conversation, keyed by (id, conversationId).
 * `workUUID` is the WorkManager request of a message still being posted.
 */
data class Message2(
    val id: String,
    val conversationId: String,
    val fromId: String?,
    val type: ActorType,
    val cdate: Date?,
    val message: String?,
    val meta: String?,
    val attachments: String?,
    val status: Int,
    val workUUID: UUID?,
)
