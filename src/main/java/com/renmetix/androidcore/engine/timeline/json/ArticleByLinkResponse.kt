/*
 * Holds an article read by link, with full SourceJson objects as sources and short keys cdate,
 * mdate and descr. No field has a default, and only id and sources are non-null.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.renmetix.androidcore.engine.conf.json.SourceJson
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ArticleByLinkResponse (
    val id: String
    , val cdate: Date?
    , val mdate: Date?
    , val sources: List<SourceJson>
    , val author: String?
    , val authorUid: String?
    , val title: String?
    , val link: String?
    , val descr: String?
    , val media: String?
    , val content: String?
    , val meta: String?
    , val tags: List<String>?
    , val numLikes: Int?
    , val numComments: Int?
    , val liked: Boolean?
    , val intro: String?
    , val contentSpecTag: String?
)
