/*
 * Converts NewMessageResponse to and from a JSON object whose one required "message" key holds a
 * single Message, handled by Moshi's adapter for that type. fromJson ignores unknown keys and key
 * order. It rejects a null or missing "message" with a JsonDataException. toJson writes just that
 * key.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NewMessageResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewMessageResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options
            .of("message")

    private val messageAdapter: JsonAdapter<Message> =
        moshi.adapter(Message::class.java, emptySet(), "message")

    public override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("NewMessageResponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): NewMessageResponse {
        var message: Message? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later duplicate "message" key replaces the earlier value. Only an explicit
                // JSON null is caught here; an absent key is caught after endObject.
                0 -> message = messageAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("message", "message", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NewMessageResponse(
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: NewMessageResponse?) {
        // Passing null throws here; wrap the adapter with nullSafe() to allow a null response.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
