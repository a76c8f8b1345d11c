/*
 * Converts ContentNotification to and from JSON with keys "id", "type", "data", "aggregation" and
 * "viewed", using a separate Moshi adapter for each field type. fromJson collects each value into
 * a nullable local and skips unknown keys, then builds the object. It throws a JsonDataException
 * when id, type or data is missing, and leaves aggregation and viewed null when they are absent.
 * toJson writes all five names in the same order as the options list.
 */
package com.renmetix.androidcore.engine.notifications.content.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ContentNotificationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentNotification>() {
    private val options: JsonReader.Options =
        JsonReader.Options
            .of("id", "type", "data", "aggregation", "viewed")

    /**
     * Uses the primitive long type because id cannot be null, whereas viewed below uses the boxed
     * Boolean so that a JSON null is accepted.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
                Any::class.java), emptySet(), "data")

    /**
     * Same Map<String, Any?> type as data, but kept as a separate field because aggregation is
     * nullable and data is not.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
                Any::class.java), emptySet(), "aggregation")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "viewed")

    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ContentNotification").append(')')
    }

    public override fun fromJson(reader: JsonReader): ContentNotification {
        var id: Long? = null
        var type: String? = null
        var data: Map<String, Any?>? = null
        var aggregation: Map<String, Any?>? = null
        var viewed: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)

                1 -> type = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("type", "type", reader)

                // The error names the property "data_" while the JSON name is "data", so messages
                // for this key differ in form from the others.
                2 -> data = mapOfStringAnyAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("data_", "data", reader)

                // A JSON null and an absent key both leave aggregation and viewed as null, so the
                // two cases cannot be told apart after parsing.
                3 -> aggregation = nullableMapOfStringAnyAdapter.fromJson(reader)
                4 -> viewed = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only after endObject, so an object lacking id fails after
        // being fully consumed. Duplicate keys keep the last value read.
        return ContentNotification(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            data = data ?: throw Util.missingProperty("data_", "data", reader),
            aggregation = aggregation,
            viewed = viewed
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ContentNotification?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("data")
        mapOfStringAnyAdapter.toJson(writer, value_.data)
        writer.name("aggregation")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.aggregation)
        writer.name("viewed")
        nullableBooleanAdapter.toJson(writer, value_.viewed)
        writer.endObject()
    }
}
