/*
 * Writes the context's current like count and liked state onto the stored article inside one
 * database transaction, then records a like_add or like_remove analytics event, chosen by the like
 * flag.
 */
package app.context

import analytics.AnalyticsEventBuilder
import android.util.Log
import androidx.room.withTransaction

suspend fun updateArticleLikes(context: ArticleContext, like: Boolean) {
    context.database.withTransaction {
        // Only a row that already exists is rewritten. An unknown id gives an empty list and
        // nothing is upserted, and a null liked value is stored as false.
        val articlesToUpdate = context.database.articleDao()
            .findArticlesByIds(listOf(context.article.id)).map { article ->
                article.copy(
                    numberOfLikes = context.likesCount.value,
                    liked = context.liked.value ?: false
                )
            }
        context.database.articleDao().upsertArticles(articlesToUpdate)
    }

    // The event is added after the transaction finishes, and any Throwable it raises is logged
    // rather than passed to the caller.
    try {
        // Record the like change as an event.
        if (like) {
            context.analytics.add(AnalyticsEventBuilder.buildArticleEvent("like_add", context.article), true)
        } else {
            context.analytics.add(AnalyticsEventBuilder.buildArticleEvent("like_remove", context.article), true)
        }

    } catch (ex: Throwable) {
        // A failure to record the event is only logged.
        Log.e("CommentsRepository", "Error syncing events")
    }
}
