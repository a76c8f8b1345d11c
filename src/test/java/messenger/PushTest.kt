/*
 * Feeds FCM data messages to CoreFirebaseMessagingService and checks what it shows or stores. A
 * default push becomes a notification that opens the app with its own payload. A chat push stores
 * the message and shows a grouped chat notification with an inline reply action. A
 * notification-center push stores the entry and links to the article. push turns string pairs into
 * a RemoteMessage and hands it to one service instance, created lazily for each test, while
 * notifications reads everything posted to the shadowed NotificationManager. Tests that need the
 * platform sign in against the class-wide stub server first.
 */
package messenger

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import backend.Json
import backend.PlatformServer
import com.google.firebase.messaging.RemoteMessage
import com.renmetix.androidcore.engine.notifications.fcm.CoreFirebaseMessagingService
import kotlinx.coroutines.runBlocking
import messenger.AppHarness.app
import messenger.AppHarness.engine
import messenger.AppHarness.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 52, 56 and 57: FCM data messages as CoreFirebaseMessagingService receives them. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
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

    /** The running service, which gets each of this test's pushes. */
    private val service by lazy { Robolectric.setupService(CoreFirebaseMessagingService::class.java) }

    private fun push(vararg data: Pair<String, String>) {
        // Each pair becomes a string extra, the form a data message's key-value map takes in the
        // bundle.
        val bundle = Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }
        service.onMessageReceived(RemoteMessage(bundle))
    }

    /**
     * A getter, so each read lists the notifications posted up to that moment.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun defaultPushShowsANotificationThatOpensTheApp() {
        push("tag" to "other", "title" to "Maintenance", "message" to "The app is updated on Sunday.")
        val shown = notifications.single()
        assertEquals("Maintenance", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("The app is updated on Sunday.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The tag other is handled as the default kind, and that kind is what the content intent
        // carries.
        assertEquals("default", shadowOf(shown.contentIntent).savedIntent.getStringExtra("pushNotificationTag"))
        // A push without a message shows nothing.
        push("title" to "Empty")
        // The count staying at one shows that the push without a message posted nothing and
        // replaced nothing.
        assertEquals(1, notifications.size)
    }

    /** A tap on the second of two default pushes opens its own message, not the first's. */
    @Test
    fun eachDefaultPushOpensItsOwnMessage() {
        push("title" to "Maintenance", "message" to "The app is updated on Sunday.")
        push("title" to "Canteen", "message" to "Soup of the day.")
        val canteen = notifications.single { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() == "Canteen" }
        // Each content intent carries its whole RemoteMessage, so the Canteen notification's
        // intent holds the Canteen data.
        val tapped = shadowOf(canteen.contentIntent).savedIntent.getParcelableExtra<RemoteMessage>("pushNotificationPayload")!!
        assertEquals("Canteen", tapped.data["title"])
    }

    /** Two default pushes handled by two service instances, as the system makes one per message, both stay shown. */
    @Test
    fun defaultPushesOfTwoServiceInstancesAreBothShown() {
        for ((title, message) in listOf("Maintenance" to "The app is updated on Sunday.", "Canteen" to "Soup of the day.")) {
            val bundle = Bundle().apply { putString("title", title); putString("message", message) }
            // A fresh service instance for each push; the assertion below fails if the second
            // notification overwrites the first.
            Robolectric.setupService(CoreFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(bundle))
        }
        assertEquals(2, notifications.size)
    }

    @Test
    fun chatPushStoresTheMessageAndShowsAChatNotification() {
        AppHarness.signIn(server)
        // The seed's conversation: its id is a number, as the chat notification's request code takes it.
        AppHarness.postAsSecondUser(server, "100", "Lunch at noon?")
        // The server's last message is the one just posted; it is written back to JSON inside the
        // push's data field.
        val message = synchronized(server) { server.list("messages").last() }
        // The chat payload nests the message JSON under chatData.message inside the data string.
        push("tag" to "chat", "data" to """{"chatData":{"message":${Json.write(message)}}}""")

        waitFor("the message to be stored") {
            runBlocking { engine.database.messageDao().getProfilesByConversation("100") }.any { it.message == "Lunch at noon?" }
        }
        waitFor("the chat notification") { notifications.any { it.group == "ChatNotifications" } }
        val shown = notifications.single { it.group == "ChatNotifications" }
        assertEquals("chat", shadowOf(shown.contentIntent).savedIntent.getStringExtra("pushNotificationTag"))
        assertEquals("100", shadowOf(shown.contentIntent).savedIntent.getStringExtra("CONVERSATION_ID"))
        // actions may be null. At least one action must carry a remote input under key_text_reply,
        // the key the reply receiver reads.
        assertTrue((shown.actions ?: emptyArray()).any { it.remoteInputs?.any { input -> input.resultKey == "key_text_reply" } == true })
    }

    @Test
    fun notificationCenterPushRefreshesTheCenterAndShowsTheNotification() {
        AppHarness.signIn(server)
        val latest = """{"id":7,"type":"new_article","data":{"articleId":"1002","channelId":"10","cdate":"2026-12-02T09:00:00.000Z"},"viewed":false}"""
        // The server's notification list is replaced by this single entry with id 7, which the
        // client fetches when the push arrives.
        synchronized(server) { server.list("notifications").apply { clear(); add(Json.parse(latest) as MutableMap<String, Any>) } }
        push("tag" to "notificationcenter", "title" to "News", "message" to "Canteen menu this week", "latestNotification" to latest)

        waitFor("the content notification") { notifications.isNotEmpty() }
        val tapped = shadowOf(notifications.single().contentIntent).savedIntent
        assertEquals("notificationcenter", tapped.getStringExtra("pushNotificationTag"))
        // A tap opens the article by its web link on the app's own host, routed by its path (a universal link).
        val link = tapped.getStringExtra("contentNotificationUrl")!!
        // The link is passed as the failure message, so a failing check shows the actual url.
        assertTrue(link, link.startsWith("https://news.example/") && link.endsWith("/c/10/a/1002"))
        // The fetched entry, id 7, is now stored locally.
        assertTrue(runBlocking { engine.database.notificationDao().getAllIds() }.contains(7L))
        // What was fetched is acknowledged.
        assertTrue(server.requests.containsAll(listOf("GET notifications", "DELETE notifications")))
    }
}
