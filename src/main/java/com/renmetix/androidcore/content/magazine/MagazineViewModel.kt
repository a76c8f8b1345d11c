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
import app.context.QueryResultsCountJob
import app.emptygrid.ThumbnailGrid
import app.feature.ContactHelper
import app.insert.Insert
import app.navbar.NavigationBarConfig
import app.navbar.TopBarModel
import app.ui.AnalyticsViewModel
import app.ui.action.CellItem
import app.util.hashString
import analytics.PageViewEventData
import com.renmetix.androidcore.engine.analytics.AnalyticsContentType
import com.renmetix.androidcore.engine.analytics.AnalyticsScreen
import com.renmetix.androidcore.engine.database.CoreDatabase
import app.article.ProfileCollection
import app.magazine.ArticleDataSourceFactory
import app.magazine.CountArticlesFunction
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
        options?.getJsonValue("style")?.asType(Map::class.java, true))
    private val navBar: NavigationBarConfig by lazy {
        val title = options?.getJsonValue("title")?.asType(String::class.java, true) ?: parent.getHeaderText()
        val isCollapsible = options?.getJsonValue("collapsibleNavBar")?.asBoolean() ?: false
        TopBarModel.create(getStyleContext(), title, isCollapsible)
    }

    private val autoMarkAsRead: Boolean by lazy {
        options?.getJsonValue("autoMarkNotificationsAsRead")?.asBoolean() ?: true
    }

    private var articleList: List<Insert?> = parent.getSubscriptions().getInserts(parent)
    // Sorted copies keep the hash independent of the maps' key order
    var listHash = hashString(articleList.map { insert -> insert?.properties?.let { TreeMap(it) } }.toString())
    var maxArticleCount = 0
    var lastRowId: Long? = null

    val visibleIds = mutableSetOf<String>()
    val seenIds = mutableSetOf<String>()

    /**
     * Lazy so that the pager is built on first use, which may happen from init when the tab bar is
     * hidden.
     */
    private val pager: TimelineBoundaryCallback by lazy { TimelineBoundaryCallback(parent, CountArticlesFunction(this), viewModelScope) }

    val loading = parent.getAppModel().isRefreshing.mapLiveData { it }
    val empty = pager.isRefreshing
    var profileCollection: ProfileCollection? = null
    /**
     * With maxSize 50 and pageSize 20, at most about two and a half pages stay loaded, and older
     * pages are dropped while scrolling.
     */
    val pagingConfig = Config(
        pageSize = 20,
        prefetchDistance = 15,
        enablePlaceholders = false,
        maxSize = 50
    )
    /**
     * The paged list is built on the IO dispatcher because building it reads the data source
     * configuration and the database.
     */
    var cells: LiveData<PagedList<CellItem>> = liveData {
        withContext(Dispatchers.IO) {
            val list = buildCells()
            emitSource(list)
        }
    }
    val latestArticleDate = parent.getDatabase().getArticleDao().observeLatestDate(parent.channel.id, parent.channel.category).distinctUntilChanged()
    /**
     * Each configuration change launches a background job and passes the value through unchanged.
     */
    val channelMap = parent.getSubscriptions().configuration.mapLiveData {
        viewModelScope.launch(Dispatchers.IO) {
            EditGroupConversationPropertiesViewModel(this@MagazineViewModel)()
        }
        it
    }
    val channelHasWritableSources = ContactHelper.sources.switchMap { liveData { emit(analyticsLoader.value.hasWritableSources()) } }

    private val analyticsLoader = lazy {
        ContactHelper(parent)
    }

    private val selectedSource = lazy {
        getStyleContext().selectorId?.let { selectorId ->
            parent.getAppConfig().dataSources.firstOrNull { it.selectorId == selectorId }?.config
                ?.let { ArticleContextSelector(it, parent) }
        }
    }

    init {
        if (parent.hidesTabBar) {
            // Channels that hide the tab bar start a refresh as soon as the model is created.
            getPager().refresh()
            parent.getAppModel().hideTabBar()
        } else {
            parent.getAppModel().showTabBar()
        }
    }

    override val analyticsCategory: AnalyticsScreen = AnalyticsScreen.MAGAZINE
    override val analyticsChannel: PageViewEventData = PageViewEventData(
        AnalyticsContentType.CHANNEL,
        parent.channel.id.toString())

    open fun createCell(details: ArticleDetailsWithProfiles, style: StyleState) = ArticleContext.from(details, parent).toCell(style)

    fun getDatabase(): CoreDatabase = parent.getDatabase()

    open fun getNavBar() = navBar

    open fun getStyleContext() = styleContext

    open fun getPager() = pager

    /**
     * Reports true only when the row id differs from the last one seen and the channel's article
     * count rose above the highest count recorded so far; a changed id with an equal or lower
     * count returns false.
     */
    fun wasNewRowInserted(rowId: Long): Boolean = lastRowId?.let {
        if (rowId != it) {
            lastRowId = rowId
            // Blocks the calling thread until the count query finishes.
            val articleCount = runBlocking {
                getDatabase().getArticleDao().countArticlesByChannel(parent.channel.id, parent.channel.category)
            }
            if (articleCount > maxArticleCount) {
                maxArticleCount = articleCount
                return@let true
            }
        }
        return@let false
    } ?: { lastRowId = rowId; false }()

    open fun becameVisible() {
        // Marking as read and analytics run off the main thread. The nav bar value is then set
        // back on Main.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            if (autoMarkAsRead) {
                if (parent.getAppConfig().getNotificationSettings().isEnabled()) {
                    parent.getAppModel().getNotifications().markChannelAsRead(parent.channel.id)
                }
            }
            trackEvent(parent.getAnalyticsInfo())
            withContext(Dispatchers.Main) {
                currentNavBar.setValueSafely(getNavBar())
            }
        }
        // Repeats the tab bar choice from init so returning to this screen restores the state this
        // channel needs.
        if (parent.hidesTabBar) {
            parent.getAppModel().hideTabBar()
        } else {
            parent.getAppModel().showTabBar()
        }
    }

    /**
     * Uses the same source order as buildCells, so the count matches the list being paged.
     */
    suspend fun countDataSourceArticles(): Int? = selectedSource.value?.let {
        withContext(Dispatchers.IO) { QueryResultsCountJob(it)() }
    } ?: getDatabase().getArticleDao().countArticlesByChannel(parent.channel.id, parent.channel.category)

    suspend fun buildCells(): LiveData<PagedList<CellItem>> {
        // A configured data source selector takes priority; the channel's own article table is the
        // fallback when no selector id is set or no data source matches it.
        val dataSource: DataSource.Factory<Int, ArticleDetailsWithProfiles> = selectedSource.value?.getQueryDataSource()
            ?: getDatabase().getArticleDao().pagedArticlesByChannel(parent.channel.id, parent.channel.category)

        val factory = dataSource.map { item ->
            createCell(item, getStyleContext().stateSnapshot)
        }.mapByPage { page -> page.filterNotNull() }
        val countFunction = ::countDataSourceArticles
        val buildCellsFn: () -> Map<Insert, CellItem> = {
            (getStyleContext().inserts + articleList).filter {
                it?.index != null
            }.mapNotNull {
                val cellItem = it?.createItem()
                if (cellItem == null || it == null) null else Pair(it, cellItem)
            }.sortedWith(PositionComparator()).toMap()
        }
        val articleDs = ArticleDataSourceFactory(factory, countFunction, buildCellsFn)
        return LivePagedListBuilder(articleDs, pagingConfig)
            .setBoundaryCallback(getPager()).build()
    }
}
