/*
 * Converts InboxUpdate to and from a JSON object with four string members, mapping its properties
 * to the keys os_version, device_model, profileChecksum and req. fromJson reads the keys in any
 * order into nullable locals and builds the object only after the closing brace. A missing key or
 * an explicit null therefore fails with a Moshi JsonDataException naming both the property and its
 * key. toJson writes the same four keys in a fixed order through one shared String adapter.
 */
package com.renmetix.androidcore.engine.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class InboxUpdateJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<InboxUpdate>() {
    /**
     * The key order here sets the indexes selectName returns, so os_version is 0 and req is 3;
     * reordering it without the branches in fromJson would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("os_version", "device_model", "profileChecksum",
        "req")

    /**
     * One String adapter serves all four properties; the name passed here only labels error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceOs")

    public override fun fromJson(reader: JsonReader): InboxUpdate {
        var deviceOs: String? = null
        var deviceModel: String? = null
        var profileChecksum: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once here, before the missing-property check.
                0 -> deviceOs = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceOs", "os_version",
                    reader)
                1 -> deviceModel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceModel",
                    "device_model",
                    reader)
                2 -> profileChecksum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileChecksum",
                    "profileChecksum", reader)
                3 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "req", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws here; if a key appears twice,
        // the last value read wins.
        return InboxUpdate(
            deviceOs = deviceOs ?: throw Util.missingProperty("deviceOs", "os_version", reader),
            deviceModel = deviceModel ?: throw Util.missingProperty("deviceModel", "device_model", reader),
            profileChecksum = profileChecksum ?: throw Util.missingProperty("profileChecksum", "profileChecksum",
                reader),
            message = message ?: throw Util.missingProperty("message", "req", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: InboxUpdate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("os_version")
        stringAdapter.toJson(writer, value_.deviceOs)
        writer.name("device_model")
        stringAdapter.toJson(writer, value_.deviceModel)
        writer.name("profileChecksum")
        stringAdapter.toJson(writer, value_.profileChecksum)
        writer.name("req")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * A fixed label for debugging; 32 is only the builder's starting capacity.
     */
    public override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("InboxUpdate").append(')')
    }
}
