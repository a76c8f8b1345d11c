/*
 * Selects the article and then opens its comment screen, passing the selected comment id as state.
 * When a comment is given, the screen context is that comment under the article, already expanded.
 */
package app.content

import android.view.View
import app.article.model.CommentWithProfiles
import app.context.ArticleContext
import app.context.CommentContext
import app.context.ScreenContext

private class OpenArticleCommentsCoroutine(
    private val selectedCommentId: Long?,
    private val comment: CommentWithProfiles?,
    private val article: ArticleContext,
    private val navigation: ContentNavigation,
    private val view: View,
) {
    suspend fun invokeSuspend() {
        // The id is stored even when null, so the state map always holds the selectedCommentId
        // key.
        val state = mapOf(
            "selectedCommentId" to selectedCommentId,
        )
        val context: ScreenContext = if (comment != null) {
            CommentContext(comment.comment, comment.profile, article).apply {
                expanded = true
            }
        } else {
            article
        }

        navigation.handleSelect(article, view)
        navigation.openArticleComments(view, context, state)
    }
}
