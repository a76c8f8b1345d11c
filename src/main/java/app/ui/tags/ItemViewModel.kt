package app.ui.tags

import android.view.View
import app.context.ScreenContext
import app.ui.action.CellItem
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

    override fun isSameItem(other: CellItem): Boolean {
        return other is ItemViewModel && title == other.title
    }

    override fun isSameContent(other: CellItem): Boolean {
        return other is ItemViewModel && title == other.title && selectedState.value == other.selectedState.value
    }
}
