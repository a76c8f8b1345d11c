/*
 * Suspends until a login grant arrives and then returns its pair of strings. The callback resumes
 * the coroutine from onGrant, so the caller stays suspended until that call happens, and a second
 * call would fail because a continuation can resume only once.
 */
package authorization

import android.util.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ChromeTabsAuthorizationLaunch(
        private val service: LoginLauncher,
        private val url: String?
) {
    suspend fun launch() = suspendCoroutine<Pair<String, String>> { continuation ->
        val callback = ChromeTabsAuthorizationCallback(continuation)
        /**
         * Connect to chrome tabs.
         */
        try {
            service.config.runWhenConnected(LoginSessionAction(service, url, callback))
        } catch (e: Throwable) {
            Log.e("ChromeTabsAuthorization", "Error connection to CustomTabsService", e)
            /*
             * If chrome tabs is not available, launch the login directly.
             */
            service.launchLogin(null, url, callback)
        }
    }

    class ChromeTabsAuthorizationCallback(
            private val continuation: Continuation<Pair<String, String>>
    ) : LoginLauncher.GrantCallback {
        override fun onGrant(result: Pair<String, String>) {
            // Passes the result straight back to the suspended launch call.
            continuation.resume(result)
        }
    }
}
