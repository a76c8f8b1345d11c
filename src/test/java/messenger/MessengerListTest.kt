package messenger

import app.messenger2.MessengerViewModel
import backend.PlatformServer
import kotlinx.coroutines.runBlocking
import messenger.AppHarness.engine
import messenger.AppHarness.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.renmetix.androidcore.content.messenger.MessengerFragment
import com.ortec.ess7.R
import content.endApp
import content.openFromHomeBar
import content.rows
import content.screen
import content.startSignedIn
import content.wizardDone
import java.time.Duration

/** Job 44: the conversation list's pull to refresh (the screen with its own spinner, tab bar hidden) and its swipe to leave. */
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

    /** From the Home top bar's chats: a conversation row swiped off to the left is left on the server after the 3 s undo window. */
    @Test @Suppress("UNCHECKED_CAST")
    fun aSwipedConversationIsLeftOnTheServer() {
        synchronized(server) { server.wizardDone() }
        try {
            val chats = startSignedIn(server).openFromHomeBar("messenger", R.id.messengerFragment)
            val row = rows(chats.screen.requireView()).single()
            val list = row.parent as RecyclerView
            val y = row.top + row.height / 2f
            // The finger's way across the row, 16 ms a step, as ItemTouchHelper reads a swipe.
            (0..10).forEach { step ->
                val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
                list.dispatchTouchEvent(MotionEvent.obtain(0, step * 16L, action, list.width * (0.95f - step * 0.09f), y, 0))
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            waitFor("the leave") { synchronized(server) { server.list("conversations").none { "u1" in it["members"] as List<*> } } }
        } finally {
            endApp()
            // The other test counts the requests and lists the seed's conversation.
            synchronized(server) { server.requests.clear(); (server.list("conversations")[0]["members"] as MutableList<Any>).add(0, "u1") }
        }
    }

    /** The conversation list paused (the app sent to the background) is no longer visible, and visible again once resumed. */
    @Test
    fun aPausedListIsInvisibleUntilResumed() {
        synchronized(server) { server.wizardDone() }
        try {
            val chats = startSignedIn(server).openFromHomeBar("messenger", R.id.messengerFragment)
            val screen = chats.screen as MessengerFragment
            chats.childFragmentManager.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.STARTED).commitNow()
            assertFalse(screen.viewModel.trackingEnabled)
            chats.childFragmentManager.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.RESUMED).commitNow()
            assertTrue(screen.viewModel.trackingEnabled)
        } finally {
            endApp()
            synchronized(server) { server.requests.clear() }
        }
    }
}
