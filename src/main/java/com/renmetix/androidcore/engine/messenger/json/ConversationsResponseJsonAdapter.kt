/*
 * Converts ConversationsResponse to and from a JSON object whose conversations key holds an array,
 * with each element handled by Moshi's adapter for Conversation. fromJson ignores other keys and
 * rejects a null or missing list. An empty array is accepted and gives an empty list. toJson
 * writes the list back under the same key.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConversationsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConversationsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("conversations")

  /**
   * Built from a parameterized List type so that each element is decoded as a Conversation rather
   * than as a generic map.
   */
  private val listOfConversationAdapter: JsonAdapter<List<Conversation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Conversation::class.java),
      emptySet(), "conversations")

  override fun fromJson(reader: JsonReader): ConversationsResponse {
    var conversations: List<Conversation>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          conversations = listOfConversationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversations", "conversations", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key appears twice, the later array replaces the earlier one before this check runs.
    return ConversationsResponse(
        conversations = conversations ?: throw Util.missingProperty("conversations",
            "conversations", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConversationsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conversations")
    listOfConversationAdapter.toJson(writer, value_.conversations)
    writer.endObject()
  }

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("ConversationsResponse").append(')') }
}
