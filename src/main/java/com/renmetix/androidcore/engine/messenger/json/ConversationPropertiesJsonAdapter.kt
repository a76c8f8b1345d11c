/*
 * Reads and writes ConversationProperties as a JSON object holding name and image, both nullable.
 * A missing key and an explicit null both leave the field null, unknown keys are skipped, and
 * toJson always writes both keys. image goes through a separate adapter obtained with the
 * SerializeNulls qualifier, so its handling on read and write is whatever that qualified adapter
 * does.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.renmetix.androidcore.json.SerializeNulls
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ConversationPropertiesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConversationProperties>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "image")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  // The qualifier annotations are read back from this field by name
  @field:SerializeNulls
  private val nullableStringAtSerializeNullsAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java,
      Types.getFieldJsonQualifierAnnotations(ConversationPropertiesJsonAdapter::class.java,
      "nullableStringAtSerializeNullsAdapter"), "image")

  override fun fromJson(reader: JsonReader): ConversationProperties {
    var name: String? = null
    var image: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> image = nullableStringAtSerializeNullsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object yields both fields null. A key that appears twice keeps the last value read.
    return ConversationProperties(
        name = name,
        image = image
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConversationProperties?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("image")
        nullableStringAtSerializeNullsAdapter.toJson(writer, value_.image)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ConversationProperties").append(')') }
}
