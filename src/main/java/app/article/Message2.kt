/*
 * Holds one stored conversation message and builds it from the messenger service's model. Being a
 * data class, its equality compares all ten fields. areContentsTheSame delegates to that equality,
 * so it also covers any field later added to the constructor. getMessageText hands back the stored
 * text as it is.
 */
package app.article

import app.chat.convert.KeyParsersKt
import app.i18n.Translator
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.messenger.json.Message
import java.util.Date
import java.util.UUID
import json.JsonKt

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
) {
    /** The text a message's bubble shows (message.loadMessageBody): the message's own; its sender, the database and the strings are not needed for it. */
    @Suppress("UNUSED_PARAMETER")
    fun getMessageText(database: CoreDatabase, strings: Translator, user: ContactProfile?): String? = message

    /** Same row contents (the id, text, dates, status and pending work all equal). */
    fun areContentsTheSame(other: Message2): Boolean = this == other

    /**
     * fromJson takes the conversation id from the caller. A type code that fromCode cannot map
     * becomes USER, and attachments are written as a Moshi JSON string, with null staying null.
     * The status flag becomes 1 or 0, and workUUID starts null.
     */
    companion object {
        /** The stored row of a message the messenger service returned for the given conversation. */
        fun fromJson(message: Message, conversationId: String): Message2 = Message2(
            id = message.id,
            conversationId = conversationId,
            fromId = message.from,
            type = KeyParsersKt.fromCode(message.type) ?: ActorType.USER,
            cdate = message.cdate,
            message = message.message,
            meta = message.meta,
            attachments = message.attachments?.let { JsonKt.moshi().adapter(List::class.java).toJson(it) },
            status = if (message.status) 1 else 0,
            workUUID = null,
        )
    }
}
