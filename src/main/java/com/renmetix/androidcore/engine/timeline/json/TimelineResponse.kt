package com.renmetix.androidcore.engine.timeline.json

import com.squareup.moshi.JsonClass

/**
 * Answer of POST v2/content/articles: one collection per requested spec under "collections".
 */
@JsonClass(generateAdapter = true)
data class TimelineResponse(
    val collections: List<ArticleCollection>
)
