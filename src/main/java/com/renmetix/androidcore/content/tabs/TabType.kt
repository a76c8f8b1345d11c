/*
 * Lists the tab kinds, each paired with the string that stands for it in JSON. fromValue maps a
 * string back to its constant, and jsonAdapter reads tabs through that mapping but refuses to
 * write them.
 */
package com.renmetix.androidcore.content.tabs

import android.util.Log
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

enum class TabType(val value: String) {

  INDEX("index"),
  MAGAZINE("magazine"),
  MASTER_DETAIL("masterDetail"),
  ARTICLE("article"),
  PEOPLE_FINDER("obvaVex"),
  BIRTHDAYS("birthdays"),
  PLUGIN("plugin"),
  SETTINGS("settings"),
  NOTIFICATIONS("notifications"),
  MESSENGER("messenger"),
  URL("url"),
  LATEST_REACTIONS("latestReactions");

  companion object {

    /**
     * Searches every constant in turn. For example, "magazine" returns MAGAZINE, while an
     * unmatched string logs a warning and returns null.
     */
    fun fromValue(value: String): TabType? {
      return values().firstOrNull { it.value == value }
          .also { if (it == null) Log.w("Parser", "TabType '$value' not recognised") }
    }

    @JvmField
    val jsonAdapter: JsonAdapter<TabType> = object : JsonAdapter<TabType>() {

      override fun toJson(writer: JsonWriter, value: TabType?) {
        throw UnsupportedOperationException()
      }

      override fun fromJson(reader: JsonReader): TabType? {
        return fromValue(reader.nextString())
      }
    }

  }
}
