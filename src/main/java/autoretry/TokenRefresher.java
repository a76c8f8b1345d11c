/*
 * Runs a login refresh through a HotRepeatable whose task starts lazily on the default dispatcher
 * the first time its result is awaited. The task calls PerformFunction, which blocks its thread in
 * runBlocking until the suspending perform returns a Boolean. After that the repeatable clears its
 * running flag.
 */
package autoretry;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

import authorization.LoginSource;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

public final class TokenRefresher {
    public final LoginSource loginClient;
    public final HotRepeatable<Boolean> loginOperation;

    public TokenRefresher(LoginSource loginClient) {
        // A null login client throws a NullPointerException before any field is set.
        Intrinsics.checkNotNullParameter(loginClient, "loginClient");
        this.loginClient = loginClient;
        // Mask 2 selects the default dispatcher; the login starts when a refresh first awaits it.
        this.loginOperation = new HotRepeatable<Boolean>(new PerformFunction(this), null, 2);
    }

    public static final class PerformFunction extends FunctionReference implements Function0 {

        public PerformFunction(Object tokenRefresher) {
            // Records perform as a zero-argument function bound to the given TokenRefresher
            // receiver.
            super(0, tokenRefresher, TokenRefresher.class, "perform", "perform()Z", 0);
        }

        @Override
        public Object invoke() {
            TokenRefresher refresher = (TokenRefresher) this.receiver;
            Objects.requireNonNull(refresher);
            try {
                return Boolean.valueOf(((Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> PerformRefreshKt.perform(refresher, continuation))).booleanValue());
            } catch (InterruptedException e) {
                // Rethrown as is, like the Kotlin original that declares no checked exceptions.
                throw TokenRefresher.<RuntimeException>sneakyThrow(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
