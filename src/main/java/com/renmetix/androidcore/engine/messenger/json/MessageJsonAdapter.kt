/*
 * Converts Message to and from a JSON object with nine keys. fromJson reads each key into a
 * nullable local, then checks after the object ends that id, cdate, status and type were present;
 * the other five stay null when absent. An explicit null on a required key fails at once with an
 * unexpected-null error, while an absent key fails afterwards with a missing-property error.
 * toJson writes all nine keys in the order of the options list, sharing one adapter per distinct
 * type.
 */
package com.renmetix.androidcore.engine.messenger.json

import java.util.Date
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Message>() {
  /**
   * Option indexes 0 to 8 are the case numbers in fromJson, so reordering this list requires
   * reordering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "conversation",
      "from",
      "cdate",
      "message",
      "status",
      "type",
      "meta",
      "attachments")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "conversation")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "cdate")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "status")

  /**
   * Map elements are decoded with Moshi's generic types, so for example any JSON number inside an
   * attachment arrives as a Double.
   */
  private val nullableListOfMapOfStringAnyAdapter: JsonAdapter<List<Map<String, Any>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)),
      emptySet(), "attachments")

  override fun fromJson(reader: JsonReader): Message {
    var id: String? = null
    var conversation: String? = null
    var from: String? = null
    var cdate: Date? = null
    var message: String? = null
    // status starts as a nullable Boolean so that an absent key can be told apart from false.
    var status: Boolean? = null
    var type: String? = null
    var meta: String? = null
    var attachments: List<Map<String, Any>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> conversation = nullableStringAdapter.fromJson(reader)
        2 -> from = nullableStringAdapter.fromJson(reader)
        3 -> cdate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cdate",
            "cdate", reader)
        4 -> message = nullableStringAdapter.fromJson(reader)
        5 -> status = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        6 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        7 -> meta = nullableStringAdapter.fromJson(reader)
        8 -> attachments = nullableListOfMapOfStringAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object lacking cdate throws a missing-property error for cdate here, even if
    // every other required key was read.
    return Message(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        conversation = conversation,
        from = from,
        cdate = cdate ?: throw Util.missingProperty("cdate", "cdate", reader),
        message = message,
        status = status ?: throw Util.missingProperty("status", "status", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        meta = meta,
        attachments = attachments
    )
  }

  override fun toJson(writer: JsonWriter, value_: Message?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null optional fields are still handed to their adapters. Whether those keys appear in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("conversation")
    nullableStringAdapter.toJson(writer, value_.conversation)
    writer.name("from")
    nullableStringAdapter.toJson(writer, value_.from)
    writer.name("cdate")
    dateAdapter.toJson(writer, value_.cdate)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("status")
    booleanAdapter.toJson(writer, value_.status)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("meta")
    nullableStringAdapter.toJson(writer, value_.meta)
    writer.name("attachments")
    nullableListOfMapOfStringAnyAdapter.toJson(writer, value_.attachments)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Message").append(')') }
}
