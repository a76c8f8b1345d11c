/*
 * Builds the text, icon and tap behaviour for a notification about a reply to a comment, reusing
 * the superclass's fetchArticle, authorName and data. Tapping runs a background coroutine that
 * loads the article and reads the latest parent and comment ids from the notification data. If
 * either comment is missing locally, it refreshes the article's comments, then opens the parent's
 * thread on the main thread. The text methods give a single message naming the author and article,
 * or a plural message with a count for groups; the Spannable variants bold the inserted values.
 */
package app.notifications

import json.getJsonValue
import app.ui.boldSubstring
import kotlinx.coroutines.launch

/**
 * A null count reaches the superclass as 1, so a standalone notification counts as one.
 */
class NewCommentReplyNotification(
    id: kotlin.Long,
    type: app.notifications.ArticleNotificationType = app.notifications.ArticleNotificationType.NEW_COMMENT_REPLY,
    cdate: java.util.Date,
    userId: kotlin.Long,
    data: kotlin.collections.Map<kotlin.String, kotlin.Any?>,
    extra: kotlin.collections.Map<kotlin.String, kotlin.Any?>?,
    read: kotlin.Boolean,
    count: kotlin.Int? = null
) : app.notifications.NewCommentNotification(id, type, cdate, userId, data, extra, read, count ?: 1) {
    override fun handleSelect(view: android.view.View, context: app.context.ScreenContext, notifications: notifications.NotificationsTable?) {
        // The lookups and the refresh run on IO in GlobalScope, so the work is not tied to the
        // view's lifecycle; if fetchArticle returns null, the tap does nothing.
        kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            (this@NewCommentReplyNotification.fetchArticle(context.database))?.let { article ->
                val articleContext = app.context.ArticleContext.createWithProfiles(article, context.rootContext)
                // This DAO serves every comment lookup below.
                val contactDao = context.database.commentDao()
                // The ids are read as doubles from the "latest.*" JSON paths and converted to Long
                // for queries; null data gives null ids.
                val latestParentId = this@NewCommentReplyNotification.data?.let { data ->
                    data.getJsonValue("latest.parentId").asDouble()
                }
                val latestCommentId = this@NewCommentReplyNotification.data?.let { data ->
                    data.getJsonValue("latest.commentId").asDouble()
                }
                // Lookups are scoped by article id, channel id and channel category; a null id
                // gives a null comment, which forces the refresh below.
                val latestParentComment = latestParentId?.let { commentId ->
                    contactDao.findWithProfiles(commentId.toLong(), article.article.id, article.article.channelId, article.article.channelCategory)
                }
                val latestComment = latestCommentId?.let { commentId ->
                    contactDao.findWithProfiles(commentId.toLong(), article.article.id, article.article.channelId, article.article.channelCategory)
                }
                // Reload the article comments when the referenced ones are not stored locally
                if ((latestParentComment == null) || (latestComment == null)) {
                    // Loading is cleared in finally, so the indicator stops whether the refresh
                    // succeeds or throws; errors are logged and the flow continues with whatever
                    // is stored.
                    try {
                        notifications?.setLoading(true)
                        articleContext.getCommentsRepository().refreshArticleComments()
                    } catch (t: kotlin.Throwable) {
                        android.util.Log.e("NotificationCenter", "Error loading article comments")
                    } finally {
                        notifications?.setLoading(false)
                    }
                }
                // The parent is looked up again because the refresh may have stored it since the
                // first lookup.
                val parentComment = latestParentId?.let { parentId ->
                    contactDao.findWithProfiles(parentId.toLong(), article.article.id, article.article.channelId, article.article.channelCategory)
                }
                // With no parent id, or no parent even after refreshing, the superclass handles
                // the tap and this code does not mark the notification read.
                if (parentComment == null) {
                    super.handleSelect(view, context, notifications)
                    return@let
                }
                // The notification is marked read only on the path that opens the thread.
                context.applicationModel.notificationModel.markNotificationsByIdAsRead(kotlin.collections.listOf(this@NewCommentReplyNotification.id))
                // The parent's context is expanded so its replies are visible when the thread
                // opens.
                val commentContext = app.context.CommentContext(parentComment.comment, parentComment.profile, articleContext).also { commentContext ->
                    commentContext.expanded = true
                }
                // View work must run on Main: the article is selected first, then the comments
                // open with selectedCommentId set to the double id, or no extras when it is
                // absent.
                kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                    context.createViewModel().handleSelectOnArticleId(article.article.id, article.article.channelId, view)
                    context.createViewModel().openArticleComments(view, commentContext, latestCommentId?.let { commentId ->
                        kotlin.collections.mapOf("selectedCommentId" to commentId)
                    })
                }
            }
        }
    }
    override suspend fun getAttributedText(database: com.renmetix.androidcore.engine.database.CoreDatabase, translator: app.i18n.Translator): android.text.Spannable? {
        val article = this.fetchArticle(database)
        article ?: return@getAttributedText null
        // The title falls back in order: a non-blank title, then descr, then content, then
        // "Article".
        val articleTitle = article.article.title?.takeIf { it.isNotBlank() } ?: article.article.descr ?: article.article.content ?: "Article"
        val actorNick = this.authorName ?: "Unkown user"
        // Each replaceFirst fills the next "%@", so the nick goes first and the title second; "%@
        // replied in %@" with "Ann" and "News" gives "Ann replied in News".
        val strCommentReply = translator.translate(app.i18n.UiStringKey.NOTIFICATION_NEW_REPLY).replaceFirst("%@", actorNick).replaceFirst("%@", articleTitle)
        val spanCommentReply = android.text.SpannableString(strCommentReply)
        spanCommentReply.boldSubstring(actorNick)
        spanCommentReply.boldSubstring(articleTitle)
        return spanCommentReply
    }
    override suspend fun getAttributedTextForGroup(database: com.renmetix.androidcore.engine.database.CoreDatabase, translator: app.i18n.Translator, count: kotlin.Int): android.text.Spannable? {
        // Any count of 1 or less, including 0, uses the single-reply text.
        return if (count <= 1) {
            this@NewCommentReplyNotification.getAttributedText(database, translator)
        } else {
            val article = this@NewCommentReplyNotification.fetchArticle(database)
            article ?: return@getAttributedTextForGroup null
            val articleTitle = article.article.title?.takeIf { it.isNotBlank() } ?: article.article.descr ?: article.article.content ?: "Article"
            val countStr = count.toString()
            // Unlike the single form, replace fills every "%d" and "%@"; with count 3 and title
            // "News", the count string becomes "3".
            val strCommentReply = translator.translate(app.i18n.UiStringKey.NOTIFICATION_NEW_REPLIES).replace("%d", countStr).replace("%@", articleTitle)
            val spanCommentReply = android.text.SpannableString(strCommentReply)
            spanCommentReply.boldSubstring(countStr)
            spanCommentReply.boldSubstring(articleTitle)
            spanCommentReply
        }
    }
    /**
     * The reply icon is returned whatever the screen context.
     */
    override suspend fun getIconImage(context: app.context.ScreenContext): app.style.LocalImageResource {
        return app.style.IconType.REPLY.imageResource
    }
    /**
     * Must build the same string as getAttributedText, without spans.
     */
    override suspend fun getText(database: com.renmetix.androidcore.engine.database.CoreDatabase, translator: app.i18n.Translator): kotlin.String? {
        val article = this.fetchArticle(database)
        article ?: return@getText null
        val articleTitle = article.article.title?.takeIf { it.isNotBlank() } ?: article.article.descr ?: article.article.content ?: "Article"
        val actorNick = this.authorName ?: "Unkown user"
        val strCommentReply = translator.translate(app.i18n.UiStringKey.NOTIFICATION_NEW_REPLY).replaceFirst("%@", actorNick).replaceFirst("%@", articleTitle)
        return strCommentReply
    }
    /**
     * Plain-text counterpart of getAttributedTextForGroup, with the same count threshold and
     * substitutions.
     */
    override suspend fun getTextForGroup(database: com.renmetix.androidcore.engine.database.CoreDatabase, translator: app.i18n.Translator, count: kotlin.Int): kotlin.String? {
        return if (count <= 1) {
            this@NewCommentReplyNotification.getText(database, translator)
        } else {
            val article = this@NewCommentReplyNotification.fetchArticle(database)
            article ?: return@getTextForGroup null
            val articleTitle = article.article.title?.takeIf { it.isNotBlank() } ?: article.article.descr ?: article.article.content ?: "Article"
            val countStr = count.toString()
            val strCommentReply = translator.translate(app.i18n.UiStringKey.NOTIFICATION_NEW_REPLIES).replace("%d", countStr).replace("%@", articleTitle)
            strCommentReply
        }
    }
}
