/*
 * Checks the conversation endpoints against a fresh server per test, through a Retrofit client
 * built here rather than the app's own. The scalars converter comes first, so plain strings pass
 * through unchanged, and all other bodies go through the app's Moshi instance. The single test
 * creates a group, posts a message and reads it back, then removes a member and checks the
 * membership from the conversation list.
 */
package messenger

import app.messenger.ConversationApi
import backend.PlatformServer
import com.renmetix.androidcore.engine.messenger.json.ConversationMembersBody
import com.renmetix.androidcore.engine.messenger.json.ConversationPropertiesBody
import com.renmetix.androidcore.engine.messenger.json.NewMessageBody
import json.JsonKt
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The messenger's conversation endpoints (new group, post message, remove member), through the app's
 * ConversationApi and JSON adapters, against the stand-in platform server.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationApiTest {
    private lateinit var server: PlatformServer
    private lateinit var api: ConversationApi

    @Before
    fun setUp() {
        server = PlatformServer.start(0)
        api = Retrofit.Builder().baseUrl(server.url())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(JsonKt.moshi()))
            .build()
            .create(ConversationApi::class.java)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun groupIsCreatedMessagedAndLosesAMember() = runBlocking {
        val created = api.createConversation(ConversationPropertiesBody(name = "Team", type = "group", members = listOf("u2", "u3")))
        val id = created.conversation.id
        // containsAll is used so that members the server adds beyond the two requested don't fail
        // the check.
        assertTrue(created.conversation.members.containsAll(listOf("u2", "u3")))

        val sent = api.sendMessage(id, NewMessageBody(message = "Hello"))
        assertEquals("Hello", sent.message.message)
        // With no since date and a maximum of 20, the list must be exactly the one message sent,
        // so the new group starts with no messages.
        assertEquals(listOf("Hello"), api.getMessages(id, sinceDate = null, max = 20).messages.map { it.message })

        api.updateConversationMembers(id, ConversationMembersBody(action = "remove", uids = listOf("u3")))
        // Membership is read back from the whole conversation list, picked by id, rather than from
        // the update's reply.
        val members = api.getConversations(null).conversations.first { it.id == id }.members
        assertFalse(members.contains("u3"))
        assertTrue(members.contains("u2"))
    }
}
