/*
 * Represents a notification that someone mentioned the user in a comment. It is built from a data
 * map whose "commentId" entry names that comment. When it is selected, it loads the article on the
 * IO dispatcher and looks up the comment and its parent in the local database. If the comment is
 * not stored yet, it refreshes the article's comments once first. It then marks itself read and,
 * on the main thread, opens the article's comments. The two text methods fill the same translated
 * template, and only the attributed one adds bold spans.
 */
package app.notifications

import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.View
import app.context.ArticleContext
import app.context.CommentContext
import app.context.ScreenContext
import app.i18n.Translator
import app.i18n.UiStringKey
import app.ui.boldSubstring
import app.ui.truncate
import com.renmetix.androidcore.engine.database.CoreDatabase
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notifications.NotificationsTable
import java.util.Date

class NewCommentMentionNotification(id: Long,
                                    type: ArticleNotificationType = ArticleNotificationType.NEW_COMMENT_MENTION,
                                    cdate: Date, sourceId: Long, data: Map<String, Any?>,
                                    seen: Boolean, count: Int = 1
): NewCommentNotification(id, type, cdate, sourceId, data, null, seen, count) {
    /**
     * Read as a nullable Double and turned into a Long for each database lookup below.
     */
    override val latestCommentId = data.getJsonValue("commentId").asDouble()
    override val author by lazy(ArticleAuthorProvider(data))

    override fun handleSelect(view: View, context: ScreenContext,
                              table: NotificationsTable?) {
        GlobalScope.launch(Dispatchers.IO) {
            // With no article found the coroutine simply ends, so the notification stays unread
            // and nothing opens.
            val article = fetchArticle(context.database) ?: return@launch
            val articleContext = ArticleContext.createWithProfiles(article, context.rootContext)
            var comment = latestCommentId?.let {
                context.database.commentDao().findWithProfiles(it.toLong(), article.article.id,
                        article.article.channelId, article.article.channelCategory)
            }
            // A top-level comment has no parent_id, which leaves parent null and later makes the
            // article itself the destination.
            var parent = comment?.comment?.parent_id?.let {
                context.database.commentDao().findWithProfiles(it.toLong(), article.article.id,
                        article.article.channelId, article.article.channelCategory)
            }
            // Runs only when the first lookup missed: it refreshes the article's comments and
            // repeats both lookups. The table's loading state is switched off in finally, even if
            // the refresh throws.
            if (comment == null) {
                try {
                    table?.setLoading(true)
                    articleContext.getCommentsRepository().refreshArticleComments()
                    comment = latestCommentId?.let {
                        context.database.commentDao().findWithProfiles(it.toLong(), article.article.id,
                            article.article.channelId, article.article.channelCategory)
                    }
                    parent = comment?.comment?.parent_id?.let{
                        context.database.commentDao().findWithProfiles(it.toLong(), article.article.id,
                            article.article.channelId, article.article.channelCategory)
                    }
                } catch (e: Throwable) {
                    // Errors are only logged, and the flow continues with whatever comment and
                    // parent are known, possibly null.
                    Log.e("NotificationCenter", "Error loading article comments")
                } finally {
                    table?.setLoading(false)
                }
            }
            // run only supplies GlobalScope as a receiver and starts no new coroutine, so marking
            // read finishes in this IO coroutine before the switch to Main.
            GlobalScope.run {
                val handler = context.applicationModel.notificationModel
                val content = listOf(this@NewCommentMentionNotification.id)
                handler.markNotificationsByIdAsRead(content)
                withContext(Dispatchers.Main) {
                    context.createViewModel().handleSelectOnArticleId(
                        articleContext.article.id, articleContext.article.channelId, view)
                    // Open the parent comment thread expanded when the mentioned comment is a reply
                    val destination = parent?.let { CommentContext(it.comment, it.profile, articleContext).also { it.expanded = true } } ?: articleContext
                    // For example, a commentId of 42.0 gives the extras {"selectedCommentId":
                    // 42.0}, still as a Double. A missing id passes null.
                    val dict = latestCommentId?.let {
                        mapOf<String, Any?>(Pair("selectedCommentId", it))
                    }
                    context.createViewModel().openArticleComments(view, destination, dict)
                }
            }
        }
    }

    override suspend fun getAttributedText(database: CoreDatabase, translator: Translator): Spannable? {
        val article = fetchArticle(database) ?: return null
        // Falls back from a non-blank title to descr, then content, then "Article". For example,
        // title "  ", descr null and content "Body" gives "Body".
        val text = (if (!article.article.title.isNullOrBlank()) article.article.title else null)
                ?: article.article.descr
                ?: article.article.content ?: "Article"
        val truncatedText = text.truncate(128)
        val author = authorName ?: "Unkown user"
        // Each replaceFirst fills the next "%@" in order, so the author goes in the first slot and
        // the truncated text in the second.
        val template = translator.translate(UiStringKey.NOTIFICATION_NEW_COMMENT_MENTION).replaceFirst("%@", author).replaceFirst("%@", truncatedText)
        val attributedString = SpannableString(template)
        attributedString.boldSubstring(author)
        attributedString.boldSubstring(truncatedText)

        return attributedString
    }

    /**
     * Builds the same message as getAttributedText but as a plain String without bold spans.
     */
    override suspend fun getText(database: CoreDatabase, translator: Translator): String? {
        val article = fetchArticle(database) ?: return null
        val text = (if (!article.article.title.isNullOrBlank()) article.article.title else null)
                ?: article.article.descr
                ?: article.article.content ?: "Article"
        val truncatedText = text.truncate(128)
        val author = authorName ?: "Unkown user"
        val template = translator.translate(UiStringKey.NOTIFICATION_NEW_COMMENT_MENTION).replaceFirst("%@", author).replaceFirst("%@", truncatedText)
        return template
    }
}
