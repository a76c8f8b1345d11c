/*
 * Reads and writes ArticleInfoCommentsRequestBody as a JSON object with one string key, "req".
 * fromJson walks the object's keys, keeps the last "req" value it sees and skips all other keys.
 * toJson emits only that key. Both use one string adapter, fetched once from the Moshi instance
 * passed to the constructor.
 */
package com.renmetix.androidcore.engine.articleinfo.comments.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleInfoCommentsRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleInfoCommentsRequestBody>() {
    /**
     * selectName returns 0 for "req" and -1 for any other name, which is what the branches in
     * fromJson match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("req")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "req")
    override fun toString(): String = "GeneratedJsonAdapter(ArticleInfoCommentsRequestBody)"

    override fun fromJson(reader: JsonReader): ArticleInfoCommentsRequestBody {
        var request: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "req" fails here, while a missing key only fails when the body
                // is built below.
                0 -> request = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("req", "req", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ArticleInfoCommentsRequestBody(
                req = request ?: throw Util.missingProperty("req", "req", reader))
    }

    override fun toJson(writer: JsonWriter, value: ArticleInfoCommentsRequestBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("req")
        stringAdapter.toJson(writer, value.req)
        writer.endObject()
    }
}
