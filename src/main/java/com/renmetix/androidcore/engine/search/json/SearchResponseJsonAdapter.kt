/*
 * Reads and writes SearchResponse as a JSON object with the keys articles and sources, each
 * decoded as a list through an adapter for its element type looked up from Moshi. fromJson
 * collects the two lists in nullable locals while scanning keys, skipping unknown ones. After the
 * object ends it throws if either key was missing, and a key present with a null value throws at
 * once, so neither list is null in the result.
 */
package com.renmetix.androidcore.engine.search.json

import com.renmetix.androidcore.engine.conf.json.SourceJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchResponse>() {
    /**
     * Index 0 maps to articles and 1 to sources in the when below.
     */
    private val options = JsonReader.Options.of("articles", "sources")!!
    private val listOfSearchResultArticleAdapter = moshi.adapter<List<SearchResultArticle>>(Types.newParameterizedType(List::class.java,
        SearchResultArticle::class.java), emptySet(), "articles")
    private val listOfSourceJsonAdapter = moshi.adapter<List<SourceJson>>(Types.newParameterizedType(List::class.java,
        SourceJson::class.java), emptySet(), "sources")
    override fun fromJson(reader: JsonReader): SearchResponse {
        var articles: List<SearchResultArticle>? = null
        var sources: List<SourceJson>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> articles = listOfSearchResultArticleAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("articles", "articles", reader)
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
        // Unlike SearchRequestBody there are no defaults here: an empty list is accepted, but an
        // absent key fails with missingProperty.
        return SearchResponse(
                articles = articles ?: throw Util.missingProperty("articles", "articles", reader),
                sources = sources ?: throw Util.missingProperty("sources", "sources", reader)
              )
    }

    override fun toJson(writer: JsonWriter, value: SearchResponse?) {
        if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articles")
        listOfSearchResultArticleAdapter.toJson(writer, value.articles)
        writer.name("sources")
        listOfSourceJsonAdapter.toJson(writer, value.sources)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(SearchResponse)"
}
