/*
 * Holds the redirect URL that a logout request sends as JSON.
 */
package com.renmetix.androidcore.authentication.internal.logout

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class LogoutRequestBody(val redirectUrl: String)
