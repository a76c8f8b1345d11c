/*
 * Converts ImageMediaUploadRequestBody to and from a JSON object with two string fields, image and
 * mimeType. Reading matches names against a prebuilt options table, rejects explicit nulls and
 * missing fields with Moshi's errors, and skips unknown keys. Writing always emits both fields in
 * a fixed order and refuses a null body.
 */
package com.renmetix.androidcore.engine.media.upload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageMediaUploadRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ImageMediaUploadRequestBody>() {
    /**
     * selectName returns the index in this list, so the order here must match the 0 and 1 branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("image",
        "mimeType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "image")



    override fun fromJson(reader: JsonReader): ImageMediaUploadRequestBody {
        var image: String? = null
        var mimeType: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a key that is present fails at once rather than being treated as
                // absent.
                0 -> image = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("image", "image", reader)

                1 -> mimeType = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("mimeType", "mimeType", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Together with skipName, this discards the whole unknown entry, so {"width":
                    // 5} is ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs after the object ends, so a key absent from the input gets a missing-property
        // error, distinct from the unexpected-null error above.
        return ImageMediaUploadRequestBody(
            image = image ?: throw Util.missingProperty("image", "image", reader),
            mimeType = mimeType ?: throw Util.missingProperty("mimeType", "mimeType",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ImageMediaUploadRequestBody?) {
        if (value == null) {
            // Nullable values need the nullSafe wrapper, which writes a JSON null itself.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("mimeType")
        stringAdapter.toJson(writer, value.mimeType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ImageMediaUploadRequestBody)"
}
