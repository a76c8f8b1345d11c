/*
 * Article fields for a post. Only author must be supplied, and contentType defaults to plain.
 */
package com.renmetix.androidcore.engine.reporter.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReporterPostArticle(
  val title: String? = null,
  val content: String? = null,
  val contentType: String = "plain",
  val author: String,
  val meta: String? = null,
  val media: String? = null,
)
