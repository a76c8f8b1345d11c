/*
 * OkHttp interceptor that rewrites each outgoing request through a PlatformParamsInterceptor built
 * from the shared query-parameter config, then continues the chain with the rewritten request.
 */
package authorization;

import java.io.IOException;

import app.net.CommonQueryParams;
import app.net.PlatformParamsInterceptor;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

public final class TokenFetcher implements Interceptor {
    public final CommonQueryParams tokenConfig;

    public TokenFetcher(CommonQueryParams commonQueryParams) {
        this.tokenConfig = commonQueryParams;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        PlatformParamsInterceptor paramsInterceptor = new PlatformParamsInterceptor(tokenConfig);
        // Requires OkHttp's RealInterceptorChain; any other Chain implementation fails this cast.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        return realChain.proceed(paramsInterceptor.intercept(realChain.request()));
    }
}
