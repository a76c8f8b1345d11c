/*
 * JSON model of a channel's article collection: its ids and category, a list of numeric source
 * ids, max and offset counts, and an optional date.
 */
package com.renmetix.androidcore.engine.timeline

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ArticleCollectionSpec(
  val id: String,
  val channelId: String,
  val channelCategory: String,
  val sources: List<Long>,
  val max: Int,
  val offset: Int,
  val mdate: Date?
)
