/*
 * Robolectric tests of how AuthInterceptor handles a 498 answer from a PlatformServer that is
 * started fresh for each test and stopped after it. setUp installs the fake key store before
 * opening the encrypted preferences that back the SessionStore, and AuthInterceptor reads the
 * stored user token from that store. ServerSignIn is the LoginSource that TokenRefresher calls: it
 * counts sign-ins, gets a code from the server and stores the exchanged token. One test expects a
 * refresh followed by a retried request; the other expects a failing sign-in to hand the 498 back
 * unchanged.
 */
package net

import content.signInCode
import analytics.InboxApi
import app.auth.TokenService
import app.auth2.AuthInterceptor
import app.net.CommonQueryParams
import app.net.PlatformParamsInterceptor
import authorization.LoginSource
import autoretry.TokenRefresher
import autoretry.TokenRefresherHolder
import backend.PlatformServer
import com.renmetix.androidcore.authentication.internal.login.TokenRequestBody
import com.renmetix.androidcore.engine.analytics.InboxUpdate
import json.JsonKt
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import session.SessionStore
import start.FakeAndroidKeyStore
import storage.EncryptedPreferences
import storage.PreferencesManager
import java.util.concurrent.atomic.AtomicInteger

/**
 * Access-token refresh on HTTP 498: AuthInterceptor sends the stored user token; when the platform
 * answers 498 it runs the one shared refresh of TokenRefresher and sends the request once more.
 */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    private lateinit var server: PlatformServer
    private lateinit var sessionStore: SessionStore
    /**
     * Counts login calls across all sign-ins, both the refresher's first one and any refresh.
     */
    private val logins = AtomicInteger()

    /** Signs in as the browser would (the server's sign-in page), then exchanges the code for a token. */
    private inner class ServerSignIn : LoginSource {
        override suspend fun login(str: String?) {
            logins.incrementAndGet()
            // The server's sign-in code goes in as the first element and "demo" as the second.
            // loginWithCode puts both into the token request, together with the authorization_code
            // grant and the redirect link.
            loginWithCode(signInCode(server) to "demo")
        }

        override suspend fun loginWithCode(clientIdSecret: Pair<String, String>) {
            val tokens = Retrofit.Builder().baseUrl(server.url())
                .addConverterFactory(MoshiConverterFactory.create(JsonKt.moshi())).build()
                .create(TokenService::class.java)
            // Storing into sessionStore is what makes the new token visible to AuthInterceptor;
            // the !! fails the sign-in if the token endpoint returns no body.
            sessionStore.userToken = tokens.requestToken(
                TokenRequestBody("authorization_code", clientIdSecret.first, "exampleapp://deep.link", clientIdSecret.second)
            )!!.token
        }
    }

    @Before
    fun setUp() {
        // The fake key store is installed first, before any EncryptedPreferences.open call in this
        // class.
        FakeAndroidKeyStore.install()
        server = PlatformServer.start(0)
        val prefs = EncryptedPreferences.open(RuntimeEnvironment.getApplication())
        sessionStore = SessionStore(prefs)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun expiredTokenIsRefreshedOnceAndTheRequestRetried() = runBlocking {
        val params = PlatformParamsInterceptor(CommonQueryParams(PreferencesManager(EncryptedPreferences.open(RuntimeEnvironment.getApplication())), "device-1", false))
        val refresher = TokenRefresher(ServerSignIn())
        // The refresher signs in once when its first login is awaited; wait for that token.
        refresher.loginOperation.result.await()
        // The token of the first sign-in, kept to prove that a refresh replaced it.
        val firstToken = sessionStore.userToken
        val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor(sessionStore, params, TokenRefresherHolder(refresher))).build()
        val inbox = Retrofit.Builder().baseUrl(server.url()).client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(JsonKt.moshi())).build()
            .create(InboxApi::class.java)

        // From here the server answers 498 to the token it issued, so the next request is rejected
        // once.
        server.expireTokens()
        inbox.postUpdate(InboxUpdate("Android 15", "robolectric", "", """{"msgs": [{"type": "appstart"}]}"""))

        // One 498, one refresh (a second sign-in), then the retried request carried the new token.
        assertEquals(listOf("POST inbox.py", "POST inbox.py"), server.requests.filter { it.startsWith("POST inbox") })
        // Two sign-ins: the refresher's initial one plus the single refresh triggered by the 498.
        assertEquals(2, logins.get())
        assertNotEquals(firstToken, sessionStore.userToken)
        // Only the retried request was accepted, so the inbox holds exactly one entry, attributed
        // to u1.
        assertEquals("u1", server.list("inbox").single()["uid"])
    }

    @Test
    fun expiredTokenWhoseRefreshFailsAnswersThe498WithItsBody() {
        val params = PlatformParamsInterceptor(CommonQueryParams(PreferencesManager(EncryptedPreferences.open(RuntimeEnvironment.getApplication())), "device-1", false))
        // A token stored directly, with no sign-in, so the very first request gets the 498.
        sessionStore.userToken = "tok-expired"
        // The sign-in of the refresh fails, so the refresh reports false and no retry is made.
        val refresher = TokenRefresher(object : LoginSource {
            override suspend fun login(str: String?) { throw IllegalStateException("sign-in failed") }
            override suspend fun loginWithCode(clientIdSecret: Pair<String, String>) = Unit
        })
        val client = OkHttpClient.Builder().addInterceptor(AuthInterceptor(sessionStore, params, TokenRefresherHolder(refresher))).build()
        // The call runs synchronously, and use closes the response after the checks.
        client.newCall(Request.Builder().url(server.url() + "inbox.py").post("{}".toRequestBody("application/json".toMediaType())).build()).execute().use {
            // With the refresh failing, the interceptor makes no retry and returns the server's
            // 498 response, body included.
            assertEquals(498, it.code)
            assertEquals("token expired", it.body!!.string())
        }
    }
}
