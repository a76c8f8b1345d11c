package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonClass

/**
 * The message as the server stored it; read by NewMessageResponseJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class NewMessageResponse(
  val message: Message
)
