/*
 * Response wrapping a required list of Conversation objects, which may be empty.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationsResponse(
  val conversations: List<Conversation>
)
