package content

import android.content.DialogInterface
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.descendants
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.ortec.ess7.R
import app.context.ArticleContext
import app.databinding.PostItemBinding
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolbarAction
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import app.context.ChannelContext
import app.context.DeleteArticleJob
import backend.PlatformServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import reporter.ReporterClient
import kotlin.coroutines.cancellation.CancellationException

/** Job 61: deleting a post of the social wall (the post's edit menu -> DeleteArticleJob -> ReporterClient.deleteArticle). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeleteArticleTest {

    private fun ContentGraph.article(id: Long): ArticleContext {
        val channel = ChannelContext(channel(10), root)
        val details = runIo { engine.database.articleDao().findArticleWithSource(id, 10, channel.channel.category)!! }
        return ArticleContext.createWithProfiles(details, channel)
    }

    private fun ContentGraph.stored(id: Long): Any? {
        val category = channel(10).category
        return runIo { engine.database.articleDao().findArticleWithSource(id, 10, category) }
    }

    @Test
    fun deletedPostIsGoneOnServerAndLocally() {
        val g = ContentGraph(server, signedIn = true).also { it.syncContent() }
        val article = g.article(1002)
        runIo { DeleteArticleJob(article).deleteArticle() }
        assertTrue("POST article/1002/delete" in server.requests)
        assertEquals(true, server.list("articles").first { it["id"] == "1002" }["deleted"])
        assertNull(g.stored(1002))
    }

    @Test
    fun refusedDeleteKeepsThePostAndShowsAnAlert() {
        // Not signed in: the platform refuses the delete.
        val g = ContentGraph(server).also { it.syncContent() }
        val article = g.article(1001)
        runIo { DeleteArticleJob(article).deleteArticle() }
        assertTrue("POST article/1001/delete" in server.requests)
        assertNotNull(g.stored(1001))
        assertNotNull(g.engine.navigationState.stateLiveData.await())
    }

    /** A post's delete whose coroutine is cancelled ends as a cancellation, not as a wrapped failure. */
    @Test
    fun aCancelledDeleteStaysACancellation() {
        val g = ContentGraph(server, signedIn = true).also { it.syncContent() }
        val article = g.article(1001)
        val client = ReporterClient(article.rootContext.source.app.preferences, article.rootContext.source.app.serviceFactory)
        var thrown: Throwable? = null
        runIo { launch { cancel(); try { client.deleteArticle(article) } catch (e: Throwable) { thrown = e } }.join() }
        assertTrue(thrown is CancellationException)
    }

    /**
     * From the signed-in start, the Wall tab's row of the user's own post has the edit bar button; the menu it opens
     * offers delete, which, confirmed, deletes the post.
     */
    @Test
    fun ownPostsEditButtonOnTheWallLeadsToDelete() {
        // A newer post of the user's over the seed's one, so that the seed's post is the last row, at the Wall's button.
        synchronized(server) { server.list("articles").add(LinkedHashMap(server.list("articles").single { it["id"] == "3001" })
            .apply { putAll(mapOf("id" to "3002", "link" to "https://news.example/a/3002", "cdate" to "2026-12-05T09:00:00.000Z", "mdate" to "2026-12-05T09:00:00.000Z")) }) }
        try {
            val shell = startSignedIn(server)
            val wall = shell.select(WALL).screen.requireView()
            val activity = shell.requireActivity()
            var post: PostItemBinding? = null
            assertTrue("own post", waitFor(20_000) {
                post = activity.scan(wall) { (wall as ViewGroup).descendants.mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(it) as? PostItemBinding }
                    .firstOrNull { it.mViewModel?.article?.id == 3001L && it.toolBarView.isShown } }
                post != null
            })
            // Scrolled to the end.
            wall.findViewById<RecyclerView>(R.id.grid_view).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
            activity.layOut()
            activity.saveWindow("wall-own-post")
            val bar = post!!.toolBarView
            val (left, right) = bar.barItems!!
            val edit = right.indexOfFirst { it.type == ArticleToolbarAction.EDIT }
            assertTrue("edit button", edit == right.size - 1)
            // The bar's children: the left items, a spacer, the right items. A finger's tap at the right-most one.
            bar.getChildAt(left.size + 1 + edit).touch()
            assertTrue("menu", waitFor { ShadowPopupMenu.getLatestPopupMenu() != null })
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(1))
            assertTrue("confirm", waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertTrue("deleted", waitFor { synchronized(server) { server.list("articles").first { it["id"] == "3001" }["deleted"] } == true })
        } finally {
            endApp()
        }
    }

    @After
    fun closeDatabase() = forgetDatabase()

    companion object {
        private const val WALL = 3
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
