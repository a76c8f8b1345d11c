package app.settings

import android.view.View
import app.context.RootContext

class OpenAppSettingsClick(private val context: RootContext): (View) -> Unit {
    override fun invoke(view: View) {
        // Opens the app's notification settings screen.
        context.navigator().navigate(NotificationSettingsDestination())
    }
}
