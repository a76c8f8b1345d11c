/*
 * Master-detail magazine list built on the plain magazine list model. Only on tablet layouts does
 * it give cells a click handler, which records the tapped article context instead of passing it
 * on. The recorded context feeds selectedDetail, and detailUpdates switches to that article's
 * titleSource so it stays observed while shown.
 */
package app.magazine

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.article.model.ArticleDetailsWithProfiles
import app.context.ArticleContext
import app.context.ChannelContext
import app.context.ScreenContext
import app.style.CardStyle
import app.ui.action.CellItem
import app.ui.setValueSafely
import com.ortec.ess7.R

/**
 * Magazine list of the master-detail screen (kind 10; its binding hands it to the included fragment_magazine as presenter); on tablets a tapped article is published in
 * selectedDetail so the detail pane can show it.
 */
class MagazineDetailModel(parent: ChannelContext, options: Map<String, Any>?) :
    ArticleListViewModel(parent, options) {

    /**
     * A getter, so every read calls getStyleContext again rather than caching the result.
     */
    val style get() = getStyleContext()

    /**
     * Read once at construction from the isTablet resource flag; it decides whether clickHandler
     * exists at all.
     */
    val hasDetailPane = parent.rootContext.source.app.appContext.resources.getBoolean(R.bool.isTablet)

    private val mutableSelectedDetail = MutableLiveData<ArticleContext?>(null)
    val selectedDetail: LiveData<ArticleContext?> = mutableSelectedDetail

    /** The stored changes of the selected article (its feed state), kept active while the detail pane shows it. */
    val detailUpdates: LiveData<*> = selectedDetail.switchMap { it?.titleSource ?: MutableLiveData<String>() }

    /**
     * Clicks are only handled when there is a detail pane.
     */
    val clickHandler = if (hasDetailPane) this::onClick else null

    /**
     * Every cell receives the same clickHandler, which is null when there is no detail pane.
     */
    override fun createCell(details: ArticleDetailsWithProfiles, style: CardStyle): CellItem =
        ArticleContext.createWithProfiles(details, parent).createStyle(style, null, clickHandler)

    private fun onClick(v: View, ctx: ScreenContext) {
        // Copies the list's tab-bar setting onto the selected context before publishing it.
        ctx.hidesTabBar = parent.hidesTabBar
        // Publishing the context updates selectedDetail, and through switchMap detailUpdates moves
        // to the new article's titleSource.
        mutableSelectedDetail.setValueSafely(ctx as ArticleContext)
    }
}
