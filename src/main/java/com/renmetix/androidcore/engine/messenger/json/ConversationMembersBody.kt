package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonClass

/**
 * Both fields are required; uids may be empty but not null.
 */
@JsonClass(generateAdapter = true)
data class ConversationMembersBody(
    val action: String,
    val uids: List<String>
)
