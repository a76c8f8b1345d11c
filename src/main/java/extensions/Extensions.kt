@file:JvmName("Extensions")

package extensions

import json.JsonValue

/**
 * A colour of the config is a plain string for both modes, or a map with its "light" and "dark"
 * variants; returns the one for the mode, or null when there is none.
 */
fun colorString(value: JsonValue, darkMode: Boolean): String? =
    value.asType(String::class.java, false)
        ?: (value.asType(Map::class.java, false)?.get(if (darkMode) "dark" else "light") as? String)
