/*
 * Maps ReporterPostResponse to and from a two-key JSON object and passes the article value to the
 * adapter that Moshi holds for the timeline Article type. articleId is optional and may be null.
 * article must be present and non-null: a JSON null is rejected during the loop, and a missing key
 * is rejected after the object closes. Unrecognized keys are skipped. Output always contains both
 * keys, with articleId written as null when absent.
 */
package com.renmetix.androidcore.engine.reporter.json

import com.renmetix.androidcore.engine.timeline.json.Article
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReporterPostResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReporterPostResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("articleId", "article")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "articleId")

  private val articleAdapter: JsonAdapter<Article> =
      moshi.adapter(Article::class.java, emptySet(), "article")

  override fun fromJson(reader: JsonReader): ReporterPostResponse {
    var articleId: Long? = null
    var article: Article? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> articleId = nullableLongAdapter.fromJson(reader)
        // The result is checked here so that a JSON null is reported as an unexpected null rather
        // than as a missing property after endObject.
        1 -> article = articleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("article", "article", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReporterPostResponse(
        articleId = articleId,
        article = article ?: throw Util.missingProperty("article", "article", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ReporterPostResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("articleId")
    nullableLongAdapter.toJson(writer, value.articleId)
    writer.name("article")
    articleAdapter.toJson(writer, value.article)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ReporterPostResponse").append(')') }
}
