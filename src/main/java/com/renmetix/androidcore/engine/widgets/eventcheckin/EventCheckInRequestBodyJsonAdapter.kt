/*
 * Reads and writes EventCheckInRequestBody as a JSON object with the required string keys event
 * and ticket, using one non-null string adapter for both. Reading skips unknown keys and fails at
 * once on an explicit null. After the object closes, it fails for any key that never appeared, so
 * a body is built only when both values are present. Writing emits event, then ticket.
 */
package com.renmetix.androidcore.engine.widgets.eventcheckin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventCheckInRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventCheckInRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("event", "ticket")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "event")

  override fun fromJson(reader: JsonReader): EventCheckInRequestBody {
    var event: String? = null
    var ticket: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null, e.g. {"event": null}, throws here with the field name and reader
        // path, without waiting for the end of the object.
        0 -> event = this.stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("event", "event", reader)
        1 -> ticket = this.stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("ticket", "ticket", reader)
      }
    }
    reader.endObject()
    // Missing keys are caught only now, after endObject, so {"event":"a"} is read fully and then
    // throws for ticket.
    return EventCheckInRequestBody(
        event = event ?: throw Util.missingProperty("event", "event", reader),
        ticket = ticket ?: throw Util.missingProperty("ticket", "ticket", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: EventCheckInRequestBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event")
    this.stringAdapter.toJson(writer, value.event)
    writer.name("ticket")
    this.stringAdapter.toJson(writer, value.ticket)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("EventCheckInRequestBody").append(')') }
}
