package shell

import content.startPlatform
import app.article.NotificationItem
import app.cell.fallback.NotificationCellItem
import app.context.NotificationsContext
import app.notifications.ArticleNotificationType
import app.ui.table.NotificationGroupTableItem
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Date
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

    /** A notification read since its row was shown is the same row with new content, so the list rebinds it in place. */
    @Test
    fun aReadNotificationsCellIsTheSameItemWithNewContent() {
        val g = ContentGraph(server, signedIn = true)
        val table = g.viewModel<NotificationCenterViewModel>(16, NotificationsContext(g.root).apply { hidesTabBar = true }).listModel
        val date = Date()
        val unread = NotificationCellItem(NotificationItem(1, ArticleNotificationType.NEW_ARTICLE, date, 5, 1001, false, null), g.root, table)
        val read = NotificationCellItem(NotificationItem(1, ArticleNotificationType.NEW_ARTICLE, date, 5, 1001, true, null), g.root, table)
        assertTrue("same item", unread.isSameItem(read))
        assertFalse("same content", unread.isSameContent(read))
        assertFalse("another notification", unread.isSameItem(NotificationCellItem(NotificationItem(2, ArticleNotificationType.NEW_ARTICLE, date, 5, 1001, false, null), g.root, table)))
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

    /** A reply to the user's comment reads with its author and its article, in the bundled text (comments' replies). */
    @Test
    fun replyNotificationNamesItsAuthorAndArticle() {
        val labels = replyLabels(mapOf("firstName" to "Second", "lastName" to "User"))
        assertTrue(labels.toString(), "Second User replied to your comment on Welcome to the new app" in labels)
    }

    /** A reply whose author has a first name only is named by it, with no "null" for the missing last name. */
    @Test
    fun replyNotificationOfAnAuthorWithoutLastNameNamesTheFirstName() {
        val labels = replyLabels(mapOf("firstName" to "Second"))
        assertTrue(labels.toString(), "Second replied to your comment on Welcome to the new app" in labels)
    }

    /** The notification center's labels with a reply by [author] on the welcome article beside the seed's notification. */
    private fun replyLabels(author: Map<String, String>): List<String> {
        // Test data beyond the seed (which holds a new article notification only): a reply on the welcome article.
        val reply = mapOf("id" to 2L, "type" to "new_comment_reply_aggregate", "viewed" to false, "data" to mapOf("articleId" to "1001",
            "latest" to mapOf("commentId" to "7", "parentId" to "6", "cdate" to "2026-12-03T09:00:00.000Z", "author" to author)))
        synchronized(server) { server.list("notifications").add(LinkedHashMap(reply)) }
        try {
            val g = ContentGraph(server, signedIn = true).also { it.syncContent() }
            val vm = g.viewModel<NotificationCenterViewModel>(16, NotificationsContext(g.root).apply { hidesTabBar = true })
            vm.listModel.notifications.await { it?.size == 2 }
            val rows = vm.listModel.items.await { it.orEmpty().sumOf { section -> section.items.size } == 2 }!!
                .flatMap { it.items }.filterIsInstance<NotificationGroupTableItem>()
            return rows.map { row -> row.cells.observeForever { }; row.label.await { !it.isNullOrEmpty() }.toString() }
        } finally {
            synchronized(server) { server.list("notifications").removeIf { it["id"] == 2L } }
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
