/*
 * One comment record read from JSON. Only parent_id and meta have defaults (null), which are used
 * when their keys are absent.
 */
package com.renmetix.androidcore.engine.articleinfo.comments.json

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class Comment(
    val id: Long,
    val parent_id: Long? = null,
    val uid: String?,
    val comment: String?,
    val author: String,
    val cdate: Date,
    val meta: Map<String, Any>? = null,
    val deleted: Boolean
)
