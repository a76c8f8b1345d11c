/*
 * Reads and writes ArticleLikesResponse JSON objects. It hands the uids list and the profiles map
 * to adapters taken once from Moshi at construction. fromJson collects both fields in any key
 * order and skips unknown keys. It builds the response only after the object closes. toJson writes
 * uids and then profiles.
 */
package com.renmetix.androidcore.engine.articleinfo.likes.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArticleLikesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleLikesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uids",
      "profiles")
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "uids")
  /**
   * Each profile value goes through the LikeBasicProfile adapter that Moshi supplies, and JSON
   * object names become the String keys.
   */
  private val mapOfStringLikeBasicProfileAdapter: JsonAdapter<Map<String, LikeBasicProfile>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, LikeBasicProfile::class.java),
      emptySet(), "profiles")

  override fun fromJson(reader: JsonReader): ArticleLikesResponse {
    var uids: List<String>? = null
    var profiles: Map<String, LikeBasicProfile>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for uids throws at once; an empty array is accepted and yields an empty
        // list.
        0 -> uids = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uids", "uids", reader)
        1 -> {
          profiles = mapOfStringLikeBasicProfileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profiles",
              "profiles", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Either key missing throws missingProperty, so {"uids":[]} on its own fails because profiles
    // is absent.
    return ArticleLikesResponse(
        uids = uids ?: throw Util.missingProperty("uids", "uids", reader),
        profiles = profiles ?: throw Util.missingProperty("profiles", "profiles", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ArticleLikesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uids")
    listOfStringAdapter.toJson(writer, value_.uids)
    writer.name("profiles")
    mapOfStringLikeBasicProfileAdapter.toJson(writer, value_.profiles)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(ArticleLikesResponse)"
  }
}
