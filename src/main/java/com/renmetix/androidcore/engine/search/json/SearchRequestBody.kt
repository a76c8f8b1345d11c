/*
 * Holds search parameters for JSON serialization; q has no default, so callers must pass it,
 * possibly null.
 */
package com.renmetix.androidcore.engine.search.json

import java.util.Date
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchRequestBody(
    val sourcelist: Int = 1,
    val taglist: Int = 1,
    val q: String?,
    val tag: String? = null,
    val rows: Int = 24,
    val channels: String? = null,
    val since: Date? = null,
    val until: Date? = null,
)
