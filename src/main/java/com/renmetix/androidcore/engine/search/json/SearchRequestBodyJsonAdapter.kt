/*
 * Converts SearchRequestBody to and from a JSON object with Moshi, one key per property. fromJson
 * reads keys in any order by matching them against options, whose positions pick the branch, and
 * keeps each value in a nullable local so an absent key can be told apart from a present one.
 * After the object closes, the constructor is called with missing ints replaced by the same
 * defaults the data class declares (1, 1 and 24). toJson writes the eight names in a fixed order,
 * each value through its delegate adapter. The three delegate adapters are looked up once per
 * instance from the Moshi passed in.
 */
package com.renmetix.androidcore.engine.search.json

import java.util.Date
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<SearchRequestBody>() {
    /**
     * Name order here must match the when branches in fromJson: index 0 is sourcelist and 7 is
     * until, so reordering either side breaks the mapping.
     */
    private val options = JsonReader.Options.of("sourcelist", "taglist", "q", "tag", "rows", "channels",
            "since", "until")!!
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "sourcelist")
    /**
     * Shared by q, tag and channels; unlike the Int fields, these accept a JSON null and store it
     * as null.
     */
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "q")
    private val nullableDateAdapter = moshi.adapter<Date>(Date::class.java, emptySet(), "since")
    override fun fromJson(reader: JsonReader): SearchRequestBody {
        var sourcelist: Int? = null
        var taglist: Int? = null
        var q: String? = null
        var tag: String? = null
        var rows: Int? = null
        var channels: String? = null
        var since: Date? = null
        var until: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            // A JSON null for an Int field throws rather than falling back to the default; only an
            // absent key yields 1.
            0 -> sourcelist = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourcelist",
                      "sourcelist", reader)
            1 -> taglist = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taglist", "taglist",
                      reader)
            2 -> q = nullableStringAdapter.fromJson(reader)
            3 -> tag = nullableStringAdapter.fromJson(reader)
            4 -> rows = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rows", "rows", reader)
            5 -> channels = nullableStringAdapter.fromJson(reader)
            6 -> since = nullableDateAdapter.fromJson(reader)
            7 -> until = nullableDateAdapter.fromJson(reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        // Keys never seen leave their locals null, so a body with only q gives sourcelist 1,
        // taglist 1 and rows 24.
        return SearchRequestBody(
                sourcelist = sourcelist ?: 1,
                taglist = taglist ?: 1,
                q = q,
                tag = tag,
                rows = rows ?: 24,
                channels = channels,
                since = since,
                until = until
              )
    }

    override fun toJson(writer: JsonWriter, value: SearchRequestBody?) {
        if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sourcelist")
        intAdapter.toJson(writer, value.sourcelist)
        writer.name("taglist")
        intAdapter.toJson(writer, value.taglist)
        writer.name("q")
        nullableStringAdapter.toJson(writer, value.q)
        writer.name("tag")
        nullableStringAdapter.toJson(writer, value.tag)
        writer.name("rows")
        intAdapter.toJson(writer, value.rows)
        writer.name("channels")
        nullableStringAdapter.toJson(writer, value.channels)
        writer.name("since")
        nullableDateAdapter.toJson(writer, value.since)
        writer.name("until")
        nullableDateAdapter.toJson(writer, value.until)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(SearchRequestBody)"
}
