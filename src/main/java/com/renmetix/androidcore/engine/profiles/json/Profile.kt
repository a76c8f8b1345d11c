/*
 * Profile entry with required non-null uid and content strings, serialized by Moshi.
 */
package com.renmetix.androidcore.engine.profiles.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Profile(
    val uid: String,
    val content: String,
)
