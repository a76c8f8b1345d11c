package article

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import app.article2.EditableArticleCell
import app.context.ArticleAuthorContext
import app.context.ArticleContext
import app.feature.ContactHelper
import app.style.CardStyle
import app.ui.action.CellItem
import app.ui.mapLiveData
import com.ortec.ess7.R
import kotlinx.coroutines.runBlocking

class FlexReporterPostCellItem (context: ArticleContext, map: Map<String, Any>?): FlexSocialPostCell(context, map) { // dit is de implementatie voor een reporter post

    override fun createFlexAdapter(): EditableArticleCell = EditableArticleCell(context, extras, null)

    private val pictureUrl = (context as ArticleAuthorContext).pictureUrl

    override fun getSocialSource(): String? {
        return pictureUrl
    }

    /**
     * Both this and pictureUrl cast the context, so constructing with any other ArticleContext
     * throws ClassCastException.
     */
    override fun getAuthor(): String = (context as ArticleAuthorContext).authorName

    override fun createStyle(): CardStyle {
        return createFlexAdapter()
    }

    override fun isSameContent(other: CellItem): Boolean {
        if (other !is ArticleCell) return false
        val currentProfile = context3.authorProfile
        val otherProfile = other.context3.authorProfile
        // Contents match only if both lack a profile or both have profiles with equal basic details;
        // one null and one set means different.
        if (currentProfile != null || otherProfile != null) {
            if (otherProfile == null || currentProfile == null || !currentProfile.areBasicDetailsEqual(otherProfile)) return false
        }
        return article.articleMagazineContentIsEqual(other.article)
                && context3.source == other.context3.source
    }

    class DetailsFactory(private val context: ArticleContext) : () -> ContactHelper { // gebaseerd op ArticleContext
        override fun invoke(): ContactHelper {
            return ContactHelper(context)
        }
    }

    private val details = DetailsFactory(context) // dus maak een factory
    override val viewType: Int
        get() = R.layout.cell_flex_reporterpost
    /**
     * ContactHelper is built on first read of hidden's mapping, not at construction.
     */
    private val detailsLazy = lazy(details) // deze is pas aangemaakt bij het eerste gebruik
    /**
     * Hidden only for the current user's own posts whose source is not a contact, and never in
     * read-only mode; re-evaluated whenever the contact list changes.
     */
    val hidden: LiveData<Boolean> = mapLiveData(ContactHelper.contacts) { article.authorId == context3.currentState?.uid && !detailsLazy.value.isContact(context.source) && context.hidesTabBar } // afgeleid van de contacten-LiveData
    val hidden2: ObservableField<Boolean> = ObservableField(false)

    override val caption: String?
        get() {
            // This blocks the calling thread, usually the main thread, on a database query each
            // time date is read.
            val sourcesCount = runBlocking { context.database.sourceDao().getSourcesByChannel(article.channelId, article.channelCategory).size } // suspend-functie, daarom runBlocking

            // The source name is appended only when the channel has more than one source, to tell
            // posts apart.
            return if (sourcesCount > 1) "${super.caption} - ${context3.source.title}"
            else super.caption
        }

    val showDate = // we tonen de datum bij alle berichten behalve die door onszelf geplaatst
        article.authorId != context3.currentState?.uid  && (styleSpec as EditableArticleCell).isReadStatusIndicatorShown() //  en alleen als de leesstatus-indicator getoond wordt
}
