/*
 * Tests the queue for social wall posts. ReporterWorker.enqueueArticlePost adds work tagged
 * POST_ARTICLE, the test starts it by id, and then it checks the article the stub server received.
 * The second test stops the server so the post fails, restarts the server on the same port with
 * the old state, and lets the content shell's startup refresh queue a new post work that then
 * succeeds. The WorkManager delegate is cleared after each test so an installed test manager does
 * not carry over.
 */
package messenger

import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import app.articleimages.ReporterWorker
import backend.PlatformServer
import com.renmetix.androidcore.engine.reporter.json.ReporterPostArticle
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.SavedStateHandle
import app.content.ContentViewModel
import app.net.FeatureScope
import content.await
import content.runIo
import java.net.URI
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
        // listOf(1L) and listOf("app") are the post's sources and tags, both checked on the
        // server's copy below.
        runBlocking { ReporterWorker.enqueueArticlePost(article, listOf(1L), listOf("app"), AppHarness.root()) }

        waitFor("the queued post") { workManager.getWorkInfosByTag("POST_ARTICLE").get().isNotEmpty() }
        val work = workManager.getWorkInfosByTag("POST_ARTICLE").get().single()
        workManager.startWork(work.id.toString())
        waitFor("the post to finish") { workManager.getWorkInfoById(work.id).get().state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(work.id).get().state)

        val posted = synchronized(server) { server.list("articles").last() }
        assertEquals("Snow day", posted["title"])
        // The article gives only an author name; the server's copy carries the signed-in user's
        // uid u1.
        assertEquals("u1", posted["authorUid"])
        assertEquals(listOf("app"), posted["tags"])
        assertEquals(listOf(1L), posted["sources"])
    }

    /** A post that failed while the platform was down is sent again by the content shell's retry after its first refresh. */
    @Test
    fun postThatFailedWhileTheServerWasDownIsSentAgainByTheShellsRetry() {
        val model = AppHarness.signIn(server)
        val workManager = AppHarness.installWorkManager()
        // The channels are stored, so the queued post has its placeholder row, which the retry sends again.
        runBlocking { AppHarness.engine.configLoader.refresh() }
        val article = ReporterPostArticle(title = "While down", content = "Queued offline.", author = "Test User")
        runBlocking { ReporterWorker.enqueueArticlePost(article, listOf(1L), null, AppHarness.root()) }
        // Read without waiting; the single entry is the post queued just above, which is made to
        // fail below.
        val failed = workManager.getWorkInfosByTag("POST_ARTICLE").get().single()

        // The port is kept so the restarted server answers at the url the app already holds.
        val port = URI(server.url()).port
        server.stop()
        workManager.startWork(failed.id.toString())
        waitFor("the post to fail") { workManager.getWorkInfoById(failed.id).get().state.isFinished }
        // The new server copies the stopped one's state, so the stored users, channels and
        // articles survive the restart. The class-wide field now points at it, so stopServer stops
        // this instance.
        server = PlatformServer.start(port).also { up -> synchronized(server) { up.state.putAll(server.state) } }

        // The content shell as it starts: CoreActivity observes the app model's post work, ContentViewModel retries after the first refresh.
        assertEquals(listOf(WorkInfo.State.FAILED), model.workManagerArticlePosts.await { !it.isNullOrEmpty() }!!.map { it.state })
        val shell = ContentViewModel(FeatureScope.Factory(AppHarness.engine), AppHarness.engine, SavedStateHandle())
        // An observer keeps remoteConfig active, as the running activity would.
        shell.remoteConfig.observeForever { }
        runIo { model.initiateFullRefresh() }
        // The retry queues new work under a different id rather than restarting the failed one.
        waitFor("the post sent again") { workManager.getWorkInfosByTag("POST_ARTICLE").get().any { it.id != failed.id } }
        val retried = workManager.getWorkInfosByTag("POST_ARTICLE").get().single { it.id != failed.id }
        workManager.startWork(retried.id.toString())
        waitFor("the post to finish") { workManager.getWorkInfoById(retried.id).get().state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(retried.id).get().state)
        assertEquals("While down", synchronized(server) { server.list("articles").last() }["title"])
    }
}
