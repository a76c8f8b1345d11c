/*
 * Backs a searchable, paged list of profile cells for one profile collection, along with a
 * matching list of index strings, and rebuilds both whenever the query text changes. Each distinct
 * value of queryInput drives two switchMap pipelines. For a non-empty query, connections-type
 * collections first run a remote search into a shared search-results collection, and other
 * collections query the local database only. Profile pages come from Room and are wrapped in
 * NeighbourMappedProfiles, so each cell can be compared with its predecessor to mark section
 * starts. becameVisible publishes the navigation bar state and tracks a page view once per visible
 * period, and becameInvisible ends that period.
 */
package app.obvavex

import analytics.PageViewEventData
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource
import androidx.paging.toLiveData
import androidx.room.paging.LimitOffsetDataSource
import app.article.ContactProfile
import app.article.FeedSection
import app.article.ProfileCollection
import app.context.BirthdaysContext
import app.context.ChannelContext
import app.context.ProfileCollectionContext
import app.context.ProfileContext
import app.context.ScreenContext
import app.navbar.BarButton.IconButton
import app.navbar.NavigationBarConfig
import app.navbar.TopBarModel
import app.config2.ConfigFolder
import app.config2.ConfigSection
import app.navigation.navigateSafely
import app.style.IconType
import app.ui.AnalyticsViewModel
import app.ui.hideKeyboard
import app.ui.action.CellItem
import ui.grid.GridFeedConfig
import app.ui.mapLiveData
import app.ui.navController
import app.ui.setValueSafely
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.engine.analytics.AnalyticsContentType
import com.renmetix.androidcore.engine.analytics.AnalyticsScreen
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.ortec.ess7.R
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Open so subclasses can override the hooks that the pipelines call on each query: the user
 * filter, the connections flag, the click handler and the pager config.
 */
open class ObvaVexViewModel(
    val context: ProfileCollectionContext,
    arguments: Map<String, Any?>?
) : AnalyticsViewModel() {

    protected val arguments = arguments
    /**
     * Read from a boolean resource at construction; it decides whether profile clicks are routed
     * through profileSelection.
     */
    val isTablet =
        context.rootContext.source.app.appContext.resources.getBoolean(R.bool.isTablet)

    /**
     * Set only by refresh() and observed only for channel-based collections, through
     * refreshingState.
     */
    protected val refreshing: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Chosen once at construction: non-channel collections mirror the app model's refreshing flag
     * through an identity mapping, and channel-based ones use the local refreshing flag.
     */
    private val refreshingState: LiveData<Boolean> =
        if (context.collection.type != FeedSection.CHANNEL_BASED) {
            mapLiveData(context.applicationModel.isRefreshing) { it }
        } else {
            refreshing
        }

    private val isConnectionsType: Boolean = context.collection.type == FeedSection.CONNECTIONS
    /**
     * Null and empty both mean an unfiltered listing; MutableLiveData() starts with no value, so
     * nothing is computed until init sets null.
     */
    val queryInput: MutableLiveData<String?> = MutableLiveData()
    /**
     * Replaced on every new distinct query, and cancelling it stops the previous query's liveData
     * block; itemIndicators runs under whichever job is current when its block is built.
     */
    var cellsJob: Job = Job()
    /**
     * Created on the first connections-type search by either pipeline; every use checks
     * isInitialized first, because it may never be created.
     */
    lateinit var searchResultsCollection: ProfileCollection
    var pendingJob: Job? = null
    var lastIndex: Int? = null
    /**
     * Created on first access and then kept, so queryListenerProperty always returns the same
     * instance.
     */
    private val queryListener: SearchView.OnQueryTextListener by lazy {
        SearchQueryListener(this)
    }
    private val focusListener: View.OnFocusChangeListener by lazy {
        OwnerFocusListener(this)
    }

    /**
     * Holds the last profile clicked on a tablet; it stays null on phones because no click handler
     * is installed there.
     */
    private val _profileSelection: MutableLiveData<ProfileContext?> = MutableLiveData(null)
    val profileSelection: LiveData<ProfileContext?> = _profileSelection
    /**
     * On phones createView receives a null handler; on tablets it receives a bound reference to
     * onProfileClick.
     */
    private val profileClickHandler: ((View, ScreenContext) -> Unit)? =
        if (isTablet) {
            ::onProfileClick
        } else {
            null
        }
    private lateinit var birthdaysButton: IconButton
    /**
     * With placeholders enabled, the list is sized from the totalCount that
     * NeighbourMappedProfiles passes through, before all of its 50-item pages are loaded.
     */
    private val pagerConfig: PagedList.Config =
        Config(pageSize = 50, enablePlaceholders = true)
    private val cells: LiveData<PagedList<CellItem>> =
        Transformations.switchMap(Transformations.distinctUntilChanged(queryInput)) { input: String? ->
            cellsJob.cancel()
            cellsJob = Job()
            liveData(viewModelScope.coroutineContext + Dispatchers.IO + cellsJob) {
                // Empty unless a subclass opts in; listOfNotNull then yields the current uid, or
                // an empty list when there is no current state.
                val userIds = if (usesCurrentUserFilter()) {
                    listOfNotNull(context.currentState?.uid)
                } else {
                    emptyList()
                }
                val profiles: DataSource.Factory<Int, ContactProfile>
                if (!input.isNullOrEmpty()) {
                    // Connections-type search: it asks profilesClient for matches stored under
                    // searchResultsCollection, then pages rows that belong to both this collection
                    // and the search results.
                    if (getIsConnectionsTypeProperty()) {
                        if (!::searchResultsCollection.isInitialized) {
                            searchResultsCollection =
                                getDatabase().profileCollectionDao().getOrCreateCollection(FeedSection.SEARCH_RESULTS)
                        }
                        // Recomputed from the collection type rather than read from the
                        // overridable getter, then passed for both of the boolean parameters of
                        // searchProfiles.
                        val connections = context.collection.type == FeedSection.CONNECTIONS
                        context.rootContext.source.app.profilesClient.searchProfiles(
                            input,
                            searchResultsCollection,
                            connections,
                            connections
                        )
                        // The query is wrapped in wildcards for a partial match
                        profiles = if (isCompactLayoutProperty()) {
                            // The compact layout, enabled by the sortOnFirstName setting, chooses
                            // the grouped query; otherwise the filtered query is used.
                            getDatabase().profileDao().pagedSearchByGroup(
                                context.collection.id,
                                searchResultsCollection.id,
                                "*$input*",
                                userIds
                            )
                        } else {
                            getDatabase().profileDao().pagedSearchFiltered(
                                context.collection.id,
                                searchResultsCollection.id,
                                "*$input*",
                                userIds
                            )
                        }
                    } else {
                        // Outside connections-type collections, search is only a local text match
                        // against this collection.
                        profiles = if (isCompactLayoutProperty()) {
                            getDatabase().profileDao()
                                .pagedQueryByAccount(context.collection.id, "*$input*", userIds)
                        } else {
                            getDatabase().profileDao()
                                .pagedSearchWithText(context.collection.id, "*$input*", userIds)
                        }
                    }
                } else {
                    // An empty query drops the stored search results, so remote hits from an
                    // earlier query cannot reappear in a later one.
                    if (::searchResultsCollection.isInitialized) {
                        getDatabase().profileDao().clearAccount(searchResultsCollection.id)
                    }
                    // The unfiltered listing also follows the compact-layout setting: tags-based
                    // in compact layout, flat otherwise.
                    profiles = if (isCompactLayoutProperty()) {
                        getDatabase().profileDao().pagedQueryByTags(context.collection.id, userIds)
                    } else {
                        getDatabase().profileDao().pagedQueryFlat(context.collection.id, userIds)
                    }
                }
                // Each cell is marked against the profile just before it in the listing (see
                // NeighbourMappedProfiles), so a page loaded out of order, or anew after a database
                // change, is compared with its real neighbour.
                val profileCell = { previous: ContactProfile?, profile: ContactProfile ->
                        val cell = ProfileContext(profile, context)
                            .createView(buildStyleContext(), null, getProfileClickHandlerProperty())
                        // The list's first cell has no previous profile; it is never marked here and
                        // keeps its default section state.
                        if (previous != null) {
                            // A section starts where the initial differs from the previous profile's
                            val initial: Char?
                            val previousInitial: Char?
                            if (!isCompactLayoutProperty()) {
                                // For example, "Evans" after "Dam" gives 'E' against 'D', so a
                                // section titled "E" starts; "de Vries" after "Dam" gives 'D'
                                // against 'D', so it does not.
                                initial = cell.profile.lastName?.firstOrNull()?.uppercaseChar()
                                previousInitial = previous.lastName?.firstOrNull()?.uppercaseChar()
                            } else {
                                initial = cell.profile.firstName?.firstOrNull()?.uppercaseChar()
                                previousInitial = previous.firstName?.firstOrNull()?.uppercaseChar()
                            }
                            // A null or empty name gives a null initial, so two such names in a
                            // row share a section, and one that follows a lettered name starts a
                            // section with a null title.
                            if (initial != previousInitial) {
                                cell.isSectionStart = true
                                cell.sectionTitle = initial?.toString()
                                cell.sectionStart.setValueSafely(true)
                            } else {
                                cell.isSectionStart = false
                                cell.sectionStart.setValueSafely(false)
                            }
                        }
                        cell
                    }
                // The factory is called again each time paging invalidates, so every reload wraps
                // a fresh Room source; the cast requires the DAO factories to produce
                // LimitOffsetDataSource.
                emitSource(
                    object : DataSource.Factory<Int, CellItem>() {
                        override fun create(): DataSource<Int, CellItem> =
                            NeighbourMappedProfiles(profiles.create() as LimitOffsetDataSource<ContactProfile>, profileCell)
                    }.toLiveData(getPagerConfigProperty())
                )
            }
        }
    /**
     * Uses the same three-way choice as cells, but observes string lists and runs no remote
     * search; it can still create searchResultsCollection itself.
     */
    val itemIndicators: LiveData<List<String>> =
        Transformations.switchMap(Transformations.distinctUntilChanged(queryInput)) { input: String? ->
            liveData(viewModelScope.coroutineContext + Dispatchers.IO + cellsJob) {
                val userIds = if (usesCurrentUserFilter()) {
                    listOfNotNull(context.currentState?.uid)
                } else {
                    emptyList()
                }
                val indicators: LiveData<List<String>>
                // No query: the indicators come from the whole collection, following the
                // compact-layout setting.
                if (input.isNullOrEmpty()) {
                    indicators = if (isCompactLayoutProperty()) {
                        getDatabase().profileDao().observeValuesInGroup(context.collection.id, userIds)
                    } else {
                        getDatabase().profileDao().observeValuesByTags(context.collection.id, userIds)
                    }
                } else if (!getIsConnectionsTypeProperty()) {
                    indicators = if (isCompactLayoutProperty()) {
                        getDatabase().profileDao()
                            .observeValuesWithText(context.collection.id, "*$input*", userIds)
                    } else {
                        getDatabase().profileDao()
                            .observeValues(context.collection.id, "*$input*", userIds)
                    }
                } else {
                    // The connections-type branch may run before cells has created the shared
                    // collection, so it is looked up or created here as well.
                    if (!::searchResultsCollection.isInitialized) {
                        searchResultsCollection =
                            getDatabase().profileCollectionDao().getOrCreateCollection(FeedSection.SEARCH_RESULTS)
                    }
                    indicators = if (isCompactLayoutProperty()) {
                        getDatabase().profileDao().observeValuesFiltered(
                            context.collection.id,
                            searchResultsCollection.id,
                            "*$input*",
                            userIds
                        )
                    } else {
                        getDatabase().profileDao().observeValuesInGroupFiltered(
                            context.collection.id,
                            searchResultsCollection.id,
                            "*$input*",
                            userIds
                        )
                    }
                }
                // Re-emits every change of the DAO's LiveData until the next distinct query
                // switches the source.
                emitSource(indicators)
            }
        }
    @JvmField val searchQuery = MutableLiveData("")

    /**
     * Analytics
     */
    override val analyticsTracker: AnalyticsScreen = AnalyticsScreen.PEOPLE_FINDER

    /**
     * Page-view data exists only for a channel-based collection whose parent is a ChannelContext,
     * and it carries the channel id as a string; every other case yields null.
     */
    override val trackingInfo: PageViewEventData? = context.parent.let {
        when {
            it is ChannelContext && context.collection.type == FeedSection.CHANNEL_BASED -> PageViewEventData(
                AnalyticsContentType.CHANNEL,
                it.channel.id.toString()
            )

            else -> null
        }
    }

    init {
        // Called from init so the first display is tracked and the bar is configured without
        // waiting for a visibility callback.
        becameVisible()
        // The connections are the user's own (profiles/connections): no full refresh loads them.
        if (context.collection.type == FeedSection.CHANNEL_BASED || isConnectionsType) {
            // Loaded in the background, and any failure is dropped by runCatching, so construction
            // never fails on it.
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
                runCatching {
                    context.rootContext.source.app.profilesClient.loadProfilesForCollection(context)
                }
            }
        }
        // This first value starts both pipelines with the unfiltered listing.
        queryInput.setValueSafely(null)
    }

    /**
     * Returns the launched Job so callers can wait for it or cancel it; non-channel collections
     * report progress through the app model's flag instead.
     */
    open fun refresh(): Job {
        return viewModelScope.launch {
            runCatching {
                if (context.collection.type != FeedSection.CHANNEL_BASED) {
                    context.applicationModel.initiateFullRefresh()
                } else {
                    // If refreshProfiles throws, runCatching swallows the error and refreshing
                    // is reset to false.
                    refreshing.setValueSafely(true)
                    // The finally block clears the flag even when loading throws, so the refresh
                    // indicator cannot stay on.
                    try {
                        context.rootContext.source.app.profilesClient.loadProfilesForCollection(context)
                    } finally {
                        refreshing.setValueSafely(false)
                    }
                }
            }
        }
    }


    /**
     * Guarded by trackingEnabled, so repeated calls do nothing until becameInvisible resets the
     * flag.
     */
    open fun becameVisible() {
        if (!trackingEnabled) {
            trackingEnabled = true
            // A context that hides the tab bar calls hideLoginScreen; any other context calls
            // showLoginScreen.
            if (context.hidesTabBar) {
                context.applicationModel.hideLoginScreen()
            } else {
                context.applicationModel.showLoginScreen()
            }
            val style = buildStyleContext()
            // An optional "title" string in the arguments replaces the context's header text.
            val titleOverride = arguments?.let {
                it.getJsonValue("title").asType(String::class.java, true)
            }
            val title = titleOverride ?: context.getHeaderText()
            val navBarConfig = TopBarModel.create(
                style,
                title,
                true, null, null, false, 28, null
            )
            // Only with the enableBirthdays setting does the bar carry a button that opens the
            // birthdays screen.
            if (obvaVexSetting("enableBirthdays")) {
                // On the first visit the button needs a database lookup, so the bar state is
                // published only when that coroutine finishes; later visits reuse the button and
                // publish at once.
                if (!::birthdaysButton.isInitialized) {
                    viewModelScope.launch {
                        // The birthdays collection is fetched or created off the main thread, and
                        // construction then resumes on the view model's dispatcher.
                        val birthdaysCollection = withContext(Dispatchers.IO) {
                            getDatabase().profileCollectionDao().getOrCreateCollection(FeedSection.BIRTHDAYS)
                        }
                        val birthdaysContext = BirthdaysContext(
                            birthdaysCollection,
                            context, true
                        )
                        // The birthdays screen is opened with the tab bar hidden.
                        birthdaysContext.hidesTabBar = true
                        birthdaysButton = IconButton(
                            model = IconType.BIRTHDAYS,
                            text = "Birthdays",
                            onClick = { view: View ->
                                hideKeyboard(context.rootContext.source.app.navigationState)
                                val bundle = Bundle()
                                bundle.putParcelable(
                                    "navDestinationVariables",
                                    NavDestinationVariables(birthdaysContext.toParcelable(), null)
                                )
                                view.navController().navigateSafely(R.id.to_birthdaysFragment, bundle)
                            },
                            item = birthdaysContext,
                            visible = true
                        )
                        // The same copied config is published here and in the else branch below,
                        // so both paths yield the same bar.
                        mutableState.setValueSafely(
                            NavigationBarConfig.copy(
                                navBarConfig, null, null, null, false, listOf(birthdaysButton), null, false, null, null, null, false, 2047 - 16
                            )
                        )
                    }
                } else {
                    mutableState.setValueSafely(
                        NavigationBarConfig.copy(
                            navBarConfig, null, null, null, false, listOf(birthdaysButton), null, false, null, null, null, false, 2047 - 16
                        )
                    )
                }
            } else {
                // Without the setting the plain bar is published synchronously.
                mutableState.setValueSafely(navBarConfig)
            }
            // Tracking runs on the IO dispatcher, so it does not block the visibility callback.
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
                trackPageView(
                    context.analytics
                )
            }
        }
    }

    /**
     * Hiding the keyboard and clearing trackingEnabled let the next becameVisible run in full
     * again.
     */
    open fun becameInvisible() {
        // The keyboard is hidden before tracking is turned off, as this screen has left view.
        hideKeyboard(context.rootContext.source.app.navigationState)
        trackingEnabled = false
    }

    open fun getCellsLiveData(): LiveData<PagedList<CellItem>> {
        return cells
    }

    fun getDatabase(): CoreDatabase {
        return context.database
    }

    /**
     * The default applies no user filter; subclasses return true to restrict queries to the
     * current uid.
     */
    open fun usesCurrentUserFilter(): Boolean {
        return false
    }

    open fun getProfileClickHandlerProperty(): ((View, ScreenContext) -> Unit)? {
        return this.profileClickHandler
    }

    val focusChangeListener: View.OnFocusChangeListener
        get() = focusListener

    val queryListenerProperty: SearchView.OnQueryTextListener
        get() = queryListener

    /**
     * An optional "style" map in the arguments customises the grid; it is null when absent.
     */
    open fun buildStyleContext(): GridFeedConfig {
        val style = arguments?.let { it.getJsonValue("style").asType(Map::class.java, true) as Map<String, Any?>? }
        return GridFeedConfig(context, style)
    }

    /**
     * Contents that are not a ProfileContext are ignored, so profileSelection changes only for
     * profiles.
     */
    private fun onProfileClick(view: View, content: ScreenContext) {
        (content as? ProfileContext)?.let {
            it.hidesTabBar = content.hidesTabBar
            _profileSelection.setValueSafely(it)
        }
    }

    /**
     * Selects both the query variants and whether section initials come from first names or last
     * names.
     */
    fun isCompactLayoutProperty(): Boolean {
        return obvaVexSetting("sortOnFirstName")
    }

    /** A flag of the people finder config (config.obvaVex); unset is false. */
    private fun obvaVexSetting(key: String): Boolean =
        context.appConfig.getValue("${ConfigFolder.CONFIG.path}.${ConfigSection.OBVAVEX.key}.$key").asBoolean() ?: false

    open fun getPagerConfigProperty(): PagedList.Config {
        return this.pagerConfig
    }

    open fun getRefreshingStateProperty(): LiveData<Boolean> {
        return this.refreshingState
    }

    open fun getIsConnectionsTypeProperty(): Boolean {
        return this.isConnectionsType
    }

    /**
     * Launched in GlobalScope, so the clearing is not cancelled along with viewModelScope.
     */
    open fun onFragmentDestroy() {
        if (::searchResultsCollection.isInitialized) {
            GlobalScope.launch {
                getDatabase().profileDao().clearAccount(searchResultsCollection.id)
            }
        }
    }
}

/**
 * The profiles of one paged listing, each mapped together with the profile just before it in the
 * listing (null at the top). A page's first profile is paired with the row before the page's
 * position, read from the source, so pages may load in any order and on any thread.
 */
private class NeighbourMappedProfiles(
    private val source: LimitOffsetDataSource<ContactProfile>,
    private val mapper: (ContactProfile?, ContactProfile) -> CellItem
) : PositionalDataSource<CellItem>() {

    /**
     * For a page at position 50 with 50 rows, row 49 is read via loadRange(49, 1) and paired with
     * row 50, and each later row is paired with the one before it in the page.
     */
    private fun map(profiles: List<ContactProfile>, position: Int): List<CellItem> {
        // At position 0, or for an empty page, there is no predecessor, so no extra read is made
        // and previous stays null.
        var previous = if (position > 0 && profiles.isNotEmpty()) source.loadRange(position - 1, 1).firstOrNull() else null
        return profiles.map { profile -> mapper(previous, profile).also { previous = profile } }
    }

    /**
     * Both onResult forms pass through the source's position, and totalCount where given, so
     * placeholders and positions match Room's.
     */
    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<CellItem>) {
        source.loadInitial(params, object : LoadInitialCallback<ContactProfile>() {
            override fun onResult(data: List<ContactProfile>, position: Int, totalCount: Int) =
                callback.onResult(map(data, position), position, totalCount)

            override fun onResult(data: List<ContactProfile>, position: Int) =
                callback.onResult(map(data, position), position)
        })
    }

    /**
     * The page starts at params.startPosition, which is therefore the position used to look up the
     * predecessor row.
     */
    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<CellItem>) {
        source.loadRange(params, object : LoadRangeCallback<ContactProfile>() {
            override fun onResult(data: List<ContactProfile>) = callback.onResult(map(data, params.startPosition))
        })
    }

    // Invalidation is the source's, which Room invalidates when its tables change.
    override fun addInvalidatedCallback(onInvalidatedCallback: InvalidatedCallback) =
        source.addInvalidatedCallback(onInvalidatedCallback)

    /**
     * Paging's listeners are registered on the Room source, so a table change invalidates this
     * wrapper too.
     */
    override fun removeInvalidatedCallback(onInvalidatedCallback: InvalidatedCallback) =
        source.removeInvalidatedCallback(onInvalidatedCallback)

    /**
     * Invalidating the wrapper invalidates the Room source, which leads paging to call the factory
     * again for a fresh pair.
     */
    override fun invalidate() = source.invalidate()

    /**
     * Validity is always the source's; the wrapper keeps no state of its own.
     */
    override fun isInvalid(): Boolean = source.isInvalid
}
