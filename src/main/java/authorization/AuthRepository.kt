/*
 * Sign-in goes to the login client and sign-out to the authorization provider. authorization
 * exposes that same login client as a LoginSource, and both LoginSource calls delegate to it with
 * no extra work.
 */
package authorization

import app.auth.LoginClientImpl
import session.AuthorizationProvider

/**
 * The app's sign-in state: login goes to the login client, logout to the authorization provider.
 * (Kotlin form of authorization/AuthRepository.java: CoreApplicationModel calls logout as a suspend function.)
 */
class AuthRepository(
    @JvmField val remoteSource: LoginClientImpl,
    @JvmField val sessionStore: AuthorizationProvider
) : LoginSource {

    /** The sign-in (CoreApplicationModel.promptLogin: authorization.login(hint)). */
    val authorization: LoginSource
        get() = remoteSource

    /**
     * Reads the login client's own sessionStore rather than this class's sessionStore field; a
     * null session counts as signed out.
     */
    val isLoggedIn: Boolean
        get() = remoteSource.sessionStore.session != null

    override suspend fun login(str: String?) = remoteSource.login(str)

    override suspend fun loginWithCode(clientIdSecret: Pair<String, String>) = remoteSource.loginWithCode(clientIdSecret)

    /** Signs out (CoreApplicationModel.performLogout); enableLogoutRequest: the platform's logout request and page. */
    suspend fun logout(enableLogoutRequest: Boolean) = sessionStore.logout(enableLogoutRequest)
}
