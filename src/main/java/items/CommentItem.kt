package items

import android.view.View
import app.article.Comment2
import app.comments.CommentActionListener
import app.context.CommentContext
import app.context.ScreenContext
import app.style.CardStyle
import app.ui.action.CellItem
import com.ortec.ess7.R
import comments.EditCommentItem

/**
 * The cell of one comment (or reply) in a comments list; edit and delete requests go to the
 * listener (the CommentsViewModel of the list).
 */
class CommentItem(
    context: CommentContext,
    val isReply: Boolean,
    val listener: CommentActionListener,
    clickListener: ((View, ScreenContext) -> Unit)?
) : CellItem(context, null, clickListener) {

    val comment: Comment2 = context.comment

    override val viewType: Int = R.layout.cell_comment

    override fun createStyle(): CardStyle = EditCommentItem(context, styleExtras, null)

    override fun isSameItem(other: CellItem): Boolean {
        return other is CommentItem && comment.id == other.comment.id
    }

    override fun isSameContent(other: CellItem): Boolean {
        return other is CommentItem && comment == other.comment
    }
}
