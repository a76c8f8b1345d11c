/*
 * Converts Profile to and from a JSON object with Moshi and treats both uid and content as
 * required. fromJson collects the two keys in any order, skips unknown ones, and throws if either
 * one is null or absent; toJson writes both back under the same names.
 */
package com.renmetix.androidcore.engine.profiles.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProfileJsonAdapter(moshi: Moshi) : JsonAdapter<Profile>() {

    private val options: JsonReader.Options = JsonReader.Options
        .of("uid", "content")

    /**
     * One non-null string adapter serves both properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "uid",
    )

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Profile").append(')')
    }

    /**
     * Two checks apply. An explicit null fails inside the loop with unexpectedNull, while a key
     * that never appears fails after endObject with missingProperty. For example, {"uid":"a"}
     * throws missingProperty for content.
     */
    override fun fromJson(reader: JsonReader): Profile {
        var uid: String? = null
        var content: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uid = stringAdapter.fromJson(reader)
                    if (uid == null) {
                        throw Util.unexpectedNull("uid", "uid", reader)
                    }
                }

                1 -> {
                    content = stringAdapter.fromJson(reader)
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                }

                -1 -> {
                    // Unrecognized keys and their values are dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (uid == null) throw Util.missingProperty("uid", "uid", reader)
        if (content == null) throw Util.missingProperty("content", "content", reader)

        return Profile(uid, content)
    }

    override fun toJson(writer: JsonWriter, value: Profile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uid")
        stringAdapter.toJson(writer, value.uid)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.endObject()
    }
}
