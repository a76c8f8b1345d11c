/*
 * Request body with an article id and row count; sourceList defaults to 1.
 */
package com.renmetix.androidcore.engine.article.related

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RelatedArticlesRequestBody (
    val id: Long,
    val rows: Int,
    val sourceList: Int = 1
)
