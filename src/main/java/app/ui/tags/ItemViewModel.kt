/*
 * A tag cell whose selection lives in the inherited selectedState. textStyle is derived from that
 * state, and a click either toggles it or, when a click action was given, runs that action
 * instead. Row identity is the title alone, and content equality adds the current selection, so
 * two rows with the same title are one item that changes only when their selection differs.
 */
package app.ui.tags

import android.view.View
import androidx.lifecycle.LiveData
import app.context.ScreenContext
import app.style.IconType
import app.style.StyleAttribute
import app.style.TextStyle
import app.ui.action.CellItem
import app.ui.mapLiveData
import app.ui.setValueSafely
import com.ortec.ess7.R

/**
 * One tag row of the post tag picker (SocialWallTagsViewModel): the tag and whether it is
 * selected (selectedState); a user-added tag carries the click action that removes it.
 */
class ItemViewModel(
    @JvmField val title: String,
    selected: Boolean,
    host: ScreenContext,
    extras: Map<String, Any>? = null,
    clickListener: ((View, ScreenContext) -> Unit)? = null
) : CellItem(host, extras, clickListener) {

    init {
        // The selection lives in the cell's selectedState.
        selectedState.setValueSafely(selected)
    }

    override val viewType: Int = R.layout.cell_tag_item

    /** A user-added tag (one with a click action) shows the remove icon; only that icon takes the click. */
    @JvmField val iconVisible: Boolean = clickListener != null
    @JvmField val icon: IconType = IconType.CLOSE

    /** The title takes the selected text colour while the tag is selected. */
    @JvmField val textStyle: LiveData<TextStyle> = mapLiveData(selectedState) { selected ->
        if (selected == true) styleSpec.createTextStyle(StyleAttribute.TITLE_FONT, StyleAttribute.SELECTED_TEXT_COLOR) else styleSpec.createTitleTextStyle()
    }

    /** The remove action of a user-added tag; a suggested tag toggles its selection. */
    fun onItemClick(view: View) {
        // A null selection counts as unselected, so the first toggle selects the tag.
        if (clickListener != null) onClick(view) else selectedState.setValueSafely(selectedState.value != true)
    }

    override fun isSameItem(other: CellItem): Boolean {
        // Extras and click action are ignored, so duplicate titles count as the same row.
        return other is ItemViewModel && title == other.title
    }

    override fun isSameContent(other: CellItem): Boolean {
        // Reads the live selectedState values, so the result follows the current selection rather
        // than the constructor's.
        return other is ItemViewModel && title == other.title && selectedState.value == other.selectedState.value
    }
}
