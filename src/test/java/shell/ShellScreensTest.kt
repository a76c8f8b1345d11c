package shell

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import androidx.core.view.descendants
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import app.content.ContentNavigation
import app.context.ArticleContext
import app.context.ChannelContext
import app.core.PluginEngine
import app.i18n.UiStringKey
import backend.PlatformServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ortec.ess7.R
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.content.ContentFragment
import com.renmetix.androidcore.content.ticket.TicketFragment
import content.endApp
import content.findText
import content.layOut
import content.runIo
import content.save
import content.scan
import content.saveWindow
import content.startPlatform
import content.startSignedIn
import content.tab
import content.tapRow
import content.waitFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Screens a signed-in user opens from the content shell's tabs: the settings pages (65),
 * the people finder tab (41), an article's likers (23) and a ticket (37).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShellScreensTest {

    private lateinit var shell: ContentFragment

    private val activity get() = shell.requireActivity()

    /** The screen shown in tab [n] (once its start page has opened it). */
    private fun screen(n: Int): Fragment? = shell.tab(n).childFragmentManager.primaryNavigationFragment
        ?.takeIf { it.javaClass.simpleName != "DestinationStartFragment" && it.view != null }

    private fun select(tab: Int) {
        val bar = shell.requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertTrue("tabs", waitFor(20_000) { bar.menu.findItem(TABS[tab]) != null })
        // Selected again while the start still sets the tabs up.
        assertTrue("tab $tab", waitFor(20_000) {
            if (bar.selectedItemId != TABS[tab]) bar.selectedItemId = TABS[tab]
            screen(tab) != null
        })
    }

    /** Whether tab [tab] shows the screen of [destination] (once the fragment transaction has run). */
    private fun shows(tab: Int, destination: Int) = waitFor {
        val shown = shell.tab(tab).navController.currentDestination
        shown?.id == destination && screen(tab)?.javaClass?.name == (shown as? FragmentNavigator.Destination)?.className
    }

    /** The app's navigation of the content screen, with the root context its screens start from. */
    private fun navigation(): ContentNavigation =
        activity.findViewById<ViewGroup>(R.id.content_container).getTag(R.id.content_container_navigation) as ContentNavigation

    /** A channel as the start's refresh stored it. */
    private fun channel(id: Long): ChannelContext {
        var stored: app.article.BasicChannel? = null
        assertTrue("channel $id", waitFor(20_000) {
            stored = runIo { PluginEngine.from(activity).database.channelDao().getPlatformChannels() }.firstOrNull { it.id == id }
            stored != null
        })
        return ChannelContext(stored!!, navigation().rootContext)
    }

    /** The labels of the buttons on the page under [root], its lists scrolled through. */
    private fun buttons(root: View): List<String> = LinkedHashSet<String>().also { labels ->
        activity.scan(root) { (root as ViewGroup).descendants.filterIsInstance<Button>().filter { it.isShown }.forEach { labels += it.text.toString() }; null }
    }.toList()

    /**
     * 65: offline mode switched on is saved when its page is left, and shows on when the page is opened again; the
     * account page's logout button (12) is labelled.
     */
    @Test
    fun settingsPagesSaveOnLeavingAndLabelTheirButtons() {
        shell = startSignedIn(server)
        select(SETTINGS)
        val page = { screen(SETTINGS)!!.requireView() }
        activity.tapRow(page(), "Offline")
        assertTrue("offline page", shows(SETTINGS, R.id.basicTableFragment))
        // The page's first switch turns offline mode on (over Wi-Fi).
        val switch = { activity.layOut(); (page() as ViewGroup).descendants.filterIsInstance<CompoundButton>().firstOrNull { it.isShown } }
        assertTrue("switch", waitFor { switch() != null })
        assertFalse(switch()!!.isChecked)
        switch()!!.performClick()
        activity.saveWindow("settings-offline-mode")
        activity.onBackPressed()
        assertTrue("left", shows(SETTINGS, R.id.settingsFragment))
        // isRated reads the offline mode setting (airplaneModeEnabled).
        assertTrue("saved", waitFor { PluginEngine.from(activity).preferences.isRated() })
        activity.tapRow(page(), "Offline")
        assertTrue("offline page again", shows(SETTINGS, R.id.basicTableFragment))
        assertTrue("switch again", waitFor { switch()?.isChecked == true })
        activity.onBackPressed()

        assertTrue("settings", shows(SETTINGS, R.id.settingsFragment))
        activity.tapRow(page(), "Account")
        assertTrue("account page", shows(SETTINGS, R.id.basicTableFragment) && waitFor { buttons(page()).isNotEmpty() })
        activity.saveWindow("settings-account")
        // The button reads the logout label of the app's strings.
        assertEquals(listOf(navigation().rootContext.strings.translate(UiStringKey.SETTINGS_LOGOUT_BUTTON)), buttons(page()))
        assertTrue(buttons(page()).single().isNotBlank())
    }

    /** 41: the people tab lists the people that the start's refresh loaded. */
    @Test
    fun peopleTabListsThePeople() {
        shell = startSignedIn(server)
        select(PEOPLE)
        assertTrue("people", waitFor(20_000) { listOf("Test User", "Second User").all { activity.findText(screen(PEOPLE)!!.requireView(), it) != null } })
        activity.saveWindow("people")
    }

    /**
     * From the news tab: the likers of an article are listed (23); a ticket channel opens the ticket as a full-screen
     * dialog at full brightness (37).
     */
    @Test
    fun likersAndTicketScreensShowTheirContent() {
        shell = startSignedIn(server)
        assertTrue("news", shows(NEWS, R.id.magazineFragment))
        val tab = shell.tab(NEWS)
        val news = channel(10)
        val article = ArticleContext.createWithProfiles(runIo {
            PluginEngine.from(activity).database.articleDao().findArticleWithSource(1001, 10, news.channel.category)!!
        }, news)
        // As the article toolbar's like count opens them.
        tab.navController.navigate(R.id.to_articleLikesFragment, Bundle().apply {
            putParcelable("navDestinationVariables", NavDestinationVariables(article.toParcelable(), null))
        })
        assertTrue("likers", shows(NEWS, R.id.articleLikesFragment) &&
            waitFor(20_000) { activity.findText(screen(NEWS)!!.requireView(), "Second User") != null })
        activity.saveWindow("likers")
        activity.onBackPressed()

        assertTrue("news once more", shows(NEWS, R.id.magazineFragment))
        val ticketChannel = channel(12)
        val view = screen(NEWS)!!.requireView()
        GlobalScope.launch(Dispatchers.Main) { navigation().handleSelect(ticketChannel, view, false) }
        assertTrue("ticket", waitFor { tab.navController.currentDestination?.id == R.id.ticketFragment })
        val ticket = tab.childFragmentManager.fragments.filterIsInstance<TicketFragment>().single()
        assertTrue("dialog shown", waitFor { ticket.dialog?.isShowing == true })
        assertEquals(1f, ticket.dialog!!.window!!.attributes.screenBrightness)
        ticket.dialog!!.window!!.save("ticket")
    }

    @After
    fun cleanUp() = endApp()

    companion object {
        private val TABS = listOf(R.id.content_navigation_0, R.id.content_navigation_1, R.id.content_navigation_2,
            R.id.content_navigation_3, R.id.content_navigation_4)
        private const val NEWS = 0
        private const val SETTINGS = 3
        private const val PEOPLE = 4
        private lateinit var server: PlatformServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Test data the shipped seed lacks yet (issue 26): a people finder and its tab, the settings pages and a
            // ticket channel.
            server = startPlatform {
                @Suppress("UNCHECKED_CAST")
                val conf = state["conf"] as MutableMap<String, Any?>
                @Suppress("UNCHECKED_CAST")
                (conf["config"] as MutableMap<String, Any?>)["obvaVex"] = mapOf<String, Any?>()
                @Suppress("UNCHECKED_CAST")
                ((conf["layout"] as MutableMap<String, Any?>)["tabs"] as MutableList<Any?>).add(mapOf("type" to "obvaVex", "title" to "People"))
                @Suppress("UNCHECKED_CAST")
                (conf["settings"] as MutableMap<String, Any?>)["main"] = mapOf("sections" to listOf(mapOf("modules" to listOf(
                    mapOf("type" to "appPreferences", "title" to "Offline"), mapOf("type" to "userAccount", "title" to "Account")))))
                @Suppress("UNCHECKED_CAST")
                (conf["channels"] as MutableList<Any?>).add(mapOf("id" to 12, "name" to "Ticket", "category" to "ticket", "sources" to listOf<Any>(),
                    "channelinfo" to """{"contentType":"ticket","ticket":"T-1"}"""))
            }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
