/*
 * Holds one channel record; only id is required, and label, sources, language, tags and user_sort
 * fall back to null when absent.
 */
package com.renmetix.androidcore.engine.conf.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class  ChannelJson (
    val id: Long,
    val sort: Int?,
    val name: String?,
    val label: String? = null,
    val channeltype: String?,
    val channelinfo: String?,
    val sources: List<Map<String, Any?>>? = null,
    val language: String? = null,
    val tags : List<String>? = null,
    val user_sort : Int? = null
)
