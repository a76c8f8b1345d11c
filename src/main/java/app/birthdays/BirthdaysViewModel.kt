/*
 * Builds a paged, searchable list of one collection's profiles ordered by upcoming birthday, along
 * with the top bar and the refresh state. On creation it starts a background birthday load, sets
 * the top bar through becameVisible, and connects queryInput to a database query whose rows become
 * cells. Each new query cancels the previous query's job before starting its own. refresh reloads
 * birthdays while toggling refreshing, which loadingState exposes.
 */
package app.birthdays

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.ui.action.CellItem
import app.context.BirthdaysContext
import app.context.ProfileContext
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ui.setValueSafely
import app.obvavex.ObvaVexViewModel
import app.navbar.TopBarModel

class BirthdaysViewModel(context: BirthdaysContext, arguments: Map<String, Any>?) :
    ObvaVexViewModel(context, arguments) {

    private val loadingState: LiveData<Boolean> = refreshing
    private val pagingConfig: PagedList.Config
    private val cells2: LiveData<PagedList<CellItem>>

    init {
        // Page size 500 with placeholders; the same config feeds toLiveData below and
        // getPagerConfigProperty.
        pagingConfig = Config(500, enablePlaceholders = true)

        // Runs the initial load on IO and discards any failure; unlike refresh, it never touches
        // refreshing.
        viewModelScope.also { it.launch(it.coroutineContext + Dispatchers.IO) {
            runCatching {
                context.rootContext.source.app.profilesClient.loadBirthdays(context.collection)
            }
        } }

        becameVisible()

        // Repeating the same query string does not rebuild the list, and cancelling cellsJob stops
        // the previous query's block from emitting.
        cells2 = queryInput.distinctUntilChanged().switchMap { s: String? ->
            cellsJob.cancel()
            cellsJob = Job()
            // Filtering, sorting and grouping run per loaded page through mapByPage, so a birthday
            // group that spans two pages gets a header in each page.
            liveData(
                viewModelScope.coroutineContext + Dispatchers.IO + cellsJob
            ) {
                (if (s.isNullOrEmpty()) {
                    // A null or empty query skips the text filter, and the compact-layout flag
                    // picks between the flat and tag-based queries.
                    if (!isCompactLayoutProperty()) getDatabase().profileDao().pagedQueryFlat(
                        context.collection.id,
                        emptyList()
                    ) else getDatabase().profileDao().pagedQueryByTags(context.collection.id, emptyList())
                } else {
                    // The search text is wrapped in asterisks, so "ann" is queried as "*ann*".
                    if (!isCompactLayoutProperty()) getDatabase().profileDao().pagedQueryWithText(
                        context.collection.id, "*$s*",
                        emptyList()
                    ) else getDatabase().profileDao().pagedQuery(
                        context.collection.id, "*$s*",
                        emptyList()
                    )
                }.map { profile -> ProfileContext(profile, context) }
                    .mapByPage<CellItem> { profileContexts ->
                        profileContexts.filter { it.getNextBirthday() != null }
                            .sortedWith(DateOrderComparator<ProfileContext>())
                            .groupBy { it.getNextBirthday().toString() }
                            .flatMap { (_, group) ->
                                group.map { it.createView(buildStyleContext(), null, getProfileClickHandlerProperty()) }
                                    .sortedWith(LastNameComparator<CellItem>())
                                    .also { cells ->
                                        // The first cell of each birthday group shows the section header
                                        cells.firstOrNull()?.let { first ->
                                            first.sectionStart.setValueSafely(true)
                                            // Sets both the observable flag and the plain field on
                                            // the same cell.
                                            first.isSectionStart = true
                                        }
                                    }
                            }
                    }
                    .toLiveData(pagingConfig)
                    .distinctUntilChanged()).also {
                    // Forwards the paged list as this block's output until the next query cancels
                    // it.
                    emitSource(it)
                }
            }
        }
    }


    override fun becameVisible() {
        // Uses a "title" argument when one is given and otherwise falls back to the context's
        // header text.
        val title = arguments?.let { it.getJsonValue("title")
            .asType(String::class.java, true) }
        mutableState.setValueSafely(
            TopBarModel.create(
                buildStyleContext(),
                title ?: context.getHeaderText(),
                true, null, null, false, 28, null
            )
        )
        // When hidesTabBar is true the login screen is hidden, otherwise it is shown.
        context.hidesTabBar.let {
            if (it) context.applicationModel.hideLoginScreen() else context.applicationModel
                .showLoginScreen()
        }
    }

    /**
     * If loadBirthdays throws, runCatching swallows the error and refreshing is still reset to false.
     */
    override fun refresh() = viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
        runCatching {
            refreshing.setValueSafely(true)
            context.rootContext.source.app.profilesClient.loadBirthdays(context.collection)
        }
        refreshing.setValueSafely(false)
    }

    override fun getCellsLiveData(): LiveData<PagedList<CellItem>> {
        // Returns the single list built in init, so every caller observes the same query chain.
        return cells2
    }

    override fun getPagerConfigProperty(): PagedList.Config {
        return pagingConfig
    }

    override fun getRefreshingStateProperty(): LiveData<Boolean> {
        return loadingState
    }
}
