/*
 * Pairs a list of ArticleCollectionSpec with a lang string, serialized as JSON through Moshi.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.renmetix.androidcore.engine.timeline.ArticleCollectionSpec
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TimelineRequestBody(
    val articleCollectionSpecs: List<ArticleCollectionSpec>,
    val lang: String
)
