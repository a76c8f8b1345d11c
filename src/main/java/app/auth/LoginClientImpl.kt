/*
 * Exchanges an authorization code for a user session and updates the stored app configuration.
 * login() runs the browser-tab authorization on the main dispatcher and passes the resulting code
 * pair to loginWithCode(), which posts it to the token endpoint on the IO dispatcher. The Retrofit
 * token service is built from the stored configuration's login URL, or its discovery URL, and is
 * reused until that URL changes. A successful reply stores the user token and can replace the
 * stored configuration with the reply's fields plus the chosen platform's host set. Every failure
 * is logged and then rethrown.
 */
package app.auth

import android.util.Log
import authorization.LoginLauncher
import authorization.LoginSource
import authorization.ChromeTabsAuthorizationLaunch
import com.renmetix.androidcore.authentication.internal.login.TokenRequestBody
import com.renmetix.androidcore.engine.preferences.MagazineConfiguration
import app.net.PlatformConfiguration
import storage.PreferencesManager
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import json.JsonKt
import json.mapType
import retrofit2.Retrofit
import session.SessionStore

class LoginClientImpl(
    private val client: LoginLauncher,
    val sessionStore: SessionStore,
    private val configurationStore: PreferencesManager,
    private val retrofitBuilder: Retrofit.Builder
) : LoginSource {

    /**
     * These two fields memoize the service. The URL records what the cached service was built
     * against, and it is compared on every tokenService read.
     */
    private var cachedServerUrl: String? = null
    private var cachedTokenService: TokenService? = null

    // Rebuilt whenever the configured server URL changes
    private val tokenService: TokenService
        get() {
            // The discovery URL is used only when loginUrl is null. If both are null, the `!!`
            // below throws a NullPointerException.
            val serverUrl = configurationStore.getConfiguration().loginUrl
                ?: configurationStore.getConfiguration().discoveryUrl

            if (cachedTokenService == null || serverUrl != cachedServerUrl) {
                cachedServerUrl = serverUrl
                // The injected builder is mutated in place, so its base URL stays at the most
                // recently used server URL between builds.
                retrofitBuilder.baseUrl(serverUrl!!)
                cachedTokenService = retrofitBuilder.build().create(TokenService::class.java)
            }

            return cachedTokenService!!
        }

    /**
     * Suspends until the browser-tab flow returns a code pair, confining the launch to the main
     * dispatcher, and then finishes the exchange through loginWithCode.
     */
    override suspend fun login(authUrl: String?) {
        val code = withContext(Dispatchers.Main) {
            ChromeTabsAuthorizationLaunch(client, authUrl).launch()
        }
        loginWithCode(code)
    }

    override suspend fun loginWithCode(code: Pair<String, String>) {
        withContext(Dispatchers.IO) {
            try {
                // The pair's first and second values become the request's second and fourth
                // fields. A null reply ends the call quietly, with no token stored and nothing
                // thrown.
                val response = tokenService.requestToken(
                    TokenRequestBody("authorization_code", code.first, "exampleapp://deep.link", code.second)
                ) ?: return@withContext

                // The token is saved before the configuration checks, so it stays set even if the
                // platform lookup below throws.
                sessionStore.userToken = response.token
                // If any of these three fields is missing, only the token changes and the stored
                // configuration is left as it was.
                if (response.magazine != null && response.platform != null && response.loginURL != null) {
                    // Guarantees exactly one trailing slash, so a value ending in v1 becomes v1/
                    // and v1/ stays unchanged. An empty loginURL makes last() throw
                    // NoSuchElementException.
                    val apiBaseUrl = response.loginURL.let { if (it.last() != '/') "$it/" else it }
                    // response.platform selects "shared" or "shared-dev"; any other key gives null
                    // and the same failure.
                    // The backend setting (a loopback server in tests) replaces the shared platform's hosts.
                    val local = System.getProperty("renmetix.backend.url")
                    // The JSON text is parsed by Moshi into a map, and the entry named by
                    // response.platform is cast to a map of host roles. A failed parse also leaves
                    // defaultUrls null.
                    val defaultUrls = """
                        {
                          "shared": {
                            "base": "${local ?: "https://platform.vendor.example/"}",
                            "social": "${local ?: "https://social.vendor.example/"}",
                            "proxy": "${local ?: "https://proxy.vendor.example/"}",
                            "socket": "${local ?: "https://notifications.vendor.example/"}"
                          },
                          "shared-dev": {
                            "base": "https://platform-dev.vendor.example/",
                            "social": "https://social-dev.vendor.example/",
                            "proxy": "https://proxy-dev.vendor.example/",
                            "socket": "https://notifications-dev.vendor.example/"
                          }
                        }
                    """.trimIndent()
                        .let { JsonKt.moshi().adapter<Map<String, Any?>>(mapType).fromJson(it) }
                        ?.let { it.getJsonValue(response.platform).asType(Map::class.java, true) as Map<String, Any?>? }
                    // The base, proxy and social entries are required, and a missing one makes
                    // this let yield null and the elvis throw. The socket entry may be null.
                    val platformConfiguration = defaultUrls?.let { json ->
                        val baseUrl = json.getJsonValue("base").asType(String::class.java, true) ?: return@let null
                        val proxyUrl = json.getJsonValue("proxy").asType(String::class.java, true) ?: return@let null
                        val socialUrl = json.getJsonValue("social").asType(String::class.java, true) ?: return@let null
                        PlatformConfiguration(
                            baseUrl,
                            proxyUrl,
                            socialUrl,
                            json.getJsonValue("socket").asType(String::class.java, true)
                        )
                    } ?: throw Throwable("No platform configuration")

                    // The whole stored configuration is replaced. The next tokenService read
                    // recomputes its server URL from it and rebuilds the service if that URL
                    // differs.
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
                // This catch covers the platform-lookup throw as well as network and parsing
                // errors. The same throwable is rethrown after logging.
                Log.e("LoginClient", "Error getting token", t)
                // The callers (LoginContinuation, the token refresh, promptLogin) handle the failure.
                throw t
            }
        }
    }
}
