/*
 * Builds a two-section notifications table, "recent" and "earlier", from the notification rows
 * that the DAO observes. Each new list of rows is handled on the IO dispatcher. The rows are split
 * by age against a remote-config day cutoff, then grouped by target, and each group becomes a
 * table item backed by a live query that uses the same age filter. The sections are published
 * through itemsMutable before the raw list is re-emitted, so sections are only built while
 * something observes notifications.
 */
package notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.article.NotificationItem
import app.article.model.ContentNotification2
import app.context.RootContext
import app.emptygrid.NotificationsEmptyState
import app.i18n.UiStringKey
import app.config2.notificationSettings
import app.net.DateHelper
import app.notifications.ArticleNotificationType
import app.table.TableController
import app.table.TableSection
import app.ui.setValueSafely
import app.ui.table.NotificationGroupTableItem
import java.util.Date
import kotlinx.coroutines.Dispatchers

class NotificationsTable(
    context: RootContext,
    gridStyle: NotificationsEmptyState
) : TableController(null, context) {

    /**
     * Read once at construction and compared in whole days, so a notification 2 days old with a
     * cutoff of 3 is recent, while one 3 days old is earlier.
     */
    private val recentCutoff = context.source.remoteConfig
        .notificationSettings.newNotificationsMaxAge

    /**
     * Created once and reused on every emission; each pass only replaces its items.
     */
    val recentHeader by lazy {
        TableSection(
            emptyList(),
            context.strings.translate(UiStringKey.NOTIFICATION_RECENT_HEADER_TEXT),
            table = this
        )
    }

    val earlierHeader by lazy {
        TableSection(
            emptyList(),
            context.strings.translate(UiStringKey.NOTIFICATION_EARLIER_HEADER_TEXT),
            table = this
        )
    }

    /**
     * distinctUntilChanged skips passes when the DAO emits an equal list, and switchMap drops the
     * previous pass's LiveData as a source when a new list arrives.
     */
    val notifications: LiveData<List<ContentNotification2>> = context
        .database
        .notificationDao()
        .observeProfiles()
        .distinctUntilChanged()
        .switchMap { notifications ->
            liveData(Dispatchers.IO) {
                val mutableSections = mutableListOf<TableSection>()
                // Captured once, so every age check in this pass, including the later filters
                // inside the mapped live queries, uses the same instant rather than the time each
                // item is observed.
                val current = Date()
                val cutoff = recentCutoff
                val recentNotifications = mutableListOf<ContentNotification2>()
                val earlierNotifications = mutableListOf<ContentNotification2>()

                // Split by age: everything younger than the cutoff goes to the recent section
                notifications.forEach { notification ->
                    if (DateHelper.daysBetween(notification.createdDate, current) < cutoff) {
                        recentNotifications.add(notification)
                    } else {
                        earlierNotifications.add(notification)
                    }
                }

                // Grouping happens after the split, so one target can appear in both sections if
                // its notifications straddle the cutoff.
                val recentGroups = groupByKey(recentNotifications)
                val earlierGroups = groupByKey(earlierNotifications)

                val recentTableItems = mutableListOf<NotificationGroupTableItem>()
                recentGroups.entries.forEach { entry ->
                    val notification = entry.value.first()
                    // Only the group's first notification drives the query. This one-shot fetch
                    // decides whether the group shows at all, while the observed query below
                    // supplies what is displayed.
                    val items = fetchItems(notification).filter {
                        DateHelper.daysBetween(it.cdate, current) < cutoff
                    }
                    // A group whose unread items are all older than the cutoff is left out of the
                    // recent section entirely.
                    if (items.isNotEmpty()) {
                        recentTableItems.add(
                            NotificationGroupTableItem(
                                groupId = entry.key,
                                data = observeItems(notification).map { notificationItems ->
                                    notificationItems.filter {
                                        DateHelper.daysBetween(it.cdate, current) < cutoff
                                    }
                                },
                                engine = this@NotificationsTable,
                                gridStyle = gridStyle,
                                primary = true
                            )
                        )
                    }
                }

                // An empty section is not added, so no header appears without rows.
                if (recentTableItems.isNotEmpty()) {
                    recentHeader.items = recentTableItems
                    mutableSections.add(recentHeader)
                }

                val earlierTableItems = mutableListOf<NotificationGroupTableItem>()
                earlierGroups.entries.forEach { entry ->
                    val notification = entry.value.first()
                    val items = fetchItems(notification).filter {
                        // Uses >= so each item matches exactly one of the two section filters.
                        DateHelper.daysBetween(it.cdate, current) >= cutoff
                    }
                    if (items.isNotEmpty()) {
                        earlierTableItems.add(
                            NotificationGroupTableItem(
                                groupId = entry.key,
                                data = observeItems(notification).map { notificationItems ->
                                    notificationItems.filter {
                                        DateHelper.daysBetween(it.cdate, current) >= cutoff
                                    }
                                },
                                engine = this@NotificationsTable,
                                gridStyle = gridStyle,
                                primary = false
                            )
                        )
                    }
                }

                if (earlierTableItems.isNotEmpty()) {
                    earlierHeader.items = earlierTableItems
                    mutableSections.add(earlierHeader)
                }

                // The sections must be set before emit, so observers of notifications see the
                // matching table state.
                itemsMutable.setValueSafely(mutableSections)
                emit(notifications)
            }
        }

    fun setLoading(loading: Boolean) {
        this.loading.setValueSafely(loading)
    }

    /**
     * Chooses the query by type. NEW_ARTICLE needs channelId, and the comment and reply types need
     * articleId; the !! throws if the required id is missing. Other types look up the
     * notification's own id. A null notification yields an empty list.
     */
    private suspend fun fetchItems(notification: ContentNotification2?): List<NotificationItem> {
        val items = notification?.let {
            when (it.type) {
                ArticleNotificationType.NEW_ARTICLE -> context.database.notificationDao()
                    .getUnreadNewArticles(it.channelId!!)
                ArticleNotificationType.NEW_COMMENT -> context.database.notificationDao()
                    .getUnreadCommentAggregates(it.articleId!!)
                ArticleNotificationType.NEW_COMMENT_REPLY -> context.database.notificationDao()
                    .getUnreadReplyAggregates(it.articleId!!)
                else -> context.database.notificationDao().getMessagesByIds(listOf(it.id))
            }
        }
        return items ?: emptyList()
    }

    /**
     * Must mirror the type-to-query mapping in fetchItems; otherwise the group's visibility check
     * and its displayed rows would come from different queries. A null notification yields a
     * LiveData that already holds an empty list.
     */
    private fun observeItems(notification: ContentNotification2?): LiveData<List<NotificationItem>> {
        val data = notification?.let {
            when (it.type) {
                ArticleNotificationType.NEW_ARTICLE -> context.database.notificationDao()
                    .observeUnreadNewArticles(it.channelId!!)
                ArticleNotificationType.NEW_COMMENT -> context.database.notificationDao()
                    .observeUnreadCommentAggregates(it.articleId!!)
                ArticleNotificationType.NEW_COMMENT_REPLY -> context.database.notificationDao()
                    .observeUnreadReplyAggregates(it.articleId!!)
                else -> context.database.notificationDao().observeMessagesByIds(listOf(it.id))
            }
        }
        return data ?: MutableLiveData(emptyList())
    }

    // Notifications that point at the same target end up in one group
    private fun groupByKey(
        source: List<ContentNotification2>
    ): Map<String, List<ContentNotification2>> {
        // mutableMapOf keeps insertion order, so groups appear in the order their first
        // notification occurs in the source.
        val map = mutableMapOf<String, MutableList<ContentNotification2>>()
        source.forEach { notification ->
            val key = when (notification.type) {
                ArticleNotificationType.NEW_ARTICLE -> {
                    "${notification.type.value}/${notification.channelId}"
                }
                ArticleNotificationType.EXTERNAL -> {
                    "${notification.id}"
                }
                else -> "${notification.type.value}/${notification.articleId}"
            }
            // Appends to the existing group or starts a new one for an unseen key.
            map.getOrPut(key) { mutableListOf() }.add(notification)
        }
        return map
    }
}
