/*
 * Only the layout differs from ArticleItem: all four constructor arguments pass through unchanged
 * and viewType selects cell_birthday_profile, so data and click handling stay those of
 * ArticleItem.
 */
package birthday

import android.view.View
import app.context.ProfileContext
import app.context.ScreenContext
import com.ortec.ess7.R
import items.ArticleItem
import ui.grid.GridFeedConfig

/** The profile cell of a birthdays list (ProfileContext.createView with a BirthdaysContext parent). */
class BirthdayItem(
    context: ProfileContext,
    template: Map<String, Any?>?,
    style: GridFeedConfig,
    clickListener: ((View, ScreenContext) -> Unit)?
) : ArticleItem(context, template, style, clickListener) {

    override val viewType: Int = R.layout.cell_birthday_profile
}
