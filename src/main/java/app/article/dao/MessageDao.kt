/*
 * Declares notification storage despite the message name: NotificationItem rows written in bulk,
 * read by article, channel or id list, and removed either by deletion or by flagging. Most reads
 * come in pairs, a LiveData form for screens that keep watching and a suspend form for a single
 * snapshot.
 */
package app.article.dao

import androidx.lifecycle.LiveData
import app.article.NotificationItem
import app.article.model.ContentNotification2

/**
 * Room queries for notification items; the Object return values are suspend results delivered
 * through the continuation.
 */
interface MessageDao {
    suspend fun insertMessages(messages: List<NotificationItem>)

    suspend fun updateMessages(messages: List<NotificationItem>)

    /**
   * LiveData results are re-queried and pushed again each time the tables behind them change.
   */
    fun observeUnreadReplyAggregates(articleId: Long): LiveData<List<NotificationItem>>

    fun observeUnreadNewArticles(channelId: Long): LiveData<List<NotificationItem>>

    fun observeUnreadCommentAggregates(articleId: Long): LiveData<List<NotificationItem>>

    /**
     * Suspend twin of observeUnreadReplyAggregates, for one reading with the same articleId.
     */
    suspend fun getUnreadReplyAggregates(articleId: Long): List<NotificationItem>

    suspend fun getUnreadNewArticles(channelId: Long): List<NotificationItem>

    fun observeMessagesByIds(ids: List<Long>): LiveData<List<NotificationItem>>

    suspend fun getMessagesByIds(ids: List<Long>): List<NotificationItem>

    fun observeCountByIds(ids: List<Long>): LiveData<Int>

    fun observeTotalCount(): LiveData<Int>

    suspend fun getAllMessages(): List<NotificationItem>

    suspend fun getMessagesAfter(id: Long): List<NotificationItem>

    suspend fun getAllMessagesOrdered(): List<NotificationItem>

    /**
     * The ids returned here can feed getMessagesByIds, deleteByIds or markDeleted, which all take
     * lists of Long ids.
     */
    suspend fun getAllIds(): List<Long>

    suspend fun getUnreadCommentAggregates(articleId: Long): List<NotificationItem>

    /**
   * Completes with an integer, which is the number of rows removed in Room's delete convention.
   */
    suspend fun deleteByIds(ids: List<Long>): Int

    /**
   * Kept apart from deleteByIds so rows can be flagged rather than dropped.
   */
    suspend fun markDeleted(ids: List<Long>)

    /**
     * Count form paired with getUnreadCommentAggregates for the same articleId.
     */
    suspend fun countUnreadComments(articleId: Long): Int

    suspend fun getPendingMessages(fromId: Long): List<NotificationItem>

    /**
   * The only query here that yields ContentNotification2 instead of NotificationItem.
   */
    fun observeProfiles(): LiveData<List<ContentNotification2>>

    suspend fun countUnreadReplies(articleId: Long): Int
}
