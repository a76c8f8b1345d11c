package authorization;

import app.auth.LoginClientImpl;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import session.AuthorizationProvider;

public final class AuthRepository implements LoginSource {
    public final LoginClientImpl remoteSource;
    public final AuthorizationProvider sessionStore;

    public AuthRepository(LoginClientImpl remoteSource, AuthorizationProvider sessionStore) {
        this.remoteSource = remoteSource;
        this.sessionStore = sessionStore;
    }

    @Override
    public Object login(String str, Continuation<? super Unit> continuation) {
        return remoteSource.login(str, continuation);
    }

    /** The sign-in (CoreApplicationModel.promptLogin: authorization.login(hint)). */
    public LoginSource getAuthorization() {
        return remoteSource;
    }

    /** Signs out (CoreApplicationModel.performLogout); enableLogoutRequest: the platform's logout request and page. */
    public Object logout(boolean enableLogoutRequest, Continuation<? super Unit> continuation) {
        return sessionStore.logout(enableLogoutRequest, continuation);
    }

    public boolean isLoggedIn() {
        return remoteSource.getSessionStore().getSession() != null;
    }

    @Override
    public Object loginWithCode(Pair<String, String> clientIdSecret, Continuation<? super Unit> continuation) {
        return remoteSource.loginWithCode(clientIdSecret, continuation);
    }
}
