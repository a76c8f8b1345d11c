/*
 * Converts ConversationPropertiesBody to and from a JSON object with the keys name, type, members
 * and image. fromJson reads each known key into a local and skips unknown keys. type and members
 * are required. name and image are tracked in a bit mask, so the class's defaults fill in
 * whichever of the two was absent. toJson always writes all four keys in a fixed order.
 */
package com.renmetix.androidcore.engine.messenger.json

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConversationPropertiesBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConversationPropertiesBody>() {
  /**
   * The index of each name here is the case number matched in fromJson, so this order must stay in
   * step with the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name",
      "type",
      "members",
      "image")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "members")

  /**
   * Shared across calls and threads. Concurrent first reads may each do the reflective lookup, and
   * whichever result gets stored is equivalent.
   */
  @Volatile
  private var constructorRef: Constructor<ConversationPropertiesBody>? = null

  override fun fromJson(reader: JsonReader): ConversationPropertiesBody {
    var name: String? = null
    var type: String? = null
    var members: List<String>? = null
    var image: String? = null
    // A bit is cleared for each defaulted parameter that was read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          // Bit 0 stands for name, the first constructor parameter. An explicit JSON null still
          // counts as read and clears the bit.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }
        2 -> {
          members = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "members", "members", reader)
        }
        3 -> {
          image = nullableStringAdapter.fromJson(reader)
          // Bit 3 stands for image, the fourth parameter. Bits 1 and 2, for type and members, are
          // never cleared because those keys are required.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If both defaultable keys were read, the mask is 0xfffffff6 and the primary constructor is
    // used. If only name was read, the mask is 0xfffffffe, so the synthetic constructor receives
    // it and applies image's default.
    return if (mask0 == 0xfffffff6.toInt()) {
      return ConversationPropertiesBody(
        name = name,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        members = members ?: throw Util.missingProperty("members", "members", reader),
        image = image
      )
    } else {
      // Look up the defaults constructor once and cache it
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ConversationPropertiesBody> =
          this.constructorRef ?: ConversationPropertiesBody::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
      name,
      type ?: throw Util.missingProperty("type", "type", reader),
      members ?: throw Util.missingProperty("members", "members", reader),
      image,
      mask0,
      /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ConversationPropertiesBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("members")
    listOfStringAdapter.toJson(writer, value_.members)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.endObject()
  }

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("ConversationPropertiesBody").append(')') }
}
