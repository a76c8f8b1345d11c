/*
 * A table row for one notification group, identified by its group id, that exposes LiveData for
 * its icon, author image, label, expand arrow angle and child cells. The cells stream drives
 * everything: each new notification list sets the summed count and the first notification as
 * selectedItem, builds child cells when there are several, and removes the row when the list is
 * empty. Icon, author image and label are each recomputed through switchMap whenever selectedItem
 * changes. The author image and label also read itemCount, which the cells block updates just
 * before it updates selectedItem.
 */
package app.ui.table

import android.text.Spannable
import android.text.SpannableString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.article.NotificationItem
import app.article.NotificationConvertersKt.toConcreteNotification
import app.cell.fallback.NotificationCellItem
import app.emptygrid.NotificationsEmptyState
import app.notifications.NewCommentNotification
import app.style.IconType
import app.style.LocalImageResource
import app.table.TableRow
import app.ui.setValueSafely
import com.ortec.ess7.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import notifications.NotificationsTable

class NotificationGroupTableItem(
    private val groupId: String,
    data: LiveData<List<NotificationItem>>,
    val gridStyle: NotificationsEmptyState,
    private val engine: NotificationsTable,
    private val primary: Boolean
) : TableRow(null, engine, null) {

    init {
        // Each construction starts a notification refresh on the IO dispatcher in GlobalScope, so
        // the refresh is not tied to the row's lifetime.
        kotlinx.coroutines.GlobalScope.launch(Dispatchers.IO) { table.context.applicationModel.notificationModel.refreshNotifications() }
    }

    val selectedIndex = -1
    val indicatorStyle = IconType.DROP_RIGHT_ARROW

    @JvmField val rotationAngle = MutableLiveData(0f)
    val rotationAngleLive: LiveData<Float> = rotationAngle

    @JvmField val expanded = MutableLiveData(false)
    val expandedLive: LiveData<Boolean> = expanded

    @JvmField val selectedItem = MutableLiveData<NotificationItem>()

    private val itemCount = MutableLiveData(0)

    val imageResource: LiveData<LocalImageResource?> = selectedItem.switchMap { item ->
        liveData {
            // A null item emits a null icon.
            emit(item?.getIconImage(table.context))
        }
    }

    val authorImage: LiveData<String?> = selectedItem.switchMap { item ->
        liveData {
            // The author image appears only when the group holds exactly one notification.
            // Otherwise null is emitted, so no author image is shown.
            if (item is NewCommentNotification && itemCount.value == 1) {
                emit(item.authorImageUrl)
            } else {
                emit(null)
            }
        }
    }

    val label: LiveData<Spannable> = selectedItem.switchMap { item ->
        liveData {
            // If itemCount was never set, the label treats the group as one notification. A null
            // item gives an empty label.
            emit(item?.getAttributedTextForGroup(table.context.database, table.context.strings, itemCount.value ?: 1) ?: SpannableString(""))
        }
    }

    val cells: LiveData<List<NotificationCellItem>> = data.switchMap { data ->
        liveData(Dispatchers.Default) {
            if (data.isNotEmpty()) {
                // This is the sum of each item's count, not the list size: counts 2 and 3 give 5.
                // It is set before selectedItem, whose derived streams read it.
                itemCount.setValueSafely(data.sumOf { it.count })
                selectedItem.setValueSafely(toConcreteNotification(data.first()))
                if (data.size > 1) {
                    // The arrow points at -90 when expanded and 90 when collapsed. Single-item
                    // groups fall to the else branch, which collapses the row and resets the angle
                    // to 0.
                    val angle = if (expanded.value == true) -90f else 90f
                    rotationAngle.setValueSafely(angle)
                    val cells = data.mapIndexed { i, it ->
                        val concreteNotification = toConcreteNotification(it)
                        NotificationCellItem(concreteNotification, table.context, engine).apply {
                            // Only the last cell is checked.
                            if (i == data.size - 1) {
                                isChecked = true
                            }
                        }
                    }
                    emit(cells)
                } else {
                    expanded.setValueSafely(false)
                    rotationAngle.setValueSafely(0f)
                    emit(emptyList())
                }
            } else {
                emit(emptyList())
                // The group is empty: drop this row from its section, or the whole section once no rows are left
                if (primary) {
                    // hasSameContent compares only groupId, so this drops every row in the section
                    // with this group id.
                    val items = engine.recentHeader.items.filter { !it.hasSameContent(this@NotificationGroupTableItem) }
                    if (items.isNotEmpty()) {
                        engine.recentHeader.items = items
                    } else {
                        // If the section list is null, the emptied section is left in place.
                        engine.itemsMutable.value?.let { sections ->
                            val newSections = sections.filterNot { it.isSameAs(engine.recentHeader) }
                            engine.itemsMutable.setValueSafely(newSections)
                        }
                    }
                } else {
                    val items = engine.earlierHeader.items.filter { !it.hasSameContent(this@NotificationGroupTableItem) }
                    if (items.isNotEmpty()) {
                        engine.earlierHeader.items = items
                    } else {
                        engine.itemsMutable.value?.let { sections ->
                            val newSections = sections.filterNot { it.isSameAs(engine.earlierHeader) }
                            engine.itemsMutable.setValueSafely(newSections)
                        }
                    }
                }
            }
        }
    }

    /**
     * Identity and content equality both compare only groupId, so two rows for the same group
     * count as identical even if their notifications differ.
     */
    override fun isSameItem(other: TableRow) = other is NotificationGroupTableItem && groupId == other.groupId

    override fun hasSameContent(other: TableRow) = other is NotificationGroupTableItem && groupId == other.groupId

    override fun getLayoutRes() = R.layout.table_notification_group_item
}
