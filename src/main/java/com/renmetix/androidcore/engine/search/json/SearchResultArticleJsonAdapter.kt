/*
 * Converts SearchResultArticle objects to and from JSON objects through Moshi. Keys are matched by
 * position in a fixed options table, and each value is decoded or encoded by one of six delegate
 * adapters built once from the Moshi instance given to the constructor. Reading gathers every
 * field into a local variable, skips keys outside the table, and builds the article only after the
 * closing brace, with id as the only required field. Writing emits all eighteen names in table
 * order and passes null values to the delegate adapters instead of leaving them out here.
 */
package com.renmetix.androidcore.engine.search.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

/**
 * The Moshi instance must be able to supply adapters for String, Date, List of Long, Int and
 * Boolean, or construction fails at the first lookup that has none.
 */
class SearchResultArticleJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResultArticle>() {

    /**
     * selectName returns a key's position in this table, and the branches in fromJson are numbered
     * to match. For example, "numLikes" is at 13 and "liked" at 15, so any insertion or reordering
     * here means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "cdate", "mdate", "sources", "author", "authorUid", "title", "link", "descr", "media", "content", "meta", "tags", "numLikes", "numComments", "liked", "intro", "contentSpecTag")

    /**
     * Used only for id. It yields null only for a JSON null, which fromJson turns into an error.
     * The third argument names the property in Moshi's lookup error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Shared by cdate and mdate. Moshi has no built-in adapter for java.util.Date, so one must be
     * registered on the Moshi instance.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "cdate")
    /**
     * javaObjectType makes the element type java.lang.Long, because a parameterized type cannot
     * hold the primitive long.
     */
    private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "sources")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "author")
    /**
     * The boxed Int type lets a JSON null decode to null instead of failing the way a primitive
     * would. The adapter is shared by numLikes and numComments.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "numLikes")
    /**
     * Boxed for the same reason as the Int adapter, so a JSON null for liked becomes null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "liked")

    /**
     * Each local variable starts as null, so any key absent from the JSON leaves its property
     * null. The one exception is id, which is checked after the loop.
     */
    override fun fromJson(reader: JsonReader): SearchResultArticle {
        var id: String? = null
        var cdate: Date? = null
        var mdate: Date? = null
        var sources: List<Long>? = null
        var author: String? = null
        var authorUid: String? = null
        var title: String? = null
        var link: String? = null
        var descr: String? = null
        var media: String? = null
        var content: String? = null
        var meta: String? = null
        var tags: String? = null
        var numLikes: Int? = null
        var numComments: Int? = null
        var liked: Boolean? = null
        var intro: String? = null
        var contentSpecTag: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "id": null fails here with unexpectedNull. A missing id key is
                // reported separately when the result is built.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> cdate = nullableDateAdapter.fromJson(reader)
                2 -> mdate = nullableDateAdapter.fromJson(reader)
                3 -> sources = nullableListOfLongAdapter.fromJson(reader)
                4 -> author = nullableStringAdapter.fromJson(reader)
                5 -> authorUid = nullableStringAdapter.fromJson(reader)
                6 -> title = nullableStringAdapter.fromJson(reader)
                7 -> link = nullableStringAdapter.fromJson(reader)
                8 -> descr = nullableStringAdapter.fromJson(reader)
                9 -> media = nullableStringAdapter.fromJson(reader)
                10 -> content = nullableStringAdapter.fromJson(reader)
                11 -> meta = nullableStringAdapter.fromJson(reader)
                12 -> tags = nullableStringAdapter.fromJson(reader)
                13 -> numLikes = nullableIntAdapter.fromJson(reader)
                14 -> numComments = nullableIntAdapter.fromJson(reader)
                15 -> liked = nullableBooleanAdapter.fromJson(reader)
                16 -> intro = nullableStringAdapter.fromJson(reader)
                17 -> contentSpecTag = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed as a name and value pair. For example, "extra":
                    // {"a": 1} is skipped whole, and the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // A duplicated key simply overwrites the earlier value, so the last occurrence wins.
        reader.endObject()
        // At this point id is null only if the key never appeared, which raises missingProperty.
        // All other fields may stay null.
        return SearchResultArticle(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            cdate = cdate,
            mdate = mdate,
            sources = sources,
            author = author,
            authorUid = authorUid,
            title = title,
            link = link,
            descr = descr,
            media = media,
            content = content,
            meta = meta,
            tags = tags,
            numLikes = numLikes,
            numComments = numComments,
            liked = liked,
            intro = intro,
            contentSpecTag = contentSpecTag,
        )
    }

    /**
     * Writes a fixed set of eighteen names in the same order as the options table.
     */
    override fun toJson(writer: JsonWriter, value: SearchResultArticle?) {
        if (value == null) {
            // Only a non-null article can be written. Callers that need null support must wrap
            // this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("cdate")
        nullableDateAdapter.toJson(writer, value.cdate)
        writer.name("mdate")
        nullableDateAdapter.toJson(writer, value.mdate)
        writer.name("sources")
        nullableListOfLongAdapter.toJson(writer, value.sources)
        writer.name("author")
        nullableStringAdapter.toJson(writer, value.author)
        writer.name("authorUid")
        nullableStringAdapter.toJson(writer, value.authorUid)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value.link)
        writer.name("descr")
        nullableStringAdapter.toJson(writer, value.descr)
        writer.name("media")
        nullableStringAdapter.toJson(writer, value.media)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.name("meta")
        nullableStringAdapter.toJson(writer, value.meta)
        writer.name("tags")
        nullableStringAdapter.toJson(writer, value.tags)
        writer.name("numLikes")
        nullableIntAdapter.toJson(writer, value.numLikes)
        writer.name("numComments")
        nullableIntAdapter.toJson(writer, value.numComments)
        writer.name("liked")
        nullableBooleanAdapter.toJson(writer, value.liked)
        writer.name("intro")
        nullableStringAdapter.toJson(writer, value.intro)
        writer.name("contentSpecTag")
        nullableStringAdapter.toJson(writer, value.contentSpecTag)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SearchResultArticle)"
}
