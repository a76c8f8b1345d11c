/*
 * Converts TabJson to and from a JSON object. fromJson walks the object's keys, maps each name to
 * an index through options, and passes the value to the matching typed adapter. It builds TabJson
 * once the object closes. Only type is required, and toJson writes all six names in a fixed order
 * through the same adapters.
 */
package com.renmetix.androidcore.content.tabs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TabJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TabJson>() {

  /**
   * selectName returns the position of a name in this list, so the order must match the branches
   * in fromJson, where 0 is title and 5 is params.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "type", "icon",
      "selectedIcon", "iconSize", "params")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val tabTypeAdapter: JsonAdapter<TabType?> = moshi.adapter(TabType::class.java,
      emptySet(), "type")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "iconSize")

  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      Any::class.javaObjectType), emptySet(), "params")

  override fun toString(): String = "GeneratedJsonAdapter(TabJson)"

  override fun fromJson(reader: JsonReader): TabJson {
    var title: String? = null
    var type: TabType? = null
    var icon: String? = null
    var selectedIcon: String? = null
    var iconSize: Int? = null
    var params: Map<String, Any?>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        // A literal null for type fails here, while a missing type key is caught after the loop,
        // so the two cases raise different errors.
        1 -> type = tabTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "type", reader)
        2 -> icon = nullableStringAdapter.fromJson(reader)
        3 -> selectedIcon = nullableStringAdapter.fromJson(reader)
        4 -> iconSize = nullableIntAdapter.fromJson(reader)
        5 -> params = nullableMapOfStringAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so the loop resumes at the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys that are not present leave their locals null. For example, an object holding only type
    // gives a TabJson whose title, icons, iconSize and params are all null.
    return TabJson(
        title = title,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        icon = icon,
        selectedIcon = selectedIcon,
        iconSize = iconSize,
        params = params
    )
  }

  override fun toJson(writer: JsonWriter, value_: TabJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("type")
    tabTypeAdapter.toJson(writer, value_.type)
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value_.icon)
    writer.name("selectedIcon")
    nullableStringAdapter.toJson(writer, value_.selectedIcon)
    writer.name("iconSize")
    nullableIntAdapter.toJson(writer, value_.iconSize)
    writer.name("params")
    nullableMapOfStringAnyAdapter.toJson(writer, value_.params)
    writer.endObject()
  }
}
