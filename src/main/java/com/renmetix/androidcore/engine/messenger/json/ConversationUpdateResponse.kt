/*
 * Response carrying an optional date, mdate, which may be null.
 */
package com.renmetix.androidcore.engine.messenger.json

import java.util.Date
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationUpdateResponse(
  val mdate: Date?
)
