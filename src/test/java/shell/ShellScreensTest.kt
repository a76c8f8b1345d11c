/*
 * Drives screens reached from the shell's Home and News tabs by tapping laid-out views, with
 * native graphics so positions and saved window images are real. Each test starts signed in and
 * keeps the shell in a field. The helpers read from that field: screen finds the fragment a tab
 * shows, shows polls a tab's destination, and barButton and buttons search the view tree. Changes
 * to settings, the profile and the inbox are checked both in the app's engine and in the shared
 * server, which lives for the whole class while endApp closes the app after each test. Every tap
 * is followed by a wait for the expected destination before the next view is looked up, since
 * navigation runs asynchronously.
 */
package shell

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.SingleImageBinding
import app.databinding.ListBinding
import android.widget.CompoundButton
import androidx.core.view.descendants
import androidx.fragment.app.Fragment
import app.content.ContentNavigation
import app.core.PluginEngine
import app.i18n.UiStringKey
import app.profile.ProfileField
import backend.PlatformServer
import com.ortec.ess7.R
import com.renmetix.androidcore.content.ContentFragment
import com.renmetix.androidcore.content.ticket.TicketFragment
import content.endApp
import content.wizardDone
import content.shows
import content.screen
import content.select
import content.openFromHomeBar
import content.findText
import content.layOut
import content.save
import content.scan
import content.saveWindow
import content.startPlatform
import content.startSignedIn
import content.tab
import content.tapRow
import content.touch
import content.waitFor
import content.runIo
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Screens a signed-in user opens from the content shell's tabs (the seed's): the settings pages from the Home top
 * bar (65) and the profile editor (64), the people finder from the Home channels (41), an
 * article's likers from the News tab (23) and a ticket from the Home channels' event (37).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShellScreensTest {

    /**
     * Set at the start of each test; a helper that reads activity or a tab before that throws.
     */
    private lateinit var shell: ContentFragment

    /**
     * A getter, so it always reads the current shell's activity rather than one captured earlier.
     */
    private val activity get() = shell.requireActivity()

    /** The screen shown in tab [n] (once its start page has opened it). */
    private fun screen(n: Int): Fragment? = shell.tab(n).childFragmentManager.primaryNavigationFragment
        ?.takeIf { it.javaClass.simpleName != "DestinationStartFragment" && it.view != null }

    /** Whether tab [tab] shows the screen of [destination] (once the fragment transaction has run). */
    private fun shows(tab: Int, destination: Int) = waitFor { shell.tab(tab).shows(destination) }

    /** The app's navigation of the content screen, with the root context its screens start from. */
    private fun navigation(): ContentNavigation =
        activity.findViewById<ViewGroup>(R.id.content_container).getTag(R.id.content_container_navigation) as ContentNavigation

    /** The top bar button of the screen in tab [tab] that reads [text], once it shows. */
    private fun barButton(tab: Int, text: String): View {
        // Set inside the wait, so the match from the last poll is the one returned.
        var button: View? = null
        assertTrue("top bar button $text", waitFor {
            // A bar button is matched by its SingleImageBinding's selected item text, not by any
            // visible text on the view.
            button = (screen(tab)?.view as ViewGroup?)?.descendants
                ?.firstOrNull { (DataBindingUtil.getBinding<ViewDataBinding>(it) as? SingleImageBinding)?.selectedItem?.text == text }
            // A match that is not shown yet keeps the wait going.
            button?.isShown == true
        })
        return button!!
    }

    /** The labels of the buttons on the page under [root], its lists scrolled through. */
    private fun buttons(root: View): List<String> = LinkedHashSet<String>().also { labels ->
        activity.scan(root) { (root as ViewGroup).descendants.filterIsInstance<Button>().filter { it.isShown }.forEach { labels += it.text.toString() }; null }
    }.toList()

    /**
     * 65: offline mode switched on is saved when its page is left, and shows on when the page is opened again; a topic
     * picked with a finger is the user's; the account page's logout button (12) is labelled and a finger on it logs out.
     */
    @Test
    fun settingsPagesSaveOnLeavingAndLabelTheirButtons() {
        shell = startSignedIn(server)
        shell.openFromHomeBar("settings", R.id.settingsFragment)
        // A lambda, so each call reads whatever screen Home shows after the latest navigation.
        val page = { screen(HOME)!!.requireView() }
        // Labels are taken from the app's strings, so the taps follow whichever translation is in
        // use.
        val strings = navigation().rootContext.strings
        activity.tapRow(page(), strings.translate(UiStringKey.SETTINGS_APP_PREFERENCES))
        assertTrue("offline page", shows(HOME, R.id.basicTableFragment))
        // The page's first switch turns offline mode on (over Wi-Fi).
        val switch = { activity.layOut(); (page() as ViewGroup).descendants.filterIsInstance<CompoundButton>().firstOrNull { it.isShown } }
        // switch() lays the window out first, so isShown reflects measured views.
        assertTrue("switch", waitFor { switch() != null })
        // The switch must start off, so the click turns offline mode on.
        assertFalse(switch()!!.isChecked)
        switch()!!.performClick()
        activity.saveWindow("settings-offline-mode")
        // Leaving the page is what saves it, so the stored setting is checked only after going
        // back.
        activity.onBackPressed()
        assertTrue("left", shows(HOME, R.id.settingsFragment))
        // The offline mode setting is airplaneModeEnabled.
        assertTrue("saved", waitFor { PluginEngine.from(activity).preferences.isAirplaneModeEnabled() })
        activity.tapRow(page(), strings.translate(UiStringKey.SETTINGS_APP_PREFERENCES))
        assertTrue("offline page again", shows(HOME, R.id.basicTableFragment))
        // The reopened page reads the stored value, so the switch must show as on.
        assertTrue("switch again", waitFor { switch()?.isChecked == true })
        activity.onBackPressed()

        assertTrue("settings", shows(HOME, R.id.settingsFragment))
        activity.tapRow(page(), "Topics")
        assertTrue("topics", shows(HOME, R.id.basicTableFragment) && waitFor { activity.findText(page(), "Sport") != null })
        activity.findText(page(), "Sport")!!.touch()
        // A missing user or preference turns into the text "null", which keeps the wait going.
        val topics = { PluginEngine.from(activity).userProfileRepository.currentUser?.getPreference("topics")?.value.toString() }
        // The preference's string form is searched for the picked topic, so it passes whatever
        // other topics the value holds.
        assertTrue("topic saved: ${topics()}", waitFor { "sport" in topics() })
        activity.onBackPressed()

        assertTrue("settings", shows(HOME, R.id.settingsFragment))
        activity.tapRow(page(), strings.translate(UiStringKey.ACCOUNT))
        assertTrue("account page", shows(HOME, R.id.basicTableFragment) && waitFor { buttons(page()).isNotEmpty() })
        activity.saveWindow("settings-account")
        // The button reads the logout label of the app's strings.
        assertEquals(listOf(strings.translate(UiStringKey.SETTINGS_LOGOUT_BUTTON)), buttons(page()))
        // Guards against a blank translated label, which would let the equality check above pass
        // with a blank button.
        assertTrue(buttons(page()).single().isNotBlank())
        activity.findText(page(), strings.translate(UiStringKey.SETTINGS_LOGOUT_BUTTON))!!.touch()
        // The touch must sign the user out in the auth repository, not only close the page.
        assertTrue("logged out", waitFor { !PluginEngine.from(activity).authRepository.isLoggedIn })
    }

    /** 64: a field changed in the settings menu's Edit profile and saved with the top bar's save button is the user's
     *  and reaches the platform, and the editor closes. */
    @Test
    fun editedProfileIsSavedAndTheEditorCloses() {
        shell = startSignedIn(server)
        // openFromHomeBar returns the Home tab, which now shows the settings page.
        val home = shell.openFromHomeBar("settings", R.id.settingsFragment)
        activity.tapRow(home.screen.requireView(), "Edit profile")
        assertTrue("the editor", shows(HOME, R.id.editUserProfileFragment))
        // The job title field is found by the value the seeded profile holds for it.
        val jobTitle = { (screen(HOME)?.view as ViewGroup?)?.descendants?.filterIsInstance<EditText>()?.firstOrNull { it.text.toString() == "Tester" } }
        assertTrue("the job title", waitFor { jobTitle()?.isShown == true })
        // Laid out before the touch, so the field has a size and a position to receive it.
        activity.layOut()
        jobTitle()!!.touch("Lead tester")
        barButton(HOME, "save").performClick()
        // Stored as the user's, and sent to the platform (userPreferences) with the events upload.
        val engine = PluginEngine.from(activity)
        // First the value must be stored locally as the current user's job title.
        assertTrue("saved", waitFor { engine.userProfileRepository.currentUser?.getPreference(ProfileField.JOB_TITLE) == "Lead tester" })
        // The event is queued just after the value is stored, so the upload is tried until it carries it.
        assertTrue("sent", waitFor {
            runIo { engine.applicationModel.syncAllEventsIfNeeded() }
            // The inbox is read under the server's lock; the event must be a userPreferences entry
            // carrying the new value.
            synchronized(server) { server.list("inbox").any { (it["msg"] as Map<*, *>)["msgtype"] == "userPreferences" && "Lead tester" in it["msg"].toString() } }
        })
        // Saving also closes the editor, returning Home to the settings page.
        assertTrue("the editor closed", shows(HOME, R.id.settingsFragment))
    }

    /** 41: the Home tab's People channel lists the people that the start's refresh loaded. */
    @Test
    fun peopleChannelListsThePeople() {
        shell = startSignedIn(server)
        activity.tapRow(shell.select(HOME).screen.requireView(), "People")
        assertTrue("people finder", shows(HOME, R.id.obvaVexFragment))
        // Up to twenty seconds, because the people come from the start's refresh; both seeded
        // names must be on the screen.
        assertTrue("people", waitFor(20_000) { listOf("Test User", "Second User").all { activity.findText(screen(HOME)!!.requireView(), it) != null } })
        activity.saveWindow("people")
    }

    /**
     * 42: People's Second User shows the e-mail and phone as the profile holds them; a tap on the e-mail starts a mail app
     * (one that takes mailto:, as mail apps do) with the address, one on the phone the dialer with the number.
     */
    @Test
    fun profileContactsShowAsHeldAndTheirTapsStartMailAndDialer() {
        shell = startSignedIn(server)
        activity.tapRow(shell.select(HOME).screen.requireView(), "People")
        assertTrue("people finder", shows(HOME, R.id.obvaVexFragment))
        activity.tapRow(screen(HOME)!!.requireView(), "Second User")
        assertTrue("profile", shows(HOME, R.id.profileDetailFragment))
        val apps = shadowOf(activity.packageManager)
        // Registers an app for mail and for the dialer, each with the default category and its
        // scheme, so each tap's intent resolves to an app.
        for ((action, scheme) in listOf(Intent.ACTION_SENDTO to "mailto", Intent.ACTION_DIAL to "tel")) {
            val app = ComponentName("org.example.$scheme", "App").also { apps.addActivityIfNotPresent(it) }
            apps.addIntentFilterForActivity(app, IntentFilter(action).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme(scheme) })
        }
        activity.tapRow(screen(HOME)!!.requireView(), "second.user@example.org")
        val mail = shadowOf(activity).nextStartedActivity
        // The mail intent carries the address in EXTRA_EMAIL, not in its data.
        assertEquals(listOf("second.user@example.org"), mail?.getStringArrayExtra(Intent.EXTRA_EMAIL)?.toList())
        activity.tapRow(screen(HOME)!!.requireView(), "+31 10 123 4567")
        val dial = shadowOf(activity).nextStartedActivity
        // Action and data are compared as one pair, so a failure shows both.
        assertEquals(Intent.ACTION_DIAL to "tel:+31 10 123 4567", dial?.action to dial?.data.toString())
    }

    /**
     * From the News tab: an article row's like count opens its likers (23). From the Home tab: the event's ticket channel opens
     * the ticket as a full-screen dialog at full brightness (37).
     */
    @Test
    fun likersAndTicketScreensShowTheirContent() {
        shell = startSignedIn(server)
        // select switches the bar to News and returns that tab, whose screen the row taps use.
        val tab = shell.select(NEWS)
        assertTrue("news", shows(NEWS, R.id.masterDetailFragment))
        // The article's row counts its like in the bundled text; the count opens the likers (the config's like mode).
        assertTrue("like count", waitFor { activity.findText(tab.screen.requireView(), "1 like") != null })
        activity.saveWindow("news-like-count")
        // The like count text is itself the tap target that opens the likers.
        activity.tapRow(tab.screen.requireView(), "1 like")
        assertTrue("likers", shows(NEWS, R.id.articleLikesFragment) &&
            waitFor(20_000) { activity.findText(screen(NEWS)!!.requireView(), "Second User") != null })
        activity.saveWindow("likers")
        // The liker's row under the top bar, and the empty view (its image, title and message) hidden over the list.
        val likers = DataBindingUtil.getBinding<ListBinding>(screen(NEWS)!!.requireView())!!
        val row = activity.findText(likers.root, "Second User")!!
        // Returns a view's top edge in window coordinates, so the row and the bar can be compared.
        val top = { view: View -> IntArray(2).also { view.getLocationInWindow(it) }[1] }
        // The row must start at or below the bar's bottom edge, so the bar never covers it.
        assertTrue("row under the bar", top(row) >= top(likers.coordinatorLayout) + likers.coordinatorLayout.height)
        // Once a liker is listed, the loading view and every part of the empty view must be
        // hidden.
        assertFalse("empty view", listOf(likers.loadingLayout, likers.imageView, likers.titleView, likers.subtitleView).any { it.isShown })
        activity.onBackPressed()
        assertTrue("news once more", shows(NEWS, R.id.masterDetailFragment))

        // The event's channels list its ticket.
        val home = shell.select(HOME)
        // The event row in Home's channels; its page lists the ticket channel.
        activity.tapRow(home.screen.requireView(), "Winter party")
        assertTrue("event", waitFor { home.screen.view?.let { activity.findText(it, "My ticket") } != null })
        activity.tapRow(home.screen.requireView(), "My ticket")
        // Checked by destination id, because the ticket opens as a dialog rather than as the tab's
        // screen.
        assertTrue("ticket", waitFor { home.navController.currentDestination?.id == R.id.ticketFragment })
        // single fails if the tab's child fragments hold no TicketFragment or more than one.
        val ticket = home.childFragmentManager.fragments.filterIsInstance<TicketFragment>().single()
        assertTrue("dialog shown", waitFor { ticket.dialog?.isShowing == true })
        // 1f is the top of the window brightness range, meaning full brightness.
        assertEquals(1f, ticket.dialog!!.window!!.attributes.screenBrightness)
        ticket.dialog!!.window!!.save("ticket")
    }

    @After
    fun cleanUp() = endApp()

    companion object {
        // Tab indices in bar order: Home is the first item and News the second.
        private const val HOME = 0
        private const val NEWS = 1
        private lateinit var server: PlatformServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The signed-in user has been through the config's onboarding wizard, so the start stays on the tabs.
            server = startPlatform { wizardDone() }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
