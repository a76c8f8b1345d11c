/*
 * Converts TimelineRequestBody to and from a JSON object with the keys "articleCollectionSpecs"
 * and "lang". The spec list goes to Moshi's adapter for List<ArticleCollectionSpec>, and lang goes
 * to a non-null String adapter. Reading collects both into nullable locals in any key order, skips
 * unknown keys and constructs the body after endObject. Writing always emits the specs first and
 * then lang.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.renmetix.androidcore.engine.timeline.ArticleCollectionSpec
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TimelineRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimelineRequestBody>() {
    /**
     * selectName returns 0 and 1 for these names in this order, matching the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("articleCollectionSpecs", "lang")

    private val listOfArticleCollectionSpecAdapter: JsonAdapter<List<ArticleCollectionSpec>> =
            moshi.adapter<List<ArticleCollectionSpec>>(Types.newParameterizedType(MutableList::class.java,
            ArticleCollectionSpec::class.java), emptySet(), "articleCollectionSpecs")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "lang")

    /**
     * Both fields are required. An explicit null throws unexpectedNull at that key, and a key
     * never seen throws missingProperty once the object closes. If a key is duplicated, the last
     * value is kept.
     */
    public override fun fromJson(reader: JsonReader): TimelineRequestBody {
        var articleCollectionSpecs: List<ArticleCollectionSpec>? = null
        var lang: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty specs array passes the null check and yields an empty list; only JSON
                // null is rejected.
                0 -> articleCollectionSpecs =
                        listOfArticleCollectionSpecAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("articleCollectionSpecs", "articleCollectionSpecs", reader)
                1 -> lang = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lang", "lang",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TimelineRequestBody(
            articleCollectionSpecs = articleCollectionSpecs ?: throw
                    Util.missingProperty("articleCollectionSpecs", "articleCollectionSpecs", reader),
            lang = lang ?: throw Util.missingProperty("lang", "lang", reader)
        )
    }

    /**
     * A null body throws NullPointerException; wrapping the adapter with nullSafe() writes JSON
     * null instead.
     */
    public override fun toJson(writer: JsonWriter, value_: TimelineRequestBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articleCollectionSpecs")
        listOfArticleCollectionSpecAdapter.toJson(writer, value_.articleCollectionSpecs)
        writer.name("lang")
        stringAdapter.toJson(writer, value_.lang)
        writer.endObject()
    }

      public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TimelineRequestBody").append(')')
    }

}
