/*
 * Converts ArticleDetailResponse to and from a JSON object with the keys "article" and "sources".
 * Each value goes to a nested Moshi adapter: one for Article and one for a list of SourceJson.
 * Reading fills two nullable locals in whatever key order the input uses and builds the response
 * only after the object closes. Writing emits both keys in a fixed order.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.renmetix.androidcore.engine.conf.json.SourceJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArticleDetailResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleDetailResponse>() {
    /**
     * The index of each name here is what selectName returns below, so this order must match the
     * when branches: 0 is article and 1 is sources.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("article",
            "sources")

    private val articleAdapter: JsonAdapter<Article> = moshi.adapter<Article>(Article::class.java,
            emptySet(), "article")

    private val listOfSourceJsonAdapter: JsonAdapter<List<SourceJson>> =
            moshi.adapter<List<SourceJson>>(Types.newParameterizedType(MutableList::class.java,
            SourceJson::class.java), emptySet(), "sources")

    /**
     * Both keys are required and non-null. An explicit JSON null throws unexpectedNull at once,
     * and an absent key throws missingProperty after endObject. If a key repeats, the later value
     * overwrites the earlier one.
     */
    public override fun fromJson(reader: JsonReader): ArticleDetailResponse {
        var article: Article? = null
        var sources: List<SourceJson>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> article = articleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("article",
                        "article", reader)
                1 -> sources = listOfSourceJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sources",
                        "sources", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ArticleDetailResponse(
            article = article ?: throw Util.missingProperty("article", "article", reader),
            sources = sources ?: throw Util.missingProperty("sources", "sources", reader)
        )
    }

    /**
     * A null value throws instead of being written as JSON null; callers that need null wrap the
     * adapter with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: ArticleDetailResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("article")
        articleAdapter.toJson(writer, value_.article)
        writer.name("sources")
        listOfSourceJsonAdapter.toJson(writer, value_.sources)
        writer.endObject()
    }

    public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ArticleDetailResponse").append(')')
    }

}
