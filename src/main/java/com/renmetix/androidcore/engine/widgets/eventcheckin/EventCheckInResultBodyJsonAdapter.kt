/*
 * Reads and writes EventCheckInResultBody as a JSON object with the keys reason and user. The user
 * value is handed to the EventCheckInProfile adapter that Moshi supplies, so parsing of the nested
 * profile follows that adapter's rules. Reading records the keys present in a bitmask and picks
 * the plain constructor only when both appeared. Otherwise it uses the cached defaults-aware
 * constructor. Writing always emits reason, then user.
 */
package com.renmetix.androidcore.engine.widgets.eventcheckin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventCheckInResultBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventCheckInResultBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reason", "user")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reason")

  /**
   * Obtained from Moshi under the user property name, so nested objects go through whatever
   * adapter Moshi provides for EventCheckInProfile.
   */
  private val nullableEventCheckInProfileAdapter: JsonAdapter<EventCheckInProfile?> =
      moshi.adapter(EventCheckInProfile::class.java, emptySet(), "user")

  @Volatile
  private var constructorRef: Constructor<EventCheckInResultBody>? = null

  override fun fromJson(reader: JsonReader): EventCheckInResultBody {
    var reason: String? = null
    var user: EventCheckInProfile? = null
    // Bit 0 stands for reason and bit 1 for user; reading a key clears its bit even when the value
    // is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          reason = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000001).inv()
        }
        1 -> {
          user = this.nullableEventCheckInProfileAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000002).inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys were seen.
    return if (mask0 == 0xfffffffc.toInt()) {
      EventCheckInResultBody(
          reason = reason,
          user = user
      )
    } else {
      // Example: {"reason":"x"} leaves mask0 = 0xfffffffe, so bit 1 tells the constructor to take
      // the default null for user. The constructor is looked up once and kept in constructorRef.
      val localConstructor: Constructor<EventCheckInResultBody> = this.constructorRef ?:
          EventCheckInResultBody::class.java.getDeclaredConstructor(String::class.java,
          EventCheckInProfile::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          reason,
          user,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: EventCheckInResultBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reason")
    this.nullableStringAdapter.toJson(writer, value.reason)
    writer.name("user")
    this.nullableEventCheckInProfileAdapter.toJson(writer, value.user)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("EventCheckInResultBody").append(')') }
}
