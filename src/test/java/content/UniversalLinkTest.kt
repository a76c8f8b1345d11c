/*
 * Runs ContentNavigation.handleSelectOnUniversalLink against a local PlatformServer and checks
 * which screen each kind of link opens. The helper open builds a ContentGraph, either syncs its
 * content or only refreshes its config, and records the tab's screens. It then launches the
 * handler on the IO dispatcher and waits until the back stack's top entry changes. Tests read the
 * destination id and the NavDestinationVariables argument of that entry. One server serves all
 * tests of the class: it is started before the first and stopped after the last.
 */
package content

import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.navigation.NavHostController
import app.article.BasicChannel
import app.content.ContentNavigation
import backend.PlatformServer
import com.ortec.ess7.R
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.engine.timeline.ArticleDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 7: a universal link is routed by its path (ContentNavigation.handleSelectOnUniversalLink, which
 * CoreApplicationModel.handleUniversalLink runs on the content screen). The test stands in for CoreActivity: it
 * hands the queued actions the activity with the bottom tabs, and the tab's NavController records the screens.
 */
@RunWith(RobolectricTestRunner::class)
class UniversalLinkTest {

    /**
     * With stored false only the config is refreshed, so the linked article is not held locally
     * and has to be requested from the server, as articleNotStoredIsDownloaded checks in the
     * server's request log.
     */
    private fun open(link: String, stored: Boolean = true): Pair<ContentGraph, NavHostController> {
        val g = ContentGraph(server)
        if (stored) g.syncContent() else runIo { g.engine.configLoader.refresh() }
        val (view, nav) = g.recordingScreens()
        // This is the entry on top before the handler runs; a new screen is detected by the top
        // entry no longer being this same object.
        val start = nav.currentBackStackEntry
        GlobalScope.launch(Dispatchers.IO) { ContentNavigation(g.root).handleSelectOnUniversalLink(link.toHttpUrl(), view) }
        assertTrue("no screen opened for $link", waitFor { nav.currentBackStackEntry != start })
        return g to nav
    }

    /**
     * Reads the data of the context parcelled under "navDestinationVariables" on the top entry;
     * each non-null assertion fails the test if the screen was opened without it.
     */
    private fun NavHostController.shown(): Any? =
        currentBackStackEntry!!.arguments!!.getParcelable<NavDestinationVariables>("navDestinationVariables")!!.context!!.data

    @Test
    fun articleLinkOpensTheArticleDetail() {
        val (_, nav) = open("https://news.example/a/1001")
        assertEquals(R.id.articleDetailMagazineFragment, nav.currentDestination!!.id)
        assertEquals(1001L, (nav.shown() as ArticleDetail).article.id)
    }

    @Test
    fun articleNotStoredIsDownloaded() {
        val (_, nav) = open("https://news.example/a/2001", stored = false)
        assertEquals(R.id.articleDetailMagazineFragment, nav.currentDestination!!.id)
        assertEquals(2001L, (nav.shown() as ArticleDetail).article.id)
        assertTrue("GET v2/content/article/2001" in server.requests)
    }

    @Test
    fun newsletterLinkIsCountedAndOpensItsChannel() {
        // The view parameter is the Base64 form of a JSON object naming channel 11 and newsletter
        // 5; NO_WRAP leaves out line breaks, so the value fits in one query parameter.
        val view = Base64.encodeToString("""{"channel": 11, "newsletter": 5}""".toByteArray(), Base64.NO_WRAP)
        val (g, nav) = open("https://news.example/newsletter?view=$view")
        assertEquals(11L, (nav.shown() as BasicChannel).id)
        val events = runIo { g.engine.database.analyticsEventDao().getAll().map { it.jsonValue } }
        // Opening the newsletter is stored as an analytics event, and its JSON must name both the
        // message type and newsletter 5.
        assertTrue(events.toString(), events.any { "\"msgtype\":\"newsletter\"" in it && "\"newsletter\":5" in it })
    }

    /** A newsletter link whose view data was cut off is ignored: nothing opens. */
    @Test
    fun newsletterLinkWithCutOffDataIsIgnored() {
        val g = ContentGraph(server).also { it.syncContent() }
        val (view, nav) = g.recordingScreens()
        val start = nav.currentBackStackEntry
        // The JSON stops after the channel number, so the decoded view data cannot be parsed.
        val data = Base64.encodeToString("""{"channel": 11""".toByteArray(), Base64.NO_WRAP)
        // runIo returns only when the handler has finished, so the top entry can be compared right
        // away without waiting.
        runIo { ContentNavigation(g.root).handleSelectOnUniversalLink("https://news.example/newsletter?view=$data".toHttpUrl(), view) }
        assertSame(start, nav.currentBackStackEntry)
    }

    @Test
    fun pluginLinkOpensTheEntryPointOnTheBackend() {
        val (_, nav) = open("https://news.example/p/sales/e/home")
        assertEquals(R.id.pluginFragment, nav.currentDestination!!.id)
        val params = nav.currentBackStackEntry!!.arguments!!.getParcelable<NavDestinationVariables>("navDestinationVariables")!!.params!!
        assertTrue(params, "plugins/sales/entrypoints/home" in params)
    }

    /** Job 7: the link of the config's plug-in "lunch" opens its home entry point, the Lunch booking channel's page. */
    @Test
    fun lunchLinkOpensTheConfiguredEntryPoint() {
        val (_, nav) = open("https://news.example/p/lunch/e/home")
        assertEquals(R.id.pluginFragment, nav.currentDestination!!.id)
        val params = nav.currentBackStackEntry!!.arguments!!.getParcelable<NavDestinationVariables>("navDestinationVariables")!!.params!!
        assertTrue(params, "https://plugin.example/lunch" in params)
    }

    /** Job 7: a link whose path the app doesn't route opens in the in-app browser (the default browser type). */
    @Test
    fun unknownPathOpensInTheInAppBrowser() {
        val (_, nav) = open("https://news.example/about/us")
        assertEquals(R.id.pluginFragment, nav.currentDestination!!.id)
        val params = nav.currentBackStackEntry!!.arguments!!.getParcelable<NavDestinationVariables>("navDestinationVariables")!!.params!!
        assertTrue(params, "https://news.example/about/us" in params)
    }

    /** A link on the app's own scheme that names a url and a web view hands the url to that web view's plugin page. */
    @Test
    fun appSchemeLinkHandsItsUrlToThePluginPage() {
        val g = ContentGraph(server)
        g.model.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://deep.link?url=" + Uri.encode("https://www.example.org/done") + "&webview_id=w1")))
        // urlLaunches maps the web view id taken from the link to the decoded url that web view
        // should load.
        assertEquals(mapOf("w1" to "https://www.example.org/done"), g.model.urlLaunches.value)
    }

    @After
    fun closeDatabase() = forgetDatabase()

    companion object {
        // Started once for the whole class, unlike AppGraph, which starts a server for each test.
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
