/*
 * Pairs a required child channel id with an optional parent id.
 */
package com.renmetix.androidcore.engine.conf.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class  ChannelChannelJson (
    val parent: Long?,
    val child: Long
)
