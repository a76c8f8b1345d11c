/*
 * Drives the post screen's EditPostViewModel against a shared platform server to create, edit and
 * validate posts on the wall of channel 12. setUp builds a signed-in graph, refreshes its config
 * and installs a WorkManager, which tearDown detaches again along with the database. editor
 * obtains the view model through ViewModelFactory, the way the fragment does. publish taps
 * publish, waits for navigation away, then runs the one unfinished POST_ARTICLE work item and
 * requires it to succeed. Assertions read the server's request log and its articles list.
 */
package social

import content.startPlatform
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import app.context.ArticleContext
import app.context.ChannelContext
import app.context.ScreenContext
import app.edit.EditPostViewModel
import app.magazine.ArticleListViewModel
import app.navbar.BarButton
import app.navbar.DefaultNavBarStyle
import app.navbar.NavigationBarConfig
import app.style.LocalImageResource
import article.FlexReporterPostCellItem
import com.renmetix.androidcore.content.reporter.EditPostFragment
import androidx.databinding.DataBindingUtil
import app.databinding.SectionsBaseBinding
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.descendants
import app.i18n.UiStringKey
import content.endApp
import content.findText
import content.touch
import content.screen
import content.select
import content.startShell
import app.content.ContentNavigation
import app.feed.ViewModelFactory
import backend.Json
import backend.PlatformServer
import com.ortec.ess7.R
import com.renmetix.androidcore.android.NavDestinationVariables
import content.ContentGraph
import content.await
import content.forgetDatabase
import content.runIo
import content.waitFor
import messenger.AppHarness
import engine.user.User
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 58: the social wall's post screen (EditPostViewModel, factory kind 2) creates and edits posts through the POST_ARTICLE worker. */
@RunWith(RobolectricTestRunner::class)
class EditPostTest {
    /**
     * These three fields are reassigned by setUp before every test.
     */
    private lateinit var g: ContentGraph
    private lateinit var wall: ChannelContext
    private lateinit var workManager: WorkManagerImpl

    @Before
    fun setUp() {
        g = ContentGraph(server, signedIn = true)
        runIo { g.engine.configLoader.refresh() }
        wall = ChannelContext(g.channel(12), g.root)
        // tearDown undoes this installation with setDelegate(null), so the next test installs its
        // own WorkManager.
        workManager = AppHarness.installWorkManager()
    }

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
        forgetDatabase()
    }

    /** The post screen's model as EditPostFragment gets it, with its rows filled in. */
    private fun editor(host: ScreenContext, activity: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()): EditPostViewModel {
        // The view model is scoped to the given activity. A new activity therefore yields a new
        // model, and an activity created from a saved bundle yields the restored one.
        val factory = ViewModelFactory(activity, null, NavDestinationVariables(host.toParcelable(), null), g.root, 2)
        val vm = ViewModelProvider(activity, factory)[EditPostViewModel::class.java]
        // The rows are filled asynchronously; state6's text areas are read only after itemsData is
        // set.
        assertTrue("rows", waitFor { vm.state6.itemsData.value != null })
        return vm
    }

    /** Taps publish on the screen and runs the POST_ARTICLE work it queued. */
    private fun publish(vm: EditPostViewModel) {
        // A view placed on a screen that holds the editPostFragment destination, so publishing has
        // a NavController to leave it through.
        val view = AppHarness.viewOnScreen(AppHarness.Screens(), R.id.to_editPostFragment)
        vm.publishButtonHandler(view)
        // Leaving the post screen shows the tap was accepted and the work was queued.
        assertTrue("went back", waitFor { Navigation.findNavController(view).currentDestination?.id != R.id.editPostFragment })
        // single requires exactly one unfinished POST_ARTICLE work item, so each publish must
        // queue one and earlier ones must be finished. The work is started here by its id.
        val work = workManager.getWorkInfosByTag("POST_ARTICLE").get().single { !it.state.isFinished }
        workManager.startWork(work.id.toString())
        assertTrue("sent", waitFor { workManager.getWorkInfoById(work.id).get().state.isFinished })
        // A finished state may also be FAILED or CANCELLED, so success is checked separately.
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(work.id).get().state)
    }

    @Test
    fun newPostIsCreatedAndItsEditUpdatesIt() {
        val create = editor(wall)
        create.state6.titleTextArea!!.primaryText.set("Snow day")
        create.state6.contentTextArea!!.primaryText.set("The car park is closed.")
        create.state6.tags = listOf("parking")
        publish(create)
        assertTrue("POST article" in server.requests)
        val posted = synchronized(server) { server.list("articles").last() }
        assertEquals("The car park is closed.", posted["content"])
        // The post goes to source 3, although the wall is channel 12.
        assertEquals(listOf(3L), posted["sources"])
        assertEquals(listOf("parking"), posted["tags"])
        // The server stores the article id as a String; the app's database uses a Long.
        val id = (posted["id"] as String).toLong()
        // Job 58 and 61: the wall shows it as a reporter post (whose cell carries the post's edit menu).
        val cells = g.viewModel<ArticleListViewModel>(9, wall).cells.await { it.orEmpty().any { c -> c is FlexReporterPostCellItem } }!!
        // The only reporter post on the wall must be the one just posted.
        assertEquals(listOf(id), cells.filterIsInstance<FlexReporterPostCellItem>().map { it.article.id })
        // Its row shows the post's text.
        assertEquals(listOf("The car park is closed."), cells.filterIsInstance<FlexReporterPostCellItem>().map { it.title2 })
        // Its menu's first entry (edit) opens the post screen on it.
        g.engine.userProfileRepository.update(User(mapOf("uid" to "u1", "attributes" to mapOf("firstName" to "Test", "lastName" to "User"))))
        val screens = AppHarness.Screens()
        // Opens the post's edit menu from its cell. Item 0 is clicked through the popup's
        // listener, and screens records the destination it opens.
        cells.filterIsInstance<FlexReporterPostCellItem>().single().context3.showEditMenu(AppHarness.viewOnScreen(screens, R.id.to_magazineFragment))
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
        assertEquals(listOf(R.id.editPostFragment), screens.opened)

        // The posted article, mirrored into the wall, opened and edited.
        val details = runIo { g.engine.database.articleDao().findArticleWithSource(id, 12, wall.channel.category) }!!
        // Built from the stored article rather than the wall, so the editor starts filled with the
        // post's title and text.
        val edit = editor(ArticleContext.createWithProfiles(details, wall))
        assertEquals("Snow day", edit.state6.titleTextArea!!.primaryText.get())
        edit.state6.contentTextArea!!.primaryText.set("The car park is open again.")
        // The count taken before publishing proves that the edit updates the post through PUT and
        // adds no new article.
        val articles = server.list("articles").size
        publish(edit)
        assertTrue("PUT article/$id" in server.requests)
        assertEquals(articles, server.list("articles").size)
        assertEquals("The car park is open again.", server.list("articles").last()["content"])
    }

    /** Job 58: editing the text of a post whose media is a video sends the video back as the post's video, not as its cover image. */
    @Test
    fun editedPostKeepsItsVideo() {
        // The video entry has a url under the server's upload path and a separate cover image, so
        // the test can see which of the two comes back.
        val video = mapOf("type" to "addin-vimeo", "url" to server.url() + "upload-media/addin/a1/vimeo/v1", "cover" to "https://img.example/v1.jpg", "w" to 640L, "h" to 360L)
        // The server keeps media as a JSON string, so the seed article 3001 gets the encoded list.
        synchronized(server) { server.list("articles").single { it["id"] == "3001" }["media"] = Json.write(listOf(video)) }
        // Listing the wall first stores article 3001 locally, which the database lookup below
        // needs.
        g.viewModel<ArticleListViewModel>(9, wall).cells.await { !it.isNullOrEmpty() }
        val details = runIo { g.engine.database.articleDao().findArticleWithSource(3001, 12, wall.channel.category) }!!
        val edit = editor(ArticleContext.createWithProfiles(details, wall))
        edit.state6.contentTextArea!!.primaryText.set("Bring two locks.")
        publish(edit)
        val media = Json.parse(server.list("articles").single { it["id"] == "3001" }["media"] as String) as List<Map<String, Any?>>
        // Comparing type and url fails if the cover image or any other media is sent in place of
        // the video.
        assertEquals(listOf("addin-vimeo" to video["url"]), media.map { it["type"] to it["url"] })
    }

    @Test
    fun publishingNeedsTextAndTypedTextSurvivesProcessDeath() {
        // The controller is kept so its instance state can be saved later.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val vm = editor(wall, screen.get())
        val content = vm.state6.contentTextArea!!.primaryText
        // With no text, publishing is off; text that is only spaces keeps it off as well.
        assertEquals(false, vm.canPublish.await())
        // Job 59: the platform lets users add tags, so the tags row is shown.
        assertTrue("tags row", vm.state6.descriptionTextArea!!.visible.get())
        content.set("  ")
        assertEquals(false, vm.canPublish.await())
        content.set("Hi all")
        assertEquals(true, vm.canPublish.await())

        // The saved bundle seeds a new activity, whose view model must show the text typed before.
        val saved = Bundle().also { screen.saveInstanceState(it) }
        val restored = editor(wall, Robolectric.buildActivity(AppCompatActivity::class.java).create(saved).get())
        assertEquals("Hi all", restored.state6.contentTextArea!!.primaryText.get())
    }

    /** The post screen's bar copied with another logo and style (mask bits 4 and 32 clear) takes them and keeps the rest. */
    @Test
    fun barCopiedWithAnotherLogoAndStyleTakesThem() {
        val vm = editor(wall)
        // updateNavBar fills navBarConfig, which the copy below starts from.
        vm.updateNavBar()
        val logo = LocalImageResource("logo.png", null)
        val style = DefaultNavBarStyle(wall)
        // 2047 - 4 - 32 = 2011: every bit from 1 to 1024 stays set except 4 and 32.
        val copy = NavigationBarConfig.copy(vm.navBarConfig, null, null, logo, false, null, style, false, null, null, null, false, 2047 - 4 - 32)
        assertEquals(logo, copy.logo)
        assertSame(style, copy.style)
        assertEquals(vm.navBarConfig.defaultTitle, copy.defaultTitle)
        // The fields the mask leaves set keep the original bar's title and buttons.
        assertEquals(vm.navBarConfig.buttons, copy.buttons)
    }

    /** The post screen opened in the content shell has its publish button from its first start, shown once a finger has
     *  typed text, and publishes the post. */
    @Test
    fun postScreenOpenedInTheShellShowsItsPublishButton() {
        // Signing in happens before the shell starts; the finally block ends the app even if an
        // assertion fails.
        AppHarness.signIn(server)
        try {
            val home = startShell(server).select(0)
            ContentNavigation(g.root).openEditPost(home.requireView(), wall, null)
            val screen = { (home.screen as? EditPostFragment)?.view?.let { DataBindingUtil.getBinding<SectionsBaseBinding>(it) }?.model }
            // Waits both for the fragment's bound model to have its text area and for the fragment
            // to be resumed.
            AppHarness.waitFor("the post screen") { screen()?.state6?.contentTextArea != null && home.screen.isResumed }
            val vm = screen()!!
            // Finds the publish button by its text "post"; it is null while missing, and also if
            // more than one button matches.
            val publish = { vm.state.value?.buttons.orEmpty().filterIsInstance<BarButton.IconButton>().singleOrNull { it.text == "post" } }
            AppHarness.waitFor("the publish button") { publish() != null }
            // Before any text is typed, the button exists but is hidden.
            assertEquals(false, publish()!!.visible.get())
            // The text field under its title (the placeholder), typed into by a finger.
            val placeholder = g.root.strings.translate(UiStringKey.SOCIAL_WALL_CONTENT_PLACEHOLDER)
            AppHarness.waitFor("the text field's title") { home.requireActivity().findText(home.screen.requireView(), placeholder) != null }
            val title = home.requireActivity().findText(home.screen.requireView(), placeholder)!!
            (title.parent as ViewGroup).descendants.filterIsInstance<EditText>().single().touch("Hi all")
            // Typing by touch alone must make the button visible.
            assertTrue("shown", waitFor { publish()!!.visible.get() })
            // vm comes from the fragment's binding, so this publishes the screen the shell opened.
            publish(vm)
            assertEquals("Hi all", server.list("articles").last()["content"])
        } finally {
            endApp()
        }
    }

    companion object {
        /**
         * One server is started before the first test and stopped after the last; tests see each
         * other's posts in its articles list.
         */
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
