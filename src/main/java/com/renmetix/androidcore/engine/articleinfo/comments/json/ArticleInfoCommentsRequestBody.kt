/*
 * Wraps one string, "req", as a JSON request body for Moshi.
 */
package com.renmetix.androidcore.engine.articleinfo.comments.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleInfoCommentsRequestBody(
    val req: String
)
