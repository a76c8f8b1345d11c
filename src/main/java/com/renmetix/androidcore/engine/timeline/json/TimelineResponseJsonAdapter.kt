/*
 * Converts TimelineResponse to and from a JSON object whose key "collections" holds an array of
 * ArticleCollection. The adapter Moshi returns for that type handles each element. Unknown keys
 * are skipped, so extra fields in a response don't make parsing fail.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TimelineResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimelineResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("collections")

    private val listOfArticleCollectionAdapter: JsonAdapter<List<ArticleCollection>> =
            moshi.adapter<List<ArticleCollection>>(Types.newParameterizedType(MutableList::class.java,
            ArticleCollection::class.java), emptySet(), "collections")

    /**
     * collections is required. A JSON null throws unexpectedNull on the spot, and an absent key
     * throws missingProperty after endObject. An empty array yields an empty list.
     */
    public override fun fromJson(reader: JsonReader): TimelineResponse {
        var collections: List<ArticleCollection>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> collections = listOfArticleCollectionAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("collections", "collections", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TimelineResponse(
            collections = collections ?: throw Util.missingProperty("collections", "collections", reader)
        )
    }

    /**
     * Passing null throws instead of writing JSON null; use nullSafe() when nullable values must
     * be written.
     */
    public override fun toJson(writer: JsonWriter, value_: TimelineResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("collections")
        listOfArticleCollectionAdapter.toJson(writer, value_.collections)
        writer.endObject()
    }

    public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TimelineResponse").append(')')
    }

}
