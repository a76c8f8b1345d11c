package content

import agenda.AgendaItemsListViewModel
import android.content.Intent
import android.provider.CalendarContract
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.article3.ArticleWebViewClient
import org.robolectric.Shadows.shadowOf
import agenda.ViewModelFactory
import androidx.lifecycle.ViewModel
import app.article.detail.ArticleDetailViewModel
import app.context.AgendaItemContext
import com.renmetix.androidcore.android.NavDestinationVariables
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.channel.grid.ListItem
import app.channellist.ChannelListViewModel
import app.content.ContentNavigation
import app.context.ArticleContext
import app.context.ArticleContextSelector
import app.context.ChannelContext
import app.context.ChannelContextSelector
import app.config2.ChannelSelectorConfig
import app.databinding.MultiViewBinding
import app.databinding.ToolbarGridBinding
import app.index.IndexViewModel
import app.magazine.ArticleListViewModel
import app.navbar.BarButton
import app.plugin.PluginViewModel
import plugin.TokenExpiryHandler
import app.table.TableRow
import backend.PlatformServer
import com.ortec.ess7.R
import com.renmetix.androidcore.content.search.filter.SearchChannelFilterFragment
import com.renmetix.androidcore.content.search.filter.SearchFilterItems.FilterType
import content.reactions.LatestReactionsViewModel
import kotlinx.coroutines.Dispatchers
import lordador.LordaDorItem
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** The channel screens (index, magazine, agenda, channel list, search, plugin) built from the root of a tab. */
@RunWith(RobolectricTestRunner::class)
class ChannelScreensTest {

    private fun ContentGraph.events(): List<String> =
        runIo { engine.database.analyticsEventDao().getAll().map { it.jsonValue } }

    private fun articleIds(cells: List<app.ui.action.CellItem>?) = cells!!.mapNotNull { (it.context as? ArticleContext)?.article?.id }

    /** Job 16: the index lists the channels its selector picks, as channel cells. */
    @Test
    fun indexListsTheSelectedChannels() {
        val g = ContentGraph(server).also { it.syncContent() }
        val vm = g.viewModel<IndexViewModel>(6, g.root, """{"style":{"filter":"events"}}""")
        val rows = vm.results.await { !it.isNullOrEmpty() }!!
        assertEquals(listOf(11L), rows.map { (it.context as ChannelContext).channel.id })
    }

    /** Job 17: a channel with nothing stored loads its first page from the timeline, newest first. */
    @Test
    fun magazineLoadsAnEmptyChannelFromTheTimeline() {
        val g = ContentGraph(server)
        runIo { g.engine.configLoader.refresh() }
        val vm = g.viewModel<ArticleListViewModel>(9, ChannelContext(g.channel(10), g.root))
        assertEquals(listOf(1002L, 1001L), articleIds(vm.cells.await { articleIds(it ?: emptyList()).size == 2 }))
        assertTrue("POST v2/content/articles" in server.requests)
    }

    /** Job 17: an article selector on a channel picks the channel's articles by id, to include or to leave out. */
    @Test
    fun articleSelectorOnAChannelFiltersByIds() {
        val g = ContentGraph(server).also { it.syncContent() }
        fun first(filter: String) = runIo { ArticleContextSelector(mapOf("channel" to "news", filter to mapOf("id" to listOf("1002"))), g.root).first()?.article?.id }
        assertEquals(1002L, first("include"))
        assertEquals(1001L, first("exclude"))
    }

    /**
     * Job 19: the agenda pages its channel's events, one cell each, the first event of each day showing that day's date
     * header, and logs the page view when shown.
     */
    @Test
    fun agendaListsItemsAndTracksThePageView() {
        val g = ContentGraph(server).also { it.syncContent() }
        val vm = g.viewModel<AgendaItemsListViewModel>(0, ChannelContext(g.channel(11), g.root))
        val cells = vm.pagedItems.await { !it.isNullOrEmpty() }!!.map { it as LordaDorItem }
        assertEquals(listOf(2001L, 2002L, 2003L), articleIds(cells))
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        assertEquals(listOf("2026-12-19", "2027-01-04"), cells.filter { it.showHeader }.map { day.format(it.event.getStartDate()!!) })
        vm.becameVisible()
        waitFor { g.events().any { "page_view" in it && "\"contentId\":\"11\"" in it } }
        assertTrue(g.events().toString(), g.events().any { "page_view" in it && "\"contentId\":\"11\"" in it })
    }

    /** Job 19: when the first event of a day is deleted, the agenda's new list shows that day's header on the next event of it. */
    @Test
    fun agendaHeadsADayAnewWhenItsFirstEventIsDeleted() {
        val g = ContentGraph(server).also { it.syncContent() }
        val vm = g.viewModel<AgendaItemsListViewModel>(0, ChannelContext(g.channel(11), g.root))
        val party = vm.pagedItems.await { !it.isNullOrEmpty() }!!.first() as LordaDorItem
        runIo { g.engine.database.articleDao().deleteArticles(listOf(party.event.article)) }
        val cells = vm.pagedItems.await { articleIds(it) == listOf(2002L, 2003L) }!!.map { it as LordaDorItem }
        assertEquals(listOf(2002L, 2003L), articleIds(cells.filter { it.showHeader }))
    }

    /**
     * Job 19: an event tapped in the agenda opens its page, filled from the config's agenda template with its title and date;
     * the page's add-to-calendar link, tapped, starts the calendar's insert of the event from its start.
     */
    @Test
    fun agendaItemOpensItsPageFromTheAgendaTemplate() {
        val g = ContentGraph(server).also { it.syncContent() }
        val (view, nav) = g.recordingScreens()
        val agenda = g.viewModel<AgendaItemsListViewModel>(0, ChannelContext(g.channel(11), g.root))
        val party = agenda.pagedItems.await { !it.isNullOrEmpty() }!!.first() as LordaDorItem
        val start = nav.currentDestination
        party.onClick(view)
        assertTrue("opened", waitFor { nav.currentDestination != start })
        val opened = nav.currentBackStackEntry!!.arguments!!.getParcelable<NavDestinationVariables>("navDestinationVariables")!!
        val detail = ViewModelFactory(opened, g.root, 2).create(ViewModel::class.java) as ArticleDetailViewModel
        val page = detail.getTitleLiveData().await()!!
        val date = (party.context as AgendaItemContext).getDateText(true)!!
        assertTrue(page, "<h1>Winter party</h1>" in page && date in page)
        val link = Regex("href=\"(o4c-action:[^\"]*)\"").find(page)!!.groupValues[1].replace("&amp;", "&")
        val activity = view.context as AppCompatActivity
        ArticleWebViewClient(activity, activity.cacheDir).shouldOverrideUrlLoading(WebView(activity), link)
        assertTrue("calendar insert", waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        val insert = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, insert.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.data)
        assertEquals((party.context as AgendaItemContext).getStartDate()!!.time, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
    }

    /** Job 30: the channel order list shows the selector's channels; the sort button toggles edit mode. */
    @Test
    fun channelListTogglesEditMode() {
        val g = ContentGraph(server).also { it.syncContent() }
        val vm = g.viewModel<ChannelListViewModel>(7, g.root, """{"useRootContext":true,"editModeEnabled":true,"style":{"filter":"news"}}""")
        val channels = vm.channels.await()!!
        assertEquals(listOf(10L), channels.map { (it.context as ChannelContext).channel.id })
        assertEquals(false, vm.editMode.await())
        vm.showSortSheet()
        val sort = vm.state.value!!.buttons.filterIsInstance<BarButton.IconButton>().single { it.text == "sort" }
        sort.onClick(View(g.engine.appContext))
        assertEquals(true, vm.editMode.await { it == true })
        assertEquals(true, (channels[0] as ListItem).expanded.value)
    }

    /** Job 30: a channel selector that leaves out live events still lists the channels that are no events. */
    @Test
    fun selectorExcludingLiveEventsKeepsOtherChannels() {
        val g = ContentGraph(server).also { it.syncContent() }
        val channels = runIo { ChannelContextSelector(mapOf("exclude" to mapOf("liveEvent" to true)), g.root).all() }
        assertTrue(channels.map { it.channel.id }.toString(), channels.any { it.channel.id == 10L })
    }

    /** Job 29: a selector that leaves out live events, as the search's channel filter applies it, keeps a channel that is no event. */
    @Test
    fun selectorConfigExcludingLiveEventsMatchesOtherChannels() {
        val g = ContentGraph(server).also { it.syncContent() }
        assertTrue(ChannelSelectorConfig(mapOf("exclude" to mapOf("liveEvent" to true))).matches(ChannelContext(g.channel(10), g.root)))
    }

    /**
     * Job 29: search opened on the app's route (ContentNavigation.openSearch) shows the hits of a submitted query in its
     * grid; in the advanced mode the filters button opens the filters, whose channel row opens the channel filter.
     */
    @Test
    fun searchScreenShowsHitsAndItsFilterRowOpensTheFilter() {
        @Suppress("UNCHECKED_CAST")
        val search = ((server.state["conf"] as Map<String, Any?>)["config"] as Map<String, Any?>)["search"] as MutableMap<String, Any?>
        search["mode"] = "advanced"
        try {
            val g = ContentGraph(server).also { it.syncContent() }
            // The bundled resources (the result cells' toolbar icons), as the app installs them on its first start.
            runIo { g.engine.fileInstaller.installFromAssets("resources.zip") }
            val host = contentNavHost(g.engine, g.root)
            val nav = host.navController
            ContentNavigation(g.root).openSearch(host.requireView(), g.root, null)

            fun shown(): View? = host.childFragmentManager.primaryNavigationFragment?.view
            // The screen is bound once its (empty) search channel's results reach the grid.
            assertTrue(waitFor { shown()?.let { DataBindingUtil.getBinding<ToolbarGridBinding>(it) }?.gridView?.cells != null })
            val screen = DataBindingUtil.getBinding<ToolbarGridBinding>(shown()!!)!!
            screen.searchView.setQuery("canteen", true)
            assertTrue(waitFor { articleIds(screen.gridView.cells ?: emptyList()) == listOf(1002L) })
            assertTrue("POST search.mpl" in server.requests)

            screen.navButton.performClick()
            fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())
            fun channelRow() = shown()?.all()?.firstOrNull { v ->
                v.hasOnClickListeners() && (DataBindingUtil.getBinding<ViewDataBinding>(v) as? MultiViewBinding)?.let { (it.viewModel as? TableRow)?.key == FilterType.CHANNEL } == true
            }
            assertTrue(waitFor { nav.currentDestination?.id == R.id.searchFiltersFragment && channelRow() != null })
            channelRow()!!.performClick()
            assertTrue(waitFor { host.childFragmentManager.primaryNavigationFragment is SearchChannelFilterFragment })
            assertEquals(R.id.searchChannelFilterFragment, nav.currentDestination?.id)
            assertSame(screen.viewModel, (host.childFragmentManager.primaryNavigationFragment as SearchChannelFilterFragment).viewModel)
        } finally {
            search["mode"] = "simple"
        }
    }

    /** Job 31: the latest comments come from recentcomments; their articles, not stored yet, are fetched and shown as cards. */
    @Test
    fun latestReactionsFetchTheirMissingArticles() {
        val g = ContentGraph(server)
        runIo { g.engine.configLoader.refresh() }
        val vm = g.viewModel<LatestReactionsViewModel>(21, g.root)
        vm.becameVisible()
        assertEquals(listOf(1001L), articleIds(vm.cells.await { !it.isNullOrEmpty() }))
        assertTrue("GET recentcomments" in server.requests && "GET v2/content/articles" in server.requests)
    }

    /** Job 31: with no recent comments and none stored, the page says so once its first refresh has finished. */
    @Test
    fun latestReactionsShowTheEmptyMessageWhenThereAreNone() {
        val comments = synchronized(server) { server.list("comments").toList().also { server.list("comments").clear() } }
        try {
            val g = ContentGraph(server)
            runIo { g.engine.configLoader.refresh() }
            val vm = g.viewModel<LatestReactionsViewModel>(21, g.root)
            // The stored list, empty, is delivered before the refresh has finished.
            vm.cells.observeForever { }
            vm.cells.await { it != null }
            vm.becameVisible()
            assertTrue(waitFor { vm.isEmpty.value == true })
        } finally {
            synchronized(server) { server.list("comments").addAll(comments) }
        }
    }

    /** Job 32: a plugin page reports its entry point as the page; a URL tab is plain web content. */
    @Test
    fun pluginPageViewNamesTheEntryPointButAUrlTabTheUrl() {
        val g = ContentGraph(server)
        g.viewModel<PluginViewModel>(20, g.root,
            """{"url":"https://plugin.example/app","entryPointUrl":"https://plugin.example/entry"}""").becameVisible()
        g.viewModel<PluginViewModel>(20, g.root, """{"url":"https://web.example/page","tabType":"url"}""").becameVisible()
        waitFor { g.events().count { "page_view" in it } == 2 }
        val events = g.events()
        assertEquals(events.toString(), 2, events.count { "page_view" in it })
        assertTrue(events.toString(), events.any { "plugin.example/entry" in it })
        assertFalse(events.toString(), events.any { "plugin.example/app" in it })
        assertTrue(events.toString(), events.any { "web.example/page" in it })
    }

    /** An expired-token answer (498) on a plugin page that may not refresh its token starts no spinner, as no new token would end it. */
    @Test
    fun expiredTokenOnAPluginWithoutTokenRefreshStartsNoSpinner() {
        val g = ContentGraph(server)
        val plugin = g.viewModel<PluginViewModel>(20, g.root, """{"url":"https://plugin.example/app"}""").pluginViewModel
        TokenExpiryHandler(plugin).invoke(WebResourceResponse("text/html", "utf-8", 498, "Token expired", emptyMap(), null))
        assertEquals(false, plugin.isRefreshing.value)
    }

    @After
    fun closeDatabase() = forgetDatabase()

    companion object {
        private lateinit var server: PlatformServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Test data beyond the seed: the Events channel holds three events on two days, with their times
            // (the stand-in lists them newest first, so their creation dates follow their start order).
            server = startPlatform {
                fun meta(start: String, end: String) = """{"start":["$start"],"end":["$end"]}"""
                val events = list("articles")
                val party = events.first { it["id"] == "2001" }
                party["meta"] = meta("2026-12-19 10:00:00", "2026-12-19 12:00:00")
                events.add(LinkedHashMap(party).apply { putAll(mapOf("id" to "2002", "title" to "Winter dinner", "link" to "https://news.example/a/2002",
                    "cdate" to "2026-12-02T09:00:00.000Z", "meta" to meta("2026-12-19 13:00:00", "2026-12-19 15:00:00"))) })
                events.add(LinkedHashMap(party).apply { putAll(mapOf("id" to "2003", "title" to "New year drinks", "link" to "https://news.example/a/2003",
                    "cdate" to "2026-12-01T09:00:00.000Z", "meta" to meta("2027-01-04 10:00:00", "2027-01-04 12:00:00"))) })
            }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
