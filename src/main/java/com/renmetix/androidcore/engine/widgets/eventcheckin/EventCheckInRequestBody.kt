/*
 * Pairs the two required strings, event and ticket, with no defaults.
 */
package com.renmetix.androidcore.engine.widgets.eventcheckin

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventCheckInRequestBody(
    val event: String,

    val ticket: String
)
