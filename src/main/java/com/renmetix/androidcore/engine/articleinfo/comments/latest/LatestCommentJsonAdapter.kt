/*
 * Converts LatestComment objects to and from JSON with Moshi. The constructor takes one delegate
 * adapter per field type from the given Moshi, and both directions reuse them. fromJson reads the
 * keys in any order into nullable locals. It builds the comment only after endObject, so required
 * fields are checked once every key has been read. toJson writes all seven keys in a fixed order.
 */
package com.renmetix.androidcore.engine.articleinfo.comments.latest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

class LatestCommentJsonAdapter(moshi: Moshi) : JsonAdapter<LatestComment>() {
  /**
   * Key order here fixes the indexes that selectName returns and the when branches below match;
   * reordering this list without the branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "article", "uid", "comment", "author", "cdate", "sources")
  /**
   * The trailing name only labels error messages; this one adapter reads both id and article.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uid")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "author")
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "cdate")
  /**
   * Long::class.javaObjectType gives boxed Long elements, which is what a List<Long> holds at
   * runtime.
   */
  private val listOfLongAdapter: JsonAdapter<List<Long>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "sources")

  override fun fromJson(reader: JsonReader): LatestComment {
    var id: Long? = null
    var article: Long? = null
    var uid: String? = null
    var comment: String? = null
    var author: String? = null
    var cdate: Date? = null
    var sources: List<Long>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          article = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("article", "article", reader)
        }
        // An absent uid and an explicit JSON null both leave it null.
        2 -> uid = nullableStringAdapter.fromJson(reader)
        3 -> comment = nullableStringAdapter.fromJson(reader)
        4 -> {
          author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author", "author", reader)
        }
        5 -> {
          cdate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cdate", "cdate", reader)
        }
        6 -> {
          sources = listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sources", "sources",
              reader)
        }
        -1 -> {
          // selectName returned -1 for a key not in options, such as an extra "likes" field; its
          // name and whole value are skipped rather than rejected.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields still null here were never present, so these throw missingProperty, for
    // example for a body without sources; a present null was already rejected by unexpectedNull
    // above.
    return LatestComment(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        article = article ?: throw Util.missingProperty("article", "article", reader),
        uid = uid,
        comment = comment,
        author = author ?: throw Util.missingProperty("author", "author", reader),
        cdate = cdate ?: throw Util.missingProperty("cdate", "cdate", reader),
        sources = sources ?: throw Util.missingProperty("sources", "sources", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LatestComment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("article")
    longAdapter.toJson(writer, value_.article)
    writer.name("uid")
    nullableStringAdapter.toJson(writer, value_.uid)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.name("author")
    stringAdapter.toJson(writer, value_.author)
    writer.name("cdate")
    dateAdapter.toJson(writer, value_.cdate)
    writer.name("sources")
    listOfLongAdapter.toJson(writer, value_.sources)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(LatestComment)"
  }
}
