/*
 * Reads and writes ArticleCollection as a JSON object with the keys id and articles, passing each
 * article to the List<Article> adapter that Moshi supplies. fromJson rejects an explicit null for
 * either key at once and a missing key once the object ends, and it skips any other keys. toJson
 * always writes both keys in the same order as options.
 */
package com.renmetix.androidcore.engine.timeline.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ArticleCollectionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticleCollection>() {
    /**
     * Index 0 is id and index 1 is articles, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "articles")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "id")

    private val listOfArticleAdapter: JsonAdapter<List<Article>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java), setOf(),
        "articles")

    public override fun toString(): String = "GeneratedJsonAdapter(ArticleCollection)"

    public override fun fromJson(reader: JsonReader): ArticleCollection {
        var id: String? = null
        var articles: List<Article>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                // A null articles value throws here, while [] gives an empty list.
                1 -> articles = listOfArticleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("articles", "articles", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value keeps the reader on the next key, so unknown fields do
                    // not stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys must have appeared; for example, {"articles":[]} throws missingProperty for
        // id.
        return ArticleCollection(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            articles = articles ?: throw Util.missingProperty("articles", "articles", reader),
        )
    }

    /**
     * Throws for a null collection instead of writing JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: ArticleCollection?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("articles")
        listOfArticleAdapter.toJson(writer, value_.articles)
        writer.endObject()
    }
}
