/*
 * Chat message record: id, cdate, status and type are required, while conversation, from, message,
 * meta and attachments may be null.
 */
package com.renmetix.androidcore.engine.messenger.json

import java.util.Date
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Message(
  val id: String,
  val conversation: String?,
  val from: String?,
  val cdate: Date,
  val message: String?,
  val status: Boolean,
  val type: String,
  val meta: String?,
  val attachments: List<Map<String, Any>>?
)
