/*
 * Screen model listing who liked an article. A data source factory, given the view model scope,
 * pages user profiles, and each profile becomes a UserItem cell whose profile context sits under
 * the article. The loading and empty flags follow whichever source the factory last published. The
 * article's like count serves as a reload signal that the fragment compares with lastReloadSignal.
 * clear cancels the coroutines still running in that scope.
 */
package app.likes

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.context.ArticleContext
import app.context.BasicProfileContext
import app.ui.AnalyticsViewModel
import app.ui.action.CellItem
import items.UserItem
import json.getJsonValue
import kotlinx.coroutines.cancelChildren
import ui.grid.GridFeedConfig

/**
 * The people who liked an article (ViewModelFactory kind 8), paged from the article info service.
 */
class ArticleLikesViewModel(
    val context: ArticleContext,
    val params: Map<String, Any?>?
) : AnalyticsViewModel() {

    /** The list style (title, subtitle, empty image) from the "style" argument. */
    val config = GridFeedConfig(context, params?.getJsonValue("style")?.asType(Map::class.java, true) as Map<String, Any?>?)

    /** Builds a fresh likes source per load and publishes the newest one (invalidated on reload). */
    val dataSourceFactory = ConversationSourceFactory(context, viewModelScope)

    /**
     * Pages of 50 without placeholders, so the list only grows as pages arrive. Each new source
     * from the factory yields a new PagedList.
     */
    val cells: LiveData<PagedList<CellItem>> = dataSourceFactory
        .map<CellItem> { profile -> UserItem(BasicProfileContext(profile, context), null, null) }
        .toLiveData(Config(pageSize = 50, enablePlaceholders = false))

    /**
     * switchMap follows the current source. After an invalidation, the new source's loading flag
     * replaces the old one and the stale source is no longer observed.
     */
    val loading: LiveData<Boolean> = Transformations.switchMap(dataSourceFactory.sourceLive) { it.loadingLive }

    val empty: LiveData<Boolean> = Transformations.switchMap(dataSourceFactory.sourceLive) { it.emptyLive }

    /** The article's like count: a change reloads the list (ArticleLikesFragment's observer). */
    val reloadSignal: LiveData<Int> = context.likesCount

    /** The count the list was last loaded for. */
    var lastReloadSignal: Int? = reloadSignal.value

    /** Observed by the fragment; every change is checked against lastReloadSignal. */
    val articles: LiveData<Int> = reloadSignal

    /** Called when the fragment's view goes: stops the page loads still running for it. */
    fun clear() {
        // cancelChildren stops running jobs but leaves the scope itself active, so later page
        // loads can still launch in it.
        viewModelScope.coroutineContext.cancelChildren()
    }
}
