/*
 * Response wrapper holding one required Conversation, decoded by its generated Moshi adapter.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ConversationResponse(
  val conversation: Conversation
)
