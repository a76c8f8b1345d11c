/*
 * Tests the messenger's realtime socket against the stub server's socket hub. A message posted by
 * the second user reaches the client's message table over the socket. A refused token makes the
 * client build a new socket after fetching exactly one new token. A second open while connected
 * fetches no token. Token fetches are counted from the server's request log against a baseline
 * taken in each test, because the log is shared across the class. Every test disconnects its
 * sockets at the end.
 */
package messenger

import backend.PlatformServer
import kotlinx.coroutines.runBlocking
import messenger.AppHarness.engine
import messenger.AppHarness.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 51: the messenger's realtime socket (socket.io against the stub server's SocketHub). */
@RunWith(RobolectricTestRunner::class)
class MessengerSocketTest {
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

    @Test
    fun aMessageFromAnotherMemberArrivesOverTheSocketAndIsStored() {
        val client = AppHarness.signIn(server).alertsModel
        runBlocking { client.openSocketConnection() }
        try {
            waitFor("the socket to connect") { client.notificationsSocket.connected() }
            AppHarness.postAsSecondUser(server, "100", "Over the socket")
            waitFor("the message to be stored") {
                runBlocking { engine.database.messageDao().getProfilesByConversation("100") }.any { it.message == "Over the socket" }
            }
        } finally {
            client.notificationsSocket.disconnect()
        }
    }

    @Test
    fun aRefusedSocketTokenMakesTheClientReconnectWithANewOne() {
        val client = AppHarness.signIn(server).alertsModel
        // A lambda, so each call recounts the log at that moment rather than when it is defined.
        val tokenRequests = { server.requests.count { it == "POST notifications/connection" } }
        runBlocking { client.openSocketConnection() }
        waitFor("the socket to connect") { client.notificationsSocket.connected() }
        val first = client.notificationsSocket
        val before = tokenRequests()
        // The server drops the sockets and forgets their tokens: socket.io's own reconnect is refused.
        server.expireSocketTokens()
        try {
            // Identity inequality with the first socket tells a newly built socket apart from the
            // old object reconnecting.
            waitFor("a new socket") { client.notificationsSocket !== first && client.notificationsSocket.connected() }
            // Exactly one new token was fetched for the replacement socket.
            assertEquals(before + 1, tokenRequests())
            AppHarness.postAsSecondUser(server, "100", "After the reconnect")
            waitFor("the message to be stored") {
                runBlocking { engine.database.messageDao().getProfilesByConversation("100") }.any { it.message == "After the reconnect" }
            }
        } finally {
            // The first socket is a separate object from the replacement, so each is disconnected
            // on its own.
            first.disconnect()
            client.notificationsSocket.disconnect()
        }
    }

    @Test
    fun onlyOneConnectionIsOpenedUntilTheSocketDisconnects() {
        val client = AppHarness.signIn(server).alertsModel
        val tokenRequests = { server.requests.count { it == "POST notifications/connection" } }
        val before = tokenRequests()
        runBlocking { client.openSocketConnection() }
        waitFor("the socket to connect") { client.notificationsSocket.connected() }
        // A second open while connected asks for no new socket token.
        runBlocking { client.openSocketConnection() }
        // The open made while connected leaves the count at one fetch.
        assertEquals(before + 1, tokenRequests())
        // After a disconnect the next open connects again.
        client.notificationsSocket.disconnect()
        // The next open is made only after the client's isConnecting flag has dropped back to
        // false.
        waitFor("the disconnect") { !client.isConnecting.get() }
        runBlocking { client.openSocketConnection() }
        assertEquals(before + 2, tokenRequests())
        client.notificationsSocket.disconnect()
    }
}
