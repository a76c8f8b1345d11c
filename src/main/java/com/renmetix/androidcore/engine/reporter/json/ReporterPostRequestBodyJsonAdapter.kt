/*
 * Converts ReporterPostRequestBody to and from JSON. The nested article goes to the
 * ReporterPostArticle adapter obtained from Moshi, and the two lists go to parameterized List
 * adapters. fromJson requires both article and sources: an explicit null throws unexpectedNull
 * inside the loop, and a key that never appears throws missingProperty after endObject. tags may
 * be absent or null. toJson writes all three keys in a fixed order and includes tags even when it
 * is null.
 */
package com.renmetix.androidcore.engine.reporter.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReporterPostRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReporterPostRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("article", "sources", "tags")

  private val reporterPostArticleAdapter: JsonAdapter<ReporterPostArticle> =
      moshi.adapter(ReporterPostArticle::class.java, emptySet(), "article")

  /**
   * Long::class.javaObjectType gives java.lang.Long, because a generic element type must be a
   * boxed class. This list is non-null, while tags below is nullable.
   */
  private val listOfLongAdapter: JsonAdapter<List<Long>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "sources")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  override fun fromJson(reader: JsonReader): ReporterPostRequestBody {
    var article: ReporterPostArticle? = null
    var sources: List<Long>? = null
    var tags: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> article = reporterPostArticleAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("article", "article", reader)
        1 -> sources = listOfLongAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sources", "sources", reader)
        2 -> tags = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required field has its own missingProperty check, so an object holding only sources [1]
    // fails on article even though sources parsed.
    return ReporterPostRequestBody(
        article = article ?: throw Util.missingProperty("article", "article", reader),
        sources = sources ?: throw Util.missingProperty("sources", "sources", reader),
        tags = tags
    )
  }

  override fun toJson(writer: JsonWriter, value: ReporterPostRequestBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("article")
    reporterPostArticleAdapter.toJson(writer, value.article)
    writer.name("sources")
    listOfLongAdapter.toJson(writer, value.sources)
    writer.name("tags")
    nullableListOfStringAdapter.toJson(writer, value.tags)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ReporterPostRequestBody").append(')') }
}
