package app.article

import android.net.Uri
import android.text.Spannable
import android.view.View
import app.context.ScreenContext
import app.core.PluginConstants
import app.i18n.Translator
import app.net.DateHelper
import app.notifications.ArticleNotificationType
import app.notifications.ExternalNotification
import app.notifications.NewArticleNotification
import app.notifications.NewCommentMentionNotification
import app.notifications.NewCommentNotification
import app.notifications.NewCommentReplyNotification
import app.style.IconType
import app.style.LocalImageResource
import app.ui.toDate
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.notifications.content.json.ContentNotification
import java.util.Date
import json.asType
import json.getJsonValue
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import notifications.NotificationsTable

open class NotificationItem(
    val id: Long,
    val type: ArticleNotificationType,
    val cdate: Date,
    val channelId: Long? = null,
    val articleId: Long? = null,
    val read_status: Boolean = false,
    /**
     * Top-level notification data.
     */
    val data: Map<String, Any?>?,
    /**
     * Aggregation data included in the notification, if any.
     */
    val aggregation: Map<String, Any?>? = null,
    /**
     * Aggregation count (for grouped notification items).
     */
    val count: Int = 1
) {
    /**
     * Gets the formatted notification date, suitable for display to the user.
     */
    open val formattedDate: String
        get() {
            // Formatting is recomputed on every read, since this is a getter and not a stored
            // value.
            return DateHelper.format(cdate)
        }

    /**
     * Gets the URL of the notification's channel and article, or null when no host is known.
     */
    open fun getContentUrl(index: Int): String? {
        // Only the first configured host is used; an empty host list makes the method return null.
        val host = PluginConstants.hosts.firstOrNull()
        val builder = host?.let {
            Uri.parse("https://$it/").buildUpon()
        } ?: return null
        with(builder) {
            // With channel 5 and article 9 the path becomes "/c/5/a/9"; each pair is appended only
            // when its ID is present.
            channelId?.let { appendPath("c").appendPath(it.toString()) }
            articleId?.let { appendPath("a").appendPath(it.toString()) }
        }
        return builder.toString()
    }

    /**
     * Gets the UI text for the notification.
     * @param database A [CoreDatabase] instance.
     * @param translator A [Translator] instance used to resolve localized strings.
     */
    open suspend fun getText(database: CoreDatabase, translator: Translator): String? {
        // The base item has no text; subclasses override this to supply it.
        return null
    }

    /**
     * Gets formatted text for grouped notifications.
     * @param database A [CoreDatabase] instance.
     * @param translator A [Translator] instance used to resolve localized strings.
     * @param level The group level.
     */
    open suspend fun getTextForGroup(
        database: CoreDatabase,
        translator: Translator,
        level: Int
    ): String? = getText(database, translator)

    /**
     * Gets formatted attributed text for display in notification lists.
     * @param database A [CoreDatabase] instance.
     * @param translator A [Translator] instance used to resolve localized strings.
     */
    open suspend fun getAttributedText(
        database: CoreDatabase,
        translator: Translator
    ): Spannable? = null

    /**
     * Gets formatted grouped attributed text for display in notification lists.
     * @param database A [CoreDatabase] instance.
     * @param translator A [Translator] instance used to resolve localized strings.
     * @param level The group level.
     */
    open suspend fun getAttributedTextForGroup(
        database: CoreDatabase,
        translator: Translator,
        level: Int
    ) = getAttributedText(database, translator)

    /**
     * Gets an icon associated with the notification.
     * @param context The current context.
     */
    open suspend fun getIconImage(context: ScreenContext): LocalImageResource =
        IconType.NOTIFICATIONS.imageResource

    /**
     * Handles selection of the notification by passing it to the notifier in the background.
     * @param view The cell view initiating the event.
     * @param context The current context.
     * @param notificationRow Table row backing the formatted notification.
     */
    open fun handleSelect(
        view: View,
        context: ScreenContext,
        notificationRow: NotificationsTable?
    ) {
        // The send runs on GlobalScope, so it is not cancelled when the cell or screen goes away
        // and selection returns at once.
        GlobalScope.launch {
            val notifier = context.getRootContext().applicationModel.notificationModel
            notifier.markNotificationsByIdAsRead(listOf(this@NotificationItem.id))
        }
    }

    companion object {

        /**
         * Creates a [NotificationItem] instance from the specified [ContentNotification].
         * @param notificationJson The source content notification.
         */
        fun fromNotification(notificationJson: ContentNotification): NotificationItem? {
            // Deserialize JSON content
            val type =
                ArticleNotificationType.values()
                    .firstOrNull { it.value == notificationJson.type }
            // A missing viewed flag counts as unread.
            val viewed = notificationJson.viewed ?: false
            // An unknown or null type matches no branch and yields null, as does any branch whose
            // required field is missing or unparseable.
            return when (type) {
                ArticleNotificationType.NEW_ARTICLE -> {
                    // IDs arrive as strings and are converted with toLong, so a non-numeric value
                    // throws rather than returning null.
                    val articleId =
                        notificationJson.data.getJsonValue("articleId")
                            ?.asType<String>()
                            ?.toLong() ?: return null
                    val channelId =
                        notificationJson.data.getJsonValue("channelId")
                            ?.asType<String>()
                            ?.toLong() ?: return null
                    // A new-article notification needs article ID, channel ID and creation date;
                    // if any is missing, no item is built.
                    val cdate =
                        notificationJson.data.getJsonValue("cdate")
                            ?.asType<String>()
                            ?.toDate() ?: return null
                    NewArticleNotification(
                        id = notificationJson.id,
                        cdate = cdate,
                        channelId = channelId,
                        articleId = articleId,
                        data = notificationJson.data,
                        read = viewed
                    )
                }

                ArticleNotificationType.NEW_COMMENT -> {
                    // Only the article ID, the latest comment ID and the latest date are required;
                    // the channel ID stays null.
                    val articleId =
                        notificationJson.data.getJsonValue("articleId")
                            ?.asType<String>()
                            ?.toLong() ?: return null
                    // The comment ID is only validated
                    val commentId =
                        notificationJson.data
                            .getJsonValue("latest.commentId")
                            ?.asType<String>()
                            ?.toLong() ?: return null
                    // The item's date is that of the latest comment in the group, not of the
                    // notification itself.
                    val cdate =
                        notificationJson.data
                            .getJsonValue("latest.cdate")
                            ?.asType<String>()
                            ?.toDate() ?: return null
                    // Map comment IDs
                    var data = notificationJson.aggregation
                    // Each aggregated entry is reduced to its "id" read as a Double; entries
                    // without one are dropped.
                    val commentIds =
                        data?.getJsonValue("notifications")
                            ?.asType<List<Map<String, Any?>>>()
                            ?.toMutableList()
                            ?.mapNotNull { elem ->
                                elem.getJsonValue("id")
                                    ?.asType(Double::class.javaObjectType, true)
                            }
                            ?.toList()
                    // The aggregation map is only rewritten when at least one ID was found, so an
                    // absent or empty list leaves the original "notifications" value in place.
                    if (!commentIds.isNullOrEmpty())
                        data = data?.toMutableMap()?.also { map ->
                            map["notifications"] = commentIds
                        }?.toMap()
                    // Comment-added notifications read the count from the nested "data.count"
                    // path, unlike replies, which read a top-level "count".
                    val count = data?.getJsonValue("data.count")?.asInt()
                    NewCommentNotification(
                        id = notificationJson.id,
                        cdate = cdate,
                        channelId = articleId,
                        data = notificationJson.data,
                        extra = data,
                        isRead = viewed,
                        numberOfNotifications = count
                    )
                }

                ArticleNotificationType.NEW_COMMENT_REPLY -> {
                    val articleId =
                        notificationJson.data.getJsonValue("articleId")
                            ?.asType<String>()
                            ?.toLong() ?: return null
                    // The comment and parent IDs are only validated
                    val commentId =
                        notificationJson.data.getJsonValue("latest.commentId")
                            ?.asType<String>()
                            ?.toLong() ?: return null
                    // The parent ID must be present and numeric for the reply to be accepted, even
                    // though it is not stored.
                    val parentId =
                        notificationJson.data.getJsonValue("latest.parentId")
                            ?.asType<String>()
                            ?.toLong() ?: return null
                    val cdate =
                        notificationJson.data.getJsonValue("latest.cdate")
                            ?.asType<String>()
                            ?.toDate() ?: return null
                    // Map comment IDs
                    var data = notificationJson.aggregation
                    val commentIds =
                        data?.getJsonValue("notifications")
                            ?.asType<List<Map<String, Any?>>>()
                            ?.toMutableList()
                            ?.mapNotNull { elem ->
                                elem.getJsonValue("id")
                                    ?.asType(Double::class.javaObjectType, true)
                            }
                            ?.toList()
                    if (!commentIds.isNullOrEmpty())
                        data = data?.toMutableMap()?.also { map ->
                            map["notifications"] = commentIds
                        }?.toMap()
                    // Replies read "count" at the top level of the aggregation, not under "data"
                    // as comment-added notifications do.
                    val count = data?.getJsonValue("count")?.asInt()
                    NewCommentReplyNotification(
                        id = notificationJson.id,
                        cdate = cdate,
                        userId = articleId,
                        data = notificationJson.data,
                        extra = data,
                        read = viewed,
                        count = count
                    )
                }

                ArticleNotificationType.NEW_COMMENT_MENTION -> {
                    val articleId =
                        notificationJson.data.getJsonValue("articleId")
                            ?.asType<String>()
                            ?.toLong() ?: return null
                    // The comment ID is only validated
                    val commentId =
                        notificationJson.data.getJsonValue("commentId")
                            ?.asType<String>()
                            ?.toLong() ?: return null
                    // Mentions read the comment ID and date at the top level of data, not under
                    // "latest", and carry no aggregation or count.
                    val cdate =
                        notificationJson.data.getJsonValue("cdate")
                            ?.asType<String>()
                            ?.toDate() ?: return null
                    NewCommentMentionNotification(
                        id = notificationJson.id,
                        cdate = cdate,
                        sourceId = articleId,
                        data = notificationJson.data,
                        seen = viewed
                    )
                }

                ArticleNotificationType.EXTERNAL -> {
                    // External notifications need only a creation date; channel and article IDs
                    // stay null, so their content URL has no c or a segments.
                    val cdate = notificationJson.data.getJsonValue("cdate")?.asType<String>()?.toDate()
                    if (cdate == null) null
                    else
                        ExternalNotification(
                            id = notificationJson.id,
                            date = cdate,
                            data = notificationJson.data,
                            read = viewed
                        )
                }

                else -> null
            }
        }
    }
}
