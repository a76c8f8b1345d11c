/*
 * Reads and writes ConversationMembersBody with Moshi. fromJson walks the object, matches "action"
 * and "uids" by their index in options, and reads them with a string adapter and a list-of-strings
 * adapter. Any other key is skipped. Both fields are required, so an explicit null or a missing
 * key throws. toJson writes "action" and then "uids", and throws on a null body.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConversationMembersBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConversationMembersBody>() {
    /**
     * Index 0 is "action" and 1 is "uids", matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "uids")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "action")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "uids")

    override fun fromJson(reader: JsonReader): ConversationMembersBody {
        var action: String? = null
        var uids: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    action = stringAdapter.fromJson(reader)
                    // An explicit null fails at once; a key that is absent is caught only by the
                    // checks after endObject.
                    if (action == null) {
                        throw Util.unexpectedNull("action", "action", reader)
                    }
                }

                1 -> {
                    uids = listOfStringAdapter.fromJson(reader)
                    if (uids == null) {
                        throw Util.unexpectedNull("uids", "uids", reader)
                    }
                }

                -1 -> {
                    // An unknown key and its entire value are discarded.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A duplicate key keeps the last value read; an empty object {} fails here on "action"
        // first.
        if (action == null) throw Util.missingProperty("action", "action", reader)
        if (uids == null) throw Util.missingProperty("uids", "uids", reader)

        return ConversationMembersBody(
            action = action,
            uids = uids
        )
    }

    override fun toJson(writer: JsonWriter, value: ConversationMembersBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("uids")
        listOfStringAdapter.toJson(writer, value.uids)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter").append('(').append("ConversationMembersBody").append(')')
    }
}
