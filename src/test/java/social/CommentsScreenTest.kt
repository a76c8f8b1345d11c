/*
 * Hosts CommentsFragment in a bare AppCompatActivity against one platform server shared by the
 * whole class, with the article context built from the synced database row of article 1001 in
 * channel 10. Each test calls open, which attaches the fragment and waits until the server's
 * single comment is listed and the screen has asked to scroll. The test then acts on the
 * fragment's view model and checks the effect on the input field, the delete prompt, the pending
 * reply count or the adapter's change notifications. The database is forgotten after every test.
 */
package social

import content.startPlatform
import android.content.DialogInterface
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.comments.CommentsViewModel
import app.content.ContentNavigation
import app.context.ArticleContext
import app.context.ChannelContext
import app.context.CommentContext
import app.databinding.PagedListBinding
import app.model.link.UidLink
import backend.PlatformServer
import com.ortec.ess7.R
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.content.comments.CommentsFragment
import content.ContentGraph
import content.await
import content.forgetDatabase
import content.runIo
import content.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Job 22 on the comments screen itself (CommentsFragment and what it observes): editing a comment puts its text
 * into the input, a mention picked from the suggestions goes into the input, a comment goes only after the delete
 * prompt is confirmed, and a link to one comment (the
 * universal link /a/{id}/comment/{id}) marks that comment's row for the scroll once the list has loaded.
 */
@RunWith(RobolectricTestRunner::class)
class CommentsScreenTest {

    /**
     * Lazy, so the graph is built and synced only on first use. JUnit creates a new instance for
     * every test, so each test gets its own graph.
     */
    private val g by lazy { ContentGraph(server).also { it.syncContent() } }

    /**
     * Depends on g having synced; the !! fails at once if article 1001 is not stored for channel
     * 10.
     */
    private val article by lazy {
        val channel = ChannelContext(g.channel(10), g.root)
        ArticleContext.createWithProfiles(
            runIo { g.engine.database.articleDao().findArticleWithSource(1001, 10, channel.channel.category)!! }, channel)
    }

    /**
     * params is null for the plain list, or a JSON string such as {"selectedCommentId":1} that
     * names the comment to scroll to.
     */
    private fun open(params: String?): CommentsFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        // The fragment is added to this container by id, and its tag carries the ContentNavigation
        // that the screen navigates through.
        val container = FrameLayout(activity).apply { id = R.id.content_container }
        container.setTag(R.id.content_container_navigation, ContentNavigation(g.root))
        activity.setContentView(container)
        // Forwards every navigation state to this activity, so navigation that the fragment
        // triggers has an activity to attach to.
        g.engine.navigationState.stateLiveData.observeForever { it?.onFragmentAttached(activity) }
        val fragment = CommentsFragment().apply {
            arguments = bundleOf("navDestinationVariables" to NavDestinationVariables(article.toParcelable(), params))
        }
        // commitNow attaches the fragment synchronously, so its view and view model exist before
        // the wait below starts.
        activity.supportFragmentManager.beginTransaction().add(R.id.content_container, fragment).commitNow()
        // The list loaded (the server's one comment) and the screen handled it.
        assertTrue(waitFor { fragment.scrollRequested && fragment.viewModel.commentsLiveData?.value?.isNotEmpty() == true })
        return fragment
    }

    @Test
    fun editingACommentFillsTheInputAndAPickedMentionIsAdded() {
        val fragment = open(null)
        val input = DataBindingUtil.getBinding<PagedListBinding>(fragment.requireView())!!.postContentText!!
        // The first row's context is the server's one comment; the cast fails if the row is not a
        // comment.
        val comment = fragment.viewModel.commentsLiveData!!.value!![0]!!.context as CommentContext
        // Stays null when no link selects a comment, unlike the linked case, where it becomes 0.
        assertEquals(null, fragment.viewModel.pendingReplyCount)
        // Clicking a comment puts its text into the input, but asynchronously, hence the wait. The
        // input must also take focus.
        fragment.viewModel.onCommentClicked(comment)
        assertTrue(waitFor { input.text.toString() == "Nice!" })
        assertTrue(input.hasFocus())

        // Publishing a link here stands for picking a suggestion; the mention's display name must
        // then appear in the input text.
        fragment.viewModel.textProcessor.cellUpdates.value = UidLink("u2", "Second User")
        assertTrue(input.text.toString(), waitFor { "Second User" in input.text.toString() })
    }

    @Test
    fun aCommentIsDeletedOnlyOnceTheDeleteIsConfirmed() {
        val fragment = open(null)
        val comment = fragment.viewModel.commentsLiveData!!.value!![0]!!.context as CommentContext
        // This call only raises the prompt. Until its positive button is pressed, the list still
        // holds the one comment.
        fragment.viewModel.deleteComment(comment, false)
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(prompt.isShowing)
        assertEquals(1, fragment.viewModel.commentsLiveData!!.value!!.size)
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { fragment.viewModel.commentsLiveData!!.value!!.isEmpty() })
        // The article's own comment count must fall with the list, from 1 to 0.
        assertEquals(0, fragment.viewModel.articleContext!!.getCommentsCount().value)
    }

    @Test
    fun aLinkToOneCommentMarksItsRowForTheScroll() {
        // The comments were loaded before (their list was open once), as when a comment notification links to one.
        g.viewModel<CommentsViewModel>(5, article).commentsLiveData!!.await { !it.isNullOrEmpty() }
        // The server's comment c1 has the id 1 in the app.
        val linked = open("""{"selectedCommentId":1}""")
        // 0 rather than null shows that the linked comment was found among the already loaded
        // comments and its row was marked.
        assertEquals(0, linked.viewModel.pendingReplyCount)
    }

    @Test
    fun anEditedCommentIsRedrawnInItsOwnRow() {
        val fragment = open(null)
        val grid = DataBindingUtil.getBinding<PagedListBinding>(fragment.requireView())!!.gridView
        val comment = (fragment.viewModel.commentsLiveData!!.value!![0]!!.context as CommentContext).comment
        var changed = 0
        var removedOrInserted = 0
        // Counts in-place changes separately from structural inserts and removals, so the test can
        // tell a rebind from a row that was replaced.
        grid.cellAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { changed++ }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { removedOrInserted++ }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { removedOrInserted++ }
        })
        // copy keeps the comment's identity and changes only the text, so the list should see the
        // same item with new content.
        runIo { g.engine.database.commentDao().updateComments(listOf(comment.copy(text = "Edited"))) }
        assertTrue(waitFor { changed + removedOrInserted > 0 })
        // Any remove or insert notification would mean the edited comment was redrawn as a new
        // row.
        assertEquals(0, removedOrInserted)
    }

    @After
    fun closeDatabase() = forgetDatabase()

    companion object {
        // One server is started before the first test and stopped after the last, so tests share
        // its state.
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
