/*
 * Covers starting conversations. A personal chat either reuses the stored conversation with that
 * person or yields a draft, which createNewPersonalConversation turns into a server conversation.
 * A group is built from a conversation-members profile collection. Each test signs in and
 * refreshes conversations first, so the seed conversation 100 with u2 is stored.
 * newMembersCollection inserts an empty collection and returns it carrying the id the DAO
 * assigned; the group view model and createNewGroupConversation read their members from that
 * collection.
 */
package messenger

import android.view.View
import app.article.FeedSection
import app.channel.CollectionProfiles
import app.article.ProfileCollection
import app.context.ProfileCollectionContext
import app.context.ProfileContext
import app.core.CoreApplicationModel
import app.messenger.getOrCreateDraftConversationWith
import app.newgroup.NewGroupConversationViewModel
import backend.PlatformServer
import kotlinx.coroutines.runBlocking
import messenger.AppHarness.app
import messenger.AppHarness.engine
import messenger.AppHarness.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 46-48: a new personal conversation (draft, created on the server on first send) and a new group. */
@RunWith(RobolectricTestRunner::class)
class NewConversationTest {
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

    private lateinit var model: CoreApplicationModel
    /**
     * Read through a getter on each use rather than captured when the test instance is built.
     */
    private val db get() = engine.database

    @Before
    fun setUp() {
        model = AppHarness.signIn(server)
        runBlocking { model.alertsModel.refreshConversations() }
    }

    private fun newMembersCollection() = runBlocking {
        val members = ProfileCollection(type = FeedSection.CONVERSATION_MEMBERS)
        // The unsaved instance has no row id, so the copy takes the one that insertCollection
        // returned.
        members.copy(id = db.profileCollectionDao().insertCollection(members))
    }

    @Test
    fun personalChatReusesTheExistingOneOrStartsADraftThatTheFirstSendCreates() = runBlocking {
        val client = model.alertsModel
        val u2 = db.profileDao().findContactByUid("u2")!!
        // u2 already shares the seed conversation, so its id comes back instead of a draft.
        assertEquals("100", client.getOrCreateDraftConversationWith(u2).id)

        // A person with whom the user has no chat yet (a profile the people finder stored).
        val u3 = u2.copy(uid = "u3")
        db.profileDao().insertContacts(listOf(u3))
        val draft = client.getOrCreateDraftConversationWith(u3)
        assertEquals("draft_conversation", draft.id)
        // Sending the draft creates it on the server; the non-null assertion requires that to
        // succeed.
        val created = client.createNewPersonalConversation(draft)!!
        val onServer = synchronized(server) { server.list("conversations").single { it["id"] == created.id } }
        assertEquals("personal", onServer["type"])
        // The server's member list has the other person first and the signed-in user u1 last.
        assertEquals(listOf("u3", "u1"), onServer["members"])
        // The created conversation keeps the draft's member collection.
        assertEquals(draft.profileCollectionId, created.profileCollectionId)
    }

    @Test
    fun tappingAProfileTogglesItInTheNewGroupAndAnAbandonedGroupIsDropped() {
        val collection = newMembersCollection()
        val viewModel = NewGroupConversationViewModel(ProfileCollectionContext(collection, AppHarness.root()), null)
        val u2 = ProfileContext(runBlocking { db.profileDao().findContactByUid("u2") }!!, AppHarness.root())
        val members = { runBlocking { db.collectionProfilesDao().getUids(collection.id) } }

        // The same click handler adds u2 on the first tap and removes it on the second.
        viewModel.getProfileClickHandlerProperty()!!.invoke(View(app), u2)
        waitFor("u2 to join") { members() == listOf("u2") }
        viewModel.getProfileClickHandlerProperty()!!.invoke(View(app), u2)
        waitFor("u2 to leave") { members().isEmpty() }

        // Destroying the screen while its collection is empty deletes that collection.
        viewModel.onFragmentDestroy()
        waitFor("the unused collection to go") { runBlocking { db.profileCollectionDao().getCollectionById(collection.id) } == null }
    }

    @Test
    fun groupIsCreatedWithTheChosenMembersOnlyWhenNamed() = runBlocking {
        val collection = newMembersCollection()
        db.collectionProfilesDao().insertAll(listOf(CollectionProfiles(collection.id, "u2")))
        val client = model.alertsModel

        val creates = { server.requests.count { it == "POST conversations" } }
        val before = creates()
        // A name of only a space gives null, and the unchanged request count shows that nothing
        // was sent.
        assertNull(client.createNewGroupConversation(collection, mapOf("name" to " ")))
        assertEquals(before, creates())

        val group = client.createNewGroupConversation(collection, mapOf("name" to "Team"))!!
        val onServer = synchronized(server) { server.list("conversations").single { it["id"] == group.id } }
        assertEquals("Team", (onServer["props"] as Map<*, *>)["name"])
        // The members are the chosen u2 followed by u1.
        assertEquals(listOf("u2", "u1"), onServer["members"])
        assertEquals(collection.id, group.profileCollectionId)
    }
}
