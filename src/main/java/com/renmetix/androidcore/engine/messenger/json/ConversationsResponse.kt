package com.renmetix.androidcore.engine.messenger.json

import json.adapters.JsonClass

/**
 * The list is required, but an empty list is accepted.
 */
@JsonClass(generateAdapter = true)
data class ConversationsResponse(
  val conversations: List<Conversation>
)
