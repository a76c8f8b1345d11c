/*
 * Converts ConversationResponse to and from a JSON object whose only known key is conversation.
 * The nested value is handed to the Conversation adapter that Moshi supplies. fromJson skips every
 * other key and fails if conversation is absent or null, so a built response always holds one.
 * toJson writes the same single key.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConversationResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConversationResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("conversation")

  private val conversationAdapter: JsonAdapter<Conversation> =
      moshi.adapter(Conversation::class.java, emptySet(), "conversation")

  override fun fromJson(reader: JsonReader): ConversationResponse {
    var conversation: Conversation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here with an unexpected-null error. That is separate from the
        // missing-property error raised after the loop when the key never appears.
        0 -> {
          conversation = conversationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "conversation", "conversation", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ConversationResponse(
        conversation = conversation ?: throw Util.missingProperty("conversation",
            "conversation", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConversationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conversation")
    conversationAdapter.toJson(writer, value_.conversation)
    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ConversationResponse").append(')') }
}
