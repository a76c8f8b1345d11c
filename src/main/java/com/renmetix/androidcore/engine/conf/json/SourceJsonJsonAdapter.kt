/*
 * Reads and writes SourceJson as a JSON object through Moshi adapters for long, nullable string
 * and int values. fromJson collects known keys into locals and clears a mask bit for each
 * defaulted property it sees, then builds the object either directly, when every such key
 * appeared, or through the reflective default-arguments constructor, which applies defaults for
 * the missing ones. toJson writes all seven properties in declaration order.
 */
package com.renmetix.androidcore.engine.conf.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class SourceJsonJsonAdapter(moshi: Moshi) : JsonAdapter<SourceJson>() {
    private val options = JsonReader.Options.of(
        "id", "label", "name", "kind",
        "srckind", "srctype", "sort")
    private val longAdapter = moshi.adapter<Long>(
        Long::class.java,
        emptySet(),
        "id")
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(), "label")
    private val intAdapter = moshi.adapter<Int>(
        Int::class.java, emptySet(),
        "sort")

    /**
     * Holds the reflective constructor once found, so later reads skip the lookup; it is volatile
     * so other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<SourceJson>? = null

    override fun fromJson(reader: JsonReader): SourceJson? {
        // sort starts at 0 rather than null so the boxed value handed to the primitive int
        // parameter on the reflective path is never null when the key is absent; the mask still
        // makes the constructor apply its own default.
        var sort: Int? = 0
        // A set bit tells the default constructor to use that parameter's default value.
        var mask = -1

        reader.beginObject()

        var id: Long? = null
        var label: String? = null
        var name: String? = null
        var kind: String? = null
        var srckind: String? = null
        var srctype: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    // Every property except id has a default, so label through sort clear bits 2,
                    // 4, 8, 16, 32 and 64 for parameter indices 1 to 6.
                    mask = mask and 2.inv()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    kind = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    srckind = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    srctype = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    sort = intAdapter.fromJson(reader)
                    // Unlike the string keys, an explicit null for sort is an error, because the
                    // property is a non-null Int.
                    if (sort == null) {
                        throw Util.unexpectedNull("sort", "sort", reader)
                    }
                    mask = mask and 64.inv()
                }
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -127 is -1 with bits summing to 126 cleared, so all six defaulted keys were present. For
        // {"id":5,"label":"a"} the mask is -3, and the reflective path fills name, kind, srckind
        // and srctype with null and sort with 0.
        if (mask == -127) {
            // sort!! cannot fail here: this branch requires the sort key to have been read, and a
            // null there would already have thrown.
            return SourceJson(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                label = label,
                name = name,
                kind = kind,
                srckind = srckind,
                srctype = srctype,
                sort = sort!!
            )
        } else {
            val localConstructor: Constructor<SourceJson> = this.constructorRef
                ?: SourceJson::class.java.getDeclaredConstructor(
                    Long::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                label,
                name,
                kind,
                srckind,
                srctype,
                sort,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SourceJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("kind")
        nullableStringAdapter.toJson(writer, value_.kind)
        writer.name("srckind")
        nullableStringAdapter.toJson(writer, value_.srckind)
        writer.name("srctype")
        nullableStringAdapter.toJson(writer, value_.srctype)
        writer.name("sort")
        intAdapter.toJson(writer, value_.sort)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SourceJson)"
    }
}
