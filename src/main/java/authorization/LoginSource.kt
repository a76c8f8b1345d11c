/*
 * Both calls suspend, so they must run inside a coroutine; AuthRepository implements them by
 * forwarding.
 */
package authorization

/**
 * Signs the user in: login opens the sign-in page (null: the configured login page) and
 * loginWithCode exchanges the code it hands back for a user token.
 */
interface LoginSource {
    suspend fun login(str: String?)

    suspend fun loginWithCode(clientIdSecret: Pair<String, String>)
}
