/*
 * Body with required type and members; name and image default to null when Kotlin callers omit
 * them.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationPropertiesBody(
    val name: String? = null,
    val type: String,
    val members: List<String>,
    val image: String? = null,
)
