/*
 * Request body for sending a message: message has no default but may be null, while meta and
 * attachments default to null.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.renmetix.androidcore.json.SerializeNulls
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewMessageBody(
    @JvmField @SerializeNulls val message: String?,
    val meta: String? = null,
    val attachments: List<Map<String, Any?>>? = null,
)
