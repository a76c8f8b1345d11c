/*
 * Drives outgoing messenger posts against one stub platform server per class. An inline
 * notification reply and a direct enqueue both end in the unique POST_MESSAGE work, and the
 * pending message row is stored under that work's id. Each test signs in, installs a test
 * WorkManager and refreshes conversations, so the conversation rows exist before a post is queued.
 * queuedPost waits for that single unique work, and runToEnd starts it by id and polls until it
 * has finished. The WorkManager delegate is cleared after each test so the next install starts
 * afresh.
 */
package messenger

import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Intent
import android.os.Bundle
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import app.articleimages.MessengerWorker
import app.core.CoreApplicationModel
import backend.PlatformServer
import com.renmetix.androidcore.engine.messenger.ReplyMessageBroadcastReceiver
import com.renmetix.androidcore.engine.messenger.json.NewMessageBody
import kotlinx.coroutines.runBlocking
import messenger.AppHarness.app
import messenger.AppHarness.engine
import messenger.AppHarness.waitFor
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 53 and 54: the inline reply receiver and the POST_MESSAGE worker (CoreWorkManager -> MessengerWorker). */
@RunWith(RobolectricTestRunner::class)
class MessagePostTest {
    companion object {
        private lateinit var server: PlatformServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Port 0 asks for any free port, so the real url is only known after start; it is then
            // published through the system property before any test signs in.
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

    private fun queuedPost(): WorkInfo {
        // Waiting first keeps single() from running before the work is registered; single() also
        // fails if more than one POST_MESSAGE entry exists.
        waitFor("the queued post") { workManager.getWorkInfosForUniqueWork("POST_MESSAGE").get().isNotEmpty() }
        return workManager.getWorkInfosForUniqueWork("POST_MESSAGE").get().single()
    }

    private fun runToEnd(work: WorkInfo): WorkInfo {
        // The worker runs only when the test starts it by id. The test then polls until
        // isFinished, which covers succeeded, failed and cancelled.
        workManager.startWork(work.id.toString())
        waitFor("the post to finish") { workManager.getWorkInfoById(work.id).get().state.isFinished }
        return workManager.getWorkInfoById(work.id).get()
    }

    @Test
    fun inlineReplyQueuesThePostShowsItAsPendingAndRedrawsTheNotification() {
        // The seed's chat: conversation ids are the notifications' request codes, and its id is a number.
        runBlocking { model.alertsModel.refreshConversations() }
        // The conversation and sender ids go in as string extras and the typed text as a
        // RemoteInput result under key_text_reply, the form a notification's reply action
        // produces.
        val intent = Intent("reply_action").putExtra("CONVERSATION_ID", "100").putExtra("SENDER_ID", "u1")
        RemoteInput.addResultsToIntent(arrayOf(RemoteInput.Builder("key_text_reply").build()), intent,
            Bundle().apply { putCharSequence("key_text_reply", "On my way") })
        ReplyMessageBroadcastReceiver().onReceive(app, intent)

        val work = queuedPost()
        assertTrue(work.tags.contains("POST_MESSAGE"))
        // The pending row's id is the work id, which links the local placeholder to the queued
        // post.
        val pending = runBlocking { engine.database.messageDao().getProfile(work.id.toString()) }!!
        assertEquals("On my way", pending.message)
        assertEquals("u1", pending.fromId)
        val notifications = { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications }
        // Polled because the chat notification is redrawn after onReceive has returned.
        waitFor("the redrawn chat notification") { notifications().any { it.group == "ChatNotifications" } }
    }

    @Test
    fun workerPostsTheMessageAndReplacesThePendingRow() {
        runBlocking { MessengerWorker.enqueueMessagePost(NewMessageBody("Queued hello"), "100", "u1", app) }
        val work = queuedPost()
        assertEquals(WorkInfo.State.SUCCEEDED, runToEnd(work).state)

        // The server's list is read under its lock because the server's threads may still be
        // appending to it.
        val posted = synchronized(server) { server.list("messages").last() }
        assertEquals("Queued hello", posted["message"])
        assertEquals("u1", posted["from"])
        val stored = runBlocking { engine.database.messageDao().getProfilesByConversation("100") }
        // On success the placeholder row keyed by the work id is gone, and a row with the
        // server-assigned id and the same text takes its place.
        assertNull(stored.firstOrNull { it.id == work.id.toString() })
        assertTrue(stored.any { it.id == posted["id"] && it.message == "Queued hello" })
    }

    @Test
    fun aRefusedPostFailsWithoutRetryAndKeepsThePendingRow() {
        // The conversation is gone on the server (404): no retry, the message stays as failed for a later retry.
        AppHarness.addConversation(server, "900", "personal", null, listOf("u1", "u2"))
        runBlocking { model.alertsModel.refreshConversations() }
        // The conversation is removed only on the server, after the client has stored it, so the
        // post targets an id that the server no longer knows.
        synchronized(server) { server.list("conversations").removeIf { it["id"] == "900" } }
        runBlocking { MessengerWorker.enqueueMessagePost(NewMessageBody("Lost"), "900", "u1", app) }
        val work = queuedPost()
        assertEquals(WorkInfo.State.FAILED, runToEnd(work).state)
        // The failed post's pending row keyed by the work id is still stored.
        assertNotNull(runBlocking { engine.database.messageDao().getProfile(work.id.toString()) })
    }
}
