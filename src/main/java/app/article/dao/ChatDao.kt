/*
 * Declares the message-table access that MessageDaoImpl implements. Despite the profile wording,
 * getProfile, insertProfiles and the related methods read and write Message2 rows of the Message
 * table, keyed by message id and conversation id. getMessages, messagesPagingFactory and
 * observeMessage also attach each message's sender profile.
 */
package app.article.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import app.article.Message2
import app.article.model.MessageWithSender
import java.util.Date

/**
 * Message and profile operations. Methods taking a Continuation are suspend functions seen from
 * Java, and the Object they return stands for the suspended result.
 */
interface ChatDao {
    fun observeProfile(uid: String): LiveData<Message2>

    suspend fun getProfile(uid: String): Message2?

    suspend fun getProfilesByConversation(conversationId: String): List<Message2>

    suspend fun getProfilesByUids(uids: List<String>): List<Message2>

    /**
     * The implementation matches this uid against conversationId, not against a message id.
     */
    suspend fun getLastUpdated(uid: String): Date?

    suspend fun deleteProfiles(messages: List<Message2>)

    suspend fun removeProfile(uid: String)

    suspend fun insertProfiles(messages: List<Message2>)

    suspend fun upsertProfiles(messages: List<Message2>)

    /**
     * limit defaults to 5, and the implementation returns the newest limit messages, newest first.
     */
    suspend fun getMessages(conversationId: String, limit: Int = 5): List<MessageWithSender>

    fun messagesPagingFactory(conversationId: String): DataSource.Factory<Int, MessageWithSender>

    fun observeMessage(id: String): LiveData<MessageWithSender>

    /**
     * A blocking call with no Continuation, so it runs on whatever thread calls it.
     */
    fun hasProfile(uid: String): Boolean
}
