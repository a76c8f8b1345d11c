/*
 * Turns a parameter map into one URL-safe string. It serialises the map to JSON with Moshi, then
 * URL-encodes the JSON as UTF-8, so spaces become plus signs.
 */
package app.encoding

import java.net.URLEncoder
import json.JsonKt
import json.mapType

/**
 * Encodes a parameter map into one query value (OutboxClient's "info", sent as already encoded):
 * the map as a JSON object, URL-encoded as UTF-8. Written from its caller.
 */
object MapEncoder {
    @JvmStatic
    fun encode(params: Map<String, Any?>): String =
        URLEncoder.encode(JsonKt.moshi().adapter<Map<String, Any?>>(mapType).toJson(params), "UTF-8")
}
