/*
 * Converts TaxonomyEntry to and from a JSON object with the keys label, tag and tagtype, and uses
 * one shared String adapter for all three values. fromJson accepts the keys in any order and
 * builds the entry only after the object closes. An explicit null fails at once, while a missing
 * key fails only at the end. toJson writes the three keys in a fixed order.
 */
package com.renmetix.androidcore.engine.taxonomy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class TaxonomyEntryJsonAdapter : JsonAdapter<TaxonomyEntry> {

  private val options: JsonReader.Options
  private val stringAdapter: JsonAdapter<String>

  constructor(moshi: Moshi) {
    // Each name's position in this list is the index selectName returns, so cases 0, 1 and 2 below
    // depend on this order.
    options = JsonReader.Options.of("label", "tag", "tagtype")
    stringAdapter = moshi.adapter(String::class.java, emptySet(), "label")
  }

  override fun fromJson(reader: JsonReader): TaxonomyEntry {
    var label: String? = null
    var tag: String? = null
    var tagType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          label = (stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("label", "label", reader))
        }
        1 -> {
          tag = (stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("tag", "tag", reader))
        }

        2 -> {
          tagType = (stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("tagType", "tagtype", reader))
        }

        -1 -> {
          // Any unknown key returns -1 and is skipped together with its whole value, so extra keys
          // are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TaxonomyEntry(
        (label) ?: throw Util.missingProperty("label", "label", reader),
        (tag) ?: throw Util.missingProperty("tag", "tag", reader),
        (tagType) ?: throw Util.missingProperty("tagType", "tagtype", reader)
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value: TaxonomyEntry?
  ) {
    // A null value fails here; null reaches JSON only if this adapter is wrapped with nullSafe.
    Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("label")
    stringAdapter.toJson(writer, value!!.label)
    writer.name("tag")
    stringAdapter.toJson(writer, value.tag)
    writer.name("tagtype")
    stringAdapter.toJson(writer, value.tagType)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(" + "TaxonomyEntry" + ")"
  }
}
