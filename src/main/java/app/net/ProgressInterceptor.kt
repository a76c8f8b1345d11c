/*
 * Wraps each response body that exists in a ProgressResponseBody bound to the listener; newBuilder
 * keeps the status and headers.
 */
package app.net

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network interceptor that reports the download progress of each response body to the listener.
 */
class ProgressInterceptor(private val listener: ProgressListener) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // A response without a body is returned as it came.
        val body = response.body ?: return response
        return response.newBuilder().body(ProgressResponseBody(body, listener)).build()
    }
}
