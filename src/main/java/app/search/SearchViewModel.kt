/*
 * Holds the search screen state as LiveData. The filter selections feed the filters UI handlers,
 * search() turns the current filters into a request body and runs it against the search channel
 * created at start, and searchResults pages that channel's articles out of the database. Four
 * LiveDataObserver instances are registered with observeForever in init and removed in onCleared.
 * searchChannel is set once; until then there are no results and search() sends nothing.
 */
package app.search

import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.paging.PagedList
import androidx.paging.toLiveData
import app.article.ProfileCollection
import app.article.model.ArticleDetailsWithProfiles
import app.context.ChannelContext
import app.context.ScreenContext
import app.emptygrid.SearchEmptyState
import app.feature.SearchConfig
import app.feature.SearchMode
import app.i18n.UiStringKey
import app.navbar.DefaultForwardCallback
import app.navbar.DefaultNavBarStyle
import app.navbar.TopBarModel
import app.navbar.WizardNavBarConfig
import app.net.WrappedException
import app.search.filter.ModeSelectionHandler
import app.search.filter.SearchSelectionHandler
import app.search.filter.initTable
import app.search2.SearchContinuation
import app.search2.SearchRepository
import app.search2.SearchTimeFilter
import app.style.StyleAttribute
import app.ui.AnalyticsViewModel
import app.ui.action.CellItem
import app.ui.setValueSafely
import com.renmetix.androidcore.content.search.filter.SearchFilterItems
import com.renmetix.androidcore.engine.search.json.SearchRequestBody
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

/**
 * The search screen: a query (optionally restricted by a channel and a time range) is sent to
 * search.mpl, the response is stored in a fresh search channel, and that channel's articles are
 * shown as the results.
 */
class SearchViewModel(
    @JvmField val host: ScreenContext,
    @JvmField val arguments: Map<String, Any?>?,
) : AnalyticsViewModel() {

    /**
     * Read by updateStatusText; a null or blank value gives the idle text.
     */
    @JvmField val query = MutableLiveData<String?>()
    /** The chosen filters, none at first: the filters screen's rows map them (none to all channels, any time). */
    @JvmField val channelSelection = MutableLiveData<ChannelContext?>(null)
    @JvmField val timeRangeSelection = MutableLiveData<SearchTimeFilter?>(null)
    /**
     * Drives the empty texts and the filters button colours below; it starts false.
     */
    @JvmField val showingAdvanced = MutableLiveData(false)
    @JvmField val statusText = MutableLiveData<String>()

    /** The filters the last search ran with. */
    @JvmField var lastChannel: ChannelContext? = null
    @JvmField var lastTimeRange: SearchTimeFilter? = null

    /** Author ids seen in the results, and those whose profiles were synced already. */
    @JvmField val blockedTags: MutableSet<String> = HashSet()
    @JvmField val activeTags: MutableSet<String> = HashSet()
    @JvmField var profilesMainCollection: ProfileCollection? = null

    /** The search channel the results are stored in; the parent of the result articles. */
    @JvmField var initialChannel: ChannelContext? = null
    /**
     * Set only once, in init, after the channel row is created; searchResults has no value until
     * then.
     */
    private val searchChannel = MutableLiveData<ChannelContext>()

    /**
     * Built on first use from the arguments' "style" entry; a missing entry, or one that is not a
     * map, passes null.
     */
    val style: SearchEmptyState by lazy {
        @Suppress("UNCHECKED_CAST")
        SearchEmptyState(host, arguments?.get("style") as? Map<String, Any?>)
    }

    /** The tag searched for (universal link /tag); the search field is hidden while it is set. */
    @JvmField val currentTag: String? = arguments?.get("tag") as? String

    /**
     * Built from the app config; its mode decides headerVisible.
     */
    private val searchConfig = SearchConfig(host.appConfig, host)

    /** The filters header (filters button, status text, reset button) shows in the advanced search mode. */
    @JvmField val headerVisible: Boolean = searchConfig.mode == SearchMode.ADVANCED

    /** True while a search request runs. */
    @JvmField val isLoading = MutableLiveData(false)

    /** The empty-result texts: the filtered ones while a channel or time filter is set. */
    @JvmField val emptyTitle: LiveData<String?> = Transformations.map(showingAdvanced) {
        (if (it == true) style.filteredTitle else style.titleText).value as String?
    }
    @JvmField val emptySubtitle: LiveData<String?> = Transformations.map(showingAdvanced) {
        (if (it == true) style.filteredMessage else style.messageText).value as String?
    }

    /** While a filter is set the filters button is filled with the icon colour and its icon takes the header colour. */
    @JvmField val filtersBackgroundColor: LiveData<Int> = Transformations.map(showingAdvanced) {
        if (it == true) style.resolveColor(StyleAttribute.ICON_COLOR) else Color.TRANSPARENT
    }
    @JvmField val filtersIconTint: LiveData<Int> = Transformations.map(showingAdvanced) {
        style.resolveColor(if (it == true) StyleAttribute.HEADER_BACKGROUND_COLOR else StyleAttribute.ICON_COLOR)
    }

    /** The filters screen (channel and date rows), the channel filter screen and the date filter screen. */
    @JvmField val searchFilter: LiveData<SearchFilterItems> =
        MutableLiveData(SearchFilterItems(host, searchConfig, channelSelection, timeRangeSelection))
    /**
     * The channel filter handler shares channelSelection with this model, so its choices reach
     * search() and the observers below; SubmitLambda(this), built around this model, is its
     * callback.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField val resultsController: LiveData<SearchSelectionHandler> =
        MutableLiveData(SearchSelectionHandler(host, searchConfig, viewModelScope, channelSelection, SubmitLambda(this) as (ChannelContext?) -> Unit))
    /**
     * The time filter handler writes timeRangeSelection in the same way, and the next search()
     * reads it.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField val suggestionsController: LiveData<ModeSelectionHandler> =
        MutableLiveData(ModeSelectionHandler(host.rootContext, timeRangeSelection, SelectLambda(this) as (SearchTimeFilter?) -> Unit))

    /** The top bars of the filters screen and of the filter screen shown (channel or date): back pops the screen. */
    val navBarConfig: LiveData<WizardNavBarConfig> = MutableLiveData(filtersBar(UiStringKey.SEARCH_FILTER_TITLE))
    /**
     * Starts with the time filter title; showFilterBar changes the title.
     */
    val searchBarSource = MutableLiveData(filtersBar(UiStringKey.SEARCH_TIME_FILTER_TITLE))

    /** Titles [searchBarSource], the bar the channel and the date filter screens share, for the filter shown. */
    fun showFilterBar(title: UiStringKey) = searchBarSource.setValueSafely(filtersBar(title))

    /**
     * All filter bars are the same except for the title; the back callback pops the nav back stack
     * of the view it is given.
     */
    @Suppress("UNCHECKED_CAST")
    private fun filtersBar(title: UiStringKey) = WizardNavBarConfig(
        false, MutableLiveData(false), MutableLiveData(false), DefaultForwardCallback.INSTANCE as (View) -> Unit,
        { view: View -> view.findNavController().popBackStack(); Unit },
        host.strings.translate(title), false, null, DefaultNavBarStyle(host)
    )

    /**
     * One SearchQueryListener bound to this model, exposed as LiveData for binding.
     */
    @JvmField val queryTextListener = MutableLiveData<SearchView.OnQueryTextListener>(SearchQueryListener(this))

    /**
     * Each new searchChannel value replaces the paged source. Rows of that channel are mapped one
     * at a time by ResultMapper(this, 0), then a page at a time by ResultMapper(this, 1), and
     * loaded in pages of 50, with fetches on the IO executor.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField val searchResults: LiveData<PagedList<CellItem>> = Transformations.switchMap(searchChannel) { channel ->
        host.database.articleDao().pagedArticlesByChannel(channel.channel.id, channel.channel.category)
            .map(ResultMapper(this, 0) as Function<ArticleDetailsWithProfiles, CellItem>)
            .mapByPage(ResultMapper(this, 1) as Function<List<CellItem>, List<CellItem>>)
            .toLiveData(50, fetchExecutor = ArchTaskExecutor.getIOThreadExecutor())
    }

    /**
     * Follows each PagedList that searchResults publishes; countObserver receives it.
     */
    @JvmField val resultCount: LiveData<Int> = Transformations.map(searchResults) { it.size }

    /**
     * One observer class, told apart by the index. removeObserver in onCleared needs the same
     * instances that init registered.
     */
    private val channelObserver = LiveDataObserver(this, 0)
    private val timeRangeObserver = LiveDataObserver(this, 1)
    private val statusChannelObserver = LiveDataObserver(this, 2)
    private val countObserver = LiveDataObserver(this, 3)

    init {
        // channelSelection gets two observers: channelObserver and statusChannelObserver.
        @Suppress("UNCHECKED_CAST")
        channelSelection.observeForever(channelObserver as Observer<ChannelContext?>)
        @Suppress("UNCHECKED_CAST")
        timeRangeSelection.observeForever(timeRangeObserver as Observer<SearchTimeFilter?>)
        @Suppress("UNCHECKED_CAST")
        channelSelection.observeForever(statusChannelObserver as Observer<ChannelContext?>)
        @Suppress("UNCHECKED_CAST")
        resultCount.observeForever(countObserver as Observer<Int>)
        // The channel row is created in a coroutine, so init returns first. initialChannel is set
        // before searchChannel and before the tag search, because search() sends no request while
        // initialChannel is null.
        viewModelScope.launch {
            val channel = ChannelContext(host.database.channelDao().createNewSearchChannel(), host)
            initialChannel = channel
            searchChannel.setValueSafely(channel)
            currentTag?.let { search(null, it) }
        }
        // initTable runs in its own coroutine, separate from the channel creation.
        viewModelScope.launch { resultsController.value?.initTable() }
        // Publishes the screen's top bar with the translated SEARCH title.
        mutableState.setValueSafely(TopBarModel.create(style, host.strings.translate(UiStringKey.SEARCH), false, null, null, false, 30, null))
    }

    /** Searches [query] (and [tag]) with the current channel and time range filters. */
    @JvmOverloads
    fun search(query: String?, tag: String? = null) {
        // The filters are read when search is called, not when the request runs.
        val channel = channelSelection.value
        val timeRange = timeRangeSelection.value
        lastChannel = channel
        lastTimeRange = timeRange
        // A time range starts a year or less back; "older than a year" ends a year back instead.
        val bound = Calendar.getInstance()
        when (timeRange) {
            SearchTimeFilter.PAST_24_HOURS -> bound.add(Calendar.DAY_OF_YEAR, -1)
            SearchTimeFilter.PAST_WEEK -> bound.add(Calendar.WEEK_OF_YEAR, -1)
            SearchTimeFilter.PAST_MONTH -> bound.add(Calendar.MONTH, -1)
            SearchTimeFilter.PAST_3_MONTHS -> bound.add(Calendar.MONTH, -3)
            SearchTimeFilter.PAST_YEAR, SearchTimeFilter.OLDER_THAN_YEAR -> bound.add(Calendar.YEAR, -1)
            else -> {}
        }
        val since: Date? = if (timeRange == null || timeRange == SearchTimeFilter.ANY || timeRange == SearchTimeFilter.OLDER_THAN_YEAR) null else bound.time
        val until: Date? = if (timeRange == SearchTimeFilter.OLDER_THAN_YEAR) bound.time else null
        // channels is the channel id as text, or null when no channel filter is set.
        val body = SearchRequestBody(q = query, tag = tag, channels = channel?.channel?.id?.toString(), since = since, until = until)
        viewModelScope.launch {
            // A search made before the search channel exists sends nothing.
            val target = initialChannel ?: return@launch
            // A new repository is built for each search from the app's preferences, service
            // factory, database and config.
            val repository = SearchRepository(
                host.rootContext.source.app.preferences,
                host.rootContext.source.app.serviceFactory,
                host.database,
                host.appConfig
            )
            isLoading.setValueSafely(true)
            try {
                // The response is stored in the target channel, so the list updates through
                // searchResults, not from a return value.
                SearchContinuation(repository, target.channel, body).invoke()
            } catch (e: WrappedException) {
                Log.w("SearchViewModel", "search failed", e)
            } finally {
                isLoading.setValueSafely(false)
            }
        }
    }

    /** Shows how many results the last search found in [channel] (all channels when null). */
    fun updateStatusText(channel: ChannelContext?, count: Int) {
        // For example, a status template containing %d and %@, with count 12 and no channel, gives
        // 12 and the translated all-channels text in their places.
        val strings = host.strings
        statusText.setValueSafely(
            if (query.value.isNullOrBlank()) {
                strings.translate(UiStringKey.SEARCH_IDLE_TEXT)
            } else {
                strings.translate(UiStringKey.SEARCH_STATUS_TEXT)
                    .replace("%d", count.toString())
                    .replace("%@", channel?.headerText ?: strings.translate(UiStringKey.SEARCH_CHANNEL_FILTER_ALL))
            }
        )
    }

    /**
     * Without these removals the forever observers would keep referring to this model after it is
     * cleared.
     */
    override fun onCleared() {
        @Suppress("UNCHECKED_CAST")
        channelSelection.removeObserver(channelObserver as Observer<ChannelContext?>)
        @Suppress("UNCHECKED_CAST")
        timeRangeSelection.removeObserver(timeRangeObserver as Observer<SearchTimeFilter?>)
        @Suppress("UNCHECKED_CAST")
        channelSelection.removeObserver(statusChannelObserver as Observer<ChannelContext?>)
        @Suppress("UNCHECKED_CAST")
        resultCount.removeObserver(countObserver as Observer<Int>)
    }
}
