/*
 * Search hit as read from JSON, convertible to the timeline Article type; every field except id
 * may be null.
 */
package com.renmetix.androidcore.engine.search.json

import com.renmetix.androidcore.engine.timeline.json.Article
import java.util.Date
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResultArticle(
  val id: String,
  val cdate: Date?,
  val mdate: Date?,
  val sources: List<Long>?,
  val author: String?,
  val authorUid: String?,
  val title: String?,
  val link: String?,
  val descr: String?,
  val media: String?,
  val content: String?,
  val meta: String?,
  val tags: String?,
  val numLikes: Int?,
  val numComments: Int?,
  val liked: Boolean?,
  val intro: String?,
  val contentSpecTag: String?,
) {
  fun toArticle(): Article {
    // Splits on commas without trimming or dropping blanks, so "a, b" becomes ["a", " b"]; null
    // tags stay null.
    val tagList = this.tags?.split(",")
    // Arguments are positional, so their order must match Article's constructor parameters.
    return Article(this.id, this.cdate, this.mdate, this.sources, this.author, this.authorUid,
      this.title, this.link, this.descr, this.media, this.content, this.meta, tagList, this.numLikes,
      this.numComments, this.liked, this.intro, this.contentSpecTag)
  }
}
