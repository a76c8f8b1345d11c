/*
 * Wraps a basic profile context as a list row with an avatar header style; diffing goes by the
 * profile's uid for identity and by the whole profile for content.
 */
package items

import android.view.View
import app.context.BasicProfileContext
import app.context.ScreenContext
import app.style.CardStyle
import app.ui.action.CellItem
import com.ortec.ess7.R
import ui.grid.AvatarHeaderStyle

/** The row of one basic profile (a person who liked an article); selecting it opens the profile. */
class UserItem(
    val avatarAppContext: BasicProfileContext,
    extras: Map<String, Any>?,
    clickListener: ((View, ScreenContext) -> Unit)?
) : CellItem(avatarAppContext, extras, clickListener) {

    override val viewType: Int = R.layout.cell_basic_profile

    // The row's binding (cell_basic_profile, UserRowBinding) takes an AvatarHeaderStyle as its style.
    override fun createStyle(): CardStyle = AvatarHeaderStyle(context, styleExtras, null)

    /**
     * Rows with the same uid are the same person, so updates keep the row.
     */
    override fun isSameItem(other: CellItem): Boolean {
        return other is UserItem && avatarAppContext.profile.uid == other.avatarAppContext.profile.uid
    }

    /**
     * Uses the profile's equals, so any changed field redraws the row.
     */
    override fun isSameContent(other: CellItem): Boolean {
        return other is UserItem && avatarAppContext.profile == other.avatarAppContext.profile
    }
}
