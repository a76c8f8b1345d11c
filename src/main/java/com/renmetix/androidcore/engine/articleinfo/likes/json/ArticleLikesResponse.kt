/*
 * Pairs a list of uid strings with a string-keyed map of LikeBasicProfile entries.
 */
package com.renmetix.androidcore.engine.articleinfo.likes.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ArticleLikesResponse(
  val uids: List<String>,
  val profiles: Map<String, LikeBasicProfile>
) {
}
