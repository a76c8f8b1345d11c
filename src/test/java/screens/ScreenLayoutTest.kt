package screens

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.article.BasicChannel
import app.content.ContentNavigation
import app.context.ChannelContext
import app.databinding.FragmentContentBinding
import app.databinding.SingleImageBinding
import app.i18n.StringUtilsKt
import app.i18n.UiStringKey
import app.search2.SearchTimeFilter
import backend.PlatformServer
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.ortec.ess7.R
import com.renmetix.androidcore.CoreActivity
import com.renmetix.androidcore.android.CircularImageView
import com.renmetix.androidcore.content.ContentFragment
import com.renmetix.androidcore.content.messenger.MessengerFragment
import com.renmetix.androidcore.content.reporter.tags.EditPostTagsFragment
import com.renmetix.androidcore.content.ticket.TicketFragment
import com.renmetix.androidcore.engine.table.TableSectionView
import com.renmetix.androidcore.engine.table.TableView
import content.endApp
import content.findText
import content.layOut
import content.openFromHomeBar
import content.scan
import content.select
import content.shows
import content.startPlatform
import content.startSignedIn
import content.tapRow
import content.touch
import content.wizardDone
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.util.Locale
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.AppCompatToggleButton
import app.article3.ArticleWebViewMessageHandler
import app.databinding.MultiViewBinding
import app.databinding.SearchBinding
import app.databinding.ToolbarGridBinding
import app.table.TableRow
import app.toolbar.IconLabelView
import com.renmetix.androidcore.content.search.filter.SearchFilterItems.FilterType
import com.renmetix.androidcore.engine.article.ArticleWebView
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView
import com.ortiz.touchview.TouchImageView
import content.screen
import content.signIn
import content.startCoreActivity

/**
 * Screens show what they bind: from a signed-in start, each screen laid out in the window shows its texts, lists and
 * buttons at a usable size (the window of each is saved as target/screens/NAME.png). The tab bar is at the bottom
 * under the tab's screen, lists fill their screen, a conversation's row its avatar at the start beside its title, the
 * unread badge on its shape and the arrow at the end (job 44), the notification settings' and offline mode's switches
 * their labels (the mobile data one only while offline mode is on, job 65), a chat shows its messages' text under the
 * conversation's title, a
 * table row is a row high and every row of a table section is laid out (settings, the user's profile under its header,
 * the profile editor under its top bar), the agenda and ticket lay out (and the shell's empty/error view stays hidden
 * under them), a check-in shows its status and the ticket's attendee, the scanner's camera preview fills the screen
 * under its top bar with the hint over it, the debug screen shows its table (its rows) and its top bar's share button,
 * the disabled screen its title over its message.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenLayoutTest {

    /** What [show] drew last. */
    private lateinit var drawn: Bitmap

    /** Lays the window out at the screen's size, as it is drawn, and saves it as a PNG. */
    private fun show(root: View, name: String): View {
        waitFor(1_000) { false }
        val metrics = root.resources.displayMetrics
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        drawn = bitmap
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // No pixel in CardStyle's no-colour value -256 (#FFFF00): a colour neither the theme nor Theme.kt gives.
        assertFalse("$name shows the no-colour value", IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }.contains(-256))
        return root
    }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    private fun View.screenTop() = IntArray(2).also { getLocationInWindow(it) }[1]

    /** The text reads (3:1 or more) on what [show] drew at its corner, inside its padding. */
    private fun TextView.readsOnWhatIsDrawn() {
        val at = IntArray(2).also { getLocationInWindow(it) }
        val behind = drawn.getPixel(at[0] + 1, at[1] + 1)
        assertTrue("'$text' ${Integer.toHexString(currentTextColor)} on ${Integer.toHexString(behind)}", ColorUtils.calculateContrast(currentTextColor, behind) >= 3)
    }

    /** The shown view with [text] (its start), at a readable size inside the window, once it shows (a screen can fill its rows later). */
    private fun View.text(text: String): TextView {
        val shown = { all().filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.startsWith(text) } }
        assertTrue("'$text' shown", waitFor { shown() != null })
        val view = shown()
        assertTrue("'$text' ${view!!.width}x${view.height} at ${view.screenTop()}",
            view.width > 40 && view.height in 10..200 && view.screenTop() in 0 until height)
        return view
    }

    /** Every row of each shown table section of several rows is laid out, a row high, one under the other. */
    private fun View.sectionRows() {
        val sections = { all().filterIsInstance<TableSectionView>().filter { it.isShown && it.adapter!!.itemCount > 1 } }
        assertTrue("sections of several rows", waitFor { sections().isNotEmpty() })
        for (section in sections()) {
            val rows = (0 until section.childCount).map { section.getChildAt(it) }
            assertEquals("rows laid out", section.adapter!!.itemCount, rows.size)
            val shown = rows.filter { it.visibility != View.GONE }
            assertTrue("row heights ${rows.map { it.height }}", shown.all { it.height > 0 } && shown.zipWithNext().all { (a, b) -> b.top >= a.bottom })
        }
    }

    private fun View.list(): RecyclerView {
        val lists = { all().filterIsInstance<RecyclerView>().filter { it.isShown && it.childCount > 0 } }
        assertTrue("a list with rows", waitFor { lists().isNotEmpty() })
        return lists().first()
    }

    @Test
    fun screensShowTheirTextsListsAndButtons() {
        val content = startSignedIn(server)
        val activity = content.requireActivity() as CoreActivity
        val bar = content.requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertTrue(waitFor(20_000) { bar.menu.size() == 5 })
        fun host(tab: Int) = content.childFragmentManager.findFragmentByTag("bottomNavigation#$tab") as NavHostFragment
        fun select(tab: Int, screen: Int) {
            bar.selectedItemId = bar.menu.getItem(tab).itemId
            assertTrue("tab $tab", waitFor(10_000) { host(tab).navController.currentDestination?.id == screen })
        }
        val window = activity.window.decorView
        assertTrue(waitFor(10_000) { host(0).navController.currentDestination?.id == R.id.indexFragment })

        // Home lists the channels with their titles, over the tab bar at the bottom.
        show(window, "home").text("Lunch booking")
        assertEquals(window.height, bar.screenTop() + bar.height)
        val tabHost = content.requireView().findViewById<View>(R.id.content_nav_host_fragment)
        assertEquals(bar.screenTop(), tabHost.screenTop() + tabHost.height)
        // Home's top bar buttons, as the seed lists them: notifications, chat, channel order, settings.
        val homeBar = host(0).requireView().findViewById<Toolbar>(R.id.toolbar)
        val buttons = (0 until homeBar.childCount).map { homeBar.getChildAt(it) }.filter { it is ConstraintLayout && it.isShown && it.width > 0 }
        assertEquals(4, buttons.size)
        // Each tapped on the Home screen as shown again (its views are made anew when it is back).
        fun tap(button: String, screen: Int) = content.openFromHomeBar(button, screen)

        tap("messenger", R.id.messengerFragment)
        assertTrue("conversation list", show(window, "chats").list().height > 100)
        // Its row: the avatar at the start, the title beside it, the unread badge on its shape and the arrow at the end.
        val chatTitle = window.text("Second User")
        val chatRow = generateSequence<View>(chatTitle) { it.parent as View }.first { it.parent is RecyclerView }
        val avatar = chatRow.shown<CircularImageView>()
        val badge = chatRow.findViewById<TextView>(R.id.cell_conversation_item_5)
        val arrow = chatRow.findViewById<View>(R.id.secondary_button)
        assertTrue("row ${chatRow.height}: avatar ${avatar.width} at ${avatar.screenLeft()}, title at ${chatTitle.screenLeft()}, badge at ${badge.screenLeft()}, arrow at ${arrow.screenLeft()}",
            chatRow.height < 100 && avatar.width in 40..60 && chatTitle.screenLeft() >= avatar.screenLeft() + avatar.width && chatTitle.screenTop() < avatar.bottom() &&
            badge.isShown && badge.text == "1" && badge.background != null && badge.screenLeft() > chatTitle.screenLeft() && arrow.screenLeft() > chatRow.width * 3 / 4)
        // The seed's latest message under the title, its time at the row's end.
        assertEquals("Hi there", chatRow.findViewById<TextView>(R.id.footer_layout).text.toString())
        assertTrue("time", chatRow.findViewById<TextView>(R.id.action_button).let { it.isShown && it.text.isNotEmpty() })
        val nav = content.requireView().findViewById<ViewGroup>(R.id.content_container).getTag(R.id.content_container_navigation) as ContentNavigation
        GlobalScope.launch(Dispatchers.Main) { nav.openMessenger(host(0).requireView(), null, "100") }
        assertTrue(waitFor(10_000) { host(0).navController.currentDestination?.id == R.id.conversationFragment })
        val messages = show(window, "chat").list()
        assertTrue("messages", messages.height > 100)
        // The message's text in its bubble in the list, the conversation's title (the other member) in the top bar.
        assertTrue(window.text("Hi there").screenTop() >= messages.screenTop())
        assertTrue(window.text("Second User").screenTop() < messages.screenTop())
        // Job 44: the read chat is told to the platform, so back on the list a refresh (as a pull does) leaves its badge cleared.
        assertTrue("seen sent", waitFor { synchronized(server) { server.list("inbox").any { (it["msg"] as Map<*, *>)["msgtype"] == "updateConversationLastSeenMsg" } } })
        host(0).navController.popBackStack()
        assertTrue(waitFor { host(0).shows(R.id.messengerFragment) })
        val fetched = server.requests.count { it == "GET conversations" }
        val chatList = host(0).screen as MessengerFragment
        chatList.viewModel.refresh()
        assertTrue("refreshed", waitFor { server.requests.count { it == "GET conversations" } > fetched && chatList.viewModel.loading.value == false })
        settle()
        assertFalse("badge", show(window, "chats-read").all().any { it.id == R.id.cell_conversation_item_5 && it.isShown })

        tap("notifications", R.id.notificationCenterFragment)
        show(window, "notifications").text("Canteen menu this week")

        // Every row of the settings menu, each a row high.
        tap("settings", R.id.settingsFragment)
        show(window, "settings")
        val rows = window.list().all().filter { it.parent is RecyclerView && it.all().none { inner -> inner is RecyclerView } }
        assertTrue("settings rows ${rows.map { it.height }}", rows.size >= 3 && rows.all { it.height in 20 until window.height / 4 })
        window.text("Topics")
        window.sectionRows()
        // The switch rows show their labels: the notification settings' channel, the offline mode's two switches.
        fun shown(name: String) = show(window, name).all().filter { it is SwitchMaterial && it.isShown && it.width > 40 && it.height in 10..200 }.map { it as TextView }
        fun switches(row: String, name: String): List<String> {
            activity.tapRow(window, row)
            assertTrue(waitFor(10_000) { host(0).navController.currentDestination?.id == R.id.basicTableFragment &&
                window.all().any { it is SwitchMaterial && it.isShown } })
            return shown(name).map { it.text.toString() }
        }
        assertEquals(listOf("News"), switches("Notifications Title", "notification-settings"))
        host(0).navController.popBackStack()
        val offline = listOf(UiStringKey.SETTINGS_OFFLINE_MODE_WIFI_SWITCH_TEXT, UiStringKey.SETTINGS_OFFLINE_MODE_MOBILE_SWITCH_TEXT).map { nav.rootContext.strings.translate(it) }
        // Offline mode is off: its mobile data switch shows only while a finger has turned offline mode on, and turning
        // offline mode off turns it off (it is off when shown again).
        assertEquals(offline.take(1), switches("Settings AppPreferences", "offline-mode"))
        fun flip(i: Int) { window.all().filter { it is SwitchMaterial && it.isShown }[i].touch(); settle() }
        flip(0); flip(1); flip(0)
        assertEquals(offline.take(1), shown("offline-mode").map { it.text.toString() })
        flip(0)
        val on = shown("offline-mode-on")
        assertEquals(offline to listOf(true, false), on.map { it.text.toString() } to on.map { (it as SwitchMaterial).isChecked })
        flip(0)
        host(0).navController.popBackStack()

        // The user's profile: the collapsing header (picture, gradient, top bar, job title) over the table of its fields.
        GlobalScope.launch(Dispatchers.Main) { nav.openUserProfile(host(0).requireView(), false) }
        assertTrue(waitFor(10_000) { host(0).navController.currentDestination?.id == R.id.userProfileFragment })
        show(window, "profile").sectionRows()
        val header = window.all().filterIsInstance<AppBarLayout>().single { it.isShown }
        assertTrue("header ${header.height}", header.height in 100 until window.height / 2)
        assertTrue("gradient", window.all().single { it.id == R.id.scrim }.height <= header.height)
        assertTrue(window.text("Personal").screenTop() >= header.screenTop() + header.height)
        // The editor's table under its top bar.
        GlobalScope.launch(Dispatchers.Main) { nav.openUserProfile(host(0).requireView(), true) }
        assertTrue(waitFor(10_000) { host(0).navController.currentDestination?.id == R.id.editUserProfileFragment })
        show(window, "edit-profile").sectionRows()
        val bar2 = window.all().filterIsInstance<AppBarLayout>().single { it.isShown }
        val table = window.all().single { it is TableView && it.isShown }
        assertTrue("top bar ${bar2.height} over the table", bar2.height > 40 && table.screenTop() >= bar2.screenTop() + bar2.height)
        host(0).navController.popBackStack(R.id.settingsFragment, false)

        // News: the channel's articles with their titles; Events: the agenda; Wall: the posts.
        select(1, R.id.masterDetailFragment)
        // The seed's News list starts with the schedule's forms (poll, quiz, survey): scrolled on to the article, and on
        // until its title is at the list's top (the article's row is higher than the list under the top bar).
        var articleTitle: View? = null
        assertTrue("article", waitFor { activity.scan(window) { window.all().firstOrNull { it is TextView && it.isShown && it.text.startsWith("Canteen menu this week") } }.also { articleTitle = it } != null })
        host(1).screen.requireView().findViewById<RecyclerView>(R.id.grid_view).let { it.scrollBy(0, articleTitle!!.screenTop() - it.screenTop()) }
        show(window, "news").text("Canteen menu this week")
        host(1).bar().text("News")
        // The tapped article's pager fills the space under the pager's top bar, the page's own bar hidden.
        activity.tapRow(window, "Canteen menu this week")
        assertTrue("pager", waitFor { host(1).navController.currentDestination?.id == R.id.articleDetailMagazineFragment })
        val magazine = show(window, "article-pager").let { host(1).screen.requireView() }
        val pagerBar = magazine.findViewById<View>(R.id.magazine_navbar)
        val pager = magazine.findViewById<View>(R.id.pager)
        assertTrue("pager ${pager.screenTop()}+${pager.height} under the bar ${pagerBar.bottom()}", pagerBar.isShown && pagerBar.height > 40 &&
            pager.screenTop() == pagerBar.bottom() && pager.bottom() == magazine.bottom())
        assertEquals("top bars", 1, magazine.all().count { it is AppBarLayout && it.isShown })
        select(2, R.id.agendaItemsListFragment)
        show(window, "agenda").text("Winter party")
        select(3, R.id.magazineFragment)
        // A wall post shows its text (its description), not a title.
        val post = show(window, "wall").text("Bring your own lock.")
        // Its author's name over it, with no status icon on the name (the post is not uploading).
        val author = window.text("Test User")
        assertTrue("author", author.id == R.id.article && author.screenTop() < post.screenTop() && author.compoundDrawablesRelative[0] == null)
        assertTrue("Wall's top bar", host(3).bar().all().any { it is TextView && it.isShown && it.text == "Wall" })

        select(0, R.id.settingsFragment)
        host(0).navController.popBackStack(R.id.indexFragment, false)
        waitFor(1_000) { false }
        val root = nav.rootContext
        val event = BasicChannel(id = 11, type = null, info = """{"location":"Hall 1","eventId":"e1"}""", title = "Winter party", root = false,
            sort = 0, checksum = null, eventStart = "2026-12-19T12:00:00.000+00:00", eventEnd = "2026-12-20T12:00:00.000+00:00")
        val ticket = BasicChannel(id = 12, type = "ticket", info = null, title = "Ticket", root = false, sort = 0, checksum = null, eventStart = null, eventEnd = null)
        host(0).navController.navigate(R.id.ticketFragment, ContentNavigation.createBundle(ChannelContext(ticket, ChannelContext(event, root)), mapOf("qrCodeText" to "T-1")))
        // The ticket is a full-screen dialog: its own window shows it.
        val ticketWindow = { host(0).childFragmentManager.fragments.filterIsInstance<TicketFragment>().singleOrNull()?.dialog?.takeIf { it.isShowing }?.window?.decorView }
        assertTrue("ticket", waitFor(10_000) { ticketWindow() != null })
        show(ticketWindow()!!, "ticket").text("Hall 1")
        assertTrue("QR code", ticketWindow()!!.all().any { it.id == R.id.image_view && it.isShown && it.height > 100 })
        // The shell's empty/error view is only for a start without content: not under a loaded screen that lets it through.
        assertFalse("error view", DataBindingUtil.getBinding<FragmentContentBinding>(content.requireView())!!.emptyViewBinding!!.root.isShown)

        // The check-in of a scanned ticket shows its status.
        host(0).navController.navigate(R.id.ticketScannerResultFragment, ContentNavigation.createBundle(ChannelContext(event, root), mapOf("qrCode" to "T-1")))
        val valid = root.strings.translate(UiStringKey.TICKET_VALID)
        assertTrue(waitFor(10_000) { window.all().any { it is TextView && it.isShown && it.text == valid } })
        show(window, "checkin").text(valid)
        assertTrue("status icon", window.all().any { it.id == R.id.icon_view && it.isShown && (it as ImageView).drawable != null })
        // The ticket's attendee, as the platform answered the check-in.
        assertTrue(window.text("Test User").screenTop() > window.text(valid).screenTop())

        // The scanner: the camera preview fills the screen under the top bar (the channel's title, the torch button),
        // the hint over the preview.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val scanner = BasicChannel(id = 13, type = "scanner", info = """{"eventId":"e1"}""", title = "Door 1", root = false, sort = 0, checksum = null, eventStart = null, eventEnd = null)
        GlobalScope.launch(Dispatchers.Main) { nav.handleSelectOnChannelContext(ChannelContext(scanner, root), host(0).requireView(), null) }
        assertTrue(waitFor(10_000) { host(0).navController.currentDestination?.id == R.id.ticketScannerFragment })
        val hint = show(window, "scanner").text(root.strings.translate(UiStringKey.TICKET_SCANNER_HINT))
        val preview = window.all().single { it.id == R.id.viewFinder }
        assertEquals(host(0).requireView().height, preview.height)
        assertTrue("hint over the preview", hint.screenTop() in preview.screenTop() until preview.screenTop() + preview.height)
        assertTrue("title", window.text("Door 1").screenTop() < hint.screenTop())
        val scannerBar = host(0).requireView().findViewById<Toolbar>(R.id.toolbar)
        assertTrue("torch button", (0 until scannerBar.childCount).map { scannerBar.getChildAt(it) }.any { it is ConstraintLayout && it.isShown && it.width > 0 })

        nav.openAppDebugFragment(host(0).requireView(), null)
        show(window, "debug").text("App Version")
        val toolbar = host(0).requireView().findViewById<Toolbar>(R.id.toolbar)
        // The top bar's buttons (share) are views of the toolbar, each inflated from its button layout (icon_button).
        assertTrue("share button", (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.any { it is ConstraintLayout && it.isShown && it.width > 0 })

        CoreActivity.navigateTo(activity, R.id.appDisabledFragment)
        val title = show(window, "disabled").text(activity.getString(R.string.app_disabled_title))
        assertTrue(window.text(activity.getString(R.string.app_disabled_message)).screenTop() >= title.screenTop() + title.height)
    }

    /** The shown top bar of the tab's screen. */
    private fun NavHostFragment.bar(): AppBarLayout = screen.requireView().all().filterIsInstance<AppBarLayout>().single { it.isShown }

    private fun View.bottom() = screenTop() + height

    private fun View.screenLeft() = IntArray(2).also { getLocationInWindow(it) }[0]

    /**
     * Job 14: the first screen of a new user after sign-in is the onboarding wizard's welcome step: its title over its
     * intro under the wizard's top bar, whose confirm button shows (neither the spacer nor the step covers it).
     */
    @Test
    fun newUserSeesTheWizardsWelcomeStepUnderItsTopBar() {
        // The seed's user has not been through the wizard (the class's start marks it done for the other tests).
        @Suppress("UNCHECKED_CAST")
        synchronized(server) { (server.list("profiles").single { it["uid"] == "u1" }["preferences"] as MutableMap<String, Any?>).remove("completedWizards") }
        try {
            signIn(server)
            val activity = startCoreActivity().get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val window = activity.window.decorView
            assertTrue("wizard", waitFor(30_000) { host.navController.currentDestination?.id == R.id.wizardFragment &&
                window.all().any { it is TextView && it.isShown && it.text.toString() == "Welcome to the app" } })
            val title = show(window, "wizard").text("Welcome to the app")
            assertTrue(window.text("News, events and your colleagues").screenTop() >= title.bottom())
            val bar = window.all().single { it.id == R.id.app_bar }
            val confirm = window.all().filterIsInstance<ActionMenuItemView>().single { it.isShown }
            assertTrue("confirm ${confirm.width}x${confirm.height}", confirm.width > 40 && confirm.height > 20 && confirm.bottom() <= bar.bottom())
            val steps = window.all().first { it.id == R.id.wizard_nav_host_fragment }
            val spacer = window.all().single { it.id == R.id.spacer_view }
            assertTrue("spacer ${spacer.height}", spacer.screenTop() >= bar.bottom() && spacer.height < 50)
            assertTrue("step under the bar", steps.screenTop() >= spacer.bottom() && title.screenTop() >= bar.bottom())
        } finally {
            server.wizardDone()
        }
    }

    /**
     * Jobs 31, 20, 22, 24, 28: the latest reactions list under its top bar; a tap on a reaction opens its article, whose
     * web view fills the space between the top bar and the article's toolbar at the bottom; the toolbar's bookmark and
     * comments buttons take taps; the comments list under its bar above the input (field and send button); the media
     * viewer's image fills the screen under its toolbar; the bookmarked article's row in the bookmarks list, its title
     * beside the thumbnail; before it, the empty list's view.
     */
    @Test
    fun reactionOpensItsArticleWhoseCommentsAndBookmarkShow() {
        val content = startSignedIn(server)
        val activity = content.requireActivity() as CoreActivity
        val window = activity.window.decorView
        // No bookmark yet: the bookmarks list shows its empty view, the title over the message, under the top bar.
        val empty = content.openFromHomeBar("settings", R.id.settingsFragment)
        activity.tapRow(window, "General Bookmarks")
        assertTrue("no bookmarks", waitFor { empty.shows(R.id.bookmarksFragment) && window.all().any { it is TextView && it.isShown && it.text.toString() == "Empty Bookmarks Message" } })
        val none = show(window, "bookmarks-empty").text("Empty Bookmarks Title")
        assertTrue("empty view under the bar", none.screenTop() >= empty.bar().bottom() && window.text("Empty Bookmarks Message").screenTop() >= none.bottom())
        val reactions = content.select(4)
        assertTrue(waitFor { window.all().any { it is TextView && it.isShown && it.text.toString() == "Nice!" } })
        val comment = show(window, "reactions").text("Nice!")
        assertTrue("reaction under the bar", comment.screenTop() >= reactions.bar().bottom())
        window.text("Second User")
        comment.touch()
        assertTrue("article", waitFor { reactions.shows(R.id.articleDetailFragment) })

        val article = reactions.screen.requireView()
        assertTrue(waitFor { article.all().any { it is ArticleToolBarView && it.isShown && it.childCount > 0 } })
        show(window, "article")
        val tools = article.all().single { it is ArticleToolBarView } as ArticleToolBarView
        val page = article.all().single { it is ArticleWebView }.parent as View
        assertEquals(article.bottom(), tools.bottom())
        assertTrue("page ${page.screenTop()}+${page.height}", page.screenTop() >= reactions.bar().bottom() && page.bottom() <= tools.screenTop() && page.height > 200)
        val bookmark = tools.all().single { it.javaClass == AppCompatToggleButton::class.java }
        bookmark.touch()
        assertTrue("bookmarked", waitFor { (bookmark as AppCompatToggleButton).isChecked })
        tools.all().first { it is IconLabelView }.touch()
        assertTrue("comments", waitFor { reactions.shows(R.id.commentsFragment) })

        val comments = reactions.screen.requireView()
        assertTrue(waitFor { comments.all().any { it is TextView && it.isShown && it.text.toString() == "Nice!" } })
        val row = show(window, "comments").text("Nice!")
        val input = comments.all().single { it.id == R.id.post_content_text }
        val send = comments.all().single { it.id == R.id.empty_icon }
        assertTrue("comment under the bar", row.screenTop() >= reactions.bar().bottom() && row.bottom() <= input.screenTop())
        assertTrue("input ${input.width}x${input.height}", input.isShown && input.width > 100 && input.height >= 40 && input.bottom() == comments.bottom())
        assertTrue("send ${send.width}x${send.height}", send.isShown && send.width >= 40 && send.bottom() == comments.bottom())
        assertTrue("divider", comments.all().single { it.id == R.id.divider_view }.height < 10)

        // Back on the article, an image tapped on its page opens the media viewer: the image fills the screen, the top
        // bar's toolbar over it at the top.
        reactions.navController.popBackStack()
        val web = { reactions.screen.view?.all()?.filterIsInstance<ArticleWebView>()?.singleOrNull() }
        assertTrue(waitFor { reactions.shows(R.id.articleDetailFragment) && web() != null })
        (shadowOf(web()!!).getJavascriptInterface("bridge") as ArticleWebViewMessageHandler)
            .postMessage("""{"type":"openImageUrl","link":"o4c-show-image://?url=${Uri.encode("https://img.example/1001.jpg?o4c_art=1001")}"}""")
        val image = { reactions.screen.view?.all()?.filterIsInstance<TouchImageView>()?.singleOrNull() }
        assertTrue("media viewer", waitFor { reactions.shows(R.id.mediaViewerFragment) && image()?.drawable != null })
        val media = show(window, "media").let { reactions.screen.requireView() }
        val mediaBar = media.all().single { it is Toolbar }
        assertTrue("toolbar ${mediaBar.height} at ${mediaBar.screenTop()}, image ${image()!!.height}", mediaBar.isShown && mediaBar.height > 40 &&
            mediaBar.screenTop() == media.screenTop() && image()!!.height == media.height)

        val home = content.openFromHomeBar("settings", R.id.settingsFragment)
        activity.tapRow(window, "General Bookmarks")
        assertTrue(waitFor { home.shows(R.id.bookmarksFragment) && window.all().any { it is TextView && it.isShown && it.text.toString() == "Welcome to the new app" } })
        // The row's thumbnail (the article's picture through the platform's image proxy) once loaded.
        val thumb = window.all().single { it.id == R.id.cell_article_list_row_1 } as ImageView
        assertTrue("thumbnail", waitFor { thumb.drawable != null })
        val title = show(window, "bookmarks").text("Welcome to the new app")
        assertTrue("thumbnail ${thumb.width}x${thumb.height} beside the title", thumb.height in 1 until window.height / 4 &&
            title.screenLeft() >= thumb.screenLeft() + thumb.width && thumb.screenTop() < title.bottom() && title.screenTop() < thumb.bottom())
        assertTrue("row under the bar", thumb.screenTop() >= home.bar().bottom())
    }

    /**
     * Jobs 32, 30, 29: from Home, the plug-in's page fills the space under its top bar with its web view; the channel
     * order lists the channels under its top bar; a search shows its results (or, without hits, its empty view) under the
     * query field, which stays shown, and the filters (advanced mode) show their tables under their top bars, which bear their titles: the filters' rows
     * their names and values, the date filter a row for each time range.
     */
    @Test
    fun plugInChannelOrderAndSearchShowUnderTheirTopBars() {
        // The search's filters button shows in the advanced mode only.
        @Suppress("UNCHECKED_CAST")
        val search = ((server.state["conf"] as Map<String, Any?>)["config"] as Map<String, Any?>)["search"] as MutableMap<String, Any?>
        search["mode"] = "advanced"
        try {
            val content = startSignedIn(server)
            val activity = content.requireActivity() as CoreActivity
            val window = activity.window.decorView
            val home = content.select(0)
            activity.tapRow(window, "Lunch booking")
            assertTrue("plug-in", waitFor { home.shows(R.id.pluginFragment) })
            show(window, "plugin")
            val plugin = home.screen.requireView()
            // The web view is the refresh layout's content, which it fills.
            val web = plugin.all().single { it.id == R.id.web_view }
            val page = web.parent as View
            assertTrue("page ${page.screenTop()}+${page.height}", page.isShown && page.screenTop() == home.bar().bottom() && page.bottom() == plugin.bottom())

            content.openFromHomeBar("reorder channels", R.id.channelOrderFragment)
            val news = show(window, "order").text("News")
            assertTrue("list under the bar", news.screenTop() >= home.bar().bottom())
            // The channel's icon (the arrow, or the handle to drag it) at the row's end, beside its title.
            val icon = (news.parent as ViewGroup).all().single { it is ImageView && it.isShown && it.drawable != null }
            assertTrue("icon ${icon.width}x${icon.height} beside the title", icon.width in 1..100 && icon.screenLeft() >= news.screenLeft() + news.width)

            content.openFromHomeBar("settings", R.id.settingsFragment)
            activity.tapRow(window, "General Search")
            // The screen is bound (its query listener set) once its search channel's results, none yet, reach the grid.
            assertTrue("search", waitFor { home.shows(R.id.searchFragment) &&
                DataBindingUtil.getBinding<ToolbarGridBinding>(home.screen.requireView())?.gridView?.cells != null })
            val query = home.screen.requireView().all().filterIsInstance<SearchView>().single()
            // A search without hits shows the empty view: its title over its message, under the query field.
            query.setQuery("zzz", true)
            val none = (DataBindingUtil.getBinding<ViewDataBinding>(home.screen.requireView()) as SearchBinding).emptyView
            assertTrue("no hits", waitFor { none.titleView.isShown && none.titleView.text.isNotEmpty() })
            show(window, "search-empty")
            assertTrue("empty title ${none.titleView.width}x${none.titleView.height} at ${none.titleView.screenTop()} over the message",
                none.titleView.width > 40 && none.titleView.height > 10 && none.subtitleView.screenTop() >= none.titleView.bottom() &&
                none.titleView.screenTop() >= query.bottom())
            query.setQuery("canteen", true)
            assertTrue(waitFor { window.all().any { it is TextView && it.isShown && it.text.toString() == "Canteen menu this week" } })
            val hit = show(window, "search").text("Canteen menu this week")
            val field = query.all().single { it is EditText }
            assertTrue("query ${field.width}x${field.height} under the bar", field.isShown && field.width > 100 && field.height > 20 && field.screenTop() >= home.bar().bottom())
            assertTrue("results under the query", hit.screenTop() >= field.bottom())

            // The filters, and each filter they open, show their table under their toolbar, which bears their title.
            val strings = content.strings()
            fun tableUnderTheBar(name: String, title: UiStringKey) {
                show(window, name)
                val screen = home.screen.requireView()
                val table = screen.all().single { it is TableView && it.isShown }
                val toolbar = screen.all().single { it is Toolbar && it.isShown } as Toolbar
                assertTrue("$name: table ${table.screenTop()}+${table.height} under the bar", table.screenTop() >= toolbar.bottom() && table.bottom() == screen.bottom())
                assertEquals(name, strings.translate(title), toolbar.title?.toString())
            }
            DataBindingUtil.getBinding<ToolbarGridBinding>(home.screen.requireView())!!.navButton.touch()
            assertTrue("filters", waitFor { home.shows(R.id.searchFiltersFragment) })
            fun filterRow(key: FilterType) = window.all().firstOrNull { v -> v.isShown && v.hasOnClickListeners() &&
                (DataBindingUtil.getBinding<ViewDataBinding>(v) as? MultiViewBinding)?.let { (it.viewModel as? TableRow)?.key == key } == true }
            // Each filter's row shows its name over its value: all channels, any time.
            fun rowTexts(key: FilterType) = (DataBindingUtil.getBinding<ViewDataBinding>(filterRow(key)!!) as MultiViewBinding)
                .let { listOf(it.secondView, it.thirdView).map { v -> (v as TextView).takeIf { v.isShown }?.text?.toString() } }
            val allChannels = StringUtilsKt.capitalizeFirst(strings.translate(UiStringKey.SEARCH_CHANNEL_FILTER_ALL), Locale.US)
            assertTrue("row values", waitFor { filterRow(FilterType.CHANNEL) != null && rowTexts(FilterType.CHANNEL)[1] == allChannels })
            assertEquals(listOf(strings.translate(UiStringKey.SEARCH_CHANNEL_FILTER_TITLE), allChannels), rowTexts(FilterType.CHANNEL))
            assertEquals(listOf(strings.translate(UiStringKey.SEARCH_TIME_FILTER_TITLE), SearchTimeFilter.ANY.toLabel(strings)), rowTexts(FilterType.DATE))
            tableUnderTheBar("search-filters", UiStringKey.SEARCH_FILTER_TITLE)
            filterRow(FilterType.CHANNEL)!!.touch()
            assertTrue("channel filter", waitFor { home.shows(R.id.searchChannelFilterFragment) })
            assertTrue(waitFor { window.all().any { it is TextView && it.isShown && it.text.toString() == "News" } })
            tableUnderTheBar("search-channels", UiStringKey.SEARCH_CHANNEL_FILTER_TITLE)
            home.navController.popBackStack()
            assertTrue(waitFor { home.shows(R.id.searchFiltersFragment) && filterRow(FilterType.DATE) != null })
            filterRow(FilterType.DATE)!!.touch()
            assertTrue("date filter", waitFor { home.shows(R.id.searchDateFilterFragment) })
            // A row for each time range.
            assertTrue("time ranges", waitFor { SearchTimeFilter.values().all { f -> window.all().any { it is TextView && it.isShown && it.text.toString() == f.toLabel(strings) } } })
            tableUnderTheBar("search-dates", UiStringKey.SEARCH_TIME_FILTER_TITLE)
        } finally {
            search["mode"] = "simple"
        }
    }

    /** Lets the app's queued work and animations (a pager's page change) run, the clock going on with them. */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }

    /** Taps the shown view reading [text] (on screen, no list scrolled to it), as a finger on it: its nearest clickable view. */
    private fun View.tap(text: String) {
        var view: View? = null
        assertTrue("'$text' to tap", waitFor { all().firstOrNull { it is TextView && it.isShown && it.text.startsWith(text) &&
            IntArray(2).also { xy -> it.getLocationInWindow(xy) }[0] in 0 until width }.also { view = it } != null })
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        settle()
    }

    /** Taps the top bar button that reads [text] (a bar button's view, inflated from its icon_button layout). */
    private fun View.tapBarButton(text: String) {
        var button: View? = null
        assertTrue("bar button $text", waitFor { all().firstOrNull { it.isShown && (DataBindingUtil.getBinding<ViewDataBinding>(it) as? SingleImageBinding)?.selectedItem?.text == text }.also { button = it } != null })
        button!!.performClick()
        settle()
    }

    /** The app's strings, as the content shell's navigation has them. */
    private fun ContentFragment.strings() = (requireView().findViewById<ViewGroup>(R.id.content_container).getTag(R.id.content_container_navigation) as ContentNavigation).rootContext.strings

    /** The schedule's inserts on the server (its schedule.mpl answer is {schedule: {inserts}}). */
    @Suppress("UNCHECKED_CAST")
    private fun inserts() = ((server.state["schedule"] as Map<String, Any?>)["schedule"] as Map<String, Any?>)["inserts"] as List<MutableMap<String, Any?>>

    /**
     * Job 35, the seed's quiz from its News cell: the question's text over its answers, the confirm button under them;
     * the seed's right answer scores right, and the results (passed, the correct and wrong counts) show over the restart
     * button. The intro text and opt-in pages, which the seed's quiz has not (added here before its question, taken out
     * after), show their texts and buttons and lead on to the next page.
     */
    @Test
    fun quizPagesShowTheirTextsOverTheirButtonsAndTheRightAnswerScores() {
        val quiz = synchronized(server) { inserts().single { it["id"] == 7L } }
        @Suppress("UNCHECKED_CAST")
        val questions = quiz["questions"] as MutableList<Any?>
        val inbox = server.list("inbox").size
        synchronized(server) {
            questions.add(0, mutableMapOf("id" to 70L, "type" to 1L, "title" to "Welcome", "text" to "Three questions on safety.", "button" to "Start"))
            questions.add(1, mutableMapOf("id" to 69L, "type" to 7L, "title" to "Share your score?", "text" to "Your team sees your score."))
        }
        try {
            val content = startSignedIn(server)
            val activity = content.requireActivity() as CoreActivity
            val window = activity.window.decorView
            val strings = content.strings()
            val news = content.select(1)
            val open = strings.translate(UiStringKey.QUIZ_SHOW_BUTTON)
            assertTrue("quiz cell", waitFor { activity.findText(window, open) != null })
            // The show button's label reads on the button's own tint.
            val button = activity.findText(window, open)!!.also { show(window, "quiz-cell") }
            assertTrue("label on its tint", ColorUtils.calculateContrast(button.currentTextColor, button.backgroundTintList!!.defaultColor) > 4.5)
            button.performClick()
            assertTrue("quiz", waitFor { news.shows(R.id.quizFragment) })
            // Its top bar: the quiz's title and the back arrow.
            val quizBar = news.screen.requireView().findViewById<Toolbar>(R.id.toolbar)
            assertTrue("quiz's title", waitFor { quizBar.all().any { it is TextView && it.isShown && it.text == "Safety quiz" } && quizBar.navigationIcon != null })

            // The intro: its title over its text, the button under them.
            val start = show(window, "quiz-intro").text("Start")
            assertTrue(window.text("Three questions on safety.").bottom() <= start.screenTop())
            assertTrue(window.text("Welcome").bottom() <= window.text("Three questions on safety.").screenTop())
            window.tap("Start")
            // The opt-in: its title and text over the no and yes buttons, side by side.
            val yes = show(window, "quiz-optin").text(strings.translate(UiStringKey.YES))
            val no = window.text(strings.translate(UiStringKey.NO))
            assertTrue(window.text("Your team sees your score.").bottom() <= yes.screenTop())
            assertTrue("side by side", no.screenTop() == yes.screenTop() && IntArray(2).also { no.getLocationInWindow(it) }[0] + no.width <= IntArray(2).also { yes.getLocationInWindow(it) }[0])
            window.tap(strings.translate(UiStringKey.YES))

            // The question's text over its answers, the confirm button under the answers.
            val question = show(window, "quiz").text("How many emergency exits")
            // The header title reads on the header band.
            window.text(strings.translate(UiStringKey.QUIZ_QUESTION_HEADER_TITLE)).readsOnWhatIsDrawn()
            val confirm = window.text(strings.translate(UiStringKey.QUIZ_CONFIRM_BUTTON))
            val answers = listOf(window.text("Two"), window.text("Four"))
            assertTrue("answers under the question", answers.all { it.screenTop() >= question.bottom() })
            assertTrue("answers over the confirm button", answers.all { it.bottom() <= confirm.screenTop() })
            window.tap("Four")
            show(window, "quiz-picked")
            window.tap(strings.translate(UiStringKey.QUIZ_CONFIRM_BUTTON))

            // Four is the seed's right answer: passed, one correct, none wrong, over the restart button.
            val passed = strings.translate(UiStringKey.QUIZ_PASSED)
            assertTrue("results", waitFor { window.all().any { it is TextView && it.isShown && it.text == passed } })
            val result = show(window, "quiz-results").text(passed)
            result.readsOnWhatIsDrawn()
            val correct = window.text(strings.translate(UiStringKey.QUIZ_CORRECT_ANSWERS))
            val wrong = window.text(strings.translate(UiStringKey.QUIZ_WRONG_ANSWERS))
            val counts = window.all().filter { it is TextView && it.isShown && (it.text == "1" || it.text == "0") }.map { it as TextView }
            assertEquals("1", counts.single { it.bottom() <= correct.screenTop() && it.screenTop() >= result.bottom() && it.text == "1" }.text)
            assertEquals("0", counts.single { it.bottom() <= wrong.screenTop() && it.screenTop() >= result.bottom() && it.text == "0" }.text)
            val restart = window.text(strings.translate(UiStringKey.QUIZ_RESTART_BUTTON))
            assertTrue("restart under the result", listOf(result, correct, wrong).all { it.bottom() <= restart.screenTop() })
        } finally {
            synchronized(server) {
                questions.removeAll { (it as Map<*, *>)["id"] in listOf(69L, 70L) }
                server.list("inbox").apply { subList(inbox, size).clear() }
            }
        }
    }

    /**
     * Job 36 from the News list: a vote in the poll's cell turns the cell into its results, each answer's share a
     * horizontal bar (the platform marks the poll completed for the user who voted); the survey refuses to send an
     * empty answer to its required question, and sends a chosen one. A finger taps the answers and the survey's button.
     */
    @Test
    fun votedPollShowsItsResultsAsBarsAndTheSurveyRefusesAnEmptyAnswer() {
        val inbox = server.list("inbox").size
        try {
            val content = startSignedIn(server)
            val activity = content.requireActivity() as CoreActivity
            val window = activity.window.decorView
            val strings = content.strings()
            val news = content.select(1)
            assertTrue("poll", waitFor { activity.findText(window, "Salad")?.let { it.isShown && it.width > 0 } == true })
            activity.layOut()
            window.text("Salad").touch()
            ShadowDialog.getLatestDialog()?.dismiss()
            val bars = { window.all().filterIsInstance<ProgressBar>().filter { it.isShown && !it.isIndeterminate && it.max == 100 } }
            val shown = waitFor(20_000) { settle(); bars().map { it.progress } == listOf(60, 40) }
            val votes = synchronized(server) { server.list("inbox").drop(inbox).count { (it["msg"] as Map<*, *>)["msgtype"] == "form" } }
            assertTrue("results ${bars().map { it.progress }}, votes sent $votes", shown)
            show(window, "poll-results")
            assertTrue("horizontal bars ${bars().map { "${it.width}x${it.height}" }}", bars().all { it.width > 100 && it.height in 1..40 })
            assertTrue("label under its bar", window.all().single { it is TextView && it.isShown && it.text == "Soup" }.screenTop() >= bars()[0].bottom())
            assertTrue("no vote buttons", window.all().none { it is Button && it.isShown && it.text.toString().equals("Salad", true) })

            val open = strings.translate(UiStringKey.SURVEY_SHOW_BUTTON)
            assertTrue("survey cell", waitFor { activity.findText(window, open) != null })
            activity.findText(window, open)!!.performClick()
            assertTrue("survey", waitFor { news.shows(R.id.basicTableFragment) })
            show(window, "survey").text("How was lunch?")
            val submit = { window.text(strings.translate(UiStringKey.SURVEY_SUBMIT_BUTTON)).touch(); settle() }
            submit()
            val refusal = strings.translate(UiStringKey.SURVEY_ERROR_QUESTION_RADIO)
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue("refused", dialog != null && dialog.isShowing && dialog.window!!.decorView.all().any { it is TextView && it.text == refusal })
            val sent = { server.list("inbox").any { ((it["msg"] as Map<*, *>)["formId"] as? Number)?.toLong() == 9L } }
            assertFalse("nothing sent", sent())
            dialog.dismiss()
            window.text("Good").touch()
            // The picked answer shows its check mark (job 36).
            val good = window.text("Good") as CheckedTextView
            assertTrue("check mark", good.isChecked && (good.checkMarkDrawable?.intrinsicWidth ?: 0) > 0)
            submit()
            assertTrue("sent", waitFor { sent() })
        } finally {
            synchronized(server) { server.list("inbox").apply { subList(inbox, size).clear() } }
        }
    }

    /** The shown view of type [T] (the screen's top bar, search field, list). */
    private inline fun <reified T : View> View.shown(): T = all().filterIsInstance<T>().single { it.isShown }

    /**
     * Jobs 41, 43, 40 and the profile detail: the people finder (Home's People channel) has its search under its top
     * bar and its list under the search down to the screen's bottom (a row's avatar with a size), also after a search leaves one row; a search
     * without a match shows the empty view's title over its message; a tapped person opens the profile's table under
     * its header; the top bar's birthdays button the birthdays under their bar, a tapped birthday the person's profile; the settings' Connections row the
     * people screen over the user's connections.
     */
    @Test
    fun peopleScreensShowTheirListsUnderTheirSearch() {
        val content = startSignedIn(server)
        val activity = content.requireActivity() as CoreActivity
        val window = activity.window.decorView
        val strings = content.strings()
        val home = content.select(0)
        activity.tapRow(window, "People")
        assertTrue("people", waitFor { home.shows(R.id.obvaVexFragment) })
        // The list under the search under the bar, down to the screen's bottom.
        fun listFills(name: String): RecyclerView {
            val list = show(window, name).all().filterIsInstance<RecyclerView>().single { it.isShown && it.id == R.id.rows_view }
            val search = window.shown<SearchView>()
            assertTrue("search under the bar", search.screenTop() >= window.shown<Toolbar>().bottom())
            assertTrue("list under the search", list.screenTop() >= search.bottom())
            assertEquals("list to the bottom", home.requireView().bottom(), list.bottom())
            return list
        }
        val list = listFills("people")
        assertTrue(window.text("Second User").screenTop() >= list.screenTop())
        val avatar = (window.text("Second User").parent as ViewGroup).shown<CircularImageView>()
        assertTrue("avatar ${avatar.width}x${avatar.height}", avatar.width > 10 && avatar.height > 10)
        window.text("Test User")
        // A search down to one row: the list keeps its height.
        val search = window.shown<SearchView>()
        search.isIconified = false
        search.setQuery("Second", true)
        assertTrue("one row", waitFor { window.all().none { it is TextView && it.isShown && it.text == "Test User" } })
        assertEquals(list.height, listFills("people-search").height)
        window.text("Second User")
        // No match: the empty view's title over its message.
        search.setQuery("zzz", true)
        val empty = strings.translate(UiStringKey.EMPTY_PROFILES_TITLE_FILTERED)
        assertTrue("empty view", waitFor { window.all().any { it is TextView && it.isShown && it.text == empty } })
        val title = show(window, "people-empty").text(empty)
        assertTrue(title.screenTop() >= search.bottom() && window.text(strings.translate(UiStringKey.EMPTY_PROFILES_MESSAGE_FILTERED)).screenTop() >= title.bottom())
        // Cleared, the query applies once the typing pause has passed.
        search.setQuery("", true)
        settle()

        // A person's profile: the name in the top bar over the header, the table under the header.
        activity.tapRow(window, "Second User")
        assertTrue("profile", waitFor { home.shows(R.id.profileDetailFragment) })
        show(window, "profile-detail").text("Second User")
        val header = window.shown<AppBarLayout>()
        assertTrue("header ${header.height}", header.height in 100 until window.height / 2)
        assertTrue(window.text("Work").screenTop() >= header.bottom())
        home.navController.popBackStack()

        // Birthdays, from the people finder's top bar.
        assertTrue(waitFor { home.shows(R.id.obvaVexFragment) })
        window.tapBarButton("Birthdays")
        assertTrue("birthdays", waitFor { home.shows(R.id.birthdaysFragment) })
        assertTrue("birthday", waitFor { window.all().any { it is TextView && it.isShown && it.text == "Second User" } })
        val birthdays = show(window, "birthdays").all().filterIsInstance<RecyclerView>().single { it.isShown && it.id == R.id.rows_view }
        assertTrue(birthdays.screenTop() >= window.shown<Toolbar>().bottom() && window.text("Second User").screenTop() >= birthdays.screenTop())
        assertEquals("list to the bottom", home.requireView().bottom(), birthdays.bottom())
        // A finger on the birthday's name opens the person's profile.
        window.text("Second User").touch()
        assertTrue("birthday's profile", waitFor { home.shows(R.id.profileDetailFragment) })

        // The user's connections, from the settings.
        content.openFromHomeBar("settings", R.id.settingsFragment)
        activity.tapRow(window, "Connections")
        assertTrue("connections", waitFor { home.shows(R.id.obvaVexFragment) })
        assertTrue("connection", waitFor { window.all().any { it is RecyclerView && it.isShown && it.id == R.id.rows_view && it.childCount > 0 } })
        assertTrue(listFills("connections").getChildAt(0).height > 10)
    }

    /**
     * Jobs 46 and 47, from the chats' new conversation button: the search under the top bar, the "new group" cell under
     * the search holding its icon and title, the people under the cell; the tapped cell opens the new group's
     * participants, their search under the toolbar, whose next button and the row's check mark show once a searched person is picked, and go at a second tap;
     * picked again, next opens the group's name (48), and a name typed by a finger creates the group.
     */
    @Test
    fun newConversationScreensShowTheNewGroupCellAndTheirSearchUnderTheBar() {
        val content = startSignedIn(server)
        val activity = content.requireActivity() as CoreActivity
        val window = activity.window.decorView
        val strings = content.strings()
        val chats = content.openFromHomeBar("messenger", R.id.messengerFragment)
        window.shown<FloatingActionButton>().performClick()
        assertTrue("new conversation", waitFor { chats.shows(R.id.newPersonalConversationFragment) })
        val title = show(window, "new-conversation").text(strings.translate(UiStringKey.MESSAGING_NEW_GROUP_CONVERSATION))
        val search = window.shown<SearchView>()
        val cell = window.all().single { it.id == R.id.container && it.isShown }
        val icon = (cell as ViewGroup).all().single { it is ImageView && it.isShown }
        assertTrue("search under the bar", search.screenTop() >= window.shown<Toolbar>().bottom())
        assertTrue("cell ${cell.height} under the search", cell.screenTop() >= search.bottom() && cell.height >= 40)
        assertTrue("title and icon in the cell", title.parent === cell && icon.height > 0 && title.bottom() <= cell.bottom())
        assertTrue("people under the cell", window.text("Second User").screenTop() >= cell.bottom())

        window.tap(title.text.toString())
        assertTrue("new group", waitFor { chats.shows(R.id.newGroupConversationParticipantsFragment) })
        val toolbar = show(window, "new-group").shown<Toolbar>()
        val groupSearch = window.shown<SearchView>()
        assertTrue("search under the toolbar", groupSearch.screenTop() >= toolbar.bottom())
        groupSearch.isIconified = false
        groupSearch.setQuery("Second", true)
        // The searched person's row has no check mark until a tap picks the person.
        val marks = { window.all().filter { it.id == R.id.container && it is ImageView && it.isShown && it.width > 10 && it.height > 10 } }
        assertTrue(waitFor { activity.findText(window, "Second User") != null } && marks().isEmpty())
        activity.tapRow(window, "Second User")
        val next = { toolbar.all().filterIsInstance<ActionMenuView>().singleOrNull()?.all()?.firstOrNull { it !is ActionMenuView && it.isShown && it.width > 0 } }
        assertTrue("next button", waitFor { next() != null })
        assertTrue("check mark", waitFor { show(window, "new-group-picked"); marks().isNotEmpty() })
        assertTrue(window.text("Second User").screenTop() >= groupSearch.bottom() && next()!!.bottom() <= groupSearch.screenTop())
        // A second tap un-picks: past the row's 200 ms tap debounce, which the test's paused clock passes only when moved.
        settle()
        activity.tapRow(window, "Second User")
        assertTrue("mark gone", waitFor { marks().isEmpty() })
        assertTrue("no next button", waitFor { next() == null })
        settle()
        activity.tapRow(window, "Second User")
        assertTrue("next button again", waitFor { next() != null })
        next()!!.performClick()
        assertTrue("group name", waitFor { chats.shows(R.id.newGroupConversationPropertiesFragment) })
        val name = strings.translate(UiStringKey.MESSAGING_NEW_GROUP_CONVERSATION_NAME)
        activity.layOut()
        window.all().single { it is EditText && it.isShown && it.hint == name }.touch("Lunch club")
        val create = { window.all().filterIsInstance<ActionMenuView>().singleOrNull { it.isShown }?.all()?.firstOrNull { it !is ActionMenuView && it.isShown && it.width > 0 } }
        assertTrue("create button", waitFor { create() != null })
        create()!!.performClick()
        val named = { synchronized(server) { server.list("conversations").filter { (it["props"] as Map<*, *>?)?.get("name") == "Lunch club" } } }
        assertTrue("group created", waitFor { named().isNotEmpty() })
        synchronized(server) { server.list("conversations").removeAll(named()) }
    }

    /** Job 50, from a group chat's settings (its top bar's add members button): the people under the search under the top bar, the group's members each with its check mark. */
    @Test
    fun addParticipantsShowsPeopleUnderItsSearch() {
        // The seed's only conversation is a personal one: a group to add people to (taken out after).
        synchronized(server) {
            server.list("conversations").add(mutableMapOf("id" to "934", "members" to mutableListOf("u1", "u2"), "cdate" to "2026-12-01T09:00:00.000Z",
                "mdate" to "2026-12-01T09:00:00.000Z", "type" to "group", "props" to mutableMapOf("name" to "Team", "image" to null), "newMsgCount" to 0L, "auto" to false))
        }
        try {
            val content = startSignedIn(server)
            val activity = content.requireActivity() as CoreActivity
            val window = activity.window.decorView
            val chats = content.openFromHomeBar("messenger", R.id.messengerFragment)
            activity.tapRow(window, "Team")
            assertTrue("chat", waitFor { chats.shows(R.id.conversationFragment) })
            window.tapBarButton("conversation settings")
            assertTrue("group", waitFor { chats.shows(R.id.editGroupConversationPropertiesFragment) })
            window.tapBarButton("add members")
            assertTrue("add participants", waitFor { chats.shows(R.id.addGroupConversationParticipantsFragment) })
            val people = { window.all().filterIsInstance<RecyclerView>().single { it.isShown && it.id == R.id.paged_grid_view } }
            assertTrue("people", waitFor { people().childCount > 0 })
            val search = show(window, "add-participants").shown<SearchView>()
            assertTrue("search under the bar", search.screenTop() >= window.shown<Toolbar>().bottom())
            assertTrue("people under the search", people().screenTop() >= search.bottom() && people().getChildAt(0).height > 10)
            assertEquals("list to the bottom", chats.requireView().bottom(), people().bottom())
            // The group's members are the picked ones: each row shows its check mark.
            assertEquals(2, window.all().count { it.id == R.id.container && it is ImageView && it.isShown && it.width > 10 })
        } finally {
            synchronized(server) { server.list("conversations").removeAll { it["id"] == "934" } }
        }
    }

    /** Job 59, from the post editor's tags row (the Wall's new post button): the add-tag field under its hint and the top bar, the platform's suggested tags under their title, an added tag's remove icon at its row's end. */
    @Test
    fun postTagsShowTheAddFieldOverTheAvailableTags() {
        val content = startSignedIn(server)
        val activity = content.requireActivity() as CoreActivity
        val window = activity.window.decorView
        val strings = content.strings()
        val wall = content.select(3)
        window.shown<FloatingActionButton>().performClick()
        assertTrue("post editor", waitFor { wall.shows(R.id.editPostFragment) })
        // The editor builds its rows after a database read: the tags field shows some time after the screen.
        val tagsRow = { window.all().singleOrNull { it is EditText && it.isShown && it.hint == strings.translate(UiStringKey.SOCIAL_WALL_ADD_TAGS_HINT_TEXT) } as EditText? }
        assertTrue("tags field", waitFor { tagsRow() != null })
        val tagsField = tagsRow()!!
        // Job 58: the tags row's label over its field, which stays empty (under its hint) on a new post.
        assertTrue("tags label over its field", show(window, "post-editor").text(strings.translate(UiStringKey.SOCIAL_WALL_TAGS_TITLE)).bottom() <= tagsField.screenTop())
        assertEquals("", tagsField.text.toString())
        // One finger tap on the tags field opens the tag picker.
        tagsField.touch()
        val tagsWindow = { wall.childFragmentManager.fragments.filterIsInstance<EditPostTagsFragment>().singleOrNull()?.dialog?.takeIf { it.isShowing }?.window?.decorView }
        assertTrue("tags", waitFor { tagsWindow()?.all()?.any { it is TextView && it.isShown && it.text == "food" } == true })
        val tags = show(tagsWindow()!!, "post-tags")
        val hint = tags.text(strings.translate(UiStringKey.SOCIAL_WALL_ADD_NEW_TAG_TITLE))
        val field = tags.shown<EditText>()
        val add = tags.all().single { it.id == R.id.action_button && it.isShown }
        assertTrue("hint under the bar", hint.screenTop() >= tags.shown<Toolbar>().bottom())
        assertTrue("field ${field.width} under its hint", field.width > 100 && field.screenTop() >= hint.bottom())
        assertTrue("add button beside the field", add.width > 0 && add.screenTop() < field.bottom() && add.bottom() > field.screenTop())
        val available = tags.text(strings.translate(UiStringKey.SOCIAL_WALL_AVAILABLE_TAGS_TITLE))
        assertTrue(available.screenTop() >= field.bottom() && tags.text("food").screenTop() >= available.bottom())
        // An added tag's row: its remove icon at the row's end, beside the tag.
        field.setText("picnic")
        add.performClick()
        assertTrue("added tag", waitFor { tags.all().any { it is TextView && it.isShown && it.text == "picnic" } })
        show(tagsWindow()!!, "post-tags-added")
        val added = tags.all().single { it is TextView && it.isShown && it.text == "picnic" }
        val remove = (added.parent as View).shown<ImageView>()
        assertTrue("icon at ${remove.screenLeft()},${remove.screenTop()} ${remove.width} beside the tag at ${added.screenTop()}", remove.width > 10 &&
            remove.screenLeft() + remove.width == (added.parent as View).let { it.screenLeft() + it.width } && remove.screenTop() < added.bottom() && remove.bottom() > added.screenTop())
    }

    @After
    fun cleanUp() = endApp()

    companion object {
        private lateinit var server: PlatformServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = startPlatform { wizardDone() }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
