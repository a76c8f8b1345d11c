/*
 * Profiles response whose five properties are all nullable and have no default values.
 */
package com.renmetix.androidcore.engine.profiles.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfilesResponse(
    val deleted: List<String>?,
    val modificationDate: Long?,
    val now: Long?,
    val profiles: List<Profile>?,
    val profilesHash: String?,
)
