/*
 * Records consent for the controller's consent purpose on the current user, passing along the
 * controller's analytics and its consentRepository article; nothing happens when there is no
 * current state.
 */
package app.article3

import analytics.Analytics
import app.article.ArticleModel
import engine.user.User

class GiveConsent(
    private val model: ConsentController
) {
    suspend operator fun invoke() {
        val userSettings: User = model.context.currentState
            ?: return
        val analytics: Analytics = model.context.analytics
        val purpose: String = model.consentPurpose()
        val onCmsArticle: ArticleModel = model.consentRepository
        userSettings.giveConsent(
            analytics = analytics,
            consentKey = purpose,
            article = onCmsArticle
        )
    }
}
