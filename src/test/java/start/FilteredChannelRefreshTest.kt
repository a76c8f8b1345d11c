/*
 * One test: a ContentGraph is synced against a shared PlatformServer, and channel 10 is narrowed
 * to its own sources. The article list model of kind 9 is built on that filtered context. The
 * request log is then cleared, MagazineRefreshJob is run on the IO thread, and the log must show
 * the content articles request. The database is forgotten after the test.
 */
package start

import content.startPlatform
import app.context.ChannelContext
import app.magazine.ArticleListViewModel
import app.magazine.MagazineRefreshJob
import backend.PlatformServer
import content.ContentGraph
import content.forgetDatabase
import content.runIo
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 4: pull-to-refresh on a filtered channel's magazine refreshes that channel's articles (RefreshChannelJob). */
@RunWith(RobolectricTestRunner::class)
class FilteredChannelRefreshTest {

    @Test
    fun pullToRefreshOfAFilteredChannelReloadsItsArticles() {
        val g = ContentGraph(server).also { it.syncContent() }
        val news = ChannelContext(g.channel(10), g.root)
        // The channel's sources come from the database on the IO thread; filteredBy narrows the
        // channel context to them.
        val filtered = runIo { news.filteredBy(g.engine.database.sourceDao().getSourcesByChannel(10L, news.channel.category)) }
        val vm = g.viewModel<ArticleListViewModel>(9, filtered)
        // Clears the log left by the sync and the model's first load, so only the refresh's
        // requests are checked.
        server.requests.clear()
        // The job is invoked with runIo's receiver as its argument and finishes before runIo
        // returns.
        runIo { MagazineRefreshJob(vm)(this) }
        // The whole request log is the failure message.
        assertTrue(server.requests.toString(), "POST v2/content/articles" in server.requests)
    }

    @After
    fun closeDatabase() = forgetDatabase()

    companion object {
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
