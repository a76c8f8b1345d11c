/*
 * Holds the optional first name, last name and profile image URL of a person, each defaulting to
 * null.
 */
package com.renmetix.androidcore.engine.widgets.eventcheckin

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventCheckInProfile(
    val firstName: String? = null,
    val lastName: String? = null,
    val profileImageUrl: String? = null
)
