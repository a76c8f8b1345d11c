package messenger

import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import app.articleimages.ReporterWorker
import backend.PlatformServer
import com.renmetix.androidcore.engine.reporter.json.ReporterPostArticle
import kotlinx.coroutines.runBlocking
import messenger.AppHarness.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 60: a social wall post queued by the post screen and sent by the POST_ARTICLE worker (CoreWorkManager -> ReporterWorker). */
@RunWith(RobolectricTestRunner::class)
class ReporterPostTest {
    companion object {
        private lateinit var server: PlatformServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = PlatformServer.start(0)
            System.setProperty("renmetix.backend.url", server.url())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @After
    fun tearDown() = WorkManagerImpl.setDelegate(null)

    @Test
    fun queuedPostIsSentToTheServer() {
        AppHarness.signIn(server)
        val workManager = AppHarness.installWorkManager()
        val article = ReporterPostArticle(title = "Snow day", content = "The car park is closed.", author = "Test User")
        runBlocking { ReporterWorker.enqueueArticlePost(article, listOf(1L), listOf("app"), AppHarness.root()) }

        waitFor("the queued post") { workManager.getWorkInfosByTag("POST_ARTICLE").get().isNotEmpty() }
        val work = workManager.getWorkInfosByTag("POST_ARTICLE").get().single()
        workManager.startWork(work.id.toString())
        waitFor("the post to finish") { workManager.getWorkInfoById(work.id).get().state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(work.id).get().state)

        val posted = synchronized(server) { server.list("articles").last() }
        assertEquals("Snow day", posted["title"])
        assertEquals("u1", posted["authorUid"])
        assertEquals(listOf("app"), posted["tags"])
        assertEquals(listOf(1L), posted["sources"])
    }
}
