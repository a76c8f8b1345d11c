/*
 * Holds a first name, last name and profile image URL, each possibly null.
 */
package com.renmetix.androidcore.engine.articleinfo.likes.json

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LikeBasicProfile(
  val firstName: String?,
  val lastName: String?,
  val profileImageUrl: String?
) {
}
