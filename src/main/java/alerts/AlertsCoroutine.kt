/*
 * Handles a tapped in-app alert button on Dispatchers.IO. It opens the button's link if it has
 * one, marks the alert as seen, then shows the other alerts again.
 */
package alerts

import analytics.Analytics
import app.config2.AppConfig
import app.core.PluginDispatchQueue
import app.net.parseHttpUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AlertsCoroutine(
    private val alert: AlertButton,
    private val host: AlertsFeed,
    private val inAppAlert: AlertDialogParams,
    private val context: Analytics,
    private val alerts: List<AlertDialogParams>,
    private val session: AppConfig,
    private val scope: PluginDispatchQueue
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) = withContext(Dispatchers.IO) {
        if (alert.action == "link") {
            // Navigation is skipped when url is null or parseHttpUrl yields null.
            alert.url?.let(::parseHttpUrl)?.let { scope.onContentFragment { n, v -> n.handleSelectOnUniversalLink(it, v) } }
        }
        // With no current user, marking is skipped but the remaining alerts still show.
        host.userProfileRepository.currentUser().value
            ?.markInAppAlertAsSeen(inAppAlert, alert, context)
        // Show the remaining alerts without the one just handled
        host.showAlerts(alerts.toMutableList().apply { remove(inAppAlert) }, context, session, scope)
    }
}
