/*
 * Adds the user auth token header to outgoing requests and recovers once from a 498 response. Each
 * request first passes through platformParamsInjector. When a token exists and a refresher holder
 * was supplied, the request is sent through RetryWithToken. On a 498 the token refresher runs
 * synchronously, and if it reports success the request is resent with the token read afresh.
 * Otherwise the request is sent once, with the header only if a token is present.
 */
package app.auth2;

import app.net.PlatformParamsInterceptor;

import autoretry.RefreshOperationKt;
import autoretry.TokenRefresher;
import autoretry.TokenRefresherHolder;

import http.Extensions;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import session.SessionStore;

public final class AuthInterceptor implements Interceptor {
    public final SessionStore accessTokenRepository;
    public final PlatformParamsInterceptor platformParamsInjector;
    /**
     * May be null; then no 498 handling happens and every request takes the single-send branch.
     */
    public final TokenRefresherHolder tokenRefresher;

    @Override
    public final Response intercept(final Interceptor.Chain chain) throws java.io.IOException {
        // Applied once up front, so the first send and the retry carry the same adjusted request.
        final Request request = this.platformParamsInjector.intercept(chain.request());
        if (this.accessTokenRepository.getUserToken() != null && this.tokenRefresher != null) {
            // Sends the request, with the user token header when a token is present
            class RetryWithToken extends Lambda<Response> implements Function0<Response> {
                public RetryWithToken() {
                    super(0);
                }

                @Override
                public final Response invoke() {
                    try {
                    final Interceptor.Chain currentChain = chain;
                    final Request currentRequest = request;
                    // Read anew on each invoke, so the retry after a refresh sends the new token
                    // instead of the rejected one.
                    final String token = AuthInterceptor.this.accessTokenRepository.getUserToken();

                    return currentChain.proceed(token != null ? Extensions.withHeader(currentRequest, "x-iz-auth-token-user", token) : currentRequest);
                    } catch (java.io.IOException e) {
                        // Rethrown as is, like the Kotlin original that declares no checked exceptions.
                        throw AuthInterceptor.<RuntimeException>sneakyThrow(e);
                    }
                }
            }

            final RetryWithToken retry = new RetryWithToken();
            final Response response2 = retry.invoke();
            // On status 498 the token is refreshed and the request is sent once more
            if (response2.code() == 498) {
                final ResponseBody body;
                final TokenRefresher refresher = this.tokenRefresher.refresher;
                final boolean refreshed;
                try {
                    // Blocks the interceptor's thread until the refresh coroutine completes; its
                    // Boolean result decides whether to retry.
                    refreshed = (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> RefreshOperationKt.refresh(refresher, continuation));
                } catch (InterruptedException e) {
                    throw AuthInterceptor.<RuntimeException>sneakyThrow(e);
                }
                if (refreshed) {
                    // The body of the rejected response is closed before retrying, so its connection
                    // is not left open; without a retry the 498 response is returned with its body.
                    if ((body = response2.body()) != null) {
                        body.close();
                    }
                    // At most one retry, and a second 498 is returned as is. E.g. 498, refresh
                    // true, then 200 returns the 200; 498 with refresh false returns the 498.
                    return retry.invoke();
                }
            }
            return response2;
        } else {
            final String token = this.accessTokenRepository.getUserToken();
            final Interceptor.Chain lastCall = chain;

            // Taken when there is no token or no refresher; the token is read again here, so the
            // header is added whenever one is present now.
            return lastCall.proceed(token != null ? Extensions.withHeader(request, "x-iz-auth-token-user", token) : request);
        }
    }

    public AuthInterceptor(SessionStore accessTokenRepository, PlatformParamsInterceptor platformParamsInjector, TokenRefresherHolder tokenRefresher) {
        Intrinsics.checkNotNullParameter(accessTokenRepository, "accessTokenRepository");
        Intrinsics.checkNotNullParameter(platformParamsInjector, "platformParamsInjector");
        this.accessTokenRepository = accessTokenRepository;
        this.platformParamsInjector = platformParamsInjector;
        this.tokenRefresher = tokenRefresher;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
