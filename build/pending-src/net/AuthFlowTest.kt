package net

import analytics.InboxClient
import android.os.Looper
import app.auth.LoginClientImpl
import app.logout.LogoutManager
import app.net.CommonQueryParams
import app.net.PlatformParamsInterceptor
import app.net.ServiceFactory
import app.net.createHttpClientBuilder
import app.net.createMoshiConverterBuilder
import authorization.AuthRepository
import authorization.LoginLauncher
import authorization.TokenFetcher
import backend.PlatformServer
import browser.customtabs.CustomTabsConnection
import com.renmetix.androidcore.engine.analytics.InboxUpdate
import com.renmetix.androidcore.engine.preferences.MagazineConfiguration
import core.NavigationState
import json.JsonKt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.AuthorizationProvider
import session.LogoutFlow
import session.SessionStore
import start.FakeAndroidKeyStore
import storage.EncryptedPreferences
import storage.PreferencesManager

/**
 * Login (code -> token, platform URLs stored), analytics upload (InboxClient over ServiceFactory with the
 * user token) and logout (platform logout request, logout page, token dropped), wired as CoreApplication
 * wires them, against the stand-in platform server.
 */
@RunWith(RobolectricTestRunner::class)
class AuthFlowTest {
    private lateinit var server: PlatformServer
    private lateinit var sessionStore: SessionStore
    private lateinit var preferences: PreferencesManager
    private lateinit var navigation: NavigationState
    private lateinit var loginClient: LoginClientImpl
    private lateinit var authRepository: AuthRepository
    private lateinit var commonQueryParams: CommonQueryParams

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        server = PlatformServer.start(0)
        System.setProperty("renmetix.backend.url", server.url())
        val app = RuntimeEnvironment.getApplication()
        val prefs = EncryptedPreferences.open(app)
        sessionStore = SessionStore(prefs)
        preferences = PreferencesManager(prefs)
        preferences.setConfiguration(MagazineConfiguration())
        commonQueryParams = CommonQueryParams(preferences, "device-1", false)
        navigation = NavigationState()
        val customTabs = CustomTabsConnection(app)
        val retrofit = createMoshiConverterBuilder(JsonKt.moshi()).client(createHttpClientBuilder().addInterceptor(TokenFetcher(commonQueryParams)).build())
        loginClient = LoginClientImpl(LoginLauncher(navigation, customTabs, commonQueryParams), sessionStore, preferences, retrofit)
        val logoutManager = LogoutManager(navigation, customTabs, commonQueryParams)
        authRepository = AuthRepository(loginClient, AuthorizationProvider(retrofit, logoutManager, sessionStore, preferences, logoutFlow()))
    }

    /** As CoreApplication builds it: LogoutFlow(applicationContext, coreDatabase, cacheDir, userProfileRepository, farm2Context, preferences, pluginEntryStore, readArticles). */
    private fun logoutFlow(): LogoutFlow = LogoutFlow()

    @After
    fun tearDown() {
        System.clearProperty("renmetix.backend.url")
        server.stop()
    }

    /** The sign-in page stand-in hands the code back on the app's deep link, as the browser would. */
    private fun signIn() = runBlocking {
        val location = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(LoginLauncher(navigation, CustomTabsConnection(RuntimeEnvironment.getApplication()), commonQueryParams)
                .buildLoginUri(server.url() + "login").toString()).build())
            .execute().use { it.header("Location")!! }
        val deepLink = android.net.Uri.parse(location)
        loginClient.loginWithCode(deepLink.getQueryParameter("code")!! to deepLink.getQueryParameter("magazine")!!)
    }

    @Test
    fun loginStoresTheTokenAndThePlatformUrls() {
        assertFalse(authRepository.isLoggedIn)
        signIn()
        assertTrue(authRepository.isLoggedIn)
        assertEquals(listOf(sessionStore.userToken), server.list("users")[0]["tokens"])
        assertEquals(server.url(), preferences.configuration.baseUrl)
        assertEquals("demo", preferences.configuration.magazineId)
    }

    @Test
    fun analyticsBatchIsSentWithTheUserToken() = runBlocking {
        signIn()
        val services = ServiceFactory.create(sessionStore, authRepository, PlatformParamsInterceptor(commonQueryParams))
        InboxClient(preferences, services).submit(InboxUpdate("Android 15", "robolectric", "", """{"cdate": 1, "tz": 0, "msgs": [{"msgtype":"pageview"}]}"""))
        val inbox = server.list("inbox")
        assertEquals(1, inbox.size)
        assertEquals("u1", inbox[0]["uid"])
    }

    @Test
    fun logoutEndsTheTokenAndOpensTheLogoutPage() {
        signIn()
        val token = sessionStore.userToken
        val job = GlobalScope.async(Dispatchers.IO) { authRepository.logout(true) }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        runBlocking { job.await() }
        assertNull(sessionStore.userToken)
        assertFalse((server.list("users")[0]["tokens"] as List<*>).contains(token))
        assertTrue(navigation.stateLiveData.value is LogoutManager.BrowserLogoutListener)
        assertTrue(LogoutManager.buildLogoutUri(LogoutManager(navigation, CustomTabsConnection(RuntimeEnvironment.getApplication()), commonQueryParams))
            .toString().startsWith(server.url() + "logout?redirectUrl="))
    }
}
