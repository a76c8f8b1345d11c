/*
 * Signs the user out in three steps: an optional server logout request on IO, then the browser
 * session logout on the main thread, and finally clearing the token and the local data. The local
 * steps always run, even if the remote ones fail.
 */
package session

import app.logout.LogoutManager
import app.logout.LogoutSessionHandler
import com.renmetix.androidcore.authentication.internal.logout.LogoutRequestBody
import com.renmetix.androidcore.authentication.internal.logout.LogoutService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import storage.PreferencesManager

/**
 * Signs the user out (AuthRepository.logout): with a logout request the platform ends the token and
 * the browser's sign-in session is ended on the logout page; then the token and the user's data go.
 */
class AuthorizationProvider(
    private val retrofitBuilder: Retrofit.Builder,
    private val logoutManager: LogoutManager,
    private val sessionStore: SessionStore,
    private val preferences: PreferencesManager,
    private val logoutFlow: LogoutFlow
) {
    /**
     * Passing false skips both remote steps and only clears local state.
     */
    suspend fun logout(enableLogoutRequest: Boolean) {
        if (enableLogoutRequest) {
            withContext(Dispatchers.IO) {
                // loginUrl is preferred and discoveryUrl is the fallback. If both are null, the !!
                // throws inside runCatching, and the request is skipped.
                val serverUrl = preferences.getConfiguration().loginUrl ?: preferences.getConfiguration().discoveryUrl
                // A failed request still signs out locally.
                runCatching {
                    // A new Retrofit instance is built for each logout from the shared builder.
                    retrofitBuilder.baseUrl(serverUrl!!).build().create(LogoutService::class.java)
                        .logout(sessionStore.userToken, LogoutRequestBody("sampleapp://deeplink.example"))
                }
            }
            // The router runs on the main thread because it opens UI.
            withContext(Dispatchers.Main) {
                try {
                    // Any failure here falls back to observeLogout(null).
                    logoutManager.router.runWhenConnected(LogoutSessionHandler(logoutManager))
                } catch (e: Throwable) {
                    // As the login does (ChromeTabsAuthorizationLaunch): without custom tabs the page opens in the browser.
                    logoutManager.observeLogout(null)
                }
            }
        }
        // Clearing the token also publishes null to userTokenLiveData, so observers see the
        // sign-out before the data wipe finishes.
        sessionStore.userToken = null
        // Runs last, after every remote step has been attempted.
        logoutFlow.clear()
    }
}
