/*
 * Converts ConversationUpdateResponse to and from a JSON object with the single key mdate. The
 * text format of the date is decided by whatever Date adapter the given Moshi instance supplies.
 * fromJson skips unknown keys and leaves mdate null when it is absent or null, so an empty object
 * is accepted.
 */
package com.renmetix.androidcore.engine.messenger.json

import java.util.Date
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConversationUpdateResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConversationUpdateResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mdate")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "mdate")

  override fun fromJson(reader: JsonReader): ConversationUpdateResponse {
    var mdate: Date? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> mdate = nullableDateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ConversationUpdateResponse(
        mdate = mdate
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConversationUpdateResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mdate")
    // A null mdate is still passed to the date adapter. The key is then written as null or
    // dropped, according to the writer's serializeNulls setting.
    nullableDateAdapter.toJson(writer, value_.mdate)
    writer.endObject()
  }

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("ConversationUpdateResponse").append(')') }
}
