package messenger

import androidx.lifecycle.SavedStateHandle
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import app.context.ConversationContext
import app.core.CoreApplicationModel
import app.feed.ConversationViewModel
import app.feed.SendMessageCoroutine
import backend.PlatformServer
import kotlinx.coroutines.runBlocking
import message.MessageCellItem
import messenger.AppHarness.engine
import messenger.AppHarness.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 45: the chat screen's view model (ViewModelFactory kind 0) shows the server's messages and sends through POST_MESSAGE. */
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

    private lateinit var workManager: WorkManagerImpl
    private lateinit var model: CoreApplicationModel

    @Before
    fun setUp() {
        model = AppHarness.signIn(server)
        workManager = AppHarness.installWorkManager()
        runBlocking { model.alertsModel.refreshConversations() }
    }

    @After
    fun tearDown() = WorkManagerImpl.setDelegate(null)

    @Test
    fun showsTheServersMessagesAndSendsTextThroughThePostWorker() {
        val conversation = runBlocking { engine.database.conversationDao().getConversationById("c100") }!!
        // As ViewModelFactory kind 0 builds it: the conversation context, no params, the saved-state handle.
        val viewModel = ConversationViewModel(ConversationContext(conversation, AppHarness.root()), null, SavedStateHandle())
        viewModel.items.observeForever { }
        val texts = { viewModel.items.value.orEmpty().map { (it as MessageCellItem).message.message } }
        waitFor("the server's messages") { "Hi there" in texts() }
        assertTrue(server.requests.contains("GET conversations/c100/messages"))

        runBlocking { SendMessageCoroutine(viewModel, "See you soon").invoke(this) }
        waitFor("the queued post") { workManager.getWorkInfosForUniqueWork("POST_MESSAGE").get().isNotEmpty() }
        val work = workManager.getWorkInfosForUniqueWork("POST_MESSAGE").get().single()
        waitFor("the pending message in the chat") { "See you soon" in texts() }

        workManager.startWork(work.id.toString())
        waitFor("the post to finish") { workManager.getWorkInfoById(work.id).get().state.isFinished }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(work.id).get().state)
        val posted = synchronized(server) { server.list("messages").last() }
        assertEquals("See you soon", posted["message"])
        assertEquals("c100", posted["conversation"])
        assertEquals("u1", posted["from"])
    }
}
