/*
 * Builds the state for a magazine screen that shows one channel's articles as a paged list of
 * cells, with insert cells placed at fixed positions. Options give the style, nav bar title and
 * collapsing, and whether opening the screen marks notifications as read. Article rows come from
 * either a configured article selector or the channel's database rows. The active inserts are
 * hashed, and when the schedule changes their hash is compared to the last one. On a change the
 * current data source is invalidated, so the paged list rebuilds with the new inserts.
 */
package com.renmetix.androidcore.content.magazine

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.article.model.ArticleDetailsWithProfiles
import app.context.ArticleContext
import app.context.ArticleContextSelector
import app.context.ChannelContext
import app.context.getQueryResultsCount
import app.emptygrid.ThumbnailGrid
import app.feature.ContactHelper
import app.insert.Insert
import app.navbar.NavigationBarConfig
import app.navbar.TopBarModel
import app.ui.AnalyticsViewModel
import app.ui.action.CellItem
import app.net.DateHelper
import app.config2.articleSelectorConfigs
import app.config2.notificationSettings
import app.style.CardStyle
import app.ui.mapLiveData
import app.ui.setValueSafely
import json.getJsonValue
import kotlin.coroutines.Continuation
import analytics.PageViewEventData
import com.renmetix.androidcore.engine.analytics.AnalyticsContentType
import com.renmetix.androidcore.engine.analytics.AnalyticsScreen
import com.renmetix.androidcore.engine.database.CoreDatabase
import app.article.ProfileCollection
import app.magazine.ArticleDataSourceFactory
import app.magazine.PositionComparator
import app.magazine.TimelineBoundaryCallback
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

open class MagazineViewModel(parent: ChannelContext, options: Map<String, Any>?) :
    AnalyticsViewModel() {
    val parent: ChannelContext = parent
    private val options: Map<String, *>? = options
    private val styleContext = ThumbnailGrid(parent,
        options?.getJsonValue("style")?.asType(Map::class.java, true) as Map<String, Any>?)
    /**
     * The JVM getter name is changed so it does not clash with the open getNavBar() below.
     */
    @get:JvmName("navBarValue")
    private val navBar: NavigationBarConfig by lazy {
        // The title option wins over the channel header text; collapsing defaults to false when
        // the option is missing.
        val title = options?.getJsonValue("title")?.asType(String::class.java, true) ?: parent.getHeaderText()
        val isCollapsible = options?.getJsonValue("collapsibleNavBar")?.asBoolean() ?: false
        TopBarModel.create(getStyleContext(), title, isCollapsible, null, null, false, 28, null)
    }

    private val autoMarkAsRead: Boolean by lazy {
        // Marking as read defaults to true when the option is missing.
        options?.getJsonValue("autoMarkNotificationsAsRead")?.asBoolean() ?: true
    }

    /**
     * Read by buildCellsFn each time a data source is built, and replaced by channelMap when the
     * inserts change.
     */
    private var articleList: List<Insert?> = parent.getInsertFinder().getActiveInserts(parent)
    // Sorted copies keep the hash independent of the maps' key order
    var listHash = DateHelper.hash(articleList.map { insert -> insert?.data?.let { TreeMap(it) } }.toString())
    /**
     * The highest article count seen so far by wasNewRowInserted; starts at 0, so the first
     * counted change with any articles reports true.
     */
    var maxArticleCount = 0
    var lastRowId: Long? = null

    val visibleIds = mutableSetOf<String>()
    val seenIds = mutableSetOf<String>()

    @get:JvmName("pagerValue")
    private val pager: TimelineBoundaryCallback by lazy { TimelineBoundaryCallback(parent, this::countDataSourceArticles, viewModelScope) }

    val loading = mapLiveData(parent.getApplicationModel().isRefreshing) { it }
    val empty = pager.isRefreshing
    var profileCollection: ProfileCollection? = null
    /**
     * Paging requires maxSize to be at least pageSize plus twice prefetchDistance: 20 + 2 × 15 =
     * 50, the value used here.
     */
    val pagingConfig = Config(
        pageSize = 20,
        prefetchDistance = 15,
        enablePlaceholders = false,
        maxSize = 50
    )
    /**
     * buildCells runs on IO once the LiveData is first observed; emitSource then forwards every
     * PagedList the builder produces.
     */
    var cells: LiveData<PagedList<CellItem>> = liveData {
        withContext(Dispatchers.IO) {
            val list = buildCells()
            emitSource(list)
        }
    }
    val latestArticleDate = parent.getDatabase().articleDao().observeLatestDate(parent.channel.id, parent.channel.category).distinctUntilChanged()
    /**
     * The mapping passes each schedule value through unchanged and only uses it as a trigger for
     * the insert check below.
     */
    val channelMap = mapLiveData(parent.getInsertFinder().scheduleLiveData) {
        viewModelScope.launch(Dispatchers.IO) {
            // Recomputes the inserts and reloads the paged cells only when their data changed.
            val inserts = parent.getInsertFinder().getActiveInserts(parent)
            val hash = DateHelper.hash(inserts.map { insert -> insert.data?.let { TreeMap(it) } }.toString())
            if (hash != listHash) {
                listHash = hash
                articleList = inserts
                // Invalidating makes the paged list create a fresh data source, whose buildCellsFn
                // then reads the new articleList.
                cells.value?.dataSource?.invalidate()
            }
        }
        it
    }
    val channelHasWritableSources = ContactHelper.contacts.switchMap { liveData { emit(analyticsLoader.value.hasWritableSources()) } }

    private val analyticsLoader = lazy {
        ContactHelper(parent)
    }

    /**
     * Null when the style has no filter or no selector config has a matching id;
     * countDataSourceArticles and buildCells then fall back to the channel's database rows.
     */
    private val selectedSource = lazy {
        getStyleContext().filter?.let { selectorId ->
            parent.getAppConfig().articleSelectorConfigs.firstOrNull { it.id == selectorId }?.rawData
                ?.let { ArticleContextSelector(it, parent) }
        }
    }

    /**
     * When the tab bar is hidden, the pager is told nothing is loaded yet, so its boundary
     * handling can start a load.
     */
    init {
        if (parent.hidesTabBar) {
            getPager().onZeroItemsLoaded()
            parent.getApplicationModel().hideLoginScreen()
        } else {
            parent.getApplicationModel().showLoginScreen()
        }
    }

    override val analyticsTracker: AnalyticsScreen? = AnalyticsScreen.MAGAZINE
    override val trackingInfo: PageViewEventData? = PageViewEventData(
        AnalyticsContentType.CHANNEL,
        parent.channel.id.toString())

    open fun createCell(details: ArticleDetailsWithProfiles, style: CardStyle): CellItem = ArticleContext.createWithProfiles(details, parent).createStyle(style, null, null)

    fun getDatabase(): CoreDatabase = parent.getDatabase()

    open fun getNavBar() = navBar

    open fun getStyleContext() = styleContext

    open fun getPager() = pager

    /**
     * The first call only records the row id and returns false. Later, with a different id, it
     * counts the channel's articles, blocking the caller. For example, after 5 then 7 with 12
     * articles, it sets the maximum to 12 and returns true. The same id, or a count that is not
     * higher, returns false.
     */
    fun wasNewRowInserted(rowId: Long): Boolean = lastRowId?.let {
        if (rowId != it) {
            lastRowId = rowId
            val articleCount = runBlocking {
                getDatabase().articleDao().countArticlesByChannel(parent.channel.id, parent.channel.category)
            }
            if (articleCount > maxArticleCount) {
                maxArticleCount = articleCount
                return@let true
            }
        }
        return@let false
    } ?: { lastRowId = rowId; false }()

    open fun becameVisible() {
        // Runs on IO within the view model's scope. Notifications are marked as read only when
        // both the option and the app's notification settings allow it, and the nav bar is then
        // posted on the main thread.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            if (autoMarkAsRead) {
                if (parent.getAppConfig().notificationSettings.isEnabled) {
                    parent.getApplicationModel().notificationModel.markNewArticleNotificationsForChannelAsRead(parent.channel.id)
                }
            }
            trackPageView(parent.getAnalytics())
            withContext(Dispatchers.Main) {
                mutableState.setValueSafely(getNavBar())
            }
        }
        if (parent.hidesTabBar) {
            parent.getApplicationModel().hideLoginScreen()
        } else {
            parent.getApplicationModel().showLoginScreen()
        }
    }

    /**
     * With a selector, its query results are counted on IO; otherwise the channel's articles are
     * counted in the database.
     */
    suspend fun countDataSourceArticles(): Int = selectedSource.value?.let {
        withContext(Dispatchers.IO) { it.getQueryResultsCount() }
    } ?: getDatabase().articleDao().countArticlesByChannel(parent.channel.id, parent.channel.category)

    suspend fun buildCells(): LiveData<PagedList<CellItem>> {
        val dataSource: DataSource.Factory<Int, ArticleDetailsWithProfiles> = selectedSource.value?.getQueryDataSource()
            ?: getDatabase().articleDao().pagedArticlesByChannel(parent.channel.id, parent.channel.category)

        // A cell is created for each row with the current style, and null cells are dropped page
        // by page.
        val factory = dataSource.map { item ->
            createCell(item, getStyleContext())
        }.mapByPage { page -> page.filterNotNull() }
        @Suppress("UNCHECKED_CAST")
        val countFunction = ::countDataSourceArticles as (Continuation<Int>) -> Any?
        val buildCellsFn: () -> Map<Insert, CellItem> = {
            (getStyleContext().inserts + articleList).filter {
                // Only inserts with an index are placed. toMap keeps the comparator's order, and
                // for a duplicate insert it keeps the first position but the last cell.
                it?.index != null
            }.mapNotNull {
                val cellItem = it?.createItem()
                if (cellItem == null || it == null) null else Pair(it, cellItem)
            }.sortedWith(PositionComparator<Pair<Insert, CellItem>>()).toMap()
        }
        val articleDs = ArticleDataSourceFactory(factory, countFunction, buildCellsFn)
        // The pager is attached as the boundary callback, so it is notified when the list is empty
        // or reaches its end.
        return LivePagedListBuilder(articleDs, pagingConfig)
            .setBoundaryCallback(getPager()).build()
    }
}
