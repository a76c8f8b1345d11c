package shell

import content.startPlatform
import content.wizardDone
import android.os.Build
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.work.impl.WorkManagerImpl
import app.core.PluginEngine
import backend.PlatformServer
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ortec.ess7.R
import com.renmetix.androidcore.CoreActivity
import com.renmetix.androidcore.content.ContentFragment
import content.forgetDatabase
import content.runIo
import content.waitFor
import okhttp3.OkHttpClient
import okhttp3.Request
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

/**
 * Job 15: a signed-in start. CoreActivity opens the content shell, whose bottom tabs are the tabs of the server's
 * remote config (the seed's: an index, a master-detail channel, an agenda, a magazine, latest reactions), each tab's start page (DestinationStartFragment)
 * opens the screen of the tab's type, and the resumed shell opens the notification socket.
 */
@RunWith(RobolectricTestRunner::class)
class ContentShellTest {

    @Test
    fun signedInStartShowsTheConfiguredTabsEachOnItsScreen() {
        Build.VERSION.SDK_INT
        val engine = PluginEngine.from(RuntimeEnvironment.getApplication())
        // Signed in as the app stores it after the browser login: the sign-in page's code exchanged for the token.
        val location = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(server.url() + "login?redirectUrl=exampleapp://deep.link").build())
            .execute().use { it.header("Location")!! }
        runIo { engine.authRepository.loginWithCode(Regex("code=([^&]+)").find(location)!!.groupValues[1] to "demo") }
        assertTrue(engine.authRepository.isLoggedIn)

        val activity = Robolectric.buildActivity(CoreActivity::class.java).setup().get()
        val outer = Navigation.findNavController(activity, R.id.nav_host_fragment)
        assertTrue("content screen", waitFor(20_000) { outer.currentDestination?.id == R.id.contentFragment })

        val content = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<ContentFragment>().single()
        val bar = content.requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertTrue("tabs", waitFor(20_000) { bar.menu.size() == 5 })
        assertEquals(listOf("Home", "News", "Events", "Wall", "Reactions"), (0 until 5).map { bar.menu.getItem(it).title.toString() })
        // Each tab draws its icon from the resources archive the first config installed.
        assertTrue("tab icons", (0 until 5).all { bar.menu.getItem(it).icon != null })

        fun screenOf(tab: Int): Int? {
            val host = content.childFragmentManager.findFragmentByTag("bottomNavigation#$tab") as NavHostFragment
            return host.navController.currentDestination?.id
        }
        // Home lists the channels; News is a master-detail channel, Events an agenda (its source is one), Wall a magazine.
        assertTrue("first tab: index", waitFor(10_000) { screenOf(0) == R.id.indexFragment })
        val screens = listOf(R.id.masterDetailFragment, R.id.agendaItemsListFragment, R.id.magazineFragment, R.id.latestReactionsFragment)
        screens.forEachIndexed { i, screen ->
            bar.selectedItemId = bar.menu.getItem(i + 1).itemId
            assertTrue("tab ${i + 1}", waitFor(10_000) { screenOf(i + 1) == screen })
        }
        // The resumed shell opens the notification socket.
        assertTrue("socket", waitFor(10_000) { server.requests.any { it.startsWith("GET socket.io") } })
    }

    // The database, WorkManager and Glide outlive this test's application, and the socket keeps polling: the next
    // test starts with none of them.
    @After
    fun cleanUp() {
        runCatching { PluginEngine.from(RuntimeEnvironment.getApplication()).applicationModel.alertsModel.notificationsSocket.disconnect() }
        Glide.tearDown()
        listOf("sDefaultInstance", "sDelegatedInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        forgetDatabase()
    }

    companion object {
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
