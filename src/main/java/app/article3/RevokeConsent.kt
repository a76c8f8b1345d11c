/*
 * Revokes the current user's consent for the controller's consent purpose and records it through
 * the controller's analytics; returns without effect when no current state exists.
 */
package app.article3

import analytics.Analytics
import engine.user.User

class RevokeConsent(
    private val model: ConsentController
) {
    suspend operator fun invoke() {
        val userSettings: User = model.context.currentState
            ?: return
        val analytics: Analytics = model.context.analytics
        val purpose: String = model.consentPurpose()
        userSettings.revokeConsent(
            analytics = analytics,
            consentKey = purpose
        )
    }
}
