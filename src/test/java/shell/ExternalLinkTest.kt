/*
 * Checks how a link opens for each defaultBrowserType by writing that value into the shared
 * server's config map before a ContentGraph is built. The graph then reads the chosen type. open
 * wires the graph's navigation state to a bare FragmentActivity through a StateObserver, so queued
 * navigation work reaches that activity. openUrl calls ContentNavigation.openUrl off the main
 * thread, then idles the main looper so that work has started its activity before assertions read
 * it. The server outlives each test, so a type set by one test stays in the config until another
 * test changes or removes it.
 */
package shell

import content.startPlatform
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import agenda.ViewModelFactory
import app.plugin.PluginViewModel
import com.ortec.ess7.R
import com.renmetix.androidcore.android.NavDestinationVariables
import screens.ScreensTest
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentActivity
import app.content.ContentNavigation
import backend.PlatformServer
import content.ContentGraph
import content.endApp
import content.screen
import content.select
import content.shows
import content.startSignedIn
import content.tapRow
import content.waitFor
import content.wizardDone
import content.await
import content.runIo
import core.StateObserver
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Job 33: a link opens in the in-app browser (the default), or leaves the app for the browser the config's
 * defaultBrowserType names: an external app (a VIEW intent, only when some app handles it) or a Custom Tab; each opened
 * link is logged as a browser_action event.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalLinkTest {
    /**
     * Every test opens this one URL; the assertions compare the started intent's data and the
     * logged event's message with it.
     */
    private val url = "https://example.org/news/page"

    /** The graph with the given default browser type, and an activity that runs queued work as CoreActivity does. */
    private fun open(browserType: String): Pair<ContentGraph, FragmentActivity> {
        // The server state is an untyped map, hence the unchecked casts; the nested general map is
        // edited in place so later config reads see the new value.
        @Suppress("UNCHECKED_CAST")
        val conf = server.state["conf"] as MutableMap<String, Any?>
        @Suppress("UNCHECKED_CAST")
        ((conf["config"] as MutableMap<String, Any?>)["general"] as MutableMap<String, Any?>)["defaultBrowserType"] = browserType
        // Built after the config edit, so the graph picks up the chosen browser type.
        val g = ContentGraph(server)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Without this observer the navigation state queued by openUrl would never reach the
        // activity, and nothing would be started.
        g.engine.navigationState.stateLiveData.observe(activity, StateObserver(g.engine.navigationState, activity))
        return g to activity
    }

    private fun openUrl(g: ContentGraph) {
        runIo { ContentNavigation(g.root).openUrl(Uri.parse(url)) }
        // Runs the work the background call posted to the main thread, so any started activity is
        // recorded before the test reads it.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun externalBrowserGetsAViewIntentOnlyWhenAnAppHandlesIt() {
        val (g, activity) = open("external")
        openUrl(g)
        // Robolectric's package manager starts with no handler for the VIEW intent, so the first
        // open starts nothing.
        assertNull("no app handles the link", shadowOf(activity).nextStartedActivity)

        // Registers a handler for exactly this VIEW intent and URL, so the second open resolves to
        // it.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Browser" } })
        openUrl(g)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(url, started.dataString)
        val events = runIo { g.engine.database.analyticsEventDao().getAll().map { it.jsonValue } }
        // Two matching events, one per openUrl call, including the first call that started
        // nothing: the link is logged whether or not an app handled it. The match relies on the
        // exact JSON spacing of the msg field.
        assertEquals(2, events.count { "\"browser_action\"" in it && "\"msg\": \"$url\"" in it })
    }

    @Test
    fun webViewBrowserOpensACustomTab() {
        val (g, activity) = open("webView")
        openUrl(g)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(url, started.dataString)
        // The session extra is what CustomTabsIntent puts on its VIEW intent; it tells a Custom
        // Tab apart from the plain VIEW intent of the external case.
        assertTrue("custom tab", started.hasExtra(CustomTabsIntent.EXTRA_SESSION))
    }

    /** The default (embedded) browser opens the link on the plugin screen of the tab, whose view model loads it. */
    @Test
    fun embeddedBrowserOpensTheLinkOnThePluginScreen() {
        val (g, activity) = open("embedded")
        val view = View(activity)
        // Recorder navigators replace the fragment and dialog navigators, so navigating only
        // records destinations and needs no fragment manager.
        val nav = NavHostController(activity).apply {
            navigatorProvider.addNavigator("fragment", ScreensTest.Recorder())
            navigatorProvider.addNavigator("dialog", ScreensTest.Recorder())
            setGraph(R.navigation.content_navigation_0)
        }
        // openUrl finds its nav controller through the view it is given, so the view must carry
        // this controller.
        Navigation.setViewNavController(view, nav)
        runIo { ContentNavigation(g.root).openUrl(Uri.parse(url), view = view) }
        assertEquals(R.id.pluginFragment, nav.currentDestination!!.id)
        val variables = nav.currentBackStackEntry!!.arguments!!.getParcelable<NavDestinationVariables>("navDestinationVariables")!!
        // Builds the view model from the destination's arguments, as the plugin screen would.
        val vm = ViewModelFactory(variables, g.root, 20).create(ViewModel::class.java) as PluginViewModel
        // The text from the question mark on is cut off, so any query the plugin parameters add is
        // ignored and only the opened URL is compared.
        assertEquals(url, vm.pluginViewModel.pluginParams.await()!!.url.substringBefore('?'))
    }

    /** The Home tab's Website tile, tapped from a signed-in start, opens its page in the in-app browser (the default). */
    @Test
    fun websiteTileOpensTheInAppBrowser() {
        // As the seed's config: it names no browser type (the other tests here set one).
        @Suppress("UNCHECKED_CAST")
        ((server.state["conf"] as MutableMap<String, Any?>)["config"] as MutableMap<String, MutableMap<String, Any?>>)["general"]!!.remove("defaultBrowserType")
        // Started after the key is removed, so the shell reads a config that names no browser
        // type.
        val shell = startSignedIn(server)
        val home = shell.select(0)
        shell.requireActivity().tapRow(home.screen.requireView(), "Website")
        assertTrue("in-app browser", waitFor { home.shows(R.id.pluginFragment) })
        val params = home.navController.currentBackStackEntry!!.arguments!!.getParcelable<NavDestinationVariables>("navDestinationVariables")!!.params!!
        // The params string doubles as the failure message, so a failed check prints what was
        // actually passed.
        assertTrue(params, "https://www.example.org/" in params)
    }

    @After
    fun closeApp() = endApp()

    companion object {
        private lateinit var server: PlatformServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The signed-in user has been through the config's onboarding wizard, so a signed-in start stays on the tabs.
            server = startPlatform { wizardDone() }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
