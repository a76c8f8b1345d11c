/*
 * Holds one article, a required list of Long sources and an optional list of string tags,
 * serialized through Moshi.
 */
package com.renmetix.androidcore.engine.reporter.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReporterPostRequestBody(
  val article: ReporterPostArticle,
  val sources: List<Long>,
  val tags: List<String>? = null,
)
