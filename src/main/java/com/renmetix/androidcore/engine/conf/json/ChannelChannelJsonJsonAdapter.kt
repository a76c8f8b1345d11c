/*
 * Converts ChannelChannelJson to and from a JSON object with the keys parent and child, delegating
 * each number to an adapter obtained from the supplied Moshi. Reading collects values into local
 * variables while walking the object's names, then builds the instance once the object is closed;
 * writing emits both keys in fixed order.
 */
package com.renmetix.androidcore.engine.conf.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ChannelChannelJsonJsonAdapter(moshi:Moshi) : JsonAdapter<ChannelChannelJson>() {
    /**
     * selectName returns the position of a matched name in this list, so the order here must match
     * the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("parent", "child")
    private val nullableLongAdapter = moshi.adapter<Long?>(
        Long::class.javaObjectType,
        kotlin.collections.emptySet(), "parent")
    private val longAdapter = moshi.adapter<Long>(
        Long::class.java, emptySet(),
        "child")

    override fun fromJson(reader: JsonReader): ChannelChannelJson? {
        var parent: Long? = null
        var child: Long? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // parent may be absent or an explicit null; either way it stays null.
                0 -> parent = nullableLongAdapter.fromJson(reader)
                1 -> {
                    child = longAdapter.fromJson(reader)
                    if (child == null) {
                        throw Util.unexpectedNull("child", "child", reader)
                    }
                }
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // child is the only required key, so a missing child fails only after the whole object has
        // been consumed; for example {"parent":3} throws here.
        return if (child != null) {
            ChannelChannelJson(parent, child)
        } else {
            throw Util.missingProperty("child", "child", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChannelChannelJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("parent")
        nullableLongAdapter.toJson(writer, value_.parent)
        writer.name("child")
        longAdapter.toJson(writer, value_.child)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ChannelChannelJson)"
    }
}
