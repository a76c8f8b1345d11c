/*
 * Declares the latest-comment feed: items are written in bulk by insertFeedItems and read back,
 * joined with their profiles, through observeFeedProfiles.
 */
package app.article.dao

import androidx.lifecycle.LiveData
import app.article.LatestComment2
import app.article.model.LatestCommentWithProfiles

/**
 * Room access for the latest comment feed.
 */
interface FeedDao {
    suspend fun insertFeedItems(items: List<LatestComment2>)

    /**
   * Delivers each feed entry with its profiles, re-queried when the underlying tables change.
   */
    fun observeFeedProfiles(): LiveData<List<LatestCommentWithProfiles>>
}
