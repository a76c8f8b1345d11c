/*
 * Drives a signed-in start against one platform server that the whole class shares, then checks
 * the bottom bar, the screen behind each tab and the socket request. The server is started once
 * before all tests and stopped after them, while endApp closes the app after each test. Server
 * state, such as the finished wizard, therefore carries across tests, but the app does not. Tabs,
 * screens and the socket all arrive asynchronously, so every check polls a condition with waitFor
 * instead of reading it once.
 */
package shell

import content.startPlatform
import content.wizardDone
import backend.PlatformServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ortec.ess7.R
import content.endApp
import content.startSignedIn
import content.tab
import content.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 15: a signed-in start. CoreActivity opens the content shell, whose bottom tabs are the tabs of the server's
 * remote config (the seed's: an index, a master-detail channel, an agenda, a magazine, latest reactions), each tab's start page (DestinationStartFragment)
 * opens the screen of the tab's type, and the resumed shell opens the notification socket.
 */
@RunWith(RobolectricTestRunner::class)
class ContentShellTest {

    @Test
    fun signedInStartShowsTheConfiguredTabsEachOnItsScreen() {
        val content = startSignedIn(server)
        val bar = content.requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // The bar fills only once the remote config has arrived, so its size is polled for up to
        // twenty seconds.
        assertTrue("tabs", waitFor(20_000) { bar.menu.size() == 5 })
        assertEquals(listOf("Home", "News", "Events", "Wall", "Reactions"), (0 until 5).map { bar.menu.getItem(it).title.toString() })
        // Each tab draws its icon from the resources archive the first config installed.
        assertTrue("tab icons", (0 until 5).all { bar.menu.getItem(it).icon != null })

        // Reads the current destination of the tab's own nav controller; it is null until that
        // tab's graph has opened a destination.
        fun screenOf(tab: Int): Int? = content.tab(tab).navController.currentDestination?.id
        // Home lists the channels; News is a master-detail channel, Events an agenda (its source is one), Wall a magazine.
        assertTrue("first tab: index", waitFor(10_000) { screenOf(0) == R.id.indexFragment })
        val screens = listOf(R.id.masterDetailFragment, R.id.agendaItemsListFragment, R.id.magazineFragment, R.id.latestReactionsFragment)
        // Item 0 is already selected at start, so the loop begins at item 1: entry i of screens
        // belongs to bar item i + 1. For example, i = 0 selects News and expects
        // masterDetailFragment.
        screens.forEachIndexed { i, screen ->
            bar.selectedItemId = bar.menu.getItem(i + 1).itemId
            assertTrue("tab ${i + 1}", waitFor(10_000) { screenOf(i + 1) == screen })
        }
        // The resumed shell opens the notification socket.
        assertTrue("socket", waitFor(10_000) { server.requests.any { it.startsWith("GET socket.io") } })
    }

    @After
    fun cleanUp() = endApp()

    companion object {
        // Set in startServer before any test runs; a read before that throws, as lateinit does.
        private lateinit var server: PlatformServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The signed-in user has been through the config's onboarding wizard (FullRefreshTest shows it), so the start stays on the tabs.
            server = startPlatform { wizardDone() }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
