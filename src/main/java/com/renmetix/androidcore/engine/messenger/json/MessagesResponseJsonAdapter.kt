/*
 * Converts MessagesResponse to and from a JSON object with one required "messages" array, and
 * hands each element to the adapter Moshi supplies for Message. fromJson accepts keys in any order
 * and skips unknown ones. It fails if "messages" is null or absent. toJson writes that one key
 * back.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class MessagesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessagesResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options
            .of("messages")

    /**
     * Resolved once, from the Moshi instance passed to the constructor, so list elements are
     * handled by whatever adapter that instance holds for Message.
     */
    private val listOfMessageAdapter: JsonAdapter<List<Message>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                Message::class.java), emptySet(), "messages")

    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("MessagesResponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): MessagesResponse {
        var messages: List<Message>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "messages" key overwrites the earlier list. A JSON null throws a
                // JsonDataException that names the property and the reader path.
                0 -> messages = listOfMessageAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("messages", "messages", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after the whole object is consumed, so a missing key fails here
        // and not inside the loop.
        return MessagesResponse(
            messages = messages ?: throw Util.missingProperty("messages", "messages", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: MessagesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messages")
        listOfMessageAdapter.toJson(writer, value_.messages)
        writer.endObject()
    }
}
