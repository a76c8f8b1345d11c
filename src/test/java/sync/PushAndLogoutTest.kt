/*
 * Covers what happens after a signed-in app's first full refresh: a tapped push handed to
 * CoreApplicationModel.handleIntent, two event uploads running at once, and logout. Each test
 * starts from a cleared request log and inbox, a refresh run through Sync.run, and an emptied
 * navigation state, so checks on stateLiveData see only the step under test. Results are read from
 * the local PlatformServer's inbox and user list, the app database and the navigation state.
 * Sync.waitUntil polls wherever the app finishes its work in the background.
 */
package sync

import content.signIn
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEventData
import app.core.CoreApplicationModel
import app.core.PluginEngine
import backend.PlatformServer
import com.google.firebase.messaging.RemoteMessage
import com.ortec.ess7.R
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A tapped push (CoreApplicationModel.handleIntent) and the logout, on a signed-in app after a full refresh. */
@RunWith(RobolectricTestRunner::class)
class PushAndLogoutTest {
    private lateinit var engine: PluginEngine
    private lateinit var model: CoreApplicationModel

    @Before
    fun setUp() {
        Build.VERSION.SDK_INT
        server.requests.clear()
        server.list("inbox").clear()
        engine = Sync.engine()
        signIn(server)
        model = Sync.model(engine)
        Sync.run { model.initiateFullRefresh() }
        // What the refresh asked of the activity is dropped, so that only the step under test fills the queue.
        shadowOf(Looper.getMainLooper()).idle()
        engine.navigationState.stateLiveData.value = null
    }

    /** #8: a tapped notification-center push marks its notification read, reports it, and opens the center. */
    @Test
    fun notificationCenterPushIsMarkedReadAndOpensTheCenter() {
        // The extras name the kind of push and carry the notification id as the Long 1.
        model.handleIntent(Intent().putExtra("pushNotificationTag", "notificationcenter").putExtra("externalNotificationId", 1L))
        Sync.waitUntil("the read report") { Sync.inbox(server).any { it["msgtype"] == "readNotifications" } }
        val report = Sync.inbox(server).single { it["msgtype"] == "readNotifications" }
        // readIds is compared through toString, so a list holding 1 prints as "[1]" whichever
        // number type the JSON parser chose.
        assertEquals("[1]", (report["data"] as Map<*, *>)["readIds"].toString())
        // This only checks that something was posted to the navigation state.
        Sync.waitUntil("the content area") { engine.navigationState.stateLiveData.value != null }
    }

    /** #8: a tapped default push logs push_clicked with its message id, sent with the next events upload. */
    @Test
    fun defaultPushLogsTheClick() {
        // The RemoteMessage is built from a bundle that holds only a message id; m7 is expected
        // back as the event's msg.
        val push = RemoteMessage(Bundle().apply { putString("google.message_id", "m7") })
        model.handleIntent(Intent().putExtra("pushNotificationTag", "default").putExtra("pushNotificationPayload", push))
        // Polls the queued events until one mentions push_clicked.
        Sync.waitUntil("the click logged") { Sync.io { engine.database.analyticsEventDao().get(50) }.any { "push_clicked" in it.jsonValue } }
        Sync.run { model.syncAllEventsIfNeeded() }
        // The click reaches the inbox only once syncAllEventsIfNeeded uploads the queue.
        assertEquals("m7", Sync.inbox(server).single { it["type"] == "push_clicked" }["msg"])
    }

    /** A queued event (a poll's vote) goes out once when two uploads meet (the vote's own and the refresh's). */
    @Test
    fun twoUploadsSendAnEventOnce() {
        Sync.run { model.analyticsTracker.add(AnalyticsEventData(0, """{"msgtype": "form", "formId": 5}""")) }
        // Both uploads start together inside one coroutineScope, and awaitAll waits for both to
        // finish.
        Sync.run { coroutineScope { List(2) { async { model.syncAllEventsIfNeeded() } }.awaitAll() } }
        // formId is compared with 5L, so the inbox must hold it as a Long; a count of 1 means the
        // second upload did not send it again.
        assertEquals(1, Sync.inbox(server).count { it["formId"] == 5L })
    }

    /** #12: logout ends the platform token, drops the user's data and the config, and shows the logged-out screen. */
    @Test
    fun logoutEndsTheSessionAndDropsTheData() {
        // The token is read before logout, so the server's token list can be checked for its
        // removal afterwards.
        val token = engine.sessionStore.userToken
        // The launch is not awaited; it is cancelled in finally instead of completing.
        val logout = model.viewModelScope.launch { model.performLogout() }
        try {
            // The config turning null is the point after which the logout's other effects are
            // checked.
            Sync.waitUntil("the config dropped") { model.currentConfig == null }
            @Suppress("UNCHECKED_CAST")
            assertFalse((server.list("users")[0]["tokens"] as List<Any?>).contains(token as Any?))
            // The logout request goes to the sign-in service (the token answer's loginURL).
            assertTrue(server.requests.toString(), server.requests.contains("POST login/logout"))
            assertFalse(engine.authRepository.isLoggedIn)
            assertTrue(Sync.io { engine.database.notificationDao().getAllMessages() }.isEmpty())
            // navigatedIds hands the listener an activity and expects logout_from_content as the
            // only navigation.
            assertEquals(listOf(R.id.logout_from_content), Sync.navigatedIds(engine.navigationState.stateLiveData.value!!))
        } finally {
            // It now waits for the next login.
            logout.cancel()
        }
    }

    companion object {
        private lateinit var server: PlatformServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = PlatformServer.start(0)
            System.setProperty("renmetix.backend.url", server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
