package screens

import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.article.media.ArticleMediaPager
import app.content.ContentNavigation
import app.context.ArticleContext
import app.context.ChannelContext
import app.magazine.MagazineDetailModel
import backend.PlatformServer
import com.ortec.ess7.R
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.content.article.detailmagazine.ArticleDetailMagazineFragment
import content.ContentGraph
import content.await
import content.forgetDatabase
import content.runIo
import content.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The channel screens that show articles side by side or one after the other: master-detail, article pager, media viewer. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    private fun graph(): ContentGraph = ContentGraph(server).also { it.syncContent() }

    private fun ContentGraph.article(id: Long, channelId: Long): ArticleContext {
        val channel = ChannelContext(channel(channelId), root)
        val details = runIo { engine.database.articleDao().findArticleWithSource(id, channelId, channel.channel.category)!! }
        return ArticleContext.createWithProfiles(details, channel)
    }

    private fun articleIds(cells: List<app.ui.action.CellItem?>?) = cells!!.mapNotNull { (it?.context as? ArticleContext)?.article?.id }

    /** Job 18: on a tablet the master list shows the channel's articles and a tapped one becomes the detail pane's article. */
    @Test
    @Config(qualifiers = "sw600dp")
    fun masterDetailListsTheChannelAndSelectsTheTappedArticle() {
        val g = graph()
        val vm = g.viewModel<MagazineDetailModel>(10, ChannelContext(g.channel(10), g.root))
        val cells = vm.cells.await { articleIds(it ?: emptyList()).size == 2 }!!
        assertEquals(listOf(1002L, 1001L), articleIds(cells))
        cells.first { (it.context as ArticleContext).article.id == 1001L }.onClick(View(g.engine.appContext))
        assertEquals(1001L, vm.selectedDetail.value!!.article.id)
    }

    /** Job 21: the pager holds the articles of the tapped article's channel and opens at the tapped one. */
    @Test
    fun articlePagerOpensAtTheTappedArticleOfItsChannel() {
        val g = graph()
        // The activity is not shown, so the pages themselves (article detail screens) are not laid out: the pager's
        // own state is what this job sets.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().get()
        activity.setTheme(R.style.AppTheme)
        val container = FrameLayout(activity).apply { id = R.id.content_container }
        container.setTag(R.id.content_container_navigation, ContentNavigation(g.root))
        activity.setContentView(container)
        g.engine.navigationState.stateLiveData.observeForever { it?.onFragmentAttached(activity) }

        val fragment = ArticleDetailMagazineFragment().apply {
            arguments = bundleOf("navDestinationVariables" to NavDestinationVariables(g.article(1001, 10).toParcelable(), null))
        }
        activity.supportFragmentManager.beginTransaction().add(R.id.content_container, fragment).commitNow()
        waitFor { fragment.pageAdapter.differ.currentList.size == 2 }
        assertEquals(listOf(1002L, 1001L), fragment.pageAdapter.differ.currentList.map { it.article.id })
        assertEquals(1, fragment.binding.pager.currentItem)
    }

    /** Job 24: an image tapped in the article (its show-image link) opens the viewer with that image of the article. */
    @Test
    fun mediaViewerShowsTheTappedImageOfTheArticle() {
        val g = graph()
        val image = "https://img.example/1001.jpg?o4c_art=1001"
        val vm = g.viewModel<ArticleMediaPager>(11, g.article(1001, 10),
            """{"type":"openImageUrl","link":"o4c-show-image://?url=${Uri.encode(image)}"}""")
        assertEquals(listOf(image), vm.resolveMediaItems().map { it.mediaItem.coverImageLink })
    }

    /** Job 24: a tapped gallery pages through all its images from the tapped one, and the counter follows the page. */
    @Test
    fun mediaViewerPagesThroughAGallery() {
        val gallery = """[{"type":"gallery","id":7,"gallery":[{"url":"https://img.example/g1.jpg"},{"url":"https://img.example/g2.jpg"},{"url":"https://img.example/g3.jpg"}]}]"""
        val article = mutableMapOf<String, Any>("id" to "1003", "cdate" to "2026-11-30T09:00:00.000Z", "mdate" to "2026-11-30T09:00:00.000Z",
            "sources" to listOf(1), "author" to "Editor", "authorUid" to "u2", "title" to "Photos", "link" to "https://news.example/a/1003",
            "media" to gallery, "content" to "<p>Photos.</p>", "tags" to listOf<String>(), "numLikes" to 0, "numComments" to 0, "liked" to false)
        server.list("articles").add(article)
        try {
            val g = graph()
            val vm = g.viewModel<ArticleMediaPager>(11, g.article(1003, 10), """{"type":"mediaItemClicked","mediaItemId":"7","targetIndex":2}""")
            assertEquals((1..3).map { "https://img.example/g$it.jpg?o4c_art=1003" }, vm.resolveMediaItems().map { it.mediaItem.coverImageLink })
            assertEquals(2, vm.targetIndex)
            vm.pageChangeListener.onPageScrolled(1, 0f, 0)
            assertEquals("2/3", vm.state.value!!.configuredTitle)
        } finally {
            server.list("articles").remove(article)
        }
    }

    @After
    fun closeDatabase() = forgetDatabase()

    companion object {
        private lateinit var server: PlatformServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            forgetDatabase()
            server = PlatformServer.start(0)
            System.setProperty("renmetix.backend.url", server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
