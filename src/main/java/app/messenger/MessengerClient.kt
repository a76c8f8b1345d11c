/*
 * Keeps a local Room database of conversations, messages and member profiles in step with a
 * messenger server, and holds a socket.io connection that reports new chat messages.
 * openSocketConnection fetches a token over HTTP, opens the socket with it and registers
 * listeners; a "new-chat-message" event calls refreshConversations, which runs loadConversations
 * under a mutex on the IO dispatcher. Server lists go through storeConversationsResponse and
 * storeConversationMessages, which split items into new and already stored rows and write them in
 * one transaction, optionally deleting stored rows the server no longer returns. The isConnecting
 * flag is shared by the socket opener and the disconnect listener, so a second open returns early
 * while it is set.
 */
package app.messenger

import android.util.Log
import androidx.room.withTransaction
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.messenger.json.Conversation
import com.renmetix.androidcore.engine.messenger.json.ConversationMembersBody
import com.renmetix.androidcore.engine.messenger.json.ConversationProfilesRequestBody
import com.renmetix.androidcore.engine.messenger.json.ConversationPropertiesBody
import com.renmetix.androidcore.engine.messenger.json.Message
import com.renmetix.androidcore.engine.messenger.json.NewMessageBody
import app.article.Conversation2
import app.article.ConversationType
import app.article.ContactProfile
import app.channel.CollectionProfiles
import app.article.FeedSection
import app.article.Message2
import app.article.ProfileCollection
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import json.getJsonValue
import json.mapType
import json.moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import app.net.ServiceFactory
import storage.PreferencesManager

class MessengerClient(
    private val appPreferencesRepository: PreferencesManager,
    platformServices: ServiceFactory,
    val database: CoreDatabase
) {
    private val serviceLocator = platformServices

    /**
     * Replaced on each successful open; openSocketConnection checks isInitialized and disconnects
     * the previous socket before overwriting it.
     */
    lateinit var notificationsSocket: Socket
    /**
     * Set by compareAndSet when an open starts and cleared on every failed or early-exit path and
     * by the disconnect listener; it stays true after connect(), so further opens do nothing until
     * a disconnect event arrives.
     */
    @JvmField val isConnecting = AtomicBoolean(false)

    val authState =
        moshi.adapter<Map<String, Any?>>(mapType)

    /**
     * A new service is built on every call from the configured socialUrl; the !! throws a
     * NullPointerException when no socialUrl is configured.
     */
    fun getMessengerService(): ConversationApi {
        return serviceLocator.createService(
            appPreferencesRepository.getConfiguration().socialUrl!!,
            ConversationApi::class.java
        )
    }

    /**
     * Created once on first use and shared by the socket as both its WebSocket factory and its
     * HTTP call factory.
     */
    private val conversationDispatcher = lazy {
        OkHttpClient()
    }

    /**
     * Built once and reused across opens; only the query is rewritten each time with the fresh
     * token. forceNew makes IO.socket create a new manager instead of reusing a cached one, and
     * automatic reconnection gives up after 10 attempts.
     */
    private val socketOptions = lazy {
        IO.Options().apply {
            reconnection = true
            forceNew = true
            reconnectionAttempts = 10
            webSocketFactory = conversationDispatcher.value
            callFactory = conversationDispatcher.value
        }
    }

    private val socketListeners = lazy {
        SocketListeners()
    }

    /**
     * Inner class so its listeners can reach the client's isConnecting flag and
     * refreshConversations; every listener is lazy, so the same instance is registered on each new
     * socket.
     */
    inner class SocketListeners {
        val connectListener = lazy { SocketEventListener(this) }
        var connectedOnce: AtomicBoolean = AtomicBoolean(true)
        val errorListener = lazy {
            SocketErrorListener(this@MessengerClient, this)
        }
        val disconnectListener = lazy {
            Emitter.Listener { isConnecting.set(false) }
        }
        /**
         * runBlocking holds the socket's event thread until the refresh ends; because
         * refreshConversations takes the client mutex, an event arriving during a refresh waits
         * for it.
         */
        val newChatMessageListener = lazy {
            Emitter.Listener {
                runBlocking { refreshConversations() }
            }
        }

        fun connectionErrorListener(): Emitter.Listener {
            return errorListener.value
        }
    }

    /**
     * Returns at once when no socketUrl is configured or another attempt already set isConnecting;
     * any exception inside the block is logged and clears the flag so a later call can retry.
     */
    suspend fun openSocketConnection() {
        if (appPreferencesRepository.getConfiguration().socketUrl == null ||
            !isConnecting.compareAndSet(false, true)
        ) {
            return
        }

        runCatching {
            if (::notificationsSocket.isInitialized) {
                notificationsSocket.disconnect()
            }

            val messengerService = serviceLocator.createService(
                appPreferencesRepository.getConfiguration().socialUrl!!,
                NotificationsApi::class.java
            )
            // runCatching is inline, so these returns leave openSocketConnection itself after
            // clearing the flag; a missing token response, token value or socket URL ends the
            // attempt without a socket.
            val newToken = messengerService.getConnectionNotifications() ?: return isConnecting.set(false)
            val messengerToken = newToken.getJsonValue("token").asType(String::class.java, true)
                ?: return isConnecting.set(false)
            val socketUrl = appPreferencesRepository.getConfiguration().socketUrl ?: return isConnecting.set(false)
            // The token travels to the server as a query parameter on the socket URL.
            socketOptions.value.query = "token=${messengerToken}"

            notificationsSocket = IO.socket(socketUrl, socketOptions.value)
            notificationsSocket.on(
                "connect",
                getSocketListeners().connectListener.value
            )
            // One shared error listener handles connection errors, general errors and timeouts
            // alike.
            notificationsSocket.on("connect_error",
                getSocketListeners().connectionErrorListener()
            )
            notificationsSocket.on("error",
                getSocketListeners().connectionErrorListener()
            )
            notificationsSocket.on("connect_timeout",
                getSocketListeners().connectionErrorListener()
            )
            notificationsSocket.on("disconnect", getSocketListeners().disconnectListener.value)
            notificationsSocket.on(
                "new-chat-message",
                getSocketListeners().newChatMessageListener.value
            )

            // connect() only starts the connection; success or failure is reported later through
            // the listeners registered above.
            notificationsSocket.connect()
        }.onFailure {
            Log.e("MessengerClient", "Error opening notifications socket", it)
            isConnecting.set(false)
        }
    }

    /**
     * Fetches the newest pageSize messages, stores them without deleting anything, then updates
     * the conversation row only when the stored latest date differs from the value carried by the
     * passed-in view.
     */
    suspend fun refreshConversationMessages(
        conversationView: Conversation2,
        pageSize: Int,
    ) {
        val messagesResponse =
            getMessengerService().getMessages(conversationView.id, sinceDate = null, max = pageSize) ?: return
        if (messagesResponse.messages.isEmpty()) {
            return
        }
        storeConversationMessages(conversationView, messagesResponse.messages, false)
        val latestMessageDate = database.messageDao().getLastUpdated(conversationView.id)
        if (latestMessageDate != conversationView.latestMessageDate) {
            database.conversationDao().updateConversations(listOf(
                conversationView.copy(
                    latestMessageDate = latestMessageDate
                ))
            )
        }
    }

    /**
     * Classifies incoming messages by id against those already stored for the conversation.
     * Example: stored {a, b, c}, incoming {b, d} with b edited gives new [d] and updated [b]; with
     * overrideExisting, a and c are deleted. Each check scans the stored list, so cost grows with
     * the product of both sizes.
     */
    suspend fun storeConversationMessages(
        conversation: Conversation2,
        messages: List<Message>,
        overrideExisting: Boolean,
    ) {
        val existingMessages = database.messageDao().getProfilesByConversation(conversation.id)

        val newMessages = messages.filterNot {
            existingMessages.any { m -> m.id == it.id }
        }.map { Message2.fromJson(it, conversation.id) }
        // Stored ids whose converted message equals some stored message under areContentsTheSame
        // are dropped, so unchanged messages are not rewritten.
        val updatedMessages = messages.filter {
            existingMessages.any { m -> m.id == it.id }
        }.map { Message2.fromJson(it, conversation.id) }.filterNot { m ->
            existingMessages.any { it.areContentsTheSame(m) }
        }

        // All inserts, upserts and deletions commit together or not at all.
        database.withTransaction {
            database.messageDao().insertProfiles(newMessages)
            database.messageDao().upsertProfiles(updatedMessages)
            if (overrideExisting) {
                // Drop stored messages that the server no longer returns
                database.messageDao().deleteProfiles(
                    existingMessages.filter { existing -> messages.none { it.id == existing.id } }
                )
            }
        }
    }

    //region Updates from server backend and websocket

    /**
     * Update the database against the list of conversations fetched from the server
     */
    suspend fun storeConversationsResponse(
        conversationsResponse: List<Conversation>,
        forceUpdate: Boolean,
        profileCollectionId: Long?, updateProfiles: Boolean
    ) {
        // Both collections are filled as side effects of the map below and written or used after
        // it.
        val latestMessages = mutableListOf<Message2>()
        val conversationMembers = mutableMapOf<Long, List<String>>()
        // Read once before the loop; partitioning and deletion below compare against this
        // snapshot.
        val existingConversations = database.conversationDao().getAllConversations()

        val newConversationEntities = conversationsResponse.map { conversationResponse ->
            conversationResponse.latestMsg?.let { message ->
                latestMessages.add(Message2.fromJson(message, conversationResponse.id))
            }

            val existingConversationView =
                existingConversations.firstOrNull { it.id == conversationResponse.id }

            // If a collection id is provided use that, otherwise check if a conversation with
            // the same id has already been stored in a collection. If not then create a special
            // collection for conversation members only.
            val collectionId = profileCollectionId
                ?: existingConversationView?.profileCollectionId
                ?: database.profileCollectionDao().insertCollection(
                    ProfileCollection(
                        type = FeedSection.CONVERSATION_MEMBERS
                    )
                )
            // Keyed by collection id, so a later conversation resolving to the same collection
            // replaces the earlier member list. The insertCollection call above runs outside the
            // transaction, one new collection per conversation that has neither source.
            conversationMembers[collectionId] = conversationResponse.members
            val responseMessageDate = conversationResponse.latestMsg?.cdate
            // Keeps the later of the stored and response dates. Example: stored 1000, response 900
            // gives 1000; response null gives 1000; nothing stored gives the response value,
            // possibly null.
            val latestMessageDate = if (existingConversationView?.latestMessageDate != null) {
                if (responseMessageDate == null ||
                    existingConversationView.latestMessageDate!! > responseMessageDate
                ) {
                    existingConversationView.latestMessageDate
                } else {
                    responseMessageDate
                }
            } else {
                responseMessageDate
            }

            Conversation2(
                id = conversationResponse.id,
                type = ConversationType.values().firstOrNull {
                    it.value == conversationResponse.type
                } ?: ConversationType.GROUP,
                cdate = conversationResponse.cdate,
                mdate = conversationResponse.mdate,
                latestMessageDate = latestMessageDate,
                lastSeenMsgDate = conversationResponse.lastSeenMsgDate,
                numberOfNewMessages = conversationResponse.newMsgCount ?: 0,
                // The conversation's props (name, image) are kept as their JSON text.
                properties = conversationResponse.props?.let { moshi.adapter<Map<String, Any>>(mapType).toJson(it) },
                profileCollectionId = collectionId,
                auto = conversationResponse.auto ?: false
            )
        }

        // First list holds conversations absent from the snapshot (inserted), second those already
        // stored (updated).
        val partitionedConversations = newConversationEntities.partition { conversation ->
            existingConversations.none { it.id == conversation.id }
        }

        database.withTransaction {
            val (newConversations, storedConversations) = partitionedConversations
            database.conversationDao().insertConversations(newConversations)
            // Stored conversations are updated one row per DAO call.
            storedConversations.forEach { database.conversationDao().updateConversations(listOf(it)) }
            database.messageDao().insertProfiles(latestMessages)
            // Only with forceUpdate is the response treated as the complete list, deleting every
            // stored conversation whose id it lacks.
            if (forceUpdate) {
                // Remove conversations that are no longer known to the server
                database.conversationDao().deleteConversations(
                    existingConversations.filter { existing ->
                        conversationsResponse.none { it.id == existing.id }
                    }
                )
            }
        }

        // Runs after the transaction has committed, so profile loading does not hold it open.
        if (updateProfiles) {
            refreshConversationProfiles(conversationMembers)
        }
    }

    /**
     * Gathers member ids from every collection without removing duplicates, requests only those
     * with no local contact, then links every listed member to its collection, including already
     * known ones. The request is sent even when no profile is missing; failures are logged and not
     * rethrown.
     */
    suspend fun refreshConversationProfiles(conversationMembers: Map<Long, List<String>>) {
        val latestMemberCollectionId =
            database.profileCollectionDao().getCollectionIdByName("conversation_members")
        val allProfilesIds = mutableListOf<String>()
        conversationMembers.values.forEach { allProfilesIds.addAll(it) }
        val missingProfiles = allProfilesIds.filterNot {
            database.profileDao().hasContact(it)
        }.toList()
        val body = ConversationProfilesRequestBody(
            since = null,
            uids = missingProfiles
        )
        runCatching {
            val profilesResponse = getMessengerService().getProfiles(body)
                ?: return@runCatching
            val profiles = profilesResponse.profiles ?: return@runCatching
            database.withTransaction {
                // Profiles are stamped with the response's modification date, or its current time
                // when that is null.
                database.profileDao().insertContacts(profiles.map { ContactProfile.fromProfile(it, profilesResponse.modificationDate ?: profilesResponse.now) })
                conversationMembers.forEach { (collectionId, profileIds) ->
                    database.collectionProfilesDao().insertAll(profileIds.map { CollectionProfiles(collectionId, it) })
                }
            }
        }.onFailure {
            Log.e("MessengerClient", "Error loading conversation profiles", it)
        }
    }

    /**
     * An already stored message id ends here; otherwise the message itself is not inserted and a
     * full conversation refresh runs instead.
     */
    suspend fun storeIncomingMessage(message: Message) {
        if (database.messageDao().hasProfile(message.id)) {
            return
        }

        coroutineScope {
            refreshConversations()
        }
    }

    //endregion

    //region Public API

    fun getSocketListeners(): SocketListeners {
        return socketListeners.value
    }

    /**
     * kotlinx Mutex is not reentrant, so calling locked again from inside a locked block would
     * suspend forever.
     */
    private val clientMutex = Mutex(false)

    /**
     * lock() comes before try so unlock runs only for a held lock, and finally releases it on
     * exceptions and cancellation too.
     */
    suspend fun locked(block: suspend () -> Unit) {
        clientMutex.lock()
        try {
            block()
        } finally {
            clientMutex.unlock()
        }
    }

    /**
     * Sends only the server request; the local database is left unchanged here.
     */
    suspend fun removeConversationMembers(
        profileIds: List<String>,
        conversationView: Conversation2
    ) {
        getMessengerService().updateConversationMembers(
            channelId = conversationView.id,
            body = ConversationMembersBody(
                action = "remove",
                uids = profileIds
            )
        )
    }

    /**
     * Refresh conversations from server.
     */
    suspend fun refreshConversations() {
        locked {
            withContext(Dispatchers.IO) {
                loadConversations(this@MessengerClient)
            }
        }
    }

    /**
     * Pages backwards from the oldestKnownMessage date and only adds or updates rows, never
     * deleting.
     */
    suspend fun loadOlderConversationMessages(
        conversationView: Conversation2,
        oldestKnownMessage: Long?,
        messagesCount: Int
    ) {
        val messagesResponse = getMessengerService().getMessages(
            conversationId = conversationView.id,
            sinceDate = null,
            before = oldestKnownMessage,
            max = messagesCount
        ) ?: return
        if (messagesResponse.messages.isEmpty()) {
            return
        }
        storeConversationMessages(
            conversationView,
            overrideExisting = false,
            messages = messagesResponse.messages
        )
    }

    /**
     * Does nothing unless the conversation is stored locally and the server accepts the message.
     */
    suspend fun createNewConversationMessage(
        request: NewMessageBody,
        conversationId: String,
        workUUID: UUID?
    ) {
        val conversation = database.conversationDao().getConversationById(conversationId) ?: return
        val newMessageResponse = getMessengerService().sendMessage(
            conversationId = conversation.id,
            body = request
        ) ?: return
        // Only after a successful send is the stored message whose id is the work UUID string
        // removed, then the server's message is inserted and its cdate becomes the conversation's
        // latest date.
        workUUID?.let {
            database.messageDao().removeProfile(it.toString())
        }
        val newMessageView = Message2.fromJson(
            newMessageResponse.message,
            conversation.id
        )
        database.messageDao().insertProfiles(
            listOf(newMessageView)
        )
        val updatedConversation = conversation.copy(
            latestMessageDate = newMessageView.cdate
        )
        database.conversationDao().updateConversations(listOf(updatedConversation))
    }

    /**
     * Members come from the conversation's profile collection; the response is stored under that
     * same collection without a profile refresh, and the row is re-read so callers get the stored
     * form.
     */
    suspend fun createNewPersonalConversation(conversation: Conversation2): Conversation2? {
        val profileIds = database.collectionProfilesDao().getUids(conversation.profileCollectionId)
        val createConversationBody = ConversationPropertiesBody(
            type = "personal",
            members = profileIds
        )
        val conversationResponse = getMessengerService().createConversation(createConversationBody) ?: return null
        storeConversationsResponse(
            profileCollectionId = conversation.profileCollectionId,
            conversationsResponse = listOf(conversationResponse.conversation),
            forceUpdate = false,
            updateProfiles = false
        )
        return database.conversationDao().getConversationById(conversationResponse.conversation.id)
    }

    suspend fun createNewGroupConversation(
        profileCollection: ProfileCollection,
        conversationProperties: Map<String, String>
    ): Conversation2? {
        // also with a non-local return: a missing or blank name logs and returns null before any
        // request is made.
        val name = conversationProperties["name"].also {
            if (it.isNullOrBlank()) {
                Log.e("Messenger Client", "Conversation has no name")
                return null
            }
        }
        val imageUri = conversationProperties["image"]
        val profileIds = database.collectionProfilesDao().getUids(profileCollection.id)
        val createConversationBody =
            ConversationPropertiesBody(
                name = name,
                type = "group",
                members = profileIds,
                image = imageUri
            )
        // A null response returns null without touching the database; otherwise the new group is
        // stored under the given collection and re-read.
        val conversationResponse = getMessengerService().createConversation(createConversationBody) ?: return null
        storeConversationsResponse(
            profileCollectionId = profileCollection.id,
            conversationsResponse = listOf(conversationResponse.conversation),
            forceUpdate = false,
            updateProfiles = false
        )
        return database.conversationDao().getConversationById(conversationResponse.conversation.id)
    }
    //endregion
}
