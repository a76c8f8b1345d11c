/*
 * Holds one article comment with author, cdate and source ids; uid and comment may be null.
 */
package com.renmetix.androidcore.engine.articleinfo.comments.latest

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class LatestComment(
  val id: Long,
  val article: Long,
  val uid: String?,
  val comment: String?,
  val author: String,
  val cdate: Date,
  val sources: List<Long>
) {
}
