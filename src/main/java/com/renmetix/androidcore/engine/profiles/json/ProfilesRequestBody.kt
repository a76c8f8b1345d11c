/*
 * Request body for profiles with optional lists, timestamp, groups and map; profilesHash defaults
 * to false and is never null.
 */
package com.renmetix.androidcore.engine.profiles.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfilesRequestBody(
    val newProfiles: List<String>? = null,
    val updateProfiles: List<String>? = null,
    val sinceDate: Long? = null,
    val groups: String? = null,
    val profilesHash: Boolean = false,
    val obvaVexConfig: Map<String, Any>? = null,
)
