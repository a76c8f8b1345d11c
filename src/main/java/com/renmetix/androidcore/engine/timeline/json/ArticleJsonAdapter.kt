/*
 * Maps a JSON object onto Article and renames wire keys to constructor parameters, for example
 * "descr" to description and "cdate"/"mdate" to createdDate/modifiedDate. Each value type uses one
 * shared Moshi adapter. fromJson reads keys in any order into locals, while mask0 records which
 * defaulted parameters were seen. Afterwards it calls the Article constructor directly, or, when
 * some of those keys were absent, it calls the synthetic defaults constructor, which is found by
 * reflection and cached in constructorRef. toJson writes all eighteen keys in the options order.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class ArticleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Article>() {
    /**
     * Each entry's index is both the selectName result handled in fromJson and the bit cleared in
     * mask0, so reordering entries breaks both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "cdate",
            "mdate", "sources", "author", "authorUid", "title", "link", "descr", "media", "content",
            "meta", "tags", "numLikes", "numComments", "liked", "intro", "contentSpecTag")

    /**
     * This non-null String adapter is used only for id; the nullable String adapter below serves
     * the other text fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    /**
     * Moshi has no built-in Date adapter, so the Moshi passed in must have one registered or this
     * lookup throws.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter<Date?>(Date::class.java,
            emptySet(), "cdate")

    /**
     * The element type is boxed Long because list elements can't be primitives.
     */
    private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> =
            moshi.adapter<List<Long>?>(Types.newParameterizedType(MutableList::class.java, Long::class.javaObjectType),
            emptySet(), "sources")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "author")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter<List<String>?>(Types.newParameterizedType(MutableList::class.java, String::class.java),
            emptySet(), "tags")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "numLikes")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "liked")

    @Volatile
    private var constructorRef: Constructor<Article>? = null

    /**
     * Keys may arrive in any order and may repeat. Each assignment overwrites, so the last
     * occurrence wins, and unknown keys are skipped along with their values.
     */
    public override fun fromJson(reader: JsonReader): Article {
        var id: String? = null
        var createdDateStr: Date? = null
        var modifiedDateStr: Date? = null
        var sources: List<Long>? = null
        var author: String? = null
        var authorUid: String? = null
        var title: String? = null
        var link: String? = null
        var description: String? = null
        var media: String? = null
        var content: String? = null
        var meta: String? = null
        var tags: List<String>? = null
        var numLikes: Int? = null
        var numComments: Int? = null
        var liked: Boolean? = null
        var intro: String? = null
        var contentSpecTag: String? = null
        // Starts with every bit set. Each defaulted key that is found clears the bit at its
        // options index, so any bit still set at the end tells the defaults constructor to use
        // that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id is required. A JSON null here throws unexpectedNull, while an absent id
                    // is caught only after the loop, by missingProperty.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                // cdate and mdate leave mask0 untouched, so when they are absent they are passed
                // as null rather than given a default.
                1 -> createdDateStr = nullableDateAdapter.fromJson(reader)
                2 -> modifiedDateStr = nullableDateAdapter.fromJson(reader)
                3 -> {
                    sources = nullableListOfLongAdapter.fromJson(reader)
                    // Clears bit 3. A key sent with an explicit null still clears its bit, so the
                    // null replaces the parameter's default.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    author = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    authorUid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    media = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    meta = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    tags = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    // numLikes and numComments use a boxed Int adapter, so a JSON null is kept as
                    // null rather than rejected.
                    numLikes = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    numComments = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    liked = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    intro = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    contentSpecTag = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffc0007 is -1 with bits 3 to 17 cleared, meaning all fifteen defaulted keys were
        // present. Example: a payload lacking only "tags" leaves bit 12 set, so mask0 is
        // 0xfffc1007, the comparison fails and the reflective branch runs.
        return if (mask0 == 0xfffc0007.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Article(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                createdDate = createdDateStr,
                modifiedDate = modifiedDateStr,
                sources = sources,
                author = author,
                authorUid = authorUid,
                title = title,
                link = link,
                description = description,
                media = media,
                content = content,
                meta = meta,
                tags = tags,
                numLikes = numLikes,
                numComments = numComments,
                liked = liked,
                intro = intro,
                contentSpecTag = contentSpecTag
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Article> = this.constructorRef ?:
                Article::class.java.getDeclaredConstructor(String::class.java, Date::class.java, Date::class.java, List::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, List::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Caches the lookup, so later decodes that miss a key skip
                        // getDeclaredConstructor.
                        this.constructorRef = it
                    }
            // Arguments follow the parameter order, then mask0 as the flag word that says which
            // parameters take defaults, then null in the marker slot. A missing id still throws
            // before the call. For parameters whose bit is set, the passed value is ignored and
            // the default is used.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                createdDateStr,
                modifiedDateStr,
                sources,
                author,
                authorUid,
                title,
                link,
                description,
                media,
                content,
                meta,
                tags,
                numLikes,
                numComments,
                liked,
                intro,
                contentSpecTag,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes every key regardless of its value; whether null fields appear in the output depends
     * on the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: Article?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("cdate")
        nullableDateAdapter.toJson(writer, value_.createdDate)
        writer.name("mdate")
        nullableDateAdapter.toJson(writer, value_.modifiedDate)
        writer.name("sources")
        nullableListOfLongAdapter.toJson(writer, value_.sources)
        writer.name("author")
        nullableStringAdapter.toJson(writer, value_.author)
        writer.name("authorUid")
        nullableStringAdapter.toJson(writer, value_.authorUid)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)
        // The wire name differs from the property: description is written as "descr", matching the
        // read side.
        writer.name("descr")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("media")
        nullableStringAdapter.toJson(writer, value_.media)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("meta")
        nullableStringAdapter.toJson(writer, value_.meta)
        writer.name("tags")
        nullableListOfStringAdapter.toJson(writer, value_.tags)
        writer.name("numLikes")
        nullableIntAdapter.toJson(writer, value_.numLikes)
        writer.name("numComments")
        nullableIntAdapter.toJson(writer, value_.numComments)
        writer.name("liked")
        nullableBooleanAdapter.toJson(writer, value_.liked)
        writer.name("intro")
        nullableStringAdapter.toJson(writer, value_.intro)
        writer.name("contentSpecTag")
        nullableStringAdapter.toJson(writer, value_.contentSpecTag)
        writer.endObject()
    }

    /**
     * 33 is only an initial capacity hint for the label buffer.
     */
    public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Article").append(')')
    }
}
