/*
 * Robolectric tests that drive the channel screens against one platform server started once for
 * the class and stopped after it. Each test builds a fresh ContentGraph on that server and mounts
 * a bare activity carrying the content container and its ContentNavigation. It then either adds a
 * real fragment or taps cells from a view model's paged list. Taps that navigate reach a
 * NavHostController whose fragment and dialog navigators are replaced by Recorder, so a test reads
 * the destination id and the parcelled NavDestinationVariables from the back stack rather than
 * from a built screen. Tests that add articles or change the server config undo it in finally
 * blocks, and the database is forgotten after every test.
 */
package screens

import content.startPlatform
import content.wizardDone
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import app.article.BasicChannel
import app.article.ContactProfile
import app.article.media.ArticleMediaPager
import app.content.ContentNavigation
import app.context.ArticleContext
import app.context.ChannelContext
import app.likes.ArticleLikesViewModel
import app.magazine.ArticleListViewModel
import app.magazine.MagazineDetailModel
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import backend.PlatformServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ortec.ess7.R
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.content.article.detail.ArticleDetailFragment
import com.renmetix.androidcore.content.article.detailmagazine.ArticleDetailMagazineFragment
import com.renmetix.androidcore.content.masterdetail.MasterDetailFragment
import com.renmetix.androidcore.engine.timeline.ArticleDetail
import content.ContentGraph
import content.await
import content.forgetDatabase
import content.runIo
import content.waitFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The channel screens that show articles side by side or one after the other: master-detail, article pager, media viewer. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    /**
     * syncContent runs before the graph is returned, so every lookup of channels and articles that
     * follows comes after a sync with the shared server.
     */
    private fun graph(): ContentGraph = ContentGraph(server).also { it.syncContent() }

    /**
     * Builds the context an article screen takes: a ChannelContext under the graph root, plus the
     * article row found by article id, channel id and the channel's category; the !! makes an
     * absent article fail the test here rather than deeper in a view model.
     */
    private fun ContentGraph.article(id: Long, channelId: Long): ArticleContext {
        val channel = ChannelContext(channel(channelId), root)
        val details = runIo { engine.database.articleDao().findArticleWithSource(id, channelId, channel.channel.category)!! }
        return ArticleContext.createWithProfiles(details, channel)
    }

    /**
     * Keeps only the ids of cells whose context is an ArticleContext, dropping null and other
     * cells; cells for 1002, a non-article cell and 1001 give [1002, 1001], while a null list
     * fails on the !!.
     */
    private fun articleIds(cells: List<app.ui.action.CellItem?>?) = cells!!.mapNotNull { (it?.context as? ArticleContext)?.article?.id }

    /** Stands in for CoreActivity: the content container with its navigation, and the queued actions handed the activity. */
    private fun contentActivity(g: ContentGraph, shown: Boolean = false): AppCompatActivity {
        // With shown false the activity is only created and started; resume and visible are added
        // for the pager tests, whose pages need a laid-out window.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().apply { if (shown) resume().visible() }.get()
        activity.setTheme(R.style.AppTheme)
        val container = FrameLayout(activity).apply { id = R.id.content_container }
        // The ContentNavigation is stored as a tag on the container under
        // content_container_navigation and wraps the same root that the test's contexts use.
        container.setTag(R.id.content_container_navigation, ContentNavigation(g.root))
        container.addView(BottomNavigationView(activity).apply { id = R.id.bottom_navigation })
        activity.setContentView(container)
        // Each navigation state posted is handed this activity; the observer is never removed in
        // this class, and a null state is skipped by the safe call.
        g.engine.navigationState.stateLiveData.observeForever { it?.onFragmentAttached(activity) }
        return activity
    }

    /** Records navigation to a screen instead of creating its fragment. */
    class Recorder : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination("fragment")
        /**
         * Returning the destination tells the controller the navigation took place, so it pushes a
         * back stack entry with the arguments that shown() later reads, while no fragment is
         * created.
         */
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) = destination
        /**
         * Popping always reports success, as nothing was built that would need undoing.
         */
        override fun popBackStack() = true
    }

    /** A view in a tab's navigation graph, whose controller records the screens opened from it. */
    private fun screens(activity: AppCompatActivity): Pair<View, NavHostController> {
        // A plain view that is added to the content container; handlers given this view find the
        // recording controller through it.
        val view = View(activity)
        (activity.findViewById<FrameLayout>(R.id.content_container)).addView(view)
        val nav = NavHostController(activity).apply {
            // setGraph must come after these registrations, because inflating the graph needs a
            // navigator for each of its destination types.
            navigatorProvider.addNavigator("fragment", Recorder())
            navigatorProvider.addNavigator("dialog", Recorder())
            // Setting the graph also navigates to its start destination through the Recorder.
            setGraph(R.navigation.content_navigation_0)
        }
        Navigation.setViewNavController(view, nav)
        return view to nav
    }

    /**
     * Reads the data of the context carried in the current entry's navDestinationVariables
     * argument; any missing entry, argument, value or context fails on its !!.
     */
    private fun NavController.shown(): Any? =
        currentBackStackEntry!!.arguments!!.getParcelable<NavDestinationVariables>("navDestinationVariables")!!.context!!.data

    /** Job 18: on a tablet the master list shows the channel's articles and a tapped one opens in the detail pane. */
    @Test
    fun masterDetailOpensTheTappedArticleInTheDetailPane() {
        // The sw600dp qualifier makes Robolectric resolve tablet resources for the master-detail
        // layout.
        RuntimeEnvironment.setQualifiers("+sw600dp")
        val g = graph()
        val activity = contentActivity(g)
        val fragment = MasterDetailFragment().apply {
            // The fragment receives its channel as parcelled NavDestinationVariables, the same
            // argument shape that recorded navigations carry.
            arguments = bundleOf("navDestinationVariables" to NavDestinationVariables(ChannelContext(g.channel(10), g.root).toParcelable(), null))
        }
        activity.supportFragmentManager.beginTransaction().add(R.id.content_container, fragment).commitNow()
        // The detail nav host is not necessarily present right after commitNow, so the test polls
        // for it before taking its controller.
        waitFor { fragment.detailNavHost?.get() != null }
        val pane = fragment.detailNavHost!!.get()!!.navController
        // Before any tap, the pane shows the no-selection screen.
        assertEquals(R.id.masterDetailNoSelectionFragment, pane.currentDestination!!.id)
        // Waits until the paged cells hold two articles, which are listed as 1002 then 1001.
        val cells = fragment.viewModel.cells.await { articleIds(it ?: emptyList()).size == 2 }!!
        assertEquals(listOf(1002L, 1001L), articleIds(cells))
        // The tap passes a fresh view, yet the article still lands in the pane's own controller.
        cells.first { (it.context as ArticleContext).article.id == 1001L }.onClick(View(activity))
        waitFor { pane.currentDestination!!.id == R.id.articleDetailFragment }
        assertEquals(1001L, (pane.shown() as ArticleDetail).article.id)
    }

    /** The content activity shown, so that the pager lays out its pages; they draw their icons from the resources archive. */
    private fun shownActivity(g: ContentGraph): AppCompatActivity {
        // The archive is installed before the activity is shown, so it is in place when the pages
        // first draw.
        runIo { g.engine.fileInstaller.installFromAssets("resources.zip") }
        return contentActivity(g, shown = true)
    }

    /** Taps the article in the list's cells; the pager screen it opens, shown in the activity. */
    private fun openPager(cells: LiveData<PagedList<app.ui.action.CellItem>>, id: Long, activity: AppCompatActivity, view: View, nav: NavController): ArticleDetailMagazineFragment {
        // Waits until the target id is among the loaded cells, since paging may deliver it late,
        // then taps its cell with the tab view so that navigation is recorded in nav.
        cells.await { id in articleIds(it ?: emptyList()) }!!.first { (it?.context as? ArticleContext)?.article?.id == id }!!.onClick(view)
        assertTrue("pager", waitFor { nav.currentDestination!!.id == R.id.articleDetailMagazineFragment })
        // The recorded entry's arguments are handed to a real pager fragment, which replaces
        // whatever fills the content container.
        val fragment = ArticleDetailMagazineFragment().apply { arguments = nav.currentBackStackEntry!!.arguments }
        activity.supportFragmentManager.beginTransaction().replace(R.id.content_container, fragment).commitNow()
        return fragment
    }

    /** The article of the page the pager shows: the detail screen of its current item, the one resumed. */
    private fun ArticleDetailMagazineFragment.shownArticle(): Long? {
        // singleOrNull gives null when no page or more than one page is resumed, so the wait below
        // keeps polling.
        fun page() = childFragmentManager.fragments.singleOrNull { it is ArticleDetailFragment && it.isResumed }
        // The ViewPager2 fragment adapter tags each page "f" plus its item id, so the wait ends
        // only once the resumed page belongs to the current item; if current item 1 has id 42, it
        // needs tag f42.
        waitFor { pageAdapter.itemCount > 0 && page()?.tag == "f" + pageAdapter.getItemId(binding.pager.currentItem) }
        // Returns null when no single resumed page exists or its arguments carry no article.
        return (page()?.requireArguments()?.getParcelable<NavDestinationVariables>("navDestinationVariables")?.context?.data as ArticleDetail?)?.article?.id
    }

    /**
     * Ids of the pages in the adapter's differ, in page order; null before the differ has a list.
     */
    private fun ArticleDetailMagazineFragment.pages() = pageAdapter.differ.currentList?.map { it.article.id }

    /**
     * Job 21 from the seed's magazine after a full refresh (whose notification center stores the article it names
     * again): a tapped article opens the pager of its channel at that article, a swipe shows the channel's next
     * article, and the pager pages on into the older articles it loads from the platform.
     */
    @Test
    fun magazineTapOpensThePagerAndASwipeShowsTheNextArticle() {
        // This graph signs in and runs a full refresh instead of syncContent, so the magazine
        // starts from the page that the refresh stored.
        val g = ContentGraph(server, signedIn = true).also { runIo { it.model.initiateFullRefresh() } }
        // The platform holds an article older than the page the app stored.
        val older = mutableMapOf<String, Any>("id" to "1000", "cdate" to "2026-11-30T09:00:00.000Z", "mdate" to "2026-11-30T09:00:00.000Z",
            "sources" to listOf(1), "author" to "Editor", "title" to "Older", "link" to "https://news.example/a/1000",
            "content" to "<p>Older.</p>", "tags" to listOf<String>(), "numLikes" to 0, "numComments" to 0, "liked" to false)
        // Added only after the graph's refresh has run; the last assertion expects the pager to
        // reach this article by loading on past the two stored ones.
        server.list("articles").add(older)
        try {
            val activity = shownActivity(g)
            val (view, nav) = screens(activity)
            val magazine = g.viewModel<ArticleListViewModel>(9, ChannelContext(g.channel(10), g.root))
            val pager = openPager(magazine.cells, 1002, activity, view, nav)
            assertEquals(1002L, pager.shownArticle())
            // Jumps to page 1 without smooth scrolling, so the resumed page changes at once.
            pager.binding.pager.setCurrentItem(1, false)
            assertEquals(1001L, pager.shownArticle())
            // A third page appears only after the pager loads beyond the stored articles; the wait
            // passes once the ids read 1002, 1001, 1000.
            assertTrue("older article: ${pager.pages()}", waitFor { pager.pages() == listOf(1002L, 1001L, 1000L) })
        } finally {
            server.list("articles").remove(older)
        }
    }

    /** Job 21: an article tapped further down opens the pager at it; the articles before it are loaded and a swipe back shows them. */
    @Test
    fun tappedArticleOpensThePagerOfItsChannel() {
        val g = graph()
        val activity = shownActivity(g)
        val (view, nav) = screens(activity)
        val list = g.viewModel<MagazineDetailModel>(10, ChannelContext(g.channel(10), g.root))
        val pager = openPager(list.cells, 1001, activity, view, nav)
        // Tapping 1001 still yields 1002 as the first page, so the articles before the tapped one
        // are loaded in front of it.
        assertTrue(waitFor { pager.pages() == listOf(1002L, 1001L) })
        assertEquals(1001L, pager.shownArticle())
        // The pager sits on index 1, the tapped article, rather than on the first page.
        assertEquals(1, pager.binding.pager.currentItem)
        pager.binding.pager.setCurrentItem(0, false)
        assertEquals(1002L, pager.shownArticle())
    }

    /**
     * Jobs 18, 19 and 23: a channel laid out as master-detail opens that screen, or the agenda when it is an agenda
     * channel; a tapped liker opens the person's profile.
     */
    @Test
    fun selectedChannelsAndLikerOpenTheirScreens() {
        // The server's conf is changed in place, so the graphs built below read the changed
        // layout.
        @Suppress("UNCHECKED_CAST")
        val conf = server.state["conf"] as MutableMap<String, Any?>
        @Suppress("UNCHECKED_CAST")
        val layout = conf["layout"] as MutableMap<String, Any?>
        // The seed opens these screens from their tabs; a master-detail layout for every selected channel is this
        // test's own (the config's layout type applies to all screens, articles too). Events has an agenda source.
        layout["type"] = "masterDetail"
        // The finally block removes the type again, so other tests see the config without it.
        try {
            val g = graph()
            val (view, nav) = screens(contentActivity(g))
            // Each selection is launched on the main dispatcher and never awaited; the waitFor
            // calls after it poll for the result.
            fun select(channel: Long) = ChannelContext(g.channel(channel), g.root).let { context ->
                GlobalScope.launch(Dispatchers.Main) { ContentNavigation(g.root).handleSelect(context, view) }
            }
            select(10)
            waitFor { nav.currentDestination!!.id == R.id.masterDetailFragment }
            assertEquals(10L, (nav.shown() as BasicChannel).id)
            select(11)
            // Channel 11 goes to the agenda list rather than master-detail, even though the layout
            // type is masterDetail for every screen.
            waitFor { nav.currentDestination!!.id == R.id.agendaItemsListFragment }
            assertEquals(11L, (nav.shown() as BasicChannel).id)

            // Likers of article 1001 in channel 10; the first liker cell should open the profile
            // of u2.
            val likers = g.viewModel<ArticleLikesViewModel>(8, g.article(1001, 10))
            likers.cells.await { !it.isNullOrEmpty() }!!.first().onClick(view)
            waitFor { nav.currentDestination!!.id == R.id.profileDetailFragment }
            assertEquals("u2", (nav.shown() as ContactProfile).uid)
        } finally {
            layout.remove("type")
        }
    }

    /** Job 24: an image tapped in the article (its show-image link) opens the viewer with that image of the article. */
    @Test
    fun mediaViewerShowsTheTappedImageOfTheArticle() {
        val g = graph()
        // The expected link already carries the article id as its o4c_art parameter, so it equals
        // what the viewer returns unchanged.
        val image = "https://img.example/1001.jpg?o4c_art=1001"
        // The last argument is the action JSON; Uri.encode keeps the whole image url intact as the
        // url query of the show-image link.
        val vm = g.viewModel<ArticleMediaPager>(11, g.article(1001, 10),
            """{"type":"openImageUrl","link":"o4c-show-image://?url=${Uri.encode(image)}"}""")
        assertEquals(listOf(image), vm.resolveMediaItems().map { it.mediaItem.coverImageLink })
    }

    /** Job 24: a tapped gallery pages through all its images from the tapped one, and the counter follows the page. */
    @Test
    fun mediaViewerPagesThroughAGallery() {
        val gallery = """[{"type":"gallery","id":7,"gallery":[{"url":"https://img.example/g1.jpg"},{"url":"https://img.example/g2.jpg"},{"url":"https://img.example/g3.jpg"}]}]"""
        val article = mutableMapOf<String, Any>("id" to "1003", "cdate" to "2026-11-30T09:00:00.000Z", "mdate" to "2026-11-30T09:00:00.000Z",
            "sources" to listOf(1), "author" to "Editor", "authorUid" to "u2", "title" to "Photos", "link" to "https://news.example/a/1003",
            "media" to gallery, "content" to "<p>Photos.</p>", "tags" to listOf<String>(), "numLikes" to 0, "numComments" to 0, "liked" to false)
        server.list("articles").add(article)
        try {
            val g = graph()
            val vm = g.viewModel<ArticleMediaPager>(11, g.article(1003, 10), """{"type":"mediaItemClicked","mediaItemId":"7","targetIndex":2}""")
            // Every gallery url comes back in gallery order with the article id appended as
            // o4c_art, for example g1.jpg?o4c_art=1003.
            assertEquals((1..3).map { "https://img.example/g$it.jpg?o4c_art=1003" }, vm.resolveMediaItems().map { it.mediaItem.coverImageLink })
            // The action's targetIndex 2 is kept as the page to open at, the third image.
            assertEquals(2, vm.targetIndex)
            // Scrolling to position 1 sets the counter to 2/3: the one-based page over the
            // gallery's three images.
            vm.pageChangeListener.onPageScrolled(1, 0f, 0)
            assertEquals("2/3", vm.state.value!!.configuredTitle)
        } finally {
            server.list("articles").remove(article)
        }
    }

    /** Job 24: an entry whose url parameter is a number is left out; the article's other media still open. */
    @Test
    fun mediaViewerSkipsAnEntryWithANumberUrlParameter() {
        // The pdf entry's urlParams holds page as the number 2, not a string.
        val media = """[{"type":"gallery","id":7,"gallery":[{"url":"https://img.example/g1.jpg"}]},{"type":"pdf","url":"https://files.example/p.pdf","urlParams":{"page":2}}]"""
        val article = mutableMapOf<String, Any>("id" to "1004", "cdate" to "2026-11-30T09:00:00.000Z", "mdate" to "2026-11-30T09:00:00.000Z",
            "sources" to listOf(1), "author" to "Editor", "authorUid" to "u2", "title" to "Report", "link" to "https://news.example/a/1004",
            "media" to media, "content" to "<p>Report.</p>", "tags" to listOf<String>(), "numLikes" to 0, "numComments" to 0, "liked" to false)
        server.list("articles").add(article)
        try {
            val g = graph()
            val vm = g.viewModel<ArticleMediaPager>(11, g.article(1004, 10), """{"type":"mediaItemClicked","mediaItemId":"7","targetIndex":0}""")
            // Only the gallery image remains; the pdf entry with the numeric parameter is absent
            // from the result.
            assertEquals(listOf("https://img.example/g1.jpg?o4c_art=1004"), vm.resolveMediaItems().map { it.mediaItem.coverImageLink })
        } finally {
            server.list("articles").remove(article)
        }
    }

    /**
     * JUnit runs this after every test, failed ones included, so the next test's graph does not
     * reuse this database.
     */
    @After
    fun closeDatabase() = forgetDatabase()

    companion object {
        // One server shared by every test; a test that adds to its lists or config removes the
        // change in finally.
        private lateinit var server: PlatformServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started once before any test, with its state set up by the wizardDone block.
            server = startPlatform { wizardDone() }
        }

        // Stopped once after the last test of the class.
        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
