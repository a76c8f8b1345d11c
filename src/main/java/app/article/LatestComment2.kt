package app.article

import java.util.Date

/**
 * A row of the `LatestComment` table: one recent comment of an article, keyed by
 * (id, articleId, channelId, channelCategory).
 */
data class LatestComment2(
    val id: Long,
    val articleId: Long,
    val channelId: Long,
    val channelCategory: String,
    val uid: String?,
    val comment: String?,
    val author: String,
    val cdate: Date,
)
