/*
 * Converts RelatedArticlesRequestBody to and from JSON with the keys id, rows and sourceList. id
 * and rows are required, while sourceList may be left out. A bit mask records whether sourceList
 * was read; if it was not, the object is built through Kotlin's synthetic defaults constructor so
 * that the class's own default applies. toJson always writes all three keys, including a defaulted
 * sourceList.
 */
package com.renmetix.androidcore.engine.article.related

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class RelatedArticlesRequestBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RelatedArticlesRequestBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "rows", "sourceList")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "rows")

    /**
     * The constructor is found by reflection once and cached; if two threads race, the lookup
     * simply runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<RelatedArticlesRequestBody>? = null

    public override fun fromJson(reader: JsonReader): RelatedArticlesRequestBody {
        var id: Long? = null
        var rows: Int? = null
        // The 0 here is a placeholder that the defaults constructor ignores while bit 2 of the
        // mask stays set.
        var sourceList: Int = 0
        // Bit i asks for parameter i's default; only bit 2, for sourceList, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id and rows have no default, so an explicit null throws here and absence throws
                // after the loop.
                0 -> id =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> rows =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rows", "rows", reader)

                2 -> {
                    sourceList =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceList", "sourceList", reader)
                    // sourceList was given, so its default is not used.
                    mask0 = mask0 and (1 shl 2).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: once sourceList is read, mask0 goes from -1 to -5, which equals (1 shl
        // 2).inv(), so the plain constructor runs.
        if (mask0 == (1 shl 2).inv()) {
            return RelatedArticlesRequestBody(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                rows = rows ?: throw Util.missingProperty("rows", "rows", reader),
                sourceList = sourceList
            )
        } else {
            // sourceList was absent: the synthetic constructor fills in its default.
            val localConstructor: Constructor<RelatedArticlesRequestBody> = this.constructorRef
                ?: RelatedArticlesRequestBody::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments follow the synthetic signature: the three values, then the mask, then
            // null for the marker parameter.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                rows ?: throw Util.missingProperty("rows", "rows", reader),
                sourceList,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: RelatedArticlesRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("rows")
        intAdapter.toJson(writer, value_.rows)
        writer.name("sourceList")
        intAdapter.toJson(writer, value_.sourceList)
        writer.endObject()
    }

    public override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("RelatedArticlesRequestBody").append(')')
    }
}
