/*
 * Converts PlatformVimeoUrlRequestBody to and from JSON, with an optional approach string and a
 * required size string. While reading, a bit mask records which defaulted parameters appeared.
 * When approach appeared, the primary constructor is called directly. Otherwise a synthetic
 * constructor that takes the mask is looked up by reflection and cached, and it lets Kotlin apply
 * the declared default. Writing always emits both fields, including approach as JSON null when it
 * is null.
 */
package com.renmetix.androidcore.engine.media.upload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlatformVimeoUrlRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlatformVimeoUrlRequestBody>() {
    /**
     * Volatile, so a constructor cached on one thread is visible to the others. A race can at
     * worst look it up twice.
     */
    @Volatile
    private var constructorRef: Constructor<PlatformVimeoUrlRequestBody>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("approach",
        "size")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "approach")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "size")



    override fun fromJson(reader: JsonReader): PlatformVimeoUrlRequestBody {
        var approach: String? = null
        var size: String? = null
        // All bits set means every defaulted parameter still counts as absent.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null is kept and suppresses the default, because the bit below
                    // is cleared either way.
                    approach = nullableStringAdapter.fromJson(reader)
                    // Clear bit 0: approach was present
                    mask = mask and 1.inv()
                }
                1 -> size = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("size", "size", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 0 cleared equals -2. That means approach was supplied, so no default is
        // needed.
        if (mask == -2) {
            return PlatformVimeoUrlRequestBody(
                approach = approach,
                size = size ?: throw Util.missingProperty("size", "size", reader)
            )
        }
        // Absent properties take their declared defaults through the synthetic constructor
        val constructor = constructorRef ?: PlatformVimeoUrlRequestBody::class.java
            .getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
        // The trailing null fills the default-constructor marker slot. With mask -1, as for
        // {"size":"42"}, approach becomes "tus".
        return constructor.newInstance(
            approach,
            size ?: throw Util.missingProperty("size", "size", reader),
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: PlatformVimeoUrlRequestBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("approach")
        nullableStringAdapter.toJson(writer, value.approach)
        writer.name("size")
        stringAdapter.toJson(writer, value.size)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PlatformVimeoUrlRequestBody)"
}
