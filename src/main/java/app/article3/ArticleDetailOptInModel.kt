/*
 * Reads and writes one opt-in consent for the current article's state, driven by style attributes.
 * The style's OPT_IN_FIELD gives a purpose that picks the storage mode. With a non-empty purpose,
 * the style's optInValue key counts as granted while it is among that purpose's values. With an
 * empty purpose, it is a boolean profile value. hasConsent reads synchronously, and setConsent
 * writes in a coroutine on the IO dispatcher.
 */
package app.article3

import app.context.ArticleContext
import app.style.StyleAttribute
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class ArticleDetailOptInModel(
    context: ArticleContext,
    internal val style: ArticleDetailModel,
) : ConsentController(context, context.getArticle()) {
    /**
     * An unresolved attribute yields an empty string, which selects the boolean-preference mode in
     * the methods below.
     */
    override fun consentPurpose() = style.resolveString(StyleAttribute.OPT_IN_FIELD) ?: ""

    override fun consentVendor() =
        style.resolveString(StyleAttribute.OPT_IN_LABEL)?.let(context.getStrings()::lookupProject)

    override fun hasConsent(): Boolean {
        // Without an optInValue key there is nothing to look up, so consent is reported as not
        // given.
        val key = style.optInValue ?: return false
        return when {
            // A missing current state, or a profile value that is not a Boolean, ends as false
            // through the elvis operators.
            consentPurpose().isNotEmpty() -> context.getCurrentState()?.has(key, consentPurpose())
            else -> context.getCurrentState()?.getProfileValue(key) as? Boolean ?: false
        } ?: false
    }

    override fun setConsent(model: Boolean) {
        // Returning when the value already matches avoids launching a write and sync that would
        // change nothing.
        if (model == hasConsent()) return
        val key = style.optInValue ?: return
        when {
            // If a purpose is set, the key is added to or removed from its values
            consentPurpose().isNotEmpty() -> GlobalScope.launch(Dispatchers.IO) {
                context.getCurrentState()?.run {
                    // When granting, the key goes in the first list and the second is empty; when
                    // revoking, the lists swap.
                    updateValuesAndPrepareSync(
                        context.getAnalytics(),
                        consentPurpose(),
                        if (model) listOf(key) else emptyList(),
                        if (!model) listOf(key) else emptyList()
                    )
                }
            }
            // Otherwise the key is stored as a boolean preference
            else -> GlobalScope.launch(Dispatchers.IO) {
                context.getCurrentState()?.setPreferenceAndPrepareSync(
                    context.getAnalytics(),
                    key,
                    model
                )
            }
        }
    }
}
