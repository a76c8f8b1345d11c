/*
 * Callback through which the login screen reports whether it ended in success or cancellation.
 */
package login

/**
 * How the login screen reports back to the app (CoreApplicationModel.loginCallback, handed to LoginViewModel by the
 * view-model factory): the login finished with a session, or the screen was left without one.
 */
interface LoginCallback {
    fun onLoginCancelled()

    fun onLoginSucceeded()
}
