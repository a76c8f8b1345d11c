/*
 * Retrofit interface that posts a token request body to the relative path token and may return
 * null.
 */
package app.auth

import com.renmetix.androidcore.authentication.internal.login.TokenRequestBody
import com.renmetix.androidcore.authentication.internal.login.TokenResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface TokenService {

    @POST("token")
    suspend fun requestToken(@Body body: TokenRequestBody): TokenResponse?
}
