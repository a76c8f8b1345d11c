package messenger

import androidx.lifecycle.SavedStateHandle
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import app.article.ActorType
import app.article.Message2
import app.context.ConversationContext
import app.feed.ConversationViewModel
import app.feed.SendMessageCoroutine
import app.net.fetchImageData
import backend.PlatformServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import message.MessageCellItem
import okhttp3.HttpUrl.Companion.toHttpUrl
import messenger.AppHarness.engine
import messenger.AppHarness.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import kotlin.coroutines.cancellation.CancellationException

/** Job 45: a text typed in the chat (ConversationViewModel, ViewModelFactory kind 0) is stored as pending and posted by POST_MESSAGE. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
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
    fun aSentTextIsShownAsPendingThenPostedAndStored() {
        val model = AppHarness.signIn(server)
        val workManager = AppHarness.installWorkManager()
        val messages = engine.database.messageDao()
        // A chat with no messages yet (the seed's has one): the posted message is all it holds.
        AppHarness.addConversation(server, "4713", "personal", null, listOf("u1", "u2"))
        runBlocking { model.alertsModel.refreshConversations() }
        val conversation = runBlocking { engine.database.conversationDao().getConversationById("4713") }!!
        val viewModel = ConversationViewModel(ConversationContext(conversation, AppHarness.root()), null, SavedStateHandle())
        viewModel.items.observeForever { }
        val texts = { viewModel.items.value.orEmpty().map { (it as MessageCellItem).message.message } }

        runBlocking { SendMessageCoroutine(viewModel, "See you soon").invoke(this) }
        waitFor("the pending message in the chat") { "See you soon" in texts() }
        val work = workManager.getWorkInfosForUniqueWork("POST_MESSAGE").get().single()
        // The pending row reads back with the date it was written with.
        assertNotNull(runBlocking { messages.getProfile(work.id.toString()) }!!.cdate)

        workManager.startWork(work.id.toString())
        waitFor("the post to finish") { workManager.getWorkInfoById(work.id).get().state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(work.id).get().state)
        val posted = synchronized(server) { server.list("messages").last() }
        assertEquals(listOf("See you soon", "4713", "u1"), listOf(posted["message"], posted["conversation"], posted["from"]))
        val stored = runBlocking { messages.getProfilesByConversation("4713") }
        assertEquals(listOf(posted["id"]), stored.map { it.id })
    }

    /** The chat's pages are read on the paging threads while the worker and pushes store messages: the dates survive. */
    @Test
    fun messagesReadOnSeveralThreadsAtOnceKeepTheirDates() = runBlocking {
        AppHarness.signIn(server).alertsModel.refreshConversations()
        val messages = engine.database.messageDao()
        val rows = (0 until 200).map { Message2("race-$it", "100", "u1", ActorType.USER, Date(1_765_000_000_000L + it * 61_001L), "x", null, null, 0, null) }
        messages.insertProfiles(rows)
        val read = { runBlocking { messages.getProfilesByConversation("100") }.filter { it.id.startsWith("race-") }.map { it.cdate } }
        val reads = (1..8).map { async(Dispatchers.IO) { List(10) { read() } } }.awaitAll()
        messages.deleteProfiles(rows)
        reads.flatten().forEach { assertEquals(rows.map { it.cdate }, it) }
    }

    /** A chat image kept on the platform (the viewer loads it past the proxy, through fetchImageData) comes from the platform's own port. */
    @Test @Suppress("UNCHECKED_CAST")
    fun aPlatformImageIsFetchedFromThePlatformsPort() = runBlocking {
        AppHarness.signIn(server)
        synchronized(server) { (server.state["resources"] as MutableMap<String, Any>)["chat/photo.png"] = "photo" }
        val body = fetchImageData(engine.serviceFactory, (server.url() + "chat/photo.png").toHttpUrl(), 300)
        assertEquals("photo", body.string())
    }

    /** A platform image fetch whose coroutine is cancelled ends as a cancellation, not as a wrapped failure. */
    @Test
    fun aCancelledImageFetchStaysACancellation() = runBlocking {
        var thrown: Throwable? = null
        launch {
            cancel()
            try { fetchImageData(engine.serviceFactory, (server.url() + "chat/photo.png").toHttpUrl(), 300) } catch (e: Throwable) { thrown = e }
        }.join()
        assertTrue(thrown is CancellationException)
    }
}
