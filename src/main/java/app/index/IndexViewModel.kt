/*
 * Builds the rows for the index screen's grid. Channel contexts come from a selector-driven
 * LiveData, either a flat channel query or grouped sections. The insert schedule is a second
 * source, and both feed one MediatorLiveData through IndexObserver instances. The sections mapping
 * records section heads in sectionItems, and buildRows reads them, so header rows depend on that
 * mapping having run first. becameVisible sets the top bar, toggles the login screen by
 * hidesTabBar and tracks the page view; refresh starts a full application refresh and ignores its
 * failures.
 */
package app.index

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import analytics.PageViewEventData
import app.channel.grid.CellType
import app.context.ChannelContext
import app.context.ChannelContextSelector
import app.context.ScreenContext
import app.emptygrid.ChannelGrid
import app.navbar.TopBarModel
import app.style.StyleAttribute
import app.ui.AnalyticsViewModel
import app.ui.action.CellItem
import app.ui.mapLiveData
import app.ui.setValueSafely
import app.config2.findChannelSelectorConfig
import util.normalize
import json.asType
import json.getJsonValue
import com.renmetix.androidcore.engine.analytics.AnalyticsContentType
import com.renmetix.androidcore.engine.analytics.AnalyticsScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.TreeMap

/**
 * ViewModel for the index screen.
 */
class IndexViewModel(val source: ScreenContext, val arguments: Map<String, Any?>?)
    : AnalyticsViewModel() {

    /**
     * The configuration for the list.
     */
    val listConfig = ChannelGrid(source, arguments?.getJsonValue("style")?.asType())

    /**
     * True if the main data is loading.
     */
    val loading = mapLiveData(source.applicationModel.isRefreshing) {
        // The cast throws if the refreshing source emits null or a non-Boolean value.
        it as Boolean
    }

    /**
     * The inserts to place in the list.
     */
    @JvmField internal var itemsList = source.insertFinder.getActiveInserts(source)

    /**
     * The key for the cache.
     */
    @JvmField internal var cacheKey = itemsList.map { it?.data?.let { data -> TreeMap(data) } }.toString().normalize()

    private val registry = source.appConfig

    /**
     * This is null unless the source is a ChannelContext, so other screens report no tracking
     * info.
     */
    val pageViewData = (source as? ChannelContext)?.let { ctx ->
        PageViewEventData(
            AnalyticsContentType.CHANNEL,
            "${ctx.channel.id}",
        )
    }

    /**
     * Holds the first channel of each section, set by the sections mapping; it stays null in flat
     * mode.
     */
    private var sectionItems: List<ChannelContext>? = null

    /**
     * The list's visible rows.
     */
    // Channel thumbnails merged with the inserts.
    @JvmField internal val mutableResults: MediatorLiveData<List<CellItem>> = MediatorLiveData()
    /**
     * A read-only view of mutableResults for observers.
     */
    val results: LiveData<List<CellItem>> = mutableResults

    override val trackingInfo: PageViewEventData?
        get() = pageViewData

    override val analyticsTracker: AnalyticsScreen = AnalyticsScreen.INDEX

    /**
     * This is null when the style has no filter or no selector config matches it, and the selector
     * then gets an empty map.
     */
    private val selectorCriteria = listConfig.filter?.let {
        registry.findChannelSelectorConfig(it)
    }?.rawData
    private val selector = ChannelContextSelector(selectorCriteria ?: emptyMap(), source)
    /**
     * A USE_SECTIONS value of null or false counts as off, giving a live channel query wrapped
     * into contexts; only true switches to grouped sections.
     */
    @JvmField internal val sections = if (listConfig.resolveBoolean(StyleAttribute.USE_SECTIONS) != true) mapLiveData(selector.repository.queryChannelsLive(selector.buildQuery().build())) { it.map(selector::wrapChannel) } else {
        mapLiveData(selector.channelSectionsLive()) { results ->
            val channels = results.map { it.first }
            sectionItems = channels
            val items = ArrayList<ChannelContext>()
            // Example: sections [(A,[a1,a2]),(B,[])] flatten to [A,a1,a2,B] and leave sectionItems
            // as [A,B].
            results.forEach { section -> items.addAll(listOf(section.first) + section.second) }
            items
        }
    }

    init {
        // Each source gets its own IndexObserver, tagged 0 for channels and 1 for the insert
        // schedule.
        mutableResults.addSource(sections, IndexObserver(this, 0))
        mutableResults.addSource(source.insertFinder.scheduleLiveData, IndexObserver(this, 1))

        // Login screen visibility follows hidesTabBar here and again each time becameVisible runs.
        if (source.hidesTabBar) source.applicationModel.hideLoginScreen()
        else source.applicationModel.showLoginScreen()
    }

    /**
     * Updates the top bar and the tab bar and tracks the page view.
     */
    fun becameVisible() {
        // When arguments exist, the title comes from their title value, falling back to headerText
        // on null; collapsibleNavBar defaults to false.
        mutableState.setValueSafely(
            TopBarModel.create(
                listConfig,
                (arguments?.let { it.getJsonValue("title").asType<String>() } ?: source.headerText),
                arguments?.getJsonValue("collapsibleNavBar")?.asBoolean() ?: false,
                null, null, false, 28, null
            )
        )

        if (source.hidesTabBar) source.applicationModel.hideLoginScreen()
        else source.applicationModel.showLoginScreen()

        // Adding Dispatchers.Default keeps tracking off the main thread while it still cancels
        // with viewModelScope.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.Default) {
            trackPageView(source.analytics)
        }
    }

    /**
     * Refreshes the index.
     */
    fun refresh() {
        // The refresh runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            refreshIndex()
        }
    }

    /**
     * Build the list of rows for the grid.
     */
    fun buildRows(results: List<ChannelContext>): List<CellItem> {
        // Build the new items.
        val inserts = listConfig.inserts + itemsList

        // Only inserts with an index become rows, and those whose createItem returns null are
        // dropped; toMap keeps the sorted order.
        val newRows = inserts.filter { it?.index != null }
            .mapNotNull { insert -> insert?.createItem()?.let { Pair(insert, it) } }
            .sortedWith(ItemDateComparator())
            .toMap()

        // Construct the thumbnails. If the items have been structured, use section headers
        // instead.
        val thumbnails = results.map {
            // A context becomes a section header when its channel equals any section head's
            // channel; with sectionItems null or empty, every row uses channelThumbType.
            val usesHeaders = sectionItems?.isNotEmpty() == true &&
                    sectionItems?.any { section -> section.channel == it.channel } == true
            it.createThumbnail(
                if (usesHeaders) CellType.SECTION_HEADER else listConfig.channelThumbType, emptyMap()
            )
        }

        // Build a new list to return.
        val total = ArrayList<CellItem>(thumbnails.size + newRows.size)
        total.addAll(thumbnails)

        // Insert each, as close to their specified index as possible.
        newRows.forEach { (insert, item) ->
            val index = insert.index!!
            // Inserts go in map order, so each index counts earlier inserts, and an index past the
            // end appends. Example: 3 thumbnails with inserts at 1 and 10 give 4 rows after the
            // first, then the second is appended at position 4.
            total.add(
                if (index > total.size) total.size else index,
                item
            )
        }

        return total
    }
}
