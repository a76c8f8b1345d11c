package app.util

import com.squareup.moshi.Types
import json.JsonKt

/**
 * The map as one JSON object string, the form in which NavDestinationVariables carries a
 * destination's parameters (read back with the shared Moshi's map adapter).
 */
fun Map<String, Any?>.toNavParams(): String =
    JsonKt.moshi()
        .adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
        .toJson(this)
