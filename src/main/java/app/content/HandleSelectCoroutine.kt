/*
 * Looks up the profile for a profile screen context, first locally and then remotely, and selects
 * it through navigation. If neither lookup finds one, it shows a generic error dialog instead.
 */
package app.content

import alerts.AlertParams
import android.view.View
import app.context.BasicProfileContext
import app.context.ProfileContext
import app.context.ScreenContext

internal class HandleSelectCoroutine(
    private val navigation: ContentNavigation,
    private val context: ScreenContext,
    private val view: View,
)  {
    suspend operator fun invoke(): Result<Unit> {
        return runCatching {
            // The cast assumes a BasicProfileContext. Any other context throws here, and
            // runCatching returns that as a failed Result instead of a crash.
            val uid = (context as BasicProfileContext).profile.uid
            // Prefer the locally stored contact, fall back to loading the profile remotely
            val profile = navigation.database().profileDao().findContactByUid(uid) ?: navigation.rootContext.source.app.profilesClient.loadProfileByUid(uid)
            if (profile != null) {
                navigation.handleSelect(ProfileContext(profile, context.parent ?: context.rootContext), view)
            } else {
                context.alertDialogController.showMessageDialog(AlertParams.unknownError(context.strings), null)
            }
        }
    }
}
