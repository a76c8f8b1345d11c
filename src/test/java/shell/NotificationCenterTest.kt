package shell

import content.startPlatform
import app.context.NotificationsContext
import backend.PlatformServer
import content.ContentGraph
import content.await
import content.forgetDatabase
import content.runIo
import content.waitFor
import notifications.NotificationCenterViewModel
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 55: the notification center shows the notifications the platform holds (GET notifications, then acknowledged
 * with DELETE notifications) and marks them read (stored as read, logged as a readNotifications event).
 */
@RunWith(RobolectricTestRunner::class)
class NotificationCenterTest {

    @Test
    fun centerShowsTheServersNotificationsAndMarksThemRead() {
        val acks = server.requests.count { it == "DELETE notifications" }
        val g = ContentGraph(server, signedIn = true)
        val vm = g.viewModel<NotificationCenterViewModel>(16, NotificationsContext(g.root).apply { hidesTabBar = true })
        val shown = vm.listModel.notifications.await { it?.size == 1 }!!
        assertEquals(1L, shown.single().id)
        assertEquals(1, vm.listModel.items.await { !it.isNullOrEmpty() }!!.sumOf { it.items.size })
        assertTrue("acknowledged", waitFor { server.requests.count { it == "DELETE notifications" } > acks })
        assertEquals(1L, (server.state["lastAcknowledgedId"] as Number).toLong())

        runIo { vm.clearAllNotifications() }
        // Kept, but no longer unread.
        assertEquals(listOf(1L), runIo { g.engine.database.notificationDao().getAllIds() })
        assertTrue(runIo { g.engine.database.notificationDao().getAllMessages() }.isEmpty())
        // The read ids reach the platform's analytics inbox.
        assertTrue("read event", waitFor {
            server.list("inbox").map { it["msg"] as Map<*, *> }
                .any { it["msgtype"] == "readNotifications" && (it["data"] as Map<*, *>)["readIds"] == listOf(1L) }
        })
    }

    /** A notification the platform no longer lists leaves the center; an unchanged answer is not stored or acknowledged again. */
    @Test
    fun refreshDropsNotificationsGoneFromTheServer() {
        val g = ContentGraph(server, signedIn = true)
        val client = g.model.notificationModel
        runIo { client.refreshNotifications() }
        // The acknowledgement changed the answer (lastAcknowledgedId); asked again, it is the same and not acknowledged again.
        runIo { client.refreshNotifications() }
        val acks = server.requests.count { it == "DELETE notifications" }
        runIo { client.refreshNotifications() }
        assertEquals(acks, server.requests.count { it == "DELETE notifications" })

        val seed = server.list("notifications").single()
        try {
            synchronized(server) {
                server.list("notifications").apply { clear(); add(LinkedHashMap(seed).apply { put("id", 2L) }) }
            }
            runIo { client.refreshNotifications() }
            assertEquals(listOf(2L), runIo { g.engine.database.notificationDao().getAllIds() })
        } finally {
            synchronized(server) { server.list("notifications").apply { clear(); add(seed) } }
        }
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
