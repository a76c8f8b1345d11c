/*
 * Builds Retrofit services over one shared, configured builder. create wires an OkHttp client with
 * certificate transparency checks, the AuthInterceptor and an optional ProgressInterceptor, then
 * registers the Moshi adapters and wraps the resulting Retrofit.Builder. createService then sets a
 * base URL on that builder and creates the requested interface.
 */
package app.net

import app.auth2.AuthInterceptor
import authorization.AuthRepository
import autoretry.TokenRefresherHolder
import autoretry.TokenRefresher
import com.renmetix.androidcore.content.tabs.TabType
import com.renmetix.androidcore.json.SerializeNulls
import com.squareup.moshi.Moshi
import app.json.date.DateTypeAdapter
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import session.SessionStore
import java.util.Date

class ServiceFactory(
    private val retrofitBuilder: Retrofit.Builder
) {
    /**
     * The base URL is set on the shared builder, so each call replaces the one the previous call
     * set.
     */
    fun <T> createService(baseUrl: String, c: Class<T>): T {
        retrofitBuilder.baseUrl(baseUrl)
        return retrofitBuilder.build().create(c)
    }

    companion object {
        fun create(
            accessTokenRepository: SessionStore,
            authenticationClient: AuthRepository,
            paramsInjector: PlatformParamsInterceptor,
            progressListener: ProgressListener? = null,
            autoRetry: Boolean = true
        ): ServiceFactory {
            // With autoRetry false, no TokenRefresherHolder is made, and the interceptor receives
            // null.
            val authInterceptor = AuthInterceptor(
                accessTokenRepository,
                paramsInjector,
                if (autoRetry) TokenRefresherHolder(TokenRefresher(authenticationClient)) else null
            )

            val clientBuilder = createHttpClientBuilder()
            clientBuilder.addInterceptor(authInterceptor)

            if (progressListener != null) {
                clientBuilder.addNetworkInterceptor(ProgressInterceptor(progressListener))
            }

            val client: OkHttpClient = clientBuilder.build()

            val moshi = Moshi.Builder()
            moshi.add(SerializeNulls.JSON_ADAPTER_FACTORY)
            moshi.add(TabType::class.java, TabType.jsonAdapter)
            // nullSafe lets a JSON null map to a null Date, and back, without reaching
            // DateTypeAdapter.
            moshi.add(Date::class.java, DateTypeAdapter().nullSafe())

            val converterBuilder = createMoshiConverterBuilder(moshi.build())
            converterBuilder.client(client)

            return ServiceFactory(converterBuilder)
        }
    }
}
