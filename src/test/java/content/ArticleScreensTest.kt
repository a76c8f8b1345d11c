package content

import android.content.ComponentName
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.article.detail.ArticleDetailViewModel
import app.comments.CommentsViewModel
import app.content.ShareArticleAction
import app.context.ArticleContext
import app.context.ChannelContext
import app.likes.ArticleLikesViewModel
import backend.PlatformServer
import bookmarks.BookmarksViewModel
import com.renmetix.androidcore.android.ShareArticleBroadcastReceiver
import items.UserItem
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.PendingIntent
import android.net.Uri
import android.view.ViewGroup
import androidx.core.view.descendants
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import android.webkit.WebView
import app.article3.ArticleWebViewClient
import app.article3.ArticleWebViewMessageHandler
import app.databinding.SingleImageBinding
import app.toolbar.IconLabelView
import app.profile.ui.ProfileSectionAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ortec.ess7.R
import com.renmetix.androidcore.content.ContentFragment
import com.renmetix.androidcore.content.article.detail.ArticleDetailFragment
import com.renmetix.androidcore.engine.article.ArticleWebView
import content.reactions.LatestReactionsViewModel

/** The article screens (detail, comments, likes, share, bookmarks) on articles the timeline stored. */
@RunWith(RobolectricTestRunner::class)
class ArticleScreensTest {

    private fun graph(): ContentGraph = ContentGraph(server).also { it.syncContent() }

    private fun ContentGraph.article(id: Long, channelId: Long): ArticleContext {
        val channel = ChannelContext(channel(channelId), root)
        val details = runIo { engine.database.articleDao().findArticleWithSource(id, channelId, channel.channel.category)!! }
        return ArticleContext.createWithProfiles(details, channel)
    }

    private fun ContentGraph.events(): List<String> =
        runIo { engine.database.analyticsEventDao().getAll().map { it.jsonValue } }

    /** Job 20: opening the detail marks the article read; each shown period is logged once as a dwell event. */
    @Test
    fun articleDetailMarksReadAndLogsOneViewPerVisit() {
        val g = graph()
        val vm = g.viewModel<ArticleDetailViewModel>(2, g.article(1001, 10))
        assertTrue("1001" in g.engine.readArticles.getReadArticles()!!)
        runIo { vm.logPause() }
        vm.becameVisible()
        runIo { vm.logPause(); vm.logPause() }
        val views = g.events().filter { "\"renderer\": \"ArticleDetail\"" in it }
        assertEquals(1, views.size)
        assertTrue(views[0], "\"item\": 10" in views[0] && "\"id\": 1001" in views[0])
        // The page is the config's article template (the project string "default") filled with the article.
        val page = vm.getTitleLiveData().await()!!
        assertTrue(page, "<h1>Welcome to the new app</h1>" in page && "Hello and welcome." in page)
        // Job 26: the canteen menu's PDF is a file link that the article's web view downloads.
        val menu = g.viewModel<ArticleDetailViewModel>(2, g.article(1002, 10)).getTitleLiveData().await()!!
        assertTrue(menu, "o4c-cached-file://?url=" in menu && "menu.pdf" in menu)
    }

    /** Job 26: an audio list whose track link has no file extension is shown as a playable track. */
    @Test
    fun audioTrackWithoutExtensionIsShown() {
        val article = mutableMapOf<String, Any>("id" to "1009", "cdate" to "2026-11-30T09:00:00.000Z", "mdate" to "2026-11-30T09:00:00.000Z",
            "sources" to listOf(1), "author" to "Editor", "authorUid" to "u2", "title" to "Radio", "link" to "https://news.example/a/1009",
            "media" to """[{"type":"audio-list","data":[{"title":"Live radio","url":"stream/live"}]}]""", "content" to "<p>Listen.</p>",
            "tags" to listOf<String>(), "numLikes" to 0, "numComments" to 0, "liked" to false)
        server.list("articles").add(article)
        try {
            val g = graph()
            val page = g.viewModel<ArticleDetailViewModel>(2, g.article(1009, 10)).getTitleLiveData().await()!!
            assertTrue(page, "clickable audio-track active" in page && "Live radio" in page)
        } finally {
            server.list("articles").remove(article)
        }
    }

    /** Job 26: a tapped cached-file link that carries no url is ignored. */
    @Test
    fun cachedFileLinkWithoutItsUrlIsIgnored() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(ArticleWebViewClient(activity, activity.cacheDir).shouldOverrideUrlLoading(WebView(activity), "o4c-cached-file://?extension=pdf"))
    }

    /**
     * Jobs 22 and 31: a sent comment goes out as an analytics event to inbox.py and bumps the article's count; the list
     * that reloads after it shows it, and the latest reactions show its article.
     */
    @Test
    fun sentCommentReachesTheInboxAndCountsUp() {
        val g = ContentGraph(server, signedIn = true).also { it.syncContent() }
        val article = g.article(1002, 10)
        val vm = g.viewModel<CommentsViewModel>(5, article)
        vm.textInputCurrentValue = "Lovely soup"
        vm.onSendButtonClicked()
        assertTrue(waitFor { server.list("inbox").any { "Lovely soup" in it["msg"].toString() } })
        assertEquals(1, vm.articleContext!!.getCommentsCount().value)
        val comments = vm.commentsLiveData!!.await { it?.size == 1 }!!
        assertEquals(listOf("Lovely soup"), comments.map { (it.context as app.context.CommentContext).comment.text })
        val reactions = g.viewModel<LatestReactionsViewModel>(21, g.root).apply { becameVisible() }
        val cards = reactions.cells.await { it?.size == 2 }!!
        assertEquals(listOf(1002L, 1001L), cards.map { (it.context as ArticleContext).article.id })
    }

    /** Job 22: opening the comments of an article that has some fetches them (articleinfo.mpl) into the list. */
    @Test
    fun commentsAreFetchedIntoTheList() {
        val g = graph()
        val vm = g.viewModel<CommentsViewModel>(5, g.article(1001, 10))
        val cells = vm.commentsLiveData!!.await { !it.isNullOrEmpty() }!!
        assertEquals(listOf("Nice!"), cells.map { (it.context as app.context.CommentContext).comment.text })
        assertTrue("POST articleinfo.mpl" in server.requests)
    }

    /** Job 23: the likers of an article come from the likes endpoint; an article nobody liked shows empty. */
    @Test
    fun likesListShowsTheLikersOrEmpty() {
        val g = graph()
        val liked = g.viewModel<ArticleLikesViewModel>(8, g.article(1001, 10))
        val cells = liked.cells.await { !it.isNullOrEmpty() }!!
        assertEquals(listOf("Second User"), cells.map { ((it as UserItem).context as app.context.BasicProfileContext).profile.fullName })
        assertTrue("GET v2/content/article/1001/likes/users/" in server.requests)

        val none = g.viewModel<ArticleLikesViewModel>(8, g.article(1002, 10))
        // The screen observes both the list and its empty flag.
        none.cells.observeForever { }
        assertEquals(true, none.empty.await { it == true })
    }

    /** Job 25: share opens a chooser whose callback records a share_article event with the chosen app. */
    @Test
    fun shareOpensChooserAndRecordsTheChosenApp() {
        val g = graph()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ShareArticleAction(g.article(1001, 10), Intent(Intent.ACTION_SEND).setType("text/plain")).onFragmentAttached(activity)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)

        // The system fills the chosen component into the chooser's pending intent and broadcasts it.
        val pending = PendingIntent.getBroadcast(activity, 3, Intent(activity, ShareArticleBroadcastReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE)
        val callback = Intent(shadowOf(pending).savedIntent)
            .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.example.mail", "Send"))
        ShareArticleBroadcastReceiver().onReceive(activity, callback)
        assertTrue(waitFor { g.events().any { "share_article" in it && "com.example.mail" in it && "\"item\": 1001" in it } })
    }

    /** Job 28: bookmarked articles are listed and searched by text; a removed bookmark leaves the list. */
    @Test
    fun bookmarksListSearchAndRemove() {
        val g = graph()
        val welcome = g.article(1001, 10)
        val menu = g.article(1002, 10)
        runIo { welcome.getBookmarksConfig().addBookmark(); menu.getBookmarksConfig().addBookmark() }
        val channel = runIo { g.engine.database.channelDao().getBookmarksChannel() }
        val vm = g.viewModel<BookmarksViewModel>(4, ChannelContext(channel, g.root))
        assertEquals(2, vm.items.await { it?.size == 2 }!!.size)

        vm.query.value = "Canteen"
        assertEquals(listOf(1002L), vm.items.await { it?.size == 1 }!!.map { (it.context as ArticleContext).article.id })

        runIo { menu.getBookmarksConfig().removeBookmark() }
        assertEquals(0, vm.items.await { it?.size == 0 }!!.size)
        vm.query.value = null
        assertEquals(listOf(1001L), vm.items.await { it?.size == 1 }!!.map { (it.context as ArticleContext).article.id })
        assertFalse(g.events().none { "favorite_remove" in it })
    }

    /** The article page that the News tab's pager shows, once it shows one. */
    private fun ContentFragment.pagerPage(): ArticleDetailFragment? = tab(NEWS).takeIf { it.shows(R.id.articleDetailMagazineFragment) }
        ?.screen?.childFragmentManager?.fragments?.filterIsInstance<ArticleDetailFragment>()?.firstOrNull { it.isResumed && it.view?.isShown == true }

    /** Taps [tap] on the pager's page, waits for [screen] in the News tab, goes back and waits for the pager's page. */
    private fun ContentFragment.opensAndReturns(screen: Int, tap: (ArticleDetailFragment) -> Unit) {
        tap(pagerPage()!!)
        assertTrue("screen $screen", waitFor { tab(NEWS).shows(screen) })
        requireActivity().onBackPressed()
        assertTrue("the pager after $screen", waitFor { pagerPage() != null })
    }

    /**
     * Jobs 21, 22, 24 and 28 from a signed-in start: the article pager, opened by a tap on a News article, shows its page
     * again when the user comes back from a screen opened on it (its comments, an image in the media viewer, the
     * bookmarks) and when its tab is selected again.
     */
    @Test
    fun articlePagerShowsItsPageOnReturn() {
        val shell = startSignedIn(server)
        val activity = shell.requireActivity()
        activity.tapRow(shell.select(NEWS).screen.requireView(), "Welcome to the new app")
        assertTrue("pager", waitFor { shell.pagerPage() != null })

        shell.opensAndReturns(R.id.commentsFragment) { page ->
            (page.requireView() as ViewGroup).descendants.filterIsInstance<IconLabelView>().first().iconButton.performClick()
        }
        shell.opensAndReturns(R.id.mediaViewerFragment) { page ->
            // What the page script posts for a tapped image.
            val bridge = shadowOf((page.requireView() as ViewGroup).descendants.filterIsInstance<ArticleWebView>().single())
                .getJavascriptInterface("bridge") as ArticleWebViewMessageHandler
            bridge.postMessage("""{"type":"openImageUrl","link":"o4c-show-image://?url=${Uri.encode("https://img.example/1001.jpg")}"}""")
        }
        shell.opensAndReturns(R.id.bookmarksFragment) {
            // The pager's top bar button.
            (shell.tab(NEWS).screen.requireView() as ViewGroup).descendants
                .first { view -> (DataBindingUtil.getBinding<ViewDataBinding>(view) as? SingleImageBinding)?.selectedItem?.text == "bookmarks" }.performClick()
        }
        shell.select(0)
        shell.select(NEWS)
        assertTrue("the pager after its tab is selected again", waitFor { shell.pagerPage() != null })
    }

    /** Job 21: the page swiped to (1001, from the tapped 1002) is the page the pager shows on return from its comments. */
    @Test
    fun articlePagerShowsTheSwipedToPageOnReturn() {
        val shell = startSignedIn(server)
        shell.requireActivity().tapRow(shell.select(NEWS).screen.requireView(), "Canteen menu this week")
        assertTrue("pager", waitFor { shell.pagerPage() != null })
        val pager = { shell.tab(NEWS).screen.requireView().findViewById<ViewPager2>(R.id.pager) }
        val shown = { (pager().adapter as ProfileSectionAdapter).differ.currentList?.getOrNull(pager().currentItem)?.article?.id }
        assertEquals(1002L, shown())
        pager().currentItem = (pager().adapter as ProfileSectionAdapter).differ.currentList!!.indexOfFirst { it.article.id == 1001L }
        assertTrue("1001", waitFor { shell.pagerPage() != null && shown() == 1001L })
        shell.opensAndReturns(R.id.commentsFragment) { page ->
            (page.requireView() as ViewGroup).descendants.filterIsInstance<IconLabelView>().first().iconButton.performClick()
        }
        assertEquals(1001L, shown())
    }

    /**
     * Jobs 20 and 7: the page of an article whose author has a profile (1001 by u2) shows the author box, whose link (on
     * the app's own host) is routed by its path: it opens the author's profile.
     */
    @Test
    fun authorBoxLinksToTheAuthorsProfile() {
        val shell = startSignedIn(server)
        shell.requireActivity().tapRow(shell.select(NEWS).screen.requireView(), "Welcome to the new app")
        assertTrue("pager", waitFor { shell.pagerPage() != null })
        val page = (shell.pagerPage()!!.requireView() as ViewGroup).descendants.filterIsInstance<ArticleWebView>().single()
        val link = "https://news.example/people/u2/"
        assertTrue("author box", waitFor { shadowOf(page).lastLoadDataWithBaseURL?.data?.let { "author-details" in it && link in it } == true })
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, link)
        assertTrue("the author's profile", waitFor { shell.tab(NEWS).shows(R.id.profileDetailFragment) })
    }

    @After
    fun closeDatabase() = endApp()

    companion object {
        private const val NEWS = 1
        private lateinit var server: PlatformServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = startPlatform {
                // The signed-in user has been through the config's onboarding wizard, so a signed-in start stays on the tabs.
                wizardDone()
                // The seed's config shows no author box (a style each app's config turns on): here the article page shows
                // it after the content.
                @Suppress("UNCHECKED_CAST")
                val conf = state["conf"] as MutableMap<String, Any?>
                @Suppress("UNCHECKED_CAST")
                (((conf["config"] as MutableMap<String, Any?>)["themes"] as MutableMap<String, Any?>)["main"] as MutableMap<String, Any?>)["showAuthorDetailBox"] = true
                @Suppress("UNCHECKED_CAST")
                val project = ((conf["i18n"] as MutableMap<String, Any?>)["en"] as MutableMap<String, Any?>)["project"] as MutableMap<String, Any?>
                project["default"] = (project["default"] as String).replace("{{ expendables }}", "{{ expendables }}{{ authorDetailBox }}")
            }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
