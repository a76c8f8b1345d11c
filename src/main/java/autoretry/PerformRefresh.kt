/*
 * Attempts a login and returns true, or logs any Throwable and returns false.
 */
package autoretry

import android.util.Log

suspend fun TokenRefresher.perform(): Boolean {
    return try {
        loginClient.login(null)
        true
    } catch (e: Throwable) {
        Log.e("TokenRefresher", "login", e)
        false
    }
}
