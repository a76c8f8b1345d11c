/*
 * Reads and writes ChannelJson as a JSON object, using one Moshi adapter per value type and
 * reusing the string and int adapters across several keys. fromJson gathers each known key into a
 * local variable and tracks, in a bit mask, which properties with Kotlin defaults actually
 * appeared. When all of them appeared it calls the normal constructor; otherwise it calls the
 * Kotlin default-arguments constructor through reflection, passing the mask so the absent ones
 * take their defaults. toJson writes every property in declaration order.
 */
package com.renmetix.androidcore.engine.conf.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class ChannelJsonJsonAdapter(moshi:Moshi) : JsonAdapter<ChannelJson>() {
    private val options = JsonReader.Options.of(
        "id", "sort", "name", "label", "channeltype",
        "channelinfo", "sources", "language", "tags", "user_sort")
    private val longAdapter = moshi.adapter<Long>(
        Long::class.java,
        emptySet(),
        "id")
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(),
        "sort")
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "name")
    /**
     * Elements of sources are decoded by Moshi's Object adapter, so JSON numbers inside these maps
     * come back as Double rather than Long or Int.
     */
    private val nullableListOfMapOfStringAnyAdapter = moshi.adapter<List<Map<String, Any?>>?>(
        Types.newParameterizedType(List::class.java,
            Types.newParameterizedType(Map::class.java,
                String::class.java,
                Any::class.java)),
        emptySet(), "sources")
    private val nullableListOfStringAdapter = moshi.adapter<List<String>?>(
        Types.newParameterizedType(List::class.java,
            String::class.java),
        emptySet(), "tags")

    @Volatile
    private var constructorRef: Constructor<ChannelJson>? = null

    override fun fromJson(reader: JsonReader): ChannelJson? {
        var id: Long? = null
        var sort: Int? = null
        var name: String? = null
        var label: String? = null
        var channeltype: String? = null
        var channelinfo: String? = null
        var sources: List<Map<String, Any?>>? = null
        var language: String? = null
        var tags: List<String>? = null
        var user_sort: Int? = null
        // A set bit tells the default constructor to use that parameter's default value.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // A JSON null for id fails immediately, while an absent id is only detected
                    // after endObject.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    sort = nullableIntAdapter.fromJson(reader)
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    // Bit n stands for constructor parameter n, so label (index 3) clears 8,
                    // sources 64, language 128, tags 256 and user_sort 512; sort, name,
                    // channeltype and channelinfo have no defaults and touch no bit.
                    mask = mask and 8.inv()
                }
                4 -> {
                    channeltype = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    channelinfo = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    sources = nullableListOfMapOfStringAnyAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    tags = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    user_sort = nullableIntAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -969 is -1 with bits 8, 64, 128, 256 and 512 cleared (968 in total), meaning all five
        // defaulted keys were present, even with null values, so the plain constructor suffices.
        // If only tags is missing, the mask stays -713 and the reflective path is taken.
        if (mask == -969) {
            @Suppress("UNCHECKED_CAST")
            return ChannelJson(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                sort = sort,
                name = name,
                label = label,
                channeltype = channeltype,
                channelinfo = channelinfo,
                sources = sources,
                language = language,
                tags = tags,
                user_sort = user_sort
            )
        } else {
            // The parameter list mirrors the synthetic constructor: the ten properties, then the
            // int mask and the marker type; a mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException.
            val localConstructor: Constructor<ChannelJson> = this.constructorRef
                ?: ChannelJson::class.java.getDeclaredConstructor(
                    Long::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The trailing null fills the marker parameter; id is still checked here because it
            // has no default.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                sort,
                name,
                label,
                channeltype,
                channelinfo,
                sources,
                language,
                tags,
                user_sort,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChannelJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null-valued properties go through their adapters too; whether their names appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("sort")
        nullableIntAdapter.toJson(writer, value_.sort)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("channeltype")
        nullableStringAdapter.toJson(writer, value_.channeltype)
        writer.name("channelinfo")
        nullableStringAdapter.toJson(writer, value_.channelinfo)
        writer.name("sources")
        nullableListOfMapOfStringAnyAdapter.toJson(writer, value_.sources)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("tags")
        nullableListOfStringAdapter.toJson(writer, value_.tags)
        writer.name("user_sort")
        nullableIntAdapter.toJson(writer, value_.user_sort)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ChannelJson)"
    }
}
