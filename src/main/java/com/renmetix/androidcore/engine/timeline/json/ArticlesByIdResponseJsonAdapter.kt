/*
 * Converts ArticlesByIdResponse to and from a JSON object whose single key "articles" holds an
 * array. Moshi's ArticleDetailResponse adapter decodes or encodes each element. Other keys are
 * skipped on read, and the result is built only after the closing brace.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArticlesByIdResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticlesByIdResponse>() {
    /**
     * The only name, so selectName returns 0 for "articles" and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articles")

    private val listOfArticleDetailResponseAdapter: JsonAdapter<List<ArticleDetailResponse>> =
            moshi.adapter<List<ArticleDetailResponse>>(Types.newParameterizedType(MutableList::class.java,
            ArticleDetailResponse::class.java), emptySet(), "articles")

    /**
     * articles must be present and non-null. A JSON null throws unexpectedNull immediately, and an
     * absent key throws missingProperty after endObject. An empty array is accepted and yields an
     * empty list.
     */
    public override fun fromJson(reader: JsonReader): ArticlesByIdResponse {
        var articles: List<ArticleDetailResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> articles = listOfArticleDetailResponseAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("articles", "articles", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ArticlesByIdResponse(
            articles = articles ?: throw Util.missingProperty("articles", "articles", reader)
        )
    }

    /**
     * A null input throws rather than being written as JSON null; wrap the adapter with nullSafe()
     * when null must be written.
     */
    public override fun toJson(writer: JsonWriter, value_: ArticlesByIdResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articles")
        listOfArticleDetailResponseAdapter.toJson(writer, value_.articles)
        writer.endObject()
    }

    public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ArticlesByIdResponse").append(')')
    }

}
