/*
 * Holds an optional reason string and an optional nested profile, both defaulting to null.
 */
package com.renmetix.androidcore.engine.widgets.eventcheckin

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventCheckInResultBody(
    val reason: String? = null,

    val user: EventCheckInProfile? = null
)
