/*
 * Declares the conversation REST endpoints as suspend functions, so callers must invoke them from
 * a coroutine; Retrofit builds the implementation. The endpoints cover listing, creating and
 * updating conversations, sending and paging messages, managing members, fetching profiles and
 * uploading media. Each `{conversationId}` path segment is filled from the matching `@Path`
 * argument, and each `@Body` is serialized by the converter the Retrofit instance was built with.
 */
package app.messenger

import com.renmetix.androidcore.engine.messenger.json.ConversationMembersBody
import com.renmetix.androidcore.engine.messenger.json.ConversationProfilesRequestBody
import com.renmetix.androidcore.engine.messenger.json.ConversationProperties
import com.renmetix.androidcore.engine.messenger.json.ConversationPropertiesBody
import com.renmetix.androidcore.engine.messenger.json.ConversationResponse
import com.renmetix.androidcore.engine.messenger.json.ConversationUpdateResponse
import com.renmetix.androidcore.engine.messenger.json.ConversationsResponse
import com.renmetix.androidcore.engine.messenger.json.MessagesResponse
import com.renmetix.androidcore.engine.messenger.json.NewMessageBody
import com.renmetix.androidcore.engine.messenger.json.NewMessageResponse
import com.renmetix.androidcore.engine.profiles.json.ProfilesResponse

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ConversationApi {
    /**
     * Retrofit omits a query parameter whose value is null, so a null `sinceDate` sends the
     * request with no `sinceDate` filter.
     */
    @GET("conversations")
    suspend fun getConversations(
        @Query("sinceDate") sinceDate: Long?
    ): ConversationsResponse

    @PUT("conversations/{conversationId}")
    suspend fun updateConversation(
        @Path("conversationId") conversationId: String,
        @Body body: ConversationProperties
    ): ConversationUpdateResponse

    /**
     * The new message travels as the JSON body. The conversation is identified only by the path.
     */
    @POST("conversations/{conversationId}/message")
    suspend fun sendMessage(
        @Path("conversationId") conversationId: String,
        @Body body: NewMessageBody
    ): NewMessageResponse

    /**
     * The response is returned as a raw String rather than as a parsed type.
     * `updateConversationMembers` posts to this same URL.
     */
    @POST("conversations/{conversationId}/members")
    suspend fun addMembers(
        @Path("conversationId") conversationId: String,
        @Body body: ConversationMembersBody
    ): String

    /**
     * Same members endpoint as addMembers; the body's action ("remove") tells the server what to do.
     */
    @POST("conversations/{conversationId}/members")
    suspend fun updateConversationMembers(
        @Path("conversationId") channelId: String,
        @Body body: ConversationMembersBody
    ): String

    @POST("conversations")
    suspend fun createConversation(
        @Body body: ConversationPropertiesBody
    ): ConversationResponse

    /**
     * `before` defaults to null, which drops it from the query, but `max` has no default. Because
     * `max` follows a defaulted parameter, callers that skip `before` must pass `max` by name.
     */
    @GET("conversations/{conversationId}/messages")
    suspend fun getMessages(
        @Path("conversationId") conversationId: String,
        @Query("since") sinceDate: Long?,
        @Query("before") before: Long? = null,
        @Query("max") max: Int
    ): MessagesResponse

    /**
     * The list of profiles to fetch goes in the POST body, not in query parameters.
     */
    @POST("conversations/profiles")
    suspend fun getProfiles(
        @Body body: ConversationProfilesRequestBody
    ): ProfilesResponse

    /**
     * The single part supplies its own form-field name, filename and content type, as built in
     * `uploadImageCoroutine`.
     */
    @Multipart
    @POST("conversations/{conversationId}/media")
    suspend fun uploadMedia(
        @Path("conversationId") conversationId: String,
        @Part file: MultipartBody.Part
    ): String
}
