package app.login

import android.util.Log
import authorization.ChromeTabsAuthorizationLaunch
import kotlinx.coroutines.CoroutineScope

internal suspend fun LoginViewModel.performLogin() {
    // Runs the authorization on the main dispatcher and returns its result
    val authorization =
        ChromeTabsAuthorizationLaunch(chromeTabsAuthorizationGrant, null).launch()
    
    // Set only after authorization returns, so the spinner covers just the login call.
    loading.set(true)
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
    loading.set(false)
}

/** The login button's job (LoginDialogBinding launches it in the view model's scope). */
class LoginContinuation(private val viewModel: LoginViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.performLogin()
}
