/*
 * Retrofit POSTs the body to the relative path logout and sends the token in the
 * x-iz-auth-token-user header, which is left out when the token is null.
 */
package com.renmetix.androidcore.authentication.internal.logout

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The platform's sign-out call (session.AuthorizationProvider), resolved against the login or
 * discovery URL like the token call; it ends the user token that the header carries.
 */
internal interface LogoutService {
    @POST("logout")
    suspend fun logout(@Header("x-iz-auth-token-user") token: String?, @Body body: LogoutRequestBody)
}
