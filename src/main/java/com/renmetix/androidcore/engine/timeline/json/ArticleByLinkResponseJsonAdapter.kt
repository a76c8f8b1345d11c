/*
 * Converts ArticleByLinkResponse to and from JSON with Moshi. fromJson matches each key by its
 * index in options and reads it into a local variable. It builds the object only after the whole
 * JSON object is consumed, so an explicit null for id or sources fails at once, while a missing
 * one fails at the end. toJson writes every property in the same order as options. The per-type
 * adapters are fetched once from the constructor's Moshi and are shared by both directions.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.renmetix.androidcore.engine.conf.json.SourceJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

public class ArticleByLinkResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticleByLinkResponse>() {
    /**
     * The order here matters, because selectName returns a key's position in this list and the
     * when branches in fromJson use those numbers; for example "descr" is 8 and "contentSpecTag"
     * is 17.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "cdate", "mdate",
        "sources", "author", "authorUid", "title", "link", "descr", "media", "content", "meta",
        "tags", "numLikes", "numComments", "liked", "intro", "contentSpecTag")

    /**
     * The non-null String adapter, used only for id; every other string field goes through
     * nullableStringAdapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "id")

    /**
     * One Date adapter serves both cdate and mdate, so both use whatever Date encoding the Moshi
     * instance has registered.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, setOf(),
        "cdate")

    /**
     * The non-null list adapter, which is why a JSON null for sources is rejected in fromJson.
     */
    private val listOfSourceJsonAdapter: JsonAdapter<List<SourceJson>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SourceJson::class.java), setOf(),
        "sources")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        setOf(), "author")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf(),
        "tags")

    /**
     * javaObjectType asks for a boxed Integer, so a JSON null becomes a null Int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, setOf(),
        "numLikes")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        setOf(), "liked")

    public override fun toString(): String = "GeneratedJsonAdapter(ArticleByLinkResponse)"

    public override fun fromJson(reader: JsonReader): ArticleByLinkResponse {
        // Every local variable starts as null, so after the loop null means the key was absent or
        // was explicitly null.
        var id: String? = null
        var cdate: Date? = null
        var mdate: Date? = null
        var sources: List<SourceJson>? = null
        var author: String? = null
        var authorUid: String? = null
        var title: String? = null
        var link: String? = null
        var descr: String? = null
        var media: String? = null
        var content: String? = null
        var meta: String? = null
        var tags: List<String>? = null
        var numLikes: Int? = null
        var numComments: Int? = null
        var liked: Boolean? = null
        var intro: String? = null
        var contentSpecTag: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed; if a key
            // appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit "id": null throws here, reporting the reader's path, before the
                // remaining keys are read.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> cdate = nullableDateAdapter.fromJson(reader)
                2 -> mdate = nullableDateAdapter.fromJson(reader)
                // Like id, a null sources value throws here, but an empty array is accepted as an
                // empty list.
                3 -> sources = listOfSourceJsonAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("sources", "sources", reader)
                4 -> author = nullableStringAdapter.fromJson(reader)
                5 -> authorUid = nullableStringAdapter.fromJson(reader)
                6 -> title = nullableStringAdapter.fromJson(reader)
                7 -> link = nullableStringAdapter.fromJson(reader)
                8 -> descr = nullableStringAdapter.fromJson(reader)
                9 -> media = nullableStringAdapter.fromJson(reader)
                10 -> content = nullableStringAdapter.fromJson(reader)
                11 -> meta = nullableStringAdapter.fromJson(reader)
                12 -> tags = nullableListOfStringAdapter.fromJson(reader)
                13 -> numLikes = nullableIntAdapter.fromJson(reader)
                14 -> numComments = nullableIntAdapter.fromJson(reader)
                15 -> liked = nullableBooleanAdapter.fromJson(reader)
                16 -> intro = nullableStringAdapter.fromJson(reader)
                17 -> contentSpecTag = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader on the next key, so
                    // unlisted fields are ignored rather than failing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // id and sources must have appeared; for example, {"id":"7"} with no sources throws
        // missingProperty, while absent optional keys simply stay null.
        return ArticleByLinkResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            cdate = cdate,
            mdate = mdate,
            sources = sources ?: throw Util.missingProperty("sources", "sources", reader),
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

    public override fun toJson(writer: JsonWriter, value_: ArticleByLinkResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, nulls included, in the same order as options; whether a null
        // field appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("cdate")
        nullableDateAdapter.toJson(writer, value_.cdate)
        writer.name("mdate")
        nullableDateAdapter.toJson(writer, value_.mdate)
        writer.name("sources")
        listOfSourceJsonAdapter.toJson(writer, value_.sources)
        writer.name("author")
        nullableStringAdapter.toJson(writer, value_.author)
        writer.name("authorUid")
        nullableStringAdapter.toJson(writer, value_.authorUid)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value_.link)
        writer.name("descr")
        nullableStringAdapter.toJson(writer, value_.descr)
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
}
