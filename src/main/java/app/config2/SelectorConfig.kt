/*
 * Reads id, include and exclude from the raw map once at construction; each subclass decides how a
 * screen context matches.
 */
package app.config2

import app.context.ScreenContext
import json.getByPath

sealed class SelectorConfig(val rawData: Map<String, Any>) {

    val id: String? = rawData.getByPath("id")
    val include: Map<String, Any>? = rawData.getByPath("include")
    val exclude: Map<String, Any>? = rawData.getByPath("exclude")

    abstract fun matches(context: ScreenContext): Boolean
}
