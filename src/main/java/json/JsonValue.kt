/*
 * Wraps one untyped JSON value and converts it on request. Numbers and numeric strings become
 * primitives, and asType accepts only a matching class. Maps, and lists of maps, are turned back
 * into JSON text with the shared Moshi and parsed by an adapter for the target type. Failed
 * conversions give null, or an empty list, instead of throwing.
 */
package json

import android.util.Log
import java.lang.reflect.Type

class JsonValue internal constructor(val value: Any?) {
  fun isNull(): Boolean {
    return value == null
  }

  fun asBoolean(): Boolean? {
    return value as? Boolean
  }

  fun asDouble(): Double? {
    // A Number is converted directly and a String is parsed, so "3.5" gives 3.5 and "abc" gives
    // null.
    return (value as? Number)?.toDouble() ?: (value as? String)?.toDoubleOrNull()
  }

  fun asFloat(): Float? {
    return (value as? Number)?.toFloat() ?: (value as? String)?.toFloatOrNull()
  }

  fun asInt(): Int? {
    // A Double 3.9 is truncated to 3, but the string "3.9" gives null because toIntOrNull accepts
    // only whole numbers.
    return (value as? Number)?.toInt() ?: (value as? String)?.toIntOrNull()
  }

  fun <T> asType(type: Class<T>, strictness: Boolean): T? {
    return value?.let { unwrapped ->
      // A primitive class (Double::class.java) matches its boxed value.
      if (type.isInstance(unwrapped) || unwrapped::class.javaPrimitiveType == type) {
        @Suppress("unchecked_cast")
        unwrapped as T
      } else {
        // strictness only decides whether the mismatch is logged; the result is null either way.
        if (strictness) {
          Log.w(
            "Parser",
            "Could not cast ${unwrapped.javaClass} ('$unwrapped') to type $type",
          )
        }
        null
      }
    }
  }

  fun <T> decodeAs(type: Type): T? {
    return value?.runCatching {
      @Suppress("unchecked_cast")
      val chain = this as Map<String, Any?>
      // The map is written back to JSON text so the adapter for the requested type can parse it; a
      // value that is not a map fails the cast and yields null after logging.
      val serialized = moshi.adapter<Map<String, Any?>>(mapType).toJson(chain)
      moshi.adapter<T>(type).fromJson(serialized)
    }?.onFailure {
      Log.w("Intrinsics", "Error caught", it)
    }?.getOrNull()
  }

  fun <T> decodeList(type: Type): List<T> {
    return runCatching {
      @Suppress("unchecked_cast")
      val list = value as List<Map<String, Any?>>
      val adapter = moshi.adapter<T>(type)
      // Elements that fail to decode, or decode to null, are dropped, so three elements with one
      // bad one give two; a value that is not a list gives an empty list.
      list.mapNotNull {
        runCatching {
          val serialized = moshi.adapter<Map<String, Any?>>(mapType).toJson(it)
          adapter.fromJson(serialized)
        }.onFailure {
          Log.w("Intrinsics", "Error caught", it)
        }.getOrNull()
      }
    }.onFailure {
      Log.w("Intrinsics", "Error caught", it)
    }.getOrNull() ?: emptyList()
  }
}
