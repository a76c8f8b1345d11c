/*
 * Drives the seed's content from a signed-in, synced ContentGraph through the app's view models,
 * taps their cells and bar buttons, and checks which screen each tap opens. opens() taps, waits
 * until the tab's NavController reaches the expected destination, takes the
 * NavDestinationVariables handed to that screen and pops back, so each tap starts from the same
 * back stack. Those variables can be fed to screenModel() to build the opened screen's view model
 * and follow it one level deeper. Tab view models are built from the server's configured tab
 * params. One PlatformServer serves all tests, and the database is forgotten after each.
 */
package content

import agenda.AgendaItemsListViewModel
import agenda.ViewModelFactory
import androidx.lifecycle.ViewModel
import app.content.ContentNavigation
import app.content.OpenNewConversationFragment
import app.context.MessengerContext
import app.obvavex.ObvaVexViewModel
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.context.AgendaItemContext
import app.context.ArticleContext
import app.context.ChannelContext
import app.index.IndexViewModel
import app.magazine.ArticleListViewModel
import app.magazine.MagazineDetailModel
import app.navbar.BarButton
import app.forms.polls.PollQuestionsTable
import app.survey.ui.PollCell
import app.ui.table.ButtonItem
import app.survey.ui.QuizCell
import app.survey.ui.SurveyCellItem
import app.ui.action.CellItem
import backend.Json
import backend.PlatformServer
import com.ortec.ess7.R
import com.renmetix.androidcore.engine.timeline.ArticleDetail
import content.reactions.LatestReactionsViewModel
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The shipped seed (stubs/seed.json) leads a signed-in user by taps from the tabs (ContentShellTest: Home, News,
 * Events, Wall, Reactions) to the other screens: the Home tab's channels and top bar (the settings menu's rows:
 * SettingsTest), the forms of the News channel, the agenda's events, the latest reactions and the wall's post
 * button. The taps go through the app's own view models and ContentNavigation; the tab's NavController records
 * each screen opened.
 */
@RunWith(RobolectricTestRunner::class)
class SeedTapsTest {

    /**
     * Each test gets a new signed-in graph whose local data has been synced from the shared
     * server.
     */
    private fun graph() = ContentGraph(server, signedIn = true).also { it.syncContent() }

    /** The params of the seed's tab [index], as DestinationStartFragment hands them to the tab's screen. */
    @Suppress("UNCHECKED_CAST")
    private fun tabParams(index: Int): String {
        // Walks the server's raw config, conf, then layout, then tabs; any different shape fails
        // the casts, and an index past the list throws.
        val tabs = ((server.state["conf"] as Map<String, Any?>)["layout"] as Map<String, Any?>)["tabs"] as List<Map<String, Any?>>
        // The tab's params are written back to a JSON string, the form the view models take.
        return Json.write(tabs[index]["params"])
    }

    /** Taps [tap] and returns what the screen it opened was handed, once that screen is [screen]; then goes back. */
    private fun opens(nav: androidx.navigation.NavController, screen: Int, tap: () -> Unit): NavDestinationVariables {
        // Navigation may land after the tap returns, so the destination is polled, not read at
        // once.
        tap()
        // On timeout the message shows where the controller actually is.
        assertTrue("screen $screen, not ${nav.currentDestination}", waitFor { nav.currentDestination?.id == screen })
        // The !! calls fail when the entry carries no arguments or no variables; popping
        // afterwards returns to the screen the tap started from.
        return nav.currentBackStackEntry!!.arguments!!.getParcelable<NavDestinationVariables>("navDestinationVariables")!!
            .also { nav.popBackStack() }
    }

    /**
     * Builds the opened screen's view model of the given kind; the cast to T is unchecked, so a
     * wrong T fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : ViewModel> ContentGraph.screenModel(kind: Int, opened: NavDestinationVariables): T =
        ViewModelFactory(opened, root, kind).create(ViewModel::class.java) as T

    /**
     * Throws NoSuchElementException when no cell is a channel with that title.
     */
    private fun List<CellItem>.channel(title: String) = first { (it.context as? ChannelContext)?.channel?.title == title }

    /** Jobs 16, 32, 33, 37, 38, 41-43 from the Home tab's channels; 30, 44, 46, 55, 62 from its top bar. */
    @Test
    fun homeChannelsAndTopBarOpenTheirScreens() {
        val g = graph()
        val (view, nav) = g.recordingScreens()
        val home = g.viewModel<IndexViewModel>(6, g.root, tabParams(0))
        // Waits until the Home index lists all seven channels, in the order asserted below.
        val cells = home.results.await { it?.size == 7 }!!
        assertEquals(listOf("News", "Events", "Wall", "People", "Lunch booking", "Website", "Winter party"),
            cells.map { (it.context as ChannelContext).channel.title })

        // The people finder links to the birthdays.
        val finder = g.screenModel<ObvaVexViewModel>(17, opens(nav, R.id.obvaVexFragment) { cells.channel("People").onClick(view) })
        // The finder's bar buttons are awaited only after it has been marked visible.
        finder.becameVisible()
        val birthdays = finder.state.await { it?.buttons?.any { b -> (b as? BarButton.IconButton)?.text == "Birthdays" } == true }!!
        // single() requires the birthdays button to be the finder's only button.
        opens(nav, R.id.birthdaysFragment) { (birthdays.buttons.single() as BarButton.IconButton).onClick(view) }
        opens(nav, R.id.pluginFragment) { cells.channel("Lunch booking").onClick(view) }
        // The web link opens in the in-app browser (the config names no other), which the app logs.
        opens(nav, R.id.pluginFragment) { cells.channel("Website").onClick(view) }
        // A logged analytics event must mention both the browser action and the link's host; the
        // database is polled since logging can lag behind the tap.
        assertTrue(waitFor { runIo { g.engine.database.analyticsEventDao().getAll() }.any { "browser_action" in it.jsonValue && "www.example.org" in it.jsonValue } })
        // The event lists its ticket and its scanner; the ticket page and the scanner are of that event.
        val eventIndex = g.screenModel<IndexViewModel>(6, opens(nav, R.id.indexFragment) { cells.channel("Winter party").onClick(view) })
        val eventCells = eventIndex.results.await { it?.size == 2 }!!
        opens(nav, R.id.ticketFragment) { eventCells.channel("My ticket").onClick(view) }
        opens(nav, R.id.ticketScannerFragment) { eventCells.channel("Ticket scanner").onClick(view) }

        // The top bar's buttons are read after the Home model is marked visible, keyed by their
        // text.
        home.becameVisible()
        val buttons = home.state.await()!!.buttons.filterIsInstance<BarButton.IconButton>().associateBy { it.text }
        opens(nav, R.id.notificationCenterFragment) { buttons.getValue("notifications").onClick(view) }
        opens(nav, R.id.messengerFragment) { buttons.getValue("messenger").onClick(view) }
        // The chat's new-conversation button picks a person from the people finder's profiles.
        opens(nav, R.id.newPersonalConversationFragment) {
            // The action runs in a coroutine on the main thread; launch returns at once, so opens
            // waits for the screen.
            GlobalScope.launch(Dispatchers.Main) { OpenNewConversationFragment(ContentNavigation(g.root), MessengerContext(g.root), view)(this) }
        }
        opens(nav, R.id.channelOrderFragment) { buttons.getValue("reorder channels").onClick(view) }
        opens(nav, R.id.settingsFragment) { buttons.getValue("settings").onClick(view) }
    }

    /**
     * Jobs 19-21, 31, 35, 36, 58 from the other tabs: the News list holds the poll (answered in its cell), the quiz and
     * the survey; the agenda lists the event with its times; a latest reaction opens its article; the wall offers posting.
     */
    @Test
    fun tabListsLeadToFormsArticlesAndPosting() {
        val g = graph()
        // The schedule (its forms), as the full refresh fetches it.
        runIo { g.model.refreshSchedule() }
        val (view, nav) = g.recordingScreens()
        val news = g.viewModel<MagazineDetailModel>(10, ChannelContext(g.channel(10), g.root), tabParams(1))
        // Counts poll, quiz and survey cells; a null list counts as 0.
        val forms = { list: List<CellItem?>? -> list.orEmpty().count { it is PollCell || it is QuizCell || it is SurveyCellItem } }
        // Waits until all three forms are listed.
        val cells = news.cells.await { forms(it) == 3 }!!
        assertEquals(3, forms(cells))
        // The poll's table is taken from its cell's store, where its answers are shown.
        val poll = (cells.single { it is PollCell } as PollCell).lazyStore.value as PollQuestionsTable
        // The answer buttons show the choices in their secondary text.
        assertEquals(listOf("Soup", "Salad"), poll.getItems().filterIsInstance<ButtonItem>().map { it.secondaryText.get() })
        opens(nav, R.id.quizFragment) { cells.single { it is QuizCell }.onClick(view) }
        opens(nav, R.id.basicTableFragment) { cells.single { it is SurveyCellItem }.onClick(view) }
        // The first article cell of the list opens the magazine's article page.
        opens(nav, R.id.articleDetailMagazineFragment) { cells.first { it.context is ArticleContext }.onClick(view) }

        val agenda = g.viewModel<AgendaItemsListViewModel>(0, ChannelContext(g.channel(11), g.root), tabParams(2))
        // The agenda of channel 11 must list exactly one event, and it must have both a start and
        // an end.
        val event = agenda.pagedItems.await { !it.isNullOrEmpty() }!!.single().context as AgendaItemContext
        assertTrue(event.getStartDate() != null && event.getEndDate() != null)

        val reactions = g.viewModel<LatestReactionsViewModel>(21, g.root, tabParams(4))
        // Marked visible before its cells are awaited.
        reactions.becameVisible()
        val article = opens(nav, R.id.articleDetailFragment) { reactions.cells.await { !it.isNullOrEmpty() }!!.first().onClick(view) }
        // The first latest reaction belongs to article 1001, read from the opened screen's context
        // data.
        assertEquals(1001L, (article.context!!.data as ArticleDetail).article.id)

        val wall = g.viewModel<ArticleListViewModel>(9, ChannelContext(g.channel(12), g.root), tabParams(3))
        // Writable sources in channel 12 are what let the wall offer posting.
        assertEquals(true, wall.channelHasWritableSources.await())
    }

    @After
    fun closeDatabase() = forgetDatabase()

    companion object {
        // Shared by all tests; reading it before startServer has run throws.
        private lateinit var server: PlatformServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started once, before any test of the class.
            server = startPlatform()
        }

        // Stopped once, after all tests of the class.
        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
