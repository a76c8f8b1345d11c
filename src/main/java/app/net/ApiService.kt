package app.net

import com.renmetix.androidcore.engine.profiles.json.ProfilesRequestBody
import com.renmetix.androidcore.engine.profiles.json.ProfilesResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

interface ApiService {
    /**
     * Streaming leaves the body unbuffered, so the caller must read and close it.
     */
    @Streaming
    @GET("{path}")
    suspend fun fetchResource(@Path("path", encoded = true) path: String): ResponseBody
    /**
     * Width and height are dropped from the query when null.
     */
    @GET("{path}")
    suspend fun fetchImage(
        @Path("path", encoded = true) path: String,
        @Query("w") width: Int?,
        @Query("h") height: Int?
    ): ResponseBody
    /**
     * Returns the raw body as a string, converted by the scalars converter.
     */
    @GET("{path}")
    suspend fun fetchJson(
        @Path("path", encoded = true) path: String,
        @QueryMap queryMap: Map<String, String>
    ): String?

    /** Profiles by uid, changed since a date, or of the given groups. */
    @POST("profiles")
    suspend fun profilesBody(@Body body: ProfilesRequestBody): ProfilesResponse?

    /** Profiles changed since the given date. */
    @GET("profiles")
    suspend fun profilesSince(@Query("sinceDate") sinceDate: Long?): ProfilesResponse?

    /** Profiles with an upcoming birthday; offset is the device's minutes east of UTC. */
    @GET("profiles/birthdays")
    suspend fun birthdays(@Query("offset") offset: Int): ProfilesResponse?

    /** The user's connections changed since the given date. */
    @GET("profiles/connections")
    suspend fun connections(@Query("sinceDate") sinceDate: Long?): ProfilesResponse?

    /** Profiles matching a search query. */
    @GET("profiles/search")
    suspend fun search(@Query("q") query: String): ProfilesResponse?

    /** The signed-in user's own profile (the user of the request's token) as User reads it: uid, checksum, attributes (with
     *  the user's groups) and preferences. */
    @GET("profiles/me")
    suspend fun user(): Map<String, Any>?
}
