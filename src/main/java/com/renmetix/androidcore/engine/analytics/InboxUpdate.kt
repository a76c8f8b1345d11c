package com.renmetix.androidcore.engine.analytics

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param deviceOs "os_version" in JSON
 * @param deviceModel "device_model" in JSON
 * @param profileChecksum "profileChecksum" in JSON
 * @param message "req" in JSON
 */
@JsonClass(generateAdapter = true)
data class InboxUpdate(
    @Json(name = "os_version")
    val deviceOs: String,
    @Json(name = "device_model")
    val deviceModel: String,
    @Json(name = "profileChecksum")
    val profileChecksum: String,
    @Json(name = "req")
    val message: String
)
