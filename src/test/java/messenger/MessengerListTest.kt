package messenger

import app.messenger2.MessengerViewModel
import backend.PlatformServer
import kotlinx.coroutines.runBlocking
import messenger.AppHarness.engine
import messenger.AppHarness.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 44: the conversation list's pull to refresh (the screen with its own spinner, tab bar hidden). */
@RunWith(RobolectricTestRunner::class)
class MessengerListTest {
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
    fun refreshStoresTheServersConversationsAndDropsTheOnesItNoLongerLists() {
        AppHarness.signIn(server)
        val root = AppHarness.root().apply { hidesTabBar = true }
        val viewModel = MessengerViewModel(root, null)
        val conversations = engine.database.conversationDao()

        viewModel.refresh()
        waitFor("the conversation list") { runBlocking { conversations.getAllConversations() }.map { it.id } == listOf("100") }
        waitFor("the spinner to stop") { viewModel.loading.value == false }
        // The members' profiles were fetched for the list's names and pictures.
        assertTrue(runBlocking { engine.database.profileDao().hasContact("u2") })
        assertTrue(server.requests.contains("POST conversations/profiles"))

        // An empty answer leaves the stored list as it is, and the spinner stops.
        synchronized(server) { server.list("conversations").clear() }
        viewModel.refresh()
        waitFor("the second refresh") { server.requests.count { it == "GET conversations" } == 2 && viewModel.loading.value == false }
        assertEquals(listOf("100"), runBlocking { conversations.getAllConversations() }.map { it.id })

        // A conversation that the server no longer lists (left elsewhere) goes from the list on the next refresh.
        AppHarness.addConversation(server, "7", "group", "Team", listOf("u1", "u2"))
        viewModel.refresh()
        waitFor("the conversation to go") { runBlocking { conversations.getAllConversations() }.map { it.id } == listOf("7") }
    }
}
