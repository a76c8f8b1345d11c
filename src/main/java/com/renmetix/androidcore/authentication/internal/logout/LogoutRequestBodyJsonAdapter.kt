/*
 * Converts LogoutRequestBody to and from a JSON object with one required string field,
 * redirectUrl. Reading matches each name against a fixed options table. Writing passes the value
 * through a string adapter obtained from Moshi.
 */
package com.renmetix.androidcore.authentication.internal.logout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LogoutRequestBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LogoutRequestBody>() {
  /**
   * Index 0 of this table is redirectUrl; selectName returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("redirectUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "redirectUrl")

  override fun fromJson(reader: JsonReader): LogoutRequestBody {
    var redirectUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
          redirectUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redirectUrl",
              "redirectUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader at the next field, so unknown
          // keys are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without redirectUrl fails here, while an explicit JSON null for it already failed
    // inside the loop.
    return LogoutRequestBody(
        redirectUrl = redirectUrl ?: throw Util.missingProperty("redirectUrl", "redirectUrl",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LogoutRequestBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("redirectUrl")
    stringAdapter.toJson(writer, value.redirectUrl)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(LogoutRequestBody)"
}
