package app.core;

import authorization.AuthRepository;

/**
 * Wraps AuthRepository.isLoggedIn as a no-argument function over the repository passed in.
 */
public final class LoggedInCheck extends di.g_2 implements ci.a_2 {
    public LoggedInCheck(Object obj) {
        super(0, obj, AuthRepository.class, "isLoggedIn", "isLoggedIn()Z", 0);
    }

    @Override
    public Object invoke() {
        return ((AuthRepository) this.h).isLoggedIn();
    }
}
