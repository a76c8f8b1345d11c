package authorization;

import app.auth.LoginClientImpl;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.logout.ScreenDependencies;

public final class AuthRepository implements LoginSource {
    public final LoginClientImpl remoteSource;
    public final ScreenDependencies sessionStore;

    public AuthRepository(LoginClientImpl remoteSource, ScreenDependencies sessionStore) {
        this.remoteSource = remoteSource;
        this.sessionStore = sessionStore;
    }

    @Override
    public Object login(String str, Continuation<? super Unit> continuation) {
        return remoteSource.login(str, continuation);
    }

    public boolean isLoggedIn() {
        return remoteSource.getSessionStore().getSession() != null;
    }

    @Override
    public Object loginWithCode(Pair<String, String> clientIdSecret, Continuation<? super Unit> continuation) {
        return remoteSource.loginWithCode(clientIdSecret, continuation);
    }
}
