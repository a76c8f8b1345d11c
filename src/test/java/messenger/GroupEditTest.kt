/*
 * Signs in before every test and works on groups added to the shared server and synced into the
 * database by refreshConversations. editTable also keeps the ConversationContext that the tests
 * reuse for widgets and profile contexts. The first test drives the full shell from the chats list
 * to the edit screen and restores the server's conversations in finally. The second saves a rename
 * and a picked member through the edit table, and the third runs the leave job against a recorded
 * navigation. Server data are read and changed only under the server's monitor, as elsewhere in
 * these tests.
 */
package messenger

import android.view.View
import app.context.ConversationContext
import app.context.ProfileCollectionContext
import app.context.ProfileContext
import app.core.CoreApplicationModel
import app.messenger.groupedit.EditGroupConversationPropertiesTable
import app.messenger.groupedit.GroupMembersWidget
import app.messenger.groupedit.LeaveGroupJob
import app.navbar.BarButton
import androidx.databinding.DataBindingUtil
import app.databinding.BaseScreenBinding
import app.databinding.SearchGridBinding3
import app.databinding.TableViewBinding
import content.shows
import content.tapRow
import com.renmetix.androidcore.content.messenger.conversations.ConversationFragment
import com.renmetix.androidcore.CoreActivity
import org.robolectric.shadows.ShadowLog
import content.content
import content.endApp
import content.openFromHomeBar
import content.rows
import content.screen
import content.startShell
import backend.PlatformServer
import com.ortec.ess7.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import messenger.AppHarness.app
import messenger.AppHarness.engine
import messenger.AppHarness.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 49 and 50: editing a group (name, members through the add-participants people finder) and leaving it. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class GroupEditTest {
    companion object {
        private lateinit var server: PlatformServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = PlatformServer.start(0)
            // The app takes its backend address from this property, so it must be set before any
            // test signs in.
            System.setProperty("renmetix.backend.url", server.url())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private lateinit var model: CoreApplicationModel
    private lateinit var conversationContext: ConversationContext
    /**
     * A getter, so every use reads the current engine's database.
     */
    private val db get() = engine.database

    @Before
    fun setUp() {
        model = AppHarness.signIn(server)
    }

    /** A group on the server, synced into the app as the conversation list does, and its edit table. */
    private fun editTable(id: String, members: List<String>): EditGroupConversationPropertiesTable {
        // Each test passes its own id, since the server and its conversations are shared by the
        // whole class.
        AppHarness.addConversation(server, id, "group", "Old name", members)
        runBlocking { model.alertsModel.refreshConversations() }
        val conversation = runBlocking { db.conversationDao().getConversationById(id) }!!
        conversationContext = ConversationContext(conversation, AppHarness.root())
        // initialize runs before the table is returned, so callers get it with its rows loaded.
        return EditGroupConversationPropertiesTable(conversationContext)
            .also { runBlocking { it.initialize() } }
    }

    @Suppress("UNCHECKED_CAST")
    private fun serverConversation(id: String) = synchronized(server) { server.list("conversations").single { it["id"] == id } }

    /**
     * From the chats (the Home top bar's messenger button): a tapped group opens its chat (job 45), whose top bar's
     * settings button opens the group's edit screen; its add members button opens add participants (job 50), whose
     * search finds a person not in the group (u3), who is added when the edit screen saves.
     */
    @Test
    fun aTappedGroupsEditScreenAddsAPersonFoundByAddParticipants() {
        // The seed's conversation is a personal one: the chats list only a group, whose settings edit it.
        val seeded = synchronized(server) { server.list("conversations").toList().also { server.list("conversations").clear() } }
        // A small numeric id, as the harness requires, because the app uses conversation ids as
        // notification request codes.
        AppHarness.addConversation(server, "9", "group", "Team", listOf("u1", "u2"))
        try {
            val activity = startShell(server).requireActivity() as CoreActivity
            // The start's refresh installs the archive that replaces the harness's (startShell): its result remakes the shell,
            // so the taps go to the shell shown after it.
            waitFor("the start's refresh", 20_000) { ShadowLog.getLogsForTag("CoreAppModel").any { it.msg == "Refresh complete" } }
            // A short fixed pause after the log line gives the shell's rebuild time to begin
            // before its content is awaited.
            Thread.sleep(500)
            // A last full-refresh result on the content shows that the rebuilt shell finished its
            // own refresh.
            waitFor("the shell") { activity.content()?.viewModel?.lastFullRefreshResult != null }
            val chats = activity.content()!!.openFromHomeBar("messenger", R.id.messengerFragment)
            // single() also checks the chats list holds just this group, which is why the seeded
            // conversations were taken out.
            rows(chats.screen.requireView()).single().performClick()
            // A lambda, so each call re-reads the current fragment as navigation replaces it; the
            // edit and search lookups below work the same way.
            val chat = { (chats.screen as? ConversationFragment)?.view?.let { DataBindingUtil.getBinding<BaseScreenBinding>(it) }?.screenModel }
            // The chat sets its top bar up when it opens.
            waitFor("the chat") { chat()?.state?.value != null && chats.screen.isResumed }
            assertEquals("9", chat()!!.chatContext.conversation.id)

            // The settings button is found by its text among the top bar's icon buttons; single()
            // fails if it is missing or duplicated.
            val settings = chat()!!.state.value!!.buttons.filterIsInstance<BarButton.IconButton>().single { it.text == "conversation settings" }
            settings.onClick(chats.screen.requireView())
            waitFor("the edit screen") { chats.navController.currentDestination?.id == R.id.editGroupConversationPropertiesFragment }
            val edit = { chats.screen.view?.let { DataBindingUtil.getBinding<TableViewBinding>(it) }?.viewModel }
            val button = { text: String -> edit()!!.state.value!!.buttons.filterIsInstance<BarButton.IconButton>().single { it.text == text } }
            waitFor("the edit screen's buttons") { edit()?.state?.value != null && chats.screen.isResumed }

            button("add members").onClick(chats.screen.requireView())
            waitFor("add participants") { chats.shows(R.id.addGroupConversationParticipantsFragment) }
            val search = { chats.screen.view?.let { DataBindingUtil.getBinding<SearchGridBinding3>(it) }?.searchView }
            waitFor("the search") { search() != null }
            // Passing true submits the query, so the people finder searches right away.
            search()!!.setQuery("Third", true)
            activity.tapRow(chats.screen.requireView(), "Third Person")
            // Back returns to the edit screen, which must still hold the picked person when it
            // saves.
            activity.onBackPressed()
            waitFor("the edit screen again") { chats.shows(R.id.editGroupConversationPropertiesFragment) && edit()?.state?.value != null }
            button("save").onClick(chats.screen.requireView())
            // Comparing the whole list checks that u3 was appended and that the other members are
            // unchanged and in order.
            waitFor("the new member on the server") { serverConversation("9")["members"] == listOf("u1", "u2", "u3") }
        } finally {
            // Ending the app and restoring the seeded conversations run even when a step fails, so
            // later tests see the original server list.
            endApp()
            synchronized(server) { server.list("conversations").apply { clear(); addAll(seeded) } }
        }
    }

    @Test
    fun renameAndAnAddedParticipantAreSavedToTheServer() {
        val table = editTable("801", listOf("u1"))
        // Job 50: the user picks u2 in the add-participants people finder.
        val collection = runBlocking { db.profileCollectionDao().getCollectionById(table.conversation.profileCollectionId) }!!
        val widget = GroupMembersWidget(ProfileCollectionContext(collection, conversationContext), null)
        val u2 = runBlocking { db.profileDao().findContactByUid("u2") }!!
        widget.clickListener.invoke(View(app), ProfileContext(u2, conversationContext))
        // The pick is stored asynchronously, so the collection's uids are polled.
        waitFor("u2 to be picked") { runBlocking { db.collectionProfilesDao().getUids(collection.id) }.contains("u2") }

        // Item 1 of the first section is taken as the name field; its text is what save sends as
        // the new name.
        table.items.value!![0].items[1].primaryText.set("New name")
        runBlocking { table.save() }

        val saved = serverConversation("801")
        assertEquals("New name", (saved["props"] as Map<*, *>)["name"])
        // The order u1, u2 shows the pick was appended after the existing member.
        assertEquals(listOf("u1", "u2"), saved["members"])
        // Saving the properties sends a PUT for the conversation.
        assertTrue(server.requests.contains("PUT conversations/801"))
    }

    @Test
    fun leavingHidesTheGroupAndRemovesTheUserOnTheServer() {
        val table = editTable("802", listOf("u1", "u2"))
        val screens = AppHarness.Screens()
        // The view sits on the edit screen, so the job's navigation is recorded in screens.
        val view = AppHarness.viewOnScreen(screens, R.id.to_editGroupConversationPropertiesFragment)
        // The job runs on an IO thread so that waitFor can keep idling the main looper while it
        // completes.
        val leaving = GlobalScope.async(Dispatchers.IO) { LeaveGroupJob(table, view).run() }
        waitFor("the leave") { leaving.isCompleted }

        // Leaving navigates only to the messenger list.
        assertEquals(listOf(R.id.messengerFragment), screens.opened)

        // Locally the conversation stays in the database, flagged as removed by the user rather
        // than deleted.
        assertTrue(runBlocking { db.conversationDao().getConversationById("802") }!!.isRemovedByUser)
        assertEquals(listOf("u2"), serverConversation("802")["members"])
        // Leaving changes the membership without the PUT that saving the properties sends.
        assertFalse(server.requests.contains("PUT conversations/802"))
    }
}
