package screens

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.article.BasicChannel
import app.content.ContentNavigation
import app.context.ChannelContext
import app.databinding.FragmentContentBinding
import app.i18n.UiStringKey
import backend.PlatformServer
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ortec.ess7.R
import com.renmetix.androidcore.CoreActivity
import com.renmetix.androidcore.content.ticket.TicketFragment
import com.renmetix.androidcore.engine.table.TableSectionView
import com.renmetix.androidcore.engine.table.TableView
import content.endApp
import content.openFromHomeBar
import content.scan
import content.startPlatform
import content.startSignedIn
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
import java.io.File
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.appcompat.widget.SearchView
import androidx.databinding.ViewDataBinding
import app.databinding.MultiViewBinding
import app.databinding.ToolbarGridBinding
import app.table.TableRow
import app.toolbar.IconLabelView
import com.renmetix.androidcore.content.search.filter.SearchFilterItems.FilterType
import com.renmetix.androidcore.engine.article.ArticleWebView
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView
import content.screen
import content.select
import content.shows
import content.signIn
import content.startCoreActivity
import content.tapRow

/**
 * Screens show what they bind: from a signed-in start, each screen laid out in the window shows its texts, lists and
 * buttons at a usable size (the window of each is saved as target/screens/NAME.png). The tab bar is at the bottom
 * under the tab's screen, lists fill their screen, a chat shows its messages' text under the conversation's title, a
 * table row is a row high and every row of a table section is laid out (settings, the user's profile under its header,
 * the profile editor under its top bar), the agenda and ticket lay out (and the shell's empty/error view stays hidden
 * under them), a check-in shows its status and the ticket's attendee, the scanner's camera preview fills the screen
 * under its top bar with the hint over it, the debug screen shows its table (its rows) and its top bar's share button,
 * the disabled screen its title over its message.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenLayoutTest {

    /** Lays the window out at the screen's size, as it is drawn, and saves it as a PNG. */
    private fun show(root: View, name: String): View {
        waitFor(1_000) { false }
        val metrics = root.resources.displayMetrics
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return root
    }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    private fun View.screenTop() = IntArray(2).also { getLocationInWindow(it) }[1]

    /** The shown view with [text] (its start), at a readable size inside the window. */
    private fun View.text(text: String): TextView {
        val view = all().filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.startsWith(text) }
        assertTrue("'$text' shown", view != null)
        assertTrue("'$text' ${view!!.width}x${view.height} at ${view.screenTop()}",
            view.width > 40 && view.height in 10..200 && view.screenTop() in 0 until height)
        return view
    }

    /** Every row of each shown table section of several rows is laid out, a row high, one under the other. */
    private fun View.sectionRows() {
        val sections = all().filterIsInstance<TableSectionView>().filter { it.isShown && it.adapter!!.itemCount > 1 }
        assertTrue("sections of several rows", sections.isNotEmpty())
        for (section in sections) {
            val rows = (0 until section.childCount).map { section.getChildAt(it) }
            assertEquals("rows laid out", section.adapter!!.itemCount, rows.size)
            val shown = rows.filter { it.visibility != View.GONE }
            assertTrue("row heights ${rows.map { it.height }}", shown.all { it.height > 0 } && shown.zipWithNext().all { (a, b) -> b.top >= a.bottom })
        }
    }

    private fun View.list(): RecyclerView = all().filterIsInstance<RecyclerView>().first { it.isShown && it.childCount > 0 }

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
        window.text("Second User")
        val nav = content.requireView().findViewById<ViewGroup>(R.id.content_container).getTag(R.id.content_container_navigation) as ContentNavigation
        GlobalScope.launch(Dispatchers.Main) { nav.openMessenger(host(0).requireView(), null, "100") }
        assertTrue(waitFor(10_000) { host(0).navController.currentDestination?.id == R.id.conversationFragment })
        val messages = show(window, "chat").list()
        assertTrue("messages", messages.height > 100)
        // The message's text in its bubble in the list, the conversation's title (the other member) in the top bar.
        assertTrue(window.text("Hi there").screenTop() >= messages.screenTop())
        assertTrue(window.text("Second User").screenTop() < messages.screenTop())

        tap("notifications", R.id.notificationCenterFragment)
        show(window, "notifications").text("Canteen menu this week")

        // Every row of the settings menu, each a row high.
        tap("settings", R.id.settingsFragment)
        show(window, "settings")
        val rows = window.list().all().filter { it.parent is RecyclerView && it.all().none { inner -> inner is RecyclerView } }
        assertTrue("settings rows ${rows.map { it.height }}", rows.size >= 3 && rows.all { it.height in 20 until window.height / 4 })
        window.text("Topics")
        window.sectionRows()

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
        // The seed's News list starts with the schedule's forms (poll, quiz, survey): scrolled on to the article.
        assertTrue("article", waitFor { activity.scan(window) { window.all().firstOrNull { it is TextView && it.isShown && it.text.startsWith("Canteen menu this week") } } != null })
        show(window, "news").text("Canteen menu this week")
        select(2, R.id.agendaItemsListFragment)
        show(window, "agenda").text("Winter party")
        select(3, R.id.magazineFragment)
        // A wall post shows its text (its description), not a title.
        show(window, "wall").text("Bring your own lock.")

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

    /** A finger's tap at the middle of [view], dispatched to the [window] as it is laid out (what lies there gets it). */
    private fun tapOn(window: View, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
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
     * Jobs 31, 20, 22, 28: the latest reactions list under its top bar; a tap on a reaction opens its article, whose web
     * view fills the space between the top bar and the article's toolbar at the bottom; the toolbar's bookmark and
     * comments buttons take taps; the comments list under its bar above the input (field and send button); the
     * bookmarked article's row in the bookmarks list, its title beside the thumbnail.
     */
    @Test
    fun reactionOpensItsArticleWhoseCommentsAndBookmarkShow() {
        val content = startSignedIn(server)
        val activity = content.requireActivity() as CoreActivity
        val window = activity.window.decorView
        val reactions = content.select(4)
        assertTrue(waitFor { window.all().any { it is TextView && it.isShown && it.text.toString() == "Nice!" } })
        val comment = show(window, "reactions").text("Nice!")
        assertTrue("reaction under the bar", comment.screenTop() >= reactions.bar().bottom())
        window.text("Second User")
        tapOn(window, comment)
        assertTrue("article", waitFor { reactions.shows(R.id.articleDetailFragment) })

        val article = reactions.screen.requireView()
        assertTrue(waitFor { article.all().any { it is ArticleToolBarView && it.isShown && it.childCount > 0 } })
        show(window, "article")
        val tools = article.all().single { it is ArticleToolBarView } as ArticleToolBarView
        val page = article.all().single { it is ArticleWebView }.parent as View
        assertEquals(article.bottom(), tools.bottom())
        assertTrue("page ${page.screenTop()}+${page.height}", page.screenTop() >= reactions.bar().bottom() && page.bottom() <= tools.screenTop() && page.height > 200)
        val bookmark = tools.all().single { it.javaClass == AppCompatToggleButton::class.java }
        tapOn(window, bookmark)
        assertTrue("bookmarked", waitFor { (bookmark as AppCompatToggleButton).isChecked })
        tapOn(window, tools.all().first { it is IconLabelView })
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
     * order lists the channels under its top bar; a search shows its results under the query field, which stays shown,
     * and the filters (advanced mode) show their tables under their top bars.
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
            query.setQuery("canteen", true)
            assertTrue(waitFor { window.all().any { it is TextView && it.isShown && it.text.toString() == "Canteen menu this week" } })
            val hit = show(window, "search").text("Canteen menu this week")
            val field = query.all().single { it is EditText }
            assertTrue("query ${field.width}x${field.height} under the bar", field.isShown && field.width > 100 && field.height > 20 && field.screenTop() >= home.bar().bottom())
            assertTrue("results under the query", hit.screenTop() >= field.bottom())

            // The filters, and each filter they open, show their table under their toolbar.
            fun tableUnderTheBar(name: String) {
                show(window, name)
                val screen = home.screen.requireView()
                val table = screen.all().single { it is TableView && it.isShown }
                val toolbar = screen.all().single { it is Toolbar && it.isShown }
                assertTrue("$name: table ${table.screenTop()}+${table.height} under the bar", table.screenTop() >= toolbar.bottom() && table.bottom() == screen.bottom())
            }
            tapOn(window, DataBindingUtil.getBinding<ToolbarGridBinding>(home.screen.requireView())!!.navButton)
            assertTrue("filters", waitFor { home.shows(R.id.searchFiltersFragment) })
            fun filterRow(key: FilterType) = window.all().firstOrNull { v -> v.isShown && v.hasOnClickListeners() &&
                (DataBindingUtil.getBinding<ViewDataBinding>(v) as? MultiViewBinding)?.let { (it.viewModel as? TableRow)?.key == key } == true }
            assertTrue(waitFor { filterRow(FilterType.CHANNEL) != null })
            tableUnderTheBar("search-filters")
            tapOn(window, filterRow(FilterType.CHANNEL)!!)
            assertTrue("channel filter", waitFor { home.shows(R.id.searchChannelFilterFragment) })
            assertTrue(waitFor { window.all().any { it is TextView && it.isShown && it.text.toString() == "News" } })
            tableUnderTheBar("search-channels")
            home.navController.popBackStack()
            assertTrue(waitFor { home.shows(R.id.searchFiltersFragment) && filterRow(FilterType.DATE) != null })
            tapOn(window, filterRow(FilterType.DATE)!!)
            assertTrue("date filter", waitFor { home.shows(R.id.searchDateFilterFragment) })
            tableUnderTheBar("search-dates")
        } finally {
            search["mode"] = "simple"
        }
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
