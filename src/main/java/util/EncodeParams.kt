/*
 * Serializes request parameters to one JSON string with the shared Moshi.
 */
package util

import com.squareup.moshi.Types
import json.JsonKt

/**
 * The request parameters as one JSON object string (the "req" query value), or null when they
 * cannot be written.
 */
fun encodeParams(params: Map<String, Any?>): String? = runCatching {
    // Any failure to serialize a value gives null instead of an exception.
    JsonKt.moshi()
        .adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
        .toJson(params)
}.getOrNull()
