/*
 * Keeps the locally stored comments of one article, and that article's stored comment count, in
 * step with user actions and with the server. Adding, editing and deleting each queue an analytics
 * event and then adjust local data; errors raised inside those try blocks are logged and shown as
 * a generic error dialog instead of reaching the caller. refreshArticleComments fetches the
 * server's threads, flattens them, compares them with stored rows by id and checksum, and applies
 * the result in one transaction. Every path that changes the count ends in updateArticleComments.
 */
package app.comments2

import alerts.AlertParams
import analytics.AnalyticsEventBuilder
import android.util.Log
import androidx.room.withTransaction
import articleinfo.ArticleInfoClient
import com.renmetix.androidcore.engine.articleinfo.comments.json.Comment
import app.context.ArticleContext
import app.context.CommentContext
import json.mapType
import json.moshi
import json.JsonKt
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.link.Entity
import app.article.Comment2
import util.normalize

class CommentsRepository(private val context: ArticleContext) {
    val article = context.getArticle()
    val commentDao = context.getDatabase().commentDao()
    /**
     * Created lazily, so the client is built only when refreshArticleComments first runs.
     */
    private val fetcher by lazy {
        ArticleInfoClient(
            context.getRootContext().source.app.preferences,
            context.getRootContext().source.app.serviceFactory
        )
    }

    suspend fun addComment(comment: String, mentions: List<Entity>?, parentComment: Comment2?) {
        val db = context.getDatabase()
        // The stored count is read before the event is queued, so it is the value prior to this
        // comment.
        val savedArticle = db.articleDao().findArticleWithSource(
            article.id,
            article.channelId,
            article.channelCategory
        )?.article
        try {
            context.getAnalytics().add(
                AnalyticsEventBuilder.INSTANCE.buildCommentMessage(
                    comment,
                    mentions?.map { it.toMap() },
                    context.getCurrentState()?.fullName ?: "", article, parentComment
                ),
                true
            )
            // A stored count of 4 becomes 5. If the article is not stored, the count is written as
            // 0, not 1.
            updateArticleComments(article.id, savedArticle?.numberOfComments?.plus(1) ?: 0)
        } catch (e: Throwable) {
            Log.e("CommentsRepository", "Error syncing events")
            context.getAlertDialogController().showMessageDialog(
                AlertParams.unknownError(
                    context.getStrings()
                ), null
            )
        }
    }

    suspend fun editComment(
        newComment: String,
        mentions: List<Entity>?,
        oldComment: Comment2,
        parentComment: Comment2?
    ) {
        // Mentions are serialized as a JSON object holding one "entities" list. Null mentions give
        // null meta, which replaces any meta the old comment had.
        val meta = mentions?.let { mapOf("entities" to it.map { it.toMap() }) }?.let {
            moshi.adapter<Map<String, Any?>>(mapType).toJson(it)
        }
        val modifiedComment = oldComment.copy(text = newComment, meta = meta)
        // The local row is rewritten before the event is sent. Because this is outside the try, a
        // failure here propagates to the caller.
        commentDao.insertComments(listOf(modifiedComment))
        try {
            context.getAnalytics().add(
                AnalyticsEventBuilder.INSTANCE.buildEditCommentMessage(
                    newComment,
                    mentions?.map { it.toMap() },
                    oldComment,
                    context.getCurrentState()?.fullName ?: "", article,
                    if (parentComment?.id == oldComment.id) null else parentComment
                ),
                true
            )
        } catch (e: Throwable) {
            Log.e("CommentsRepository", "Error syncing events")
            context.getAlertDialogController().showMessageDialog(
                AlertParams.unknownError(
                    context.getStrings()
                ), null
            )
        }
    }

    suspend fun deleteComment(comment: CommentContext) {
        try {
            context.getAnalytics()
                .add(AnalyticsEventBuilder.buildCommentEvent(comment.comment, article), true)
            withContext(Dispatchers.IO) {
                val comment = comment.comment
                // The count is taken before the row is removed. Reading it afterwards would give a
                // different number to subtract.
                val commentCount = commentDao.countMatching(
                    comment.id,
                    comment.articleId,
                    comment.channelId,
                    comment.channelCategory
                )
                commentDao.removeContact(comment.id, comment.articleId, comment.channelId)
                val loaded = context.getDatabase().articleDao()
                    .findArticleWithSource(
                        article.id,
                        article.channelId,
                        article.channelCategory
                    )?.article
                // With 10 stored and a matching count of 3, the article gets 7. A missing article
                // gets 0.
                updateArticleComments(comment.articleId, loaded?.numberOfComments?.minus(commentCount) ?: 0)
            }
        } catch (e: Throwable) {
            Log.e("CommentsRepository", "Error syncing events")
            context.getAlertDialogController().showMessageDialog(
                AlertParams.unknownError(
                    context.getStrings()
                ),
                null
            )
        }
    }

    suspend fun refreshArticleComments() {
        // A null response leaves the cache and the count untouched.
        val response = fetcher.loadArticleComments(article) ?: return
        val articleComments = (response.getJsonValue("articles.${article.id}.comments")
            .asType(List::class.java, true) as List<Map<String, Any?>>?) ?: return
        // Each thread carries its replies under "comments"; flatten them into one list
        val commentMaps = mutableListOf<Map<String, Any?>>()
        articleComments.forEach { thread ->
            val comments = (thread.getJsonValue("comments")
                .asType(List::class.java, true) as List<Map<String, Any?>>?) ?: emptyList()
            // Each thread is followed by its replies. For example, two threads with 3 and 0
            // replies yield 5 maps in that order.
            commentMaps.addAll(listOf(thread) + comments)
        }
        val commentModels = commentMaps.mapNotNull {
            // Maps that the adapter turns into null are dropped by mapNotNull and count toward
            // neither the diff nor the total.
            JsonKt.moshi().adapter(Comment::class.java).fromJsonValue(it)?.let {
                // The last field is the normalized string form of the parsed comment. It acts as
                // the checksum that the diff below compares.
                Comment2(
                    article.id,
                    article.channelId,
                    article.channelCategory,
                    it.id,
                    if (it.parent_id == 0L) null else it.parent_id,
                    it.cdate,
                    it.comment,
                    it.uid,
                    it.author,
                    it.deleted,
                    it.meta?.let { m -> moshi.adapter<Map<String, Any?>>(mapType).toJson(m) },
                    it.toString().normalize()
                )
            }
        }
        val existingComments =
            commentDao.getByChannelCategory(article.id, article.channelId, article.channelCategory)
        // Only comments that are new or whose checksum changed are written
        val upsertComments = commentModels.filter { newComment ->
            existingComments.none { it.id == newComment.id && it.checksum == newComment.checksum }
        }
        // Stored rows whose id is absent from the fetch are deleted. Matching is by id alone.
        val removeComments = existingComments.filter { oldComment ->
            commentModels.none { it.id == oldComment.id }
        }
        // Deletes and upserts run in one transaction, so either both are applied or neither is.
        context.getDatabase().withTransaction {
            commentDao.deleteComments(removeComments)
            commentDao.insertComments(upsertComments)
        }

        // The count is the flattened fetched total, replies included, and not a count read back
        // from the database.
        updateArticleComments(article.id, commentModels.size)
    }

    suspend fun updateArticleComments(articleId: Long, numberOfComments: Int) {
        val matchedArticles = context.getDatabase().articleDao().findArticlesByIds(listOf(articleId))
        // Only articles whose stored count differs are copied. For example, stored 5 with new 5
        // yields no update, and updateArticles then receives an empty list.
        val updatedArticles = matchedArticles.mapNotNull {
            if (it.numberOfComments != numberOfComments)
                it.copy(numberOfComments = numberOfComments)
            else null
        }
        context.getDatabase().articleDao().updateArticles(updatedArticles)
    }
}
