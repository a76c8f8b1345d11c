/*
 * Holds one timeline article as read from JSON through Moshi. Only id, createdDate and
 * modifiedDate have no default, and the other fields become null when absent.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.squareup.moshi.JsonClass
import app.html2.Dimensioned
import app.html2.MediaItem
import java.util.Date

@JsonClass(generateAdapter = true)
data class Article(
    val id: String
    , val createdDate: Date?
    , val modifiedDate: Date?
    , val sources: List<Long>? = null
    , val author: String? = null
    , val authorUid: String? = null
    , val title: String? = null
    , val link: String? = null
    , val description: String? = null
    , val media: String? = null
    , val content: String? = null
    , val meta: String? = null
    , val tags: List<String>? = null
    , val numLikes: Int? = null
    , val numComments: Int? = null
    , val liked: Boolean? = null
    , val intro: String? = null
    , val contentSpecTag: String? = null
) {

    /**
     * True only when media is non-null and parsing it with id as a Long gives at least one
     * Dimensioned item. id.toLong() throws if id is not a decimal number.
     */
    fun hasVideo(): Boolean {
        return media
            ?.let { MediaItem.parseMediaItems(it, id.toLong()).any { item -> item is Dimensioned } }
            ?: false
    }

}
