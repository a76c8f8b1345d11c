/*
 * Calls the app's TokenService and InboxApi Retrofit interfaces directly against a new
 * PlatformServer for each test. The scalars converter is added before the app's Moshi adapters,
 * and Retrofit tries converters in order, so plain string bodies pass through unconverted.
 * signInCode acts as the browser: it asks the sign-in page for a code redirect and reads the code
 * from the Location header. The server's users and inbox lists are then the checks on what each
 * call did.
 */
package net

import analytics.InboxApi
import app.auth.TokenService
import backend.PlatformServer
import com.renmetix.androidcore.authentication.internal.login.TokenRequestBody
import com.renmetix.androidcore.engine.analytics.InboxUpdate
import json.JsonKt
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The login's token exchange and the analytics upload, through the app's Retrofit interfaces and JSON
 * adapters, against the stand-in platform server.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTokenTest {
    private lateinit var server: PlatformServer
    private lateinit var retrofit: Retrofit

    @Before
    fun setUp() {
        server = PlatformServer.start(0)
        retrofit = Retrofit.Builder().baseUrl(server.url())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(JsonKt.moshi()))
            .build()
    }

    @After
    fun tearDown() = server.stop()

    /** The code that the sign-in page hands back is exchanged for a user token. */
    private fun signInCode(): String {
        val client = OkHttpClient.Builder().followRedirects(false).build()
        // responseType=code asks the page to redirect to redirectUrl with a code. Redirects are
        // off, so that redirect stays in the response's Location header.
        val location = client.newCall(Request.Builder().url(server.url() + "login?responseType=code&redirectUrl=exampleapp://deep.link").build())
            .execute().use { it.header("Location")!! }
        return Regex("code=([^&]+)").find(location)!!.groupValues[1]
    }

    @Test
    fun loginExchangesTheSignInCodeForAToken() = runBlocking {
        val service = retrofit.create(TokenService::class.java)
        // The grant type is authorization_code, the code is the one just issued, and the redirect
        // URL is the same one the sign-in page was asked with.
        val response = service.requestToken(TokenRequestBody("authorization_code", signInCode(), "exampleapp://deep.link", null))
        assertNotNull(response)
        // The sign-in page the app opens for a new login (LoginLauncher uses loginURL as that page).
        assertEquals(server.url() + "login", response!!.loginURL)
        assertEquals("shared", response.platform)
        // The token now identifies the test user; a wrong code is refused.
        val users = server.list("users")
        // The list must equal exactly the new token, so the seed user starts each test with no
        // tokens and this exchange issued one.
        assertEquals(listOf(response.token), users[0]["tokens"])
        // requestToken is a suspend call, so a non-2xx answer is thrown as HttpException. Reaching
        // the AssertionError means the server accepted the wrong code.
        try {
            service.requestToken(TokenRequestBody("authorization_code", "wrong", "exampleapp://deep.link", null))
            throw AssertionError("a wrong code was accepted")
        } catch (e: HttpException) {
            assertEquals(401, e.code())
        }
    }

    @Test
    fun analyticsBatchReachesTheInbox() = runBlocking {
        val body = """{"cdate": 1, "tz": 0, "msgs": [{"type":"pageview","id":"1001"}, {"type":"appstart"}]}"""
        retrofit.create(InboxApi::class.java).postUpdate(InboxUpdate("Android 15", "robolectric", "", body))
        val inbox = server.list("inbox")
        // Each message in msgs becomes its own inbox entry, so this batch of two gives exactly two
        // entries.
        assertEquals(2, inbox.size)
        assertEquals("robolectric", inbox[0]["device"])
        assertEquals("pageview", (inbox[0]["msg"] as Map<*, *>)["type"])
        // This Retrofit client adds no auth header, so the server has no user to tag the entry
        // with.
        assertNull(inbox[1]["uid"])
    }
}
