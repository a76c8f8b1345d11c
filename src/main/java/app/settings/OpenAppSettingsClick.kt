/*
 * Click handler that opens the system notification settings screen for this app's package, using
 * the clicked view's context.
 */
package app.settings

import android.content.Intent
import android.provider.Settings
import android.view.View
import app.context.RootContext

class OpenAppSettingsClick(private val context: RootContext): (View) -> Unit {
    override fun invoke(view: View) {
        view.context.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, view.context.packageName))
    }
}
