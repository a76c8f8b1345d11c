/*
 * Converts Comment to and from a JSON object with eight keys. fromJson reads the keys in any order
 * into nullable locals. It records in mask0 which of the two defaulted fields, parent_id and meta,
 * were present. It then builds the Comment either with the ordinary constructor or with the
 * defaults constructor, found by reflection and cached in constructorRef. toJson writes every key
 * in a fixed order, and each per-type adapter is fetched once from the given Moshi.
 */
package com.renmetix.androidcore.engine.articleinfo.comments.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class CommentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Comment>() {
    /**
     * selectName returns these positions, and the when branches in fromJson match on them, so
     * reordering the names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "parent_id", "uid", "comment", "author", "cdate", "meta", "deleted")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "id")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
        "parent_id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "uid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "author")

    /**
     * All parsing and formatting of cdate comes from whatever Date adapter the Moshi instance
     * supplies.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
        "cdate")

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(), "meta")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "deleted")

    /**
     * Filled on first use. Volatile lets other threads see the cached value, and a race at worst
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Comment>? = null
    override fun toString(): String = "GeneratedJsonAdapter(Comment)"

    override fun fromJson(reader: JsonReader): Comment {
        var id: Long? = null
        var parentId: Long? = null
        var uid: String? = null
        var comment: String? = null
        var author: String? = null
        var cdate: Date? = null
        var meta: Map<String, Any>? = null
        var deleted: Boolean? = null
        // Bits are cleared for each defaulted parameter that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id, author, cdate and deleted are required: a JSON null fails here, and a
                // missing key fails when the Comment is built.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    parentId = nullableLongAdapter.fromJson(reader)
                    // Bit 1 is parent_id's parameter position. Clearing it makes the defaults
                    // constructor keep the parsed value, even when that value is null.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                // uid and comment have no defaults, so a missing key and an explicit null both
                // leave them null.
                2 -> uid = nullableStringAdapter.fromJson(reader)
                3 -> comment = nullableStringAdapter.fromJson(reader)
                4 -> author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author", "author", reader)
                5 -> cdate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cdate", "cdate", reader)
                6 -> {
                    meta = nullableMapOfStringAnyAdapter.fromJson(reader)
                    // Bit 6 is meta's parameter position.
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> deleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deleted", "deleted", reader)
                -1 -> {
                    // Unknown keys are dropped together with their values, so the reader stays
                    // positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 1 and 6 from -1 gives -1 & ~2 & ~64 = -67, so this holds only when both
        // parent_id and meta appeared. If only meta is missing, mask0 is -3 and the else branch
        // runs.
        if (mask0 == -67) {
            // All parameters with defaults were set, so the primary constructor is used directly
            return Comment(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    parent_id = parentId,
                    uid = uid,
                    comment = comment,
                    author = author ?: throw Util.missingProperty("author", "author", reader),
                    cdate = cdate ?: throw Util.missingProperty("cdate", "cdate", reader),
                    meta = meta,
                    deleted = deleted ?: throw Util.missingProperty("deleted", "deleted", reader))
        } else {
            // Otherwise the synthetic defaults constructor is invoked reflectively
            val localConstructor: Constructor<Comment> = this.constructorRef
                    ?: Comment::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Long::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                    Date::class.java, Map::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments are the eight values, then mask0, whose still-set bits pick the
            // parameters that take their declared default, then a marker passed as null.
            return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    parentId,
                    uid,
                    comment,
                    author ?: throw Util.missingProperty("author", "author", reader),
                    cdate ?: throw Util.missingProperty("cdate", "cdate", reader),
                    meta,
                    deleted ?: throw Util.missingProperty("deleted", "deleted", reader),
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Every name is written even for null values. Whether a null is actually emitted depends on
     * the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: Comment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("parent_id")
        nullableLongAdapter.toJson(writer, value.parent_id)
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value.uid)
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value.comment)
        writer.name("author")
        stringAdapter.toJson(writer, value.author)
        writer.name("cdate")
        dateAdapter.toJson(writer, value.cdate)
        writer.name("meta")
        nullableMapOfStringAnyAdapter.toJson(writer, value.meta)
        writer.name("deleted")
        booleanAdapter.toJson(writer, value.deleted)
        writer.endObject()
    }
}
