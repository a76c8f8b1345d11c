package app.cell.fallback

import android.text.Spannable
import android.text.SpannableString
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.ortec.ess7.R
import app.article.NotificationItem
import app.ui.action.CellItem
import app.style.CardStyle
import app.style.IconType
import kotlinx.coroutines.Dispatchers
import notifications.NotificationsTable
import app.context.ScreenContext

class NotificationCellItem(val notification: NotificationItem, context: ScreenContext, private val table: NotificationsTable) : CellItem(context, null, null) {

    override fun createStyle(): CardStyle {
        return DefaultCell(context, null, null, 0)
    }

    override val viewType = R.layout.notification_cell_item

    val placeholderItem = DefaultCell(context, null, null, 0)

    override fun onClick(view: View) {
        this.notification.handleSelect(view, context, table)
    }

    var isChecked = false

    val arrowIcon = IconType.DROP_RIGHT_ARROW

    // Emits the notification text, or an empty text when none is available
    val label: LiveData<Spannable> = liveData(Dispatchers.Main) {

        val db = context.database
        val strings = context.strings

        val spannedText = notification.getAttributedText(db, strings)

        emit(spannedText ?: SpannableString(""))
    }

    /**
     * Identity compares notification ids, while content equality below uses full notification
     * equality, so an updated notification is rebound in place for list diffing.
     */
    override fun isSameItem(other: CellItem): Boolean {
        return other is NotificationCellItem && this.notification.id == other.notification.id
    }

    override fun isSameContent(other: CellItem): Boolean {
        return other is NotificationCellItem && this.notification == other.notification
    }
}
