package app.clients

import android.util.Log
import core.AppComponent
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
            val endPoint = owner.fragmentHolder.C(
                AppComponent.from(owner.context).config.environment().baseUrl!!,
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
                .flatMap { it.sourceIds }
                .filter { owner.database.sourceDao().findSource(it) == null }

            // The configuration refresh runs before the article sources are resolved, so newly
            // fetched sources can be found by findSourceEntry below.
            if (allSources.isNotEmpty())
                owner.confClient.refresh()

            // Map the articles that are not known yet to the ids of their locally found sources.
            val localCommentSources = comments.map { it.articleId to it.sourceIds }
                .filterNot { (articleId, _) -> owner.database.articleDao().exists(articleId) }
                .associate { (articleId, commentSources) ->
                    articleId to commentSources.mapNotNull { owner.database.sourceDao().findSourceEntry(it)?.id }
                }

            // Source ids with no local entry are dropped, so an article may be saved with an empty
            // source list.
            if (localCommentSources.isNotEmpty())
                owner.articleSourcesClient.save(localCommentSources)

            // Load the profiles of the comment uids that are not stored yet.
            val categoryNicks: Set<String> = comments
                .mapNotNull { it.uid }
                .filterNot { owner.database.profileDao().exists(it) }
                .toSet()

            if (categoryNicks.isNotEmpty()) {
                // The main collection is loaded once and kept on the owner for later refreshes.
                if (owner.profilesMainCollection == null) {
                    owner.profilesMainCollection = owner.database.collectionDao().getMainCollection()
                }

                owner.profileClient.loadProfiles(categoryNicks, owner.profilesMainCollection!!)
            }

            val matchingArticles = owner.database.articleDao()
                .findByIds(comments.map { it.articleId })

            // Comments whose article is still not stored locally are skipped.
            val commentsWithArticles = comments.mapNotNull { comment ->
                val article = matchingArticles.firstOrNull { it.getId() == comment.articleId } ?: return@mapNotNull null
                LatestComment2(id = comment.commentId, uid = comment.uid,
                    articleId = article.getId(),
                    categoryId = article.getChannelId(),
                    author = comment.authorName, content = comment.commentText,
                    date = comment.createdDate, category = article.getChannelCategory())
            }

            // Only comments with a matching local article are inserted.
            owner.database.latestCommentDao().insertAll(commentsWithArticles)
            Unit
        }.getOrElse { throwable ->
            Log.e("LatestCommentsClient", "Error loading latest comments", throwable)
        }
    }
}
