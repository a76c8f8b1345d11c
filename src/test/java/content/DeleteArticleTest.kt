package content

import app.context.ArticleContext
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

/** Job 61: deleting a post of the social wall (DeleteArticleJob -> ReporterClient.deleteArticle). */
@RunWith(RobolectricTestRunner::class)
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
