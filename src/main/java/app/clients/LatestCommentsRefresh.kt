package app.clients

import android.util.Log
import app.article.FeedSection
import app.core.PluginEngine
import app.article.LatestComment2

/**
 * Refreshes the locally stored latest comments of [owner].
 */
class LatestCommentsRefresh(
    private val owner: ClientRegistry,
    private val limit: Int,
) {
    /**
     * Fetches the last [limit] comments and stores those whose article is found in the local database.
     *
     * Returns null when no comment list was received, [Unit] when done, or the result of the
     * error log call when loading failed.
     */
    suspend fun refresh(): Any? {
        // Any exception in the block, including from the non-null assertions, is caught here and
        // logged instead of propagating.
        return runCatching {
            val endPoint = owner.fragmentHolder.createService(
                PluginEngine.from(owner.context).preferences.configuration.baseUrl!!,
                LatestCommentApi::class.java,
            )

            // This return leaves refresh itself, not just the runCatching lambda, so a null list
            // yields null.
            val comments = endPoint.fetchRecentComments(limit) ?: return null
            if (comments.isEmpty()) {
                return Unit
            }

            // Refresh the sources if any source of the comments is not found locally.
            val allSources = comments
                .flatMap { it.sources }
                .filter { owner.database.sourceDao().getById(it) == null }

            // The configuration refresh runs before the article sources are resolved, so newly
            // fetched sources can be found by findSourceEntry below.
            if (allSources.isNotEmpty())
                owner.confClient.refresh()

            // Map the articles that are not known yet to the ids of their locally found sources.
            val localCommentSources = comments.map { it.article to it.sources }
                .filterNot { (articleId, _) -> owner.database.articleDao().findArticleById(articleId) != null }
                .associate { (articleId, commentSources) ->
                    articleId to commentSources.mapNotNull { owner.database.sourceDao().getChannelSourceBySourceId(it)?.channelId }
                }

            // Source ids with no local entry are dropped, so an article may be saved with an empty
            // source list.
            if (localCommentSources.isNotEmpty())
                owner.timelineClient.downloadChannelArticles(localCommentSources)

            // Load the profiles of the comment uids that are not stored yet.
            val categoryNicks: Set<String> = comments
                .mapNotNull { it.uid }
                .filterNot { owner.database.profileDao().hasContact(it) }
                .toSet()

            if (categoryNicks.isNotEmpty()) {
                // The main collection is loaded once and kept on the owner for later refreshes.
                if (owner.profileStore == null) {
                    owner.profileStore = owner.database.profileCollectionDao().getOrCreateCollection(FeedSection.MAIN)
                }

                owner.profileClient.syncProfiles(categoryNicks, owner.profileStore!!)
            }

            val matchingArticles = owner.database.articleDao()
                .findArticlesByIds(comments.map { it.article })

            // Comments whose article is still not stored locally are skipped.
            val commentsWithArticles = comments.mapNotNull { comment ->
                val article = matchingArticles.firstOrNull { it.id == comment.article } ?: return@mapNotNull null
                LatestComment2(id = comment.id, uid = comment.uid,
                    articleId = article.id,
                    channelId = article.channelId,
                    author = comment.author, comment = comment.comment,
                    cdate = comment.cdate, channelCategory = article.channelCategory)
            }

            // Only comments with a matching local article are inserted.
            owner.database.latestCommentDao().insertFeedItems(commentsWithArticles)
            Unit
        }.getOrElse { throwable ->
            Log.e("LatestCommentsClient", "Error loading latest comments", throwable)
        }
    }
}
