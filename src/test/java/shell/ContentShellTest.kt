package shell

import content.startPlatform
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
 * remote config (the seed's: a magazine, chat, notifications, settings), each tab's start page (DestinationStartFragment)
 * opens the screen of the tab's type, and the resumed shell opens the notification socket.
 */
@RunWith(RobolectricTestRunner::class)
class ContentShellTest {

    @Test
    fun signedInStartShowsTheConfiguredTabsEachOnItsScreen() {
        val content = startSignedIn(server)
        val bar = content.requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertTrue("tabs", waitFor(20_000) { bar.menu.size() == 4 })
        assertEquals(listOf("News", "Chat", "Notifications", "Settings"), (0 until 4).map { bar.menu.getItem(it).title.toString() })
        // Each tab draws its icon from the resources archive the first config installed.
        assertTrue("tab icons", (0 until 4).all { bar.menu.getItem(it).icon != null })

        fun screenOf(tab: Int): Int? = content.tab(tab).navController.currentDestination?.id
        assertTrue("first tab: magazine", waitFor(10_000) { screenOf(0) == R.id.magazineFragment })
        bar.selectedItemId = R.id.content_navigation_1
        assertTrue("chat tab", waitFor(10_000) { screenOf(1) == R.id.messengerFragment })
        bar.selectedItemId = R.id.content_navigation_2
        assertTrue("notifications tab", waitFor(10_000) { screenOf(2) == R.id.notificationCenterFragment })
        bar.selectedItemId = R.id.content_navigation_3
        assertTrue("settings tab", waitFor(10_000) { screenOf(3) == R.id.settingsFragment })
        // The resumed shell opens the notification socket.
        assertTrue("socket", waitFor(10_000) { server.requests.any { it.startsWith("GET socket.io") } })
    }

    @After
    fun cleanUp() = endApp()

    companion object {
        private lateinit var server: PlatformServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = startPlatform()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
