/*
 * Declares conversation persistence. It has suspend bulk writes and lookups keyed by the string
 * id. LiveData observers cover one conversation, the latest one and the unread count, and a paged
 * factory scrolls the full list.
 */
package app.article.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.article.Conversation2

/**
 * Room queries for conversations; the Object returns are suspend results delivered through the
 * continuation.
 */
interface ConversationDao {
    /**
     * Bulk insert, with updateConversations as its update counterpart for the same list shape.
     */
    suspend fun insertConversations(conversations: List<Conversation2>)

    suspend fun updateConversations(conversations: List<Conversation2>)

    suspend fun deleteConversation(conversation: Conversation2)

    /** Removes the rows (DELETE by id); deleteConversation above writes the row back (UPDATE). */
    suspend fun deleteConversations(conversations: List<Conversation2>)

    /**
   * Conversations are keyed by a string id rather than a number.
   */
    suspend fun getConversationById(id: String): Conversation2?

    /**
   * Emits again whenever the conversation table changes, not only when this row does.
   */
    fun observeConversationById(id: String): LiveData<Conversation2>

    fun observeLatestConversation(): LiveData<Conversation2>

    /**
   * Backed by a limit and offset data source, so pages are read as row slices of one ordered
   * query.
   */
    fun getConversationsPaged(): DataSource.Factory<Int, Conversation2>

    /**
     * Unfiltered snapshot of every conversation; getConversationsByType below narrows it by the
     * string type.
     */
    suspend fun getAllConversations(): List<Conversation2>

    suspend fun getConversationsByType(type: String): List<Conversation2>

    /**
     * Takes no id or type, so it is one count over the whole conversation table.
     */
    fun observeUnreadCount(): LiveData<Int>

    /**
   * Completes with a Boolean, so callers can check for a row without loading it.
   */
    suspend fun existsById(id: String): Boolean
}
