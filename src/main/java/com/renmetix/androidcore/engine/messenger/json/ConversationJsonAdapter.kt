/*
 * Converts Conversation to and from JSON with Moshi. It resolves one adapter per value type from
 * the Moshi instance at construction and reuses them for every call. fromJson walks the object key
 * by key, maps each name to its index in options, delegates the value to the matching adapter and
 * skips unknown keys. Required fields fail in two ways: at once on an explicit JSON null, or after
 * the object ends if they never appeared. toJson writes all ten names in a fixed order, handing
 * null fields to their nullable adapters rather than omitting the name itself.
 */
package com.renmetix.androidcore.engine.messenger.json

import java.util.Date
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConversationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Conversation>() {
    /**
     * Each name's position here is the index selectName returns, so the when branches in fromJson
     * must keep this order; for example, "type" is 4, and -1 means the key is not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "members",
        "cdate", "mdate", "type", "props", "lastSeenMsgDate", "newMsgCount",
        "latestMsg", "auto")

    /**
     * Shared by id and type, both of which fromJson treats as required.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "members")

    /**
     * Requests the same Date type as nullableDateAdapter; only the declared Kotlin nullability
     * differs, so fromJson adds its own null check for cdate.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
        "cdate")

    /**
     * Serves both mdate and lastSeenMsgDate.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
        "mdate")

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(), "props")

    /**
     * javaObjectType asks Moshi for boxed Integer, so newMsgCount can be null; the Boolean adapter
     * below does the same for auto.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "newMsgCount")

    private val nullableMessageAdapter: JsonAdapter<Message?> = moshi.adapter(Message::class.java,
        emptySet(), "latestMsg")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "auto")

    override fun fromJson(reader: JsonReader): Conversation {
        // Every local starts null so that fromJson can tell, after the loop, which required keys
        // never appeared.
        var id: String? = null
        var members: List<String>? = null
        var createDate: Date? = null
        var modifyDate: Date? = null
        var type: String? = null
        var props: Map<String, Any>? = null
        var lastSeenMsgDate: Date? = null
        var newMsgCount: Int? = null
        var latestMsg: Message? = null
        var auto: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit "id": null fails here at once, reporting the reader's path,
                    // instead of waiting for the missing-property check.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    members = listOfStringAdapter.fromJson(reader)
                    if (members == null) {
                        throw Util.unexpectedNull("members", "members", reader)
                    }
                }

                2 -> {
                    createDate = dateAdapter.fromJson(reader)
                    if (createDate == null) {
                        throw Util.unexpectedNull("cdate", "cdate", reader)
                    }
                }

                // The JSON key "mdate" fills modifyDate, just as "cdate" fills createDate.
                3 -> modifyDate = nullableDateAdapter.fromJson(reader)
                4 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                5 -> props = nullableMapOfStringAnyAdapter.fromJson(reader)
                6 -> lastSeenMsgDate = nullableDateAdapter.fromJson(reader)
                7 -> newMsgCount = nullableIntAdapter.fromJson(reader)
                8 -> latestMsg = nullableMessageAdapter.fromJson(reader)
                9 -> auto = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Dropping both the name and its whole value, including nested objects, lets
                    // extra server fields pass without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject; if a key appears twice, the last value read wins.
        if (id == null) throw Util.missingProperty("id", "id", reader)
        if (members == null) throw Util.missingProperty("members", "members", reader)
        if (createDate == null) throw Util.missingProperty("cdate", "cdate", reader)
        if (type == null) throw Util.missingProperty("type", "type", reader)

        // The null checks above let the required values be passed as non-null types.
        return Conversation(
            id = id,
            members = members,
            cdate = createDate,
            mdate = modifyDate,
            type = type,
            props = props,
            lastSeenMsgDate = lastSeenMsgDate,
            newMsgCount = newMsgCount,
            latestMsg = latestMsg,
            auto = auto
        )
    }

    override fun toJson(writer: JsonWriter, value: Conversation?) {
        // A null Conversation is refused here; wrapping the adapter with nullSafe() writes a JSON
        // null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("members")
        listOfStringAdapter.toJson(writer, value.members)
        writer.name("cdate")
        dateAdapter.toJson(writer, value.cdate)
        writer.name("mdate")
        nullableDateAdapter.toJson(writer, value.mdate)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("props")
        nullableMapOfStringAnyAdapter.toJson(writer, value.props)
        writer.name("lastSeenMsgDate")
        nullableDateAdapter.toJson(writer, value.lastSeenMsgDate)
        writer.name("newMsgCount")
        nullableIntAdapter.toJson(writer, value.newMsgCount)
        writer.name("latestMsg")
        nullableMessageAdapter.toJson(writer, value.latestMsg)
        writer.name("auto")
        nullableBooleanAdapter.toJson(writer, value.auto)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter").append('(').append("Conversation").append(')')
    }
}
