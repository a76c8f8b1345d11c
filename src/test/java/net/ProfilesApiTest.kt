/*
 * Exercises ApiService's profile endpoints against a PlatformServer seeded with three users. setUp
 * registers the token t-u1 on the first seed user, and an interceptor adds it to every request
 * under PlatformServer.AUTH_HEADER, so each call runs as u1. That is why the connections answer
 * lists u1's connections and why no sign-in is needed.
 */
package net

import app.net.ApiService
import backend.PlatformServer
import com.renmetix.androidcore.engine.profiles.json.ProfilesRequestBody
import json.JsonKt
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The people finder's profile calls (ApiService: profiles, birthdays, connections, search) through the
 * app's Retrofit interface and JSON adapters, against the stand-in platform server.
 */
@RunWith(RobolectricTestRunner::class)
class ProfilesApiTest {
    private lateinit var server: PlatformServer
    private lateinit var api: ApiService

    @Before
    fun setUp() {
        server = PlatformServer.start(0)
        @Suppress("UNCHECKED_CAST")
        (server.list("users")[0]["tokens"] as MutableList<Any>).add("t-u1")
        // Every call goes through this interceptor, which rebuilds the request with the auth
        // header set.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header(PlatformServer.AUTH_HEADER, "t-u1").build())
        }.build()
        api = Retrofit.Builder().baseUrl(server.url()).client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(JsonKt.moshi()))
            .build().create(ApiService::class.java)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun profilesAreServedFromTheSeed() = runBlocking {
        // Since 0 covers every profile, so all three seed users come back in uid order. The
        // answer's now is the server's time of this answer.
        val all = api.profilesSince(0)!!
        assertEquals(listOf("u1", "u2", "u3"), all.profiles!!.map { it.uid })
        assertTrue(all.profiles!![0].content.contains("\"firstName\":\"Test\""))
        // Nothing changed after now; new uids are sent whatever their date.
        assertEquals(0, api.profilesSince(all.now!!)!!.profiles!!.size)
        // newProfiles lists uids to send in full whatever their date. With sinceDate at now, only
        // u2 is returned.
        assertEquals(listOf("u2"), api.profilesBody(ProfilesRequestBody(newProfiles = listOf("u2"), sinceDate = all.now))!!.profiles!!.map { it.uid })
        // The search matches the second seed user's data only.
        assertEquals(listOf("u2"), api.search("second")!!.profiles!!.map { it.uid })
    }

    @Test
    fun birthdaysAndConnections() = runBlocking {
        // The upcoming birthdays: the seed's profiles with a date of birth.
        assertEquals(listOf("u1", "u2"), api.birthdays(0)!!.profiles!!.map { it.uid })
        // The seed's user u1 has one connection, u2.
        assertEquals(listOf("u2"), api.connections(null)!!.profiles!!.map { it.uid })
    }
}
