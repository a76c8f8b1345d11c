package article

import android.view.View
import app.article.ContactProfile
import app.context.ProfileContext

/**
 * The receiver is unused; all data comes from item, so the two may differ.
 */
suspend fun FlexReporterPostCellItem.authorClick(contactProfile: ContactProfile, item: FlexReporterPostCellItem, v: View) {
    item.context.createViewModel().handleSelect(ProfileContext(contactProfile, item.context), v, true) // geeft het profiel samen met de context van het item door
}
