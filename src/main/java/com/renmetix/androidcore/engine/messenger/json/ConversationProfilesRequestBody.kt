/*
 * Request body whose since value and uids list are both optional.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationProfilesRequestBody(
    val since: Long?,
    val uids: List<String>?
)
