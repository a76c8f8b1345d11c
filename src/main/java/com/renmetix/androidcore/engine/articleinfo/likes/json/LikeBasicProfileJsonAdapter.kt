/*
 * Converts LikeBasicProfile to and from JSON, using one shared nullable String adapter for all
 * three fields. No field is required, so fromJson raises no missing-property or unexpected-null
 * errors of its own. Reading {} yields a profile with every field null.
 */
package com.renmetix.androidcore.engine.articleinfo.likes.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LikeBasicProfileJsonAdapter(moshi: Moshi) : JsonAdapter<LikeBasicProfile>() {
  private val options: JsonReader.Options = JsonReader.Options.of("firstName",
      "lastName", "profileImageUrl")
  /**
   * Passing "firstName" only labels errors; the same adapter also reads lastName and
   * profileImageUrl.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "firstName")

  override fun fromJson(reader: JsonReader): LikeBasicProfile {
    var firstName: String? = null
    var lastName: String? = null
    var profileImageUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> firstName = nullableStringAdapter.fromJson(reader)
        1 -> lastName = nullableStringAdapter.fromJson(reader)
        2 -> profileImageUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys, such as an id, are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LikeBasicProfile(
        firstName = firstName,
        lastName = lastName,
        profileImageUrl = profileImageUrl
    )
  }

  override fun toJson(writer: JsonWriter, value_: LikeBasicProfile?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three names are written in a fixed order even when their values are null; whether the
    // nulls appear in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("profileImageUrl")
    nullableStringAdapter.toJson(writer, value_.profileImageUrl)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(LikeBasicProfile)"
  }
}
