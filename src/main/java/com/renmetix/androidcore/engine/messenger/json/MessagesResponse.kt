package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonClass

/**
 * The messages of one conversation page; read by MessagesResponseJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class MessagesResponse(
  val messages: List<Message>
)
