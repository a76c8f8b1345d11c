package com.renmetix.androidcore.engine.taxonomy

import json.adapters.Json
import json.adapters.JsonClass

/**
 * JSON key for tagType is "tagtype"; label and tag use their property names.
 */
@JsonClass(generateAdapter = true)
data class TaxonomyEntry(val label: String, val tag: String, @Json(name = "tagtype") val tagType: String) {
}
