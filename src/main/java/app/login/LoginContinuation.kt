package app.login

import android.util.Log

internal suspend fun LoginViewModel.performLogin() {
    // Runs the authorization on the main dispatcher and returns its result
    val authorization =
        chromeTabsAuthorizationGrant.launch()
    
    // Set only after authorization returns, so the spinner covers just the login call.
    loading.value = true
    try {
        loginClient.loginWithCode(authorization)
        // Guards against calling onDone twice across repeated logins.
        if (callbackInvoked.not()) {
            callbackInvoked = true
            callback.onLoginSucceeded()
        }
    } catch (error: Throwable) {
        // Failures are logged and swallowed; loading is still reset below.
        Log.w("Login", "Failed to perform login", error)
    }
    loading.value = false
}
