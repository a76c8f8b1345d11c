/*
 * Reads and writes ConversationProfilesRequestBody with Moshi. Both fields are nullable, so
 * fromJson has no required-field checks and never fails on a missing or null key. An empty object
 * {} yields since = null and uids = null. Unknown keys are skipped, and a repeated key keeps its
 * last value. toJson writes "since" and then "uids", passing nulls straight to the boxed-Long and
 * list adapters, and throws only when the body itself is null.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ConversationProfilesRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConversationProfilesRequestBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("since", "uids")

    /**
     * javaObjectType requests boxed Long, so since can hold null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "since")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "uids")

    override fun fromJson(reader: JsonReader): ConversationProfilesRequestBody {
        var since: Long? = null
        var uids: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> since = nullableLongAdapter.fromJson(reader)
                // An explicit "uids": null is accepted and stored as null, the same as an absent
                // key.
                1 -> uids = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConversationProfilesRequestBody(
            since = since,
            uids = uids
        )
    }

    override fun toJson(writer: JsonWriter, value: ConversationProfilesRequestBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("since")
        nullableLongAdapter.toJson(writer, value.since)
        writer.name("uids")
        nullableListOfStringAdapter.toJson(writer, value.uids)
        writer.endObject()
    }

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter").append('(').append("ConversationProfilesRequestBody").append(')')
    }
}
