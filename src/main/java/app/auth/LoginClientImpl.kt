package app.auth

import android.util.Log
import androidx.fragment.app.p0_2
import authorization.LoginLauncher
import authorization.LoginSource
import authorization.chromeTabsAuthorizationLaunch
import com.renmetix.androidcore.authentication.internal.login.TokenRequestBody
import com.renmetix.androidcore.engine.preferences.MagazineConfiguration
import app.net.PlatformConfiguration
import storage.PreferencesManager
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import parsing.jsonToCollection
import retrofit2.Retrofit

class LoginClientImpl(
    private val client: LoginLauncher,
    private val sessionStore: p0_2,
    private val configurationStore: PreferencesManager,
    private val retrofitBuilder: Retrofit.Builder
) : LoginSource {

    private var cachedServerUrl: String? = null
    private var cachedTokenService: TokenService? = null

    // Rebuilt whenever the configured server URL changes
    private val tokenService: TokenService
        get() {
            val serverUrl = configurationStore.getConfiguration().loginUrl
                ?: configurationStore.getConfiguration().discoveryUrl

            // The service is rebuilt only when the resolved URL differs from the cached one, so
            // repeated reads reuse one Retrofit instance.
            if (cachedTokenService == null || serverUrl != cachedServerUrl) {
                cachedServerUrl = serverUrl
                // Retrofit requires a non-null base URL, so a configuration with neither loginUrl
                // nor discoveryUrl fails here with a NullPointerException.
                retrofitBuilder.baseUrl(serverUrl!!)
                cachedTokenService = retrofitBuilder.build().create(TokenService::class.java)
            }

            return cachedTokenService!!
        }

    override suspend fun login(authUrl: String) {
        // The custom-tab launch runs on the main thread; its result is a pair used as code and
        // verifier in the token request.
        val code = withContext(Dispatchers.Main) {
            client.chromeTabsAuthorizationLaunch(authUrl)
        }
        loginWithCode(code)
    }

    override suspend fun loginWithCode(code: Pair<String, String>) {
        withContext(Dispatchers.IO) {
            try {
                // A null response ends the login silently with nothing stored.
                val response = tokenService.requestToken(
                    TokenRequestBody("authorization_code", code.first, "exampleapp://deep.link", code.second)
                ) ?: return@withContext

                // The token is stored before configuration parsing, so a later parsing failure
                // still leaves the token saved.
                sessionStore.T(response.token)
                // Configuration is replaced only when magazine, platform and loginURL are all
                // present; otherwise only the token is stored.
                if (response.magazine != null && response.platform != null && response.loginURL != null) {
                    val apiBaseUrl = response.loginURL.let { if (it.last() != '/') "$it/" else it }
                    // response.platform selects "shared" or "shared-dev"; any other key gives null
                    // and the same failure.
                    val defaultUrls = """
                        {
                          "shared": {
                            "base": "https://platform.vendor.example/",
                            "social": "https://social.vendor.example/",
                            "proxy": "https://proxy.vendor.example/",
                            "socket": "https://notifications.vendor.example/"
                          },
                          "shared-dev": {
                            "base": "https://platform-dev.vendor.example/",
                            "social": "https://social-dev.vendor.example/",
                            "proxy": "https://proxy-dev.vendor.example/",
                            "socket": "https://notifications-dev.vendor.example/"
                          }
                        }
                    """.trimIndent()
                        .jsonToCollection()
                        ?.let { it.getJsonValue(response.platform)?.valueType<Map<String, Any>>() }
                    // Base, proxy and social are required; a missing one yields null and the login
                    // fails with "No platform configuration". Socket may be absent.
                    val platformConfiguration = defaultUrls?.let { json ->
                        val baseUrl = json.getJsonValue("base")?.valueType<String>() ?: return@let null
                        val proxyUrl = json.getJsonValue("proxy")?.valueType<String>() ?: return@let null
                        val socialUrl = json.getJsonValue("social")?.valueType<String>() ?: return@let null
                        PlatformConfiguration(
                            baseUrl = baseUrl,
                            proxyUrl = proxyUrl,
                            socialUrl = socialUrl,
                            socketUrl = json.getJsonValue("socket")?.valueType<String>()
                        )
                    } ?: throw Throwable("No platform configuration")

                    configurationStore.setConfiguration(
                        MagazineConfiguration(
                            response.magazine,
                            response.apiKey,
                            apiBaseUrl,
                            platformConfiguration.baseUrl,
                            platformConfiguration.proxyUrl,
                            platformConfiguration.socialUrl,
                            platformConfiguration.socketUrl
                        )
                    )
                }
            } catch (t: Throwable) {
                Log.e("LoginClient", "Error getting token", t)
                return@withContext
            }
        }
    }
}
