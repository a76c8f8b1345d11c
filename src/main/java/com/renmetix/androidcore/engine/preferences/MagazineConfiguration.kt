/*
 * Holds nullable endpoint and key settings serialized by Moshi; only discoveryUrl has a non-null
 * default, read from the renmetix.backend.url system property or else a fixed URL.
 */
package com.renmetix.androidcore.engine.preferences

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MagazineConfiguration(
    val magazineId: String? = null,
    val apiKey: String? = null,
    val loginUrl: String? = null,
    val baseUrl: String? = null,
    val proxyUrl: String? = null,
    val socialUrl: String? = null,
    val socketUrl: String? = null,
    val discoveryUrl: String? = System.getProperty("renmetix.backend.url") ?: "https://discovery.example/v1/"
)
