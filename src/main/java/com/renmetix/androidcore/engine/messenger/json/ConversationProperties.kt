/*
 * Conversation name and image, both nullable; only image carries the SerializeNulls annotation.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.renmetix.androidcore.json.SerializeNulls
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationProperties(
    val name: String?,
    @SerializeNulls val image: String?
)
