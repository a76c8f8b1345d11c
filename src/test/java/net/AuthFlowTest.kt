/*
 * Runs sign-in, analytics upload and logout end to end over the object graph that
 * PluginEngine.from builds for the Robolectric application, with one PlatformServer for the whole
 * class. setUp takes the session store, preferences, navigation state, query params and repository
 * from that engine, so the tests see the same instances the app uses. signIn fetches the sign-in
 * page without following redirects, reads code and magazine from the Location deep link and hands
 * them to the login client. The server's first user's tokens list shows which tokens are live.
 */
package net

import analytics.InboxClient
import app.core.PluginEngine
import android.os.Looper
import app.auth.LoginClientImpl
import app.logout.LogoutManager
import app.net.CommonQueryParams
import authorization.AuthRepository
import authorization.LoginLauncher
import backend.PlatformServer
import browser.customtabs.CustomTabsConnection
import com.renmetix.androidcore.engine.analytics.InboxUpdate
import core.NavigationState
import json.JsonKt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.SessionStore
import storage.PreferencesManager

/**
 * Login (code -> token, platform URLs stored), analytics upload (InboxClient over ServiceFactory with the
 * user token) and logout (platform logout request, logout page, token dropped), through the object graph that
 * CoreApplication builds, against the stand-in platform server.
 */
@RunWith(RobolectricTestRunner::class)
class AuthFlowTest {
    private lateinit var sessionStore: SessionStore
    private lateinit var preferences: PreferencesManager
    private lateinit var navigation: NavigationState
    private lateinit var loginClient: LoginClientImpl
    private lateinit var authRepository: AuthRepository
    private lateinit var commonQueryParams: CommonQueryParams
    private lateinit var engine: PluginEngine

    /** The objects as CoreApplication (here TestCoreApplication) joins them in its object graph. */
    @Before
    fun setUp() {
        engine = PluginEngine.from(RuntimeEnvironment.getApplication())
        sessionStore = engine.sessionStore
        preferences = engine.preferences
        navigation = engine.navigationState
        commonQueryParams = engine.commonQueryParams
        authRepository = engine.authRepository
        loginClient = authRepository.remoteSource
    }

    companion object {
        private lateinit var server: PlatformServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Before the application is created, so that the app's configuration reads the loopback URL.
            server = PlatformServer.start(0)
            System.setProperty("renmetix.backend.url", server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // The property is cleared before the server stops, so no later test class reads this
            // server's address.
            System.clearProperty("renmetix.backend.url")
            server.stop()
        }
    }

    /**
     * Built anew on each call from the engine's navigation state and query params, so the URI
     * reflects whatever configuration is stored at that moment.
     */
    private fun launcher() = LoginLauncher(navigation, CustomTabsConnection(RuntimeEnvironment.getApplication()), commonQueryParams)

    /** The sign-in page stand-in hands the code back on the app's deep link, as the browser would. */
    private fun signIn(page: String = launcher().buildLoginUri(server.url() + "login").toString()) = runBlocking {
        // Redirects stay off because the sign-in page answers with a redirect to the app's deep
        // link, which OkHttp cannot fetch. The Location header is read instead, and use closes the
        // response.
        val location = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page).build())
            .execute().use { it.header("Location")!! }
        val deepLink = android.net.Uri.parse(location)
        // The deep link's code and magazine query parameters form the pair that loginWithCode
        // exchanges. If either parameter is missing, the !! fails here.
        loginClient.loginWithCode(deepLink.getQueryParameter("code")!! to deepLink.getQueryParameter("magazine")!!)
    }

    @Test
    fun loginStoresTheTokenAndThePlatformUrls() {
        assertFalse(authRepository.isLoggedIn)
        signIn()
        assertTrue(authRepository.isLoggedIn)
        // The tokens list holds every token the server issued and has not ended, so the stored
        // user token must be in it.
        assertTrue((server.list("users")[0]["tokens"] as List<*>).contains(sessionStore.userToken))
        assertEquals(server.url(), preferences.configuration.baseUrl)
        assertEquals("demo", preferences.configuration.magazineId)

        // A new sign-in (as after an expired token, job 13) opens the sign-in page the token answer named, and the
        // code it hands back is exchanged at that page's service.
        val first = sessionStore.userToken
        signIn(LoginLauncher.defaultLoginUri(launcher()).toString())
        // The second sign-in must yield a token different from the first, and that new token must
        // be live on the server.
        assertTrue(sessionStore.userToken != first && (server.list("users")[0]["tokens"] as List<*>).contains(sessionStore.userToken))
    }

    @Test
    fun analyticsBatchIsSentWithTheUserToken() = runBlocking {
        signIn()
        // The update carries one message. The server stores each message as an inbox entry tagged
        // with the uid of the token sent with the request, so u1 on the last entry shows that
        // ServiceFactory's client added the user token.
        InboxClient(preferences, engine.serviceFactory).submit(InboxUpdate("Android 15", "robolectric", "", """{"cdate": 1, "tz": 0, "msgs": [{"msgtype":"pageview"}]}"""))
        val inbox = server.list("inbox")
        assertEquals("u1", inbox.last()["uid"])
    }

    @Test
    fun logoutEndsTheTokenAndOpensTheLogoutPage() {
        signIn()
        val token = sessionStore.userToken
        // The logout page's address comes from the platform URL, which the logout drops.
        val logoutUri = LogoutManager.buildLogoutUri(LogoutManager(navigation, engine.customTabsConnection, commonQueryParams)).toString()
        // logout runs on the IO dispatcher while this thread drives the main looper. Anything
        // logout posts to the main thread, such as opening the logout page, runs only when the
        // looper is idled, so a plain await could wait on work that never runs.
        val job = GlobalScope.async(Dispatchers.IO) { authRepository.logout(true) }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // await rethrows any exception the logout raised, so a failed logout fails the test here
        // rather than passing silently.
        runBlocking { job.await() }
        assertNull(sessionStore.userToken)
        assertFalse((server.list("users")[0]["tokens"] as List<*>).contains(token))
        // The navigation state's latest value is the listener that opened the browser logout page.
        assertTrue(navigation.stateLiveData.value is LogoutManager.BrowserLogoutListener)
        assertTrue(logoutUri.startsWith(server.url() + "logout?redirectUrl="))
    }
}
