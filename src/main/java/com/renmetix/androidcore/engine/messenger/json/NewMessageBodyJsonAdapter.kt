/*
 * Reads and writes NewMessageBody as a JSON object with keys "message", "meta" and "attachments",
 * each handled by its own adapter resolved from the supplied Moshi. fromJson records in a bit mask
 * which of the defaulted keys it saw. If both were seen it calls the primary constructor;
 * otherwise it reflectively calls the constructor that fills in defaults, and caches that
 * constructor in constructorRef. A missing or null "message" simply yields null. toJson writes all
 * three names in a fixed order.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.renmetix.androidcore.json.SerializeNulls
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class NewMessageBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewMessageBody>() {
    private val options: JsonReader.Options =
        JsonReader.Options
            .of("message", "meta", "attachments")

    @field:SerializeNulls
    private val nullableStringAtSerializeNullsAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java,
                Types.getFieldJsonQualifierAnnotations(NewMessageBodyJsonAdapter::class.java,
                "nullableStringAtSerializeNullsAdapter"), "message")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "meta")

    private val nullableListOfMapOfStringAnyAdapter: JsonAdapter<List<Map<String, Any?>>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
                Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)),
        emptySet(), "attachments")

    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("NewMessageBody").append(')')
    }

    public override fun fromJson(reader: JsonReader): NewMessageBody {
        var result: Int = -1
        var message: String? = null
        var meta: String? = null
        var attachments: List<Map<String, Any?>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = nullableStringAtSerializeNullsAdapter.fromJson(reader)
                1 -> {
                    meta = nullableStringAdapter.fromJson(reader)
                    // result starts at -1 with every bit set. Clearing bit 1 marks meta as
                    // present, and bit 2 below does the same for attachments. Bit 0, for message,
                    // is never cleared.
                    result = result and 0xfffffffd.toInt()
                }
                2 -> {
                    attachments = nullableListOfMapOfStringAnyAdapter.fromJson(reader)
                    result = result and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both defaulted keys were seen: -1 with bits 1 and 2 cleared equals 0xfffffff9, so no
        // default is needed. For example, if only "meta" is present the mask stays 0xfffffffd, bit
        // 2 is still set, and attachments takes its default.
        return if (result == 0xfffffff9.toInt()) {
            NewMessageBody(
                message = message,
                meta = meta,
                attachments = attachments
            )
        } else {
            val localConstructor: Constructor<NewMessageBody> = this.constructorRef ?:
                        NewMessageBody::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which parameters to replace with their declared
            // defaults. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                /* message = */ message,
                /* meta = */ meta,
                /* attachments = */ attachments,
                /* constructorMask = */ result,
                /* DefaultConstructorMarker = */ null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: NewMessageBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        nullableStringAtSerializeNullsAdapter.toJson(writer, value_.message)
        writer.name("meta")
        nullableStringAdapter.toJson(writer, value_.meta)
        writer.name("attachments")
        nullableListOfMapOfStringAnyAdapter.toJson(writer, value_.attachments)
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<NewMessageBody>? = null
}
