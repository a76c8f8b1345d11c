package com.renmetix.androidcore.engine.timeline.json

import com.squareup.moshi.JsonClass

/**
 * Answer of GET v2/content/articles?ids=...: the requested article details under "articles".
 */
@JsonClass(generateAdapter = true)
data class ArticlesByIdResponse(
    val articles: List<ArticleDetailResponse>
)
