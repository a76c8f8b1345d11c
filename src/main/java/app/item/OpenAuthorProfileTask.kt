/*
 * Suspend task that opens the author profile of a latest-comment cell. It builds a fresh view
 * model from the cell's context and selects a profile context whose parent is that same context.
 * The passed scope is not used.
 */
package app.item

import android.view.View
import app.article.ContactProfile
import app.context.ProfileContext
import kotlinx.coroutines.CoroutineScope

/** The tap on a latest comment's author (ProfileHeaderBinding2 launches it): opens the author's profile. */
class OpenAuthorProfileTask(
    private val profile: ContactProfile,
    private val item: ArticleItem,
    private val view: View
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        item.context.createViewModel().handleSelect(ProfileContext(profile, item.context), view, true)
    }
}
