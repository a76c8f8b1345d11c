/*
 * Immutable model of one taxonomy entry, read from JSON whose type key is spelled tagtype.
 */
package com.renmetix.androidcore.engine.taxonomy

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaxonomyEntry(val label: String, val tag: String, @Json(name = "tagtype") val tagType: String) {
}
