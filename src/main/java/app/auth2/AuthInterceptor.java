package app.auth2;

import androidx.fragment.app.p0_2;

import app.net.PlatformParamsInterceptor;

import autoretry.RefreshOperation;
import autoretry.TokenRefresher;
import autoretry.TokenRefresherHolder;

import common.Extensions;

import functions.Function0;

import http.Interceptor;
import http.Request;
import http.Response;
import http.ResponseBody;

import interceptors.RealInterceptorChain;

import internal.Intrinsics;
import internal.Lambda;

import shared.Functions;

/**
 * Adds the user token header to each request, after the platform parameters are applied.
 */
public final class AuthInterceptor implements Interceptor {
    public final p0_2 accessTokenRepository;
    public final PlatformParamsInterceptor platformParamsInjector;
    public final TokenRefresherHolder tokenRefresher;

    @Override
    public final Response intercept(final Interceptor.Chain chain) {
        final Request request = this.platformParamsInjector.intercept(((RealInterceptorChain) chain).request);
        // A refresh can be tried only when a token exists and a refresher is present; otherwise
        // the request is sent once as is.
        if (this.accessTokenRepository.D() != null && this.tokenRefresher != null) {
            // Sends the request, with the user token header when a token is present
            class RetryWithToken extends Lambda implements Function0 {
                public RetryWithToken() {
                    super(0);
                }

                @Override
                public final Response invoke() {
                    final Interceptor.Chain currentChain = chain;
                    final Request currentRequest = request;
                    // The token is read again on every call, so the retry after a refresh picks up
                    // the new token.
                    final String token = AuthInterceptor.this.accessTokenRepository.D();

                    return currentChain.proceed(token != null ? Extensions.withHeader(currentRequest, "x-iz-auth-token-user", token) : currentRequest);
                }
            }

            final RetryWithToken retry = new RetryWithToken();
            final Response response2 = retry.invoke();
            // On status 498 the token is refreshed and the request is sent once more
            if (response2.code == 498) {
                final ResponseBody body;
                // The body of the rejected response is closed before retrying, so its connection
                // is not left open.
                if ((body = response2.body) != null) {
                    body.close();
                }
                final TokenRefresher refresher = this.tokenRefresher.refresher;
                // Blocks this thread until the refresh finishes; at most one retry is made, and
                // when the refresh fails the 498 response is returned.
                if ((Boolean) Functions.runBlocking(null, new RefreshOperation(refresher, null), 1, null)) {
                    return retry.invoke();
                }
            }
            return response2;
        } else {
            final String token = this.accessTokenRepository.D();
            final RealInterceptorChain lastCall = ((RealInterceptorChain) chain);

            // The request goes without the header when the token is null.
            return lastCall.proceed(token != null ? Extensions.withHeader(request, "x-iz-auth-token-user", token) : request);
        }
    }

    /**
     * The token refresher may be null, which turns off the retry on 498.
     */
    public AuthInterceptor(p0_2 accessTokenRepository, PlatformParamsInterceptor platformParamsInjector, TokenRefresherHolder tokenRefresher) {
        Intrinsics.checkNotNullParameter(accessTokenRepository, "accessTokenRepository");
        Intrinsics.checkNotNullParameter(platformParamsInjector, "platformParamsInjector");
        this.accessTokenRepository = accessTokenRepository;
        this.platformParamsInjector = platformParamsInjector;
        this.tokenRefresher = tokenRefresher;
    }
}
