/*
 * A wizard step that shows one article and, depending on its params, a consent control. Loading
 * happens inside `isCompleted` when it is first observed. The article context is loaded off the
 * main thread, the consent label is rendered, and the wizard nav bar is retitled with the article
 * title. A `ConsentItem` is created when the params ask for it. The step's visibility then follows
 * that item's consent LiveData, or `visible` when no item exists.
 */
package app.wizard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.ortec.ess7.R
import app.article.ArticleModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.article3.ArticleDetailModel
import app.article3.ConsentController
import app.ui.setValueSafely
import app.content.ContentNavigation
import json.getJsonValue
import app.context.ArticleContext
import app.context.ArticleContextSelector
import app.context.ScreenContext
import app.wizard2.WizardStep
import app.navbar.WizardNavBarConfig
import app.config2.articleSelectorConfigs

class ArticleWizardStep(
    params: Map<String, Any>?,
    screenContext: ScreenContext,
) : WizardStep(params, screenContext) {

    /**
     * Resolves the "consentLabel" param through the project strings. It stays null when there are
     * no params or the lookup yields nothing.
     */
    private val consentLabel =
        params?.let { it.getJsonValue("consentLabel").asType(String::class.java, true) }?.let {
            screenContext.strings.lookupProject(it)
        }
    val consentLabelData = MutableLiveData<String>()

    private val consentItemData = MutableLiveData<ConsentController>()
    val consentItemLiveData: LiveData<ConsentController> = consentItemData

    var article: ArticleModel? = null
        private set
    private var articleContext: ArticleContext? = null
    /**
     * The null check keeps the article from loading again if the builder block runs a second time.
     */
    val isCompleted: LiveData<Boolean> = liveData {
        busy.setValueSafely(true)
        if (articleContext == null) {
            articleContext = withContext(Dispatchers.IO) { loadArticleContext() }
            article = articleContext?.article
        }

        articleContext?.let { context ->
            consentLabelData.setValueSafely(ArticleDetailModel(context, null).renderHtml())
            val input = wizard?.uiState?.get()
            // Replaces the current nav-bar config with a copy carrying the article title. Nothing
            // is set when uiState holds no value.
            wizard?.uiState?.set(input?.let { WizardNavBarConfig.`copy$default`(it, false, null, null, null, null, null, false, article?.title, null, 383) })

            article?.let {
                // Comparing with `== true` treats a missing "showConsent" as false.
                // `isConsentRequired` alone can still enable the consent item.
                if (params?.let { it.getJsonValue("showConsent").asBoolean() }
                        == true || isConsentRequired) consentItemData.setValueSafely(
                    ConsentItem(it)
                )
            }
        }
        busy.setValueSafely(false)

        // Once an item exists, completion tracks its consent state instead of plain visibility.
        emitSource(
            consentItemData.value?.consent ?: visible
        )
    }

    /**
     * Read from params on every access. It defaults to false when params or the key are missing.
     */
    val isConsentRequired: Boolean
        get() = params?.let {
            it.getJsonValue("consentRequired").asType(Boolean::class.javaObjectType, true)
        } ?: false

    override fun getVisible(): LiveData<Boolean> = isCompleted

    override fun getLayoutId(): Int = R.layout.wizard_article_step

    override fun getBarTitle(): String? = article?.title

    /**
     * Returns null when there are no params or no "article" value.
     */
    private suspend fun loadArticleContext(): ArticleContext? {
        params ?: return null
        val articleId = params!!.getJsonValue("article").asType(String::class.java, true) ?: return null

        try {
            // Check if 'articleId' holds a concrete article ID, or a selector ID.
            val articleIdLong = articleId.toLong()
            val cn = ContentNavigation(localizer.rootContext)
            // Load the article with the specified ID
            return cn.loadArticleFromDatabase(articleIdLong, null)
                ?: cn.loadArticleFromBackend(articleIdLong)
        } catch (e: Exception) {
            // Not usable as an article ID; fall back to the selector lookup.
        }

        // `articleId` is a selector.
        val selector = localizer.appConfig.articleSelectorConfigs.firstOrNull {
            // Matches a selector config by exact id, and the first match wins.
            it.id == articleId
        }

        val selectorData = selector?.rawData

        // Uses the first article context the selector yields. The result is null when no selector
        // matched.
        return selectorData?.let { ArticleContextSelector(it, localizer) }?.first()
    }

    /**
     * Binds a consent controller to this step's params: the vendor is the resolved label, the
     * purpose is "consentKey" (default "consent"), and the requirement follows
     * `isConsentRequired`.
     */
    private inner class ConsentItem(article: ArticleModel) :
        ConsentController(localizer, article) {
        override fun consentVendor(): String? = consentLabel

        override fun consentPurpose() =
            params?.let { it.getJsonValue("consentKey").asType(String::class.java, true) } ?: "consent"

        override fun requiresConsent(): Boolean = isConsentRequired
    }
}
