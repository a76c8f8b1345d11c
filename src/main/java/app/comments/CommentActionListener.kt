/*
 * Callbacks that a comment row uses to start editing a comment or to delete it.
 */
package app.comments

import app.context.CommentContext

interface CommentActionListener {
    fun onCommentClicked(editContext: CommentContext)

    fun deleteComment(deleteContext: CommentContext, expanded: Boolean)
}
