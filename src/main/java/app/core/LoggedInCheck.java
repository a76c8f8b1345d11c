/*
 * Function reference to isLoggedIn on a bound AuthRepository. Each invoke asks the repository
 * again and returns the boolean boxed, so the answer is never cached.
 */
package app.core;

import authorization.AuthRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class LoggedInCheck extends FunctionReferenceImpl implements Function0 {
    public LoggedInCheck(Object obj) {
        super(0, obj, AuthRepository.class, "isLoggedIn", "isLoggedIn()Z", 0);
    }

    @Override
    public Object invoke() {
        return ((AuthRepository) this.receiver).isLoggedIn();
    }
}
