/*
 * Reads and writes a ProfilesResponse as a JSON object with five fields. Each field goes through a
 * delegate adapter that Moshi resolves once, when the adapter is built. fromJson matches each key
 * by its index in the options table, lets the matching delegate parse the value, and skips any
 * other key together with its value. Every field is nullable, so a missing key and a JSON null
 * both leave the field null. toJson writes all five names in the same fixed order and writes null
 * for an absent value rather than dropping the key.
 */
package com.renmetix.androidcore.engine.profiles.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ProfilesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProfilesResponse>() {
  /**
   * The order of these names is what the when branches in fromJson rely on: selectName returns 0
   * for deleted through 4 for profilesHash, and -1 for any key not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deleted",
      "modificationDate", "now", "profiles", "profilesHash")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "deleted")

  /**
   * modificationDate and now share this adapter. The boxed Long type lets a JSON null come back as
   * null instead of failing.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "modificationDate")

  private val nullableListOfProfileAdapter: JsonAdapter<List<Profile>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Profile::class.java), emptySet(),
      "profiles")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "profilesHash")

  override fun fromJson(reader: JsonReader): ProfilesResponse {
    var deleted: List<String>? = null
    var modificationDate: Long? = null
    var now: Long? = null
    var profiles: List<Profile>? = null
    var profilesHash: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> deleted = nullableListOfStringAdapter.fromJson(reader)
        1 -> modificationDate = nullableLongAdapter.fromJson(reader)
        2 -> now = nullableLongAdapter.fromJson(reader)
        3 -> profiles = nullableListOfProfileAdapter.fromJson(reader)
        4 -> profilesHash = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // An unknown key is consumed in two steps, first the name and then the value, so the
          // reader is positioned at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProfilesResponse(
        deleted = deleted,
        modificationDate = modificationDate,
        now = now,
        profiles = profiles,
        profilesHash = profilesHash
    )
  }

  override fun toJson(writer: JsonWriter, value: ProfilesResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deleted")
    nullableListOfStringAdapter.toJson(writer, value.deleted)
    writer.name("modificationDate")
    nullableLongAdapter.toJson(writer, value.modificationDate)
    writer.name("now")
    nullableLongAdapter.toJson(writer, value.now)
    writer.name("profiles")
    nullableListOfProfileAdapter.toJson(writer, value.profiles)
    writer.name("profilesHash")
    nullableStringAdapter.toJson(writer, value.profilesHash)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ProfilesResponse").append(')') }
}
