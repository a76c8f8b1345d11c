/*
 * Converts EventCheckInProfile to and from a JSON object with the keys firstName, lastName and
 * profileImageUrl. All three keys are read and written through one shared nullable string adapter.
 * While reading, a bitmask records which keys appeared. When all three appeared, the plain
 * constructor is used. Otherwise the Kotlin defaults-aware constructor is found by reflection and
 * cached in constructorRef. Writing always emits all three names in a fixed order.
 */
package com.renmetix.androidcore.engine.widgets.eventcheckin

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventCheckInProfileJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventCheckInProfile>() {
  /**
   * The key order here fixes the indexes that selectName returns: 0 is firstName, 1 is lastName
   * and 2 is profileImageUrl.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName",
      "profileImageUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "firstName")

  /**
   * Filled on the first read that lacks a key, then reused; volatile so that a value stored on one
   * thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<EventCheckInProfile>? = null

  override fun fromJson(reader: JsonReader): EventCheckInProfile {
    var firstName: String? = null
    var lastName: String? = null
    var profileImageUrl: String? = null
    // All bits start set, and bits 0, 1 and 2 are cleared when firstName, lastName or
    // profileImageUrl is read, so a set bit marks a key absent from the JSON. A repeated key keeps
    // its last value.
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
          firstName = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000001).inv()
        }
        1 -> {
          lastName = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000002).inv()
        }
        2 -> {
          profileImageUrl = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000004).inv()
        }
      }
    }
    reader.endObject()
    // This value is -1 with bits 0 to 2 cleared, which means every key was present, so no defaults
    // are needed.
    return if (mask0 == 0xfffffff8.toInt()) {
      EventCheckInProfile(
          firstName = firstName,
          lastName = lastName,
          profileImageUrl = profileImageUrl
      )
    } else {
      // Example: JSON with only firstName leaves mask0 = 0xfffffffe, so the passed mask makes the
      // constructor use defaults for lastName and profileImageUrl. The trailing null fills the
      // marker parameter.
      val localConstructor: Constructor<EventCheckInProfile> = this.constructorRef ?:
          EventCheckInProfile::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      localConstructor.newInstance(
          firstName,
          lastName,
          profileImageUrl,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: EventCheckInProfile?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstName")
    this.nullableStringAdapter.toJson(writer, value.firstName)
    writer.name("lastName")
    this.nullableStringAdapter.toJson(writer, value.lastName)
    writer.name("profileImageUrl")
    this.nullableStringAdapter.toJson(writer, value.profileImageUrl)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("EventCheckInProfile").append(')') }
}
