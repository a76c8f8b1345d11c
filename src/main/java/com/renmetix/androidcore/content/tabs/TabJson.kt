/*
 * Holds one tab's configuration as read from JSON, with a free-form params map beside the fixed
 * fields.
 */
package com.renmetix.androidcore.content.tabs

import com.squareup.moshi.JsonClass
import json.getJsonValue

@JsonClass(generateAdapter = true)
data class TabJson(
    val title: String?,
    val type: TabType,
    val icon: String?,
    val selectedIcon: String?,
    val iconSize: Int?,
    val params: Map<String, Any?>?
) {
    /**
     * The value is looked up again on each read, and is null whenever params is null.
     */
    val parent: String? get() =
        params?.getJsonValue("parent")?.asType(String::class.java, true)
}
