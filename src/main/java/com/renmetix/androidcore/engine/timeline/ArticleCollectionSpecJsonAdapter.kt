/*
 * Reads and writes ArticleCollectionSpec as a JSON object with seven keys, passing each value to
 * the adapter Moshi supplies for its type. fromJson fills one nullable local per key, in whatever
 * order the keys arrive, and builds the spec after endObject. All six required keys must be
 * present and non-null, but mdate may be null or absent. toJson writes all seven keys in the order
 * they are declared.
 */
package com.renmetix.androidcore.engine.timeline

import java.util.Date
import java.util.Objects
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArticleCollectionSpecJsonAdapter : JsonAdapter<ArticleCollectionSpec> {

  private val options: JsonReader.Options
  private val stringAdapter: JsonAdapter<String>
  /**
   * Built for List<java.lang.Long>, so sources such as [3, 7] are read as listOf(3L, 7L).
   */
  private val listOfLongAdapter: JsonAdapter<List<Long>>
  private val intAdapter: JsonAdapter<Int>
  /**
   * Unlike the other fields, a null result from this adapter is kept and is not treated as an
   * error.
   */
  private val nullableDateAdapter: JsonAdapter<Date>

  constructor(moshi: Moshi) {
    // Each name's position here is the index selectName returns, so cases 0 to 6 below must keep
    // this same order.
    options = JsonReader.Options.of("id", "channelId", "channelCategory", "sources", "max", "offset", "mdate")
    stringAdapter = moshi.adapter(String::class.java, emptySet(), "id")
    listOfLongAdapter = moshi.adapter(
        Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "sources")
    intAdapter = moshi.adapter(Int::class.java, emptySet(), "max")
    nullableDateAdapter = moshi.adapter(Date::class.java, emptySet(), "mdate")
  }

  override fun fromJson(reader: JsonReader): ArticleCollectionSpec {
    var id: String? = null
    var channelId: String? = null
    var channelCategory: String? = null
    var sources: List<Long>? = null
    // Held as Int? so that a missing max can be told apart from a real 0.
    var max: Int? = null
    var offset: Int? = null
    var mdate: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = (stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("id", "id", reader))
        }
        1 -> {
          channelId = (stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("channelId", "channelId", reader))
        }

        2 -> {
          channelCategory = (stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("channelCategory", "channelCategory", reader))
        }

        3 -> {
          sources = (listOfLongAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("sources", "sources", reader))
        }

        4 -> {
          max = (intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("max", "max", reader))
        }

        5 -> {
          offset = (intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("offset", "offset", reader))
        }

        // A JSON null and a missing mdate key both leave mdate null. If any key appears twice, the
        // last value wins.
        6 -> {
          mdate = nullableDateAdapter.fromJson(reader)
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required local that is still null means its key never appeared; for example, a missing
    // offset key throws missingProperty for offset.
    return ArticleCollectionSpec(
        (id) ?: throw Util.missingProperty("id", "id", reader),
        (channelId) ?: throw Util.missingProperty("channelId", "channelId", reader),
        (channelCategory) ?: throw Util.missingProperty("channelCategory", "channelCategory", reader),
        (sources) ?: throw Util.missingProperty("sources", "sources", reader),
        (max) ?: throw Util.missingProperty("max", "max", reader),
        (offset) ?: throw Util.missingProperty("offset", "offset", reader),
        mdate)
  }

  override fun toJson(
    writer: JsonWriter,
    value: ArticleCollectionSpec?
  ) {
    Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value!!.id)
    writer.name("channelId")
    stringAdapter.toJson(writer, value.channelId)
    writer.name("channelCategory")
    stringAdapter.toJson(writer, value.channelCategory)
    writer.name("sources")
    listOfLongAdapter.toJson(writer, value.sources)
    writer.name("max")
    intAdapter.toJson(writer, value.max)
    writer.name("offset")
    intAdapter.toJson(writer, value.offset)
    writer.name("mdate")
    // mdate is passed to the Date adapter even when it is null, so that adapter and the writer
    // decide how a null date is written.
    nullableDateAdapter.toJson(writer, value.mdate)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(" + "ArticleCollectionSpec" + ")"
  }
}
