/*
 * Converts ReporterPostArticle to and from a JSON object with six keys. Parsing collects each
 * value into a local and builds the article only after the object ends, so a missing key is
 * detected only once the whole object has been read. title, content, meta and media accept null.
 * contentType and author reject an explicit null; a missing contentType falls back to plain, while
 * a missing author fails. Writing always emits all six keys.
 */
package com.renmetix.androidcore.engine.reporter.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReporterPostArticleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReporterPostArticle>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "content", "contentType",
      "author", "meta", "media")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * This adapter has the same String type as nullableStringAdapter but is typed non-null, so each
   * fromJson branch that uses it checks for null itself.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "contentType")

  override fun fromJson(reader: JsonReader): ReporterPostArticle {
    var title: String? = null
    var content: String? = null
    var contentType: String? = null
    var author: String? = null
    var meta: String? = null
    var media: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> content = nullableStringAdapter.fromJson(reader)
        // An explicit null contentType throws here instead of taking the default; only an absent
        // key reaches the plain fallback below. For example, an object with author "a" and
        // contentType null fails, while one with only author "a" yields contentType plain.
        2 -> contentType = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("contentType", "contentType", reader)
        3 -> author = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("author", "author", reader)
        4 -> meta = nullableStringAdapter.fromJson(reader)
        5 -> media = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // author has no default, so an object without it throws missingProperty. The plain default is
    // repeated here because this constructor call always passes contentType.
    return ReporterPostArticle(
        title = title,
        content = content,
        contentType = contentType ?: "plain",
        author = author ?: throw Util.missingProperty("author", "author", reader),
        meta = meta,
        media = media
    )
  }

  override fun toJson(writer: JsonWriter, value: ReporterPostArticle?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value.content)
    writer.name("contentType")
    stringAdapter.toJson(writer, value.contentType)
    writer.name("author")
    stringAdapter.toJson(writer, value.author)
    writer.name("meta")
    nullableStringAdapter.toJson(writer, value.meta)
    writer.name("media")
    nullableStringAdapter.toJson(writer, value.media)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ReporterPostArticle").append(')') }
}
