/*
 * Wraps one comment context as a list cell. Author, avatar and comment are read once at
 * construction. The reply label is recomputed from a live reply count in the database, and mention
 * formatting is built lazily the first time it is used. Edit and delete actions go out through the
 * listener. Diffing matches cells by comment id and redraws them when the Comment2 value differs.
 */
package items

import android.view.View
import app.article.Comment2
import app.comments.CommentActionListener
import app.context.CommentContext
import app.context.ScreenContext
import app.i18n.UiStringKey
import app.mentions.MentionsModel
import app.ui.mapLiveData
import androidx.lifecycle.LiveData
import kotlinx.coroutines.GlobalScope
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

    /**
     * This snapshot is the value both diff callbacks compare.
     */
    val comment: Comment2 = context.comment

    /**
     * Read once; a later change to the author's picture does not update this cell.
     */
    @JvmField val avatarUrl: String? = context.authorPicture

    @JvmField val authorName: String? = context.getAuthorName()

    /** Replies are not replied to, so their reply button is hidden. */
    @JvmField val isReplyHidden: Boolean = isReply

    /** Formats the comment text with its mention and link spans. */
    @JvmField val mentionsModel: Lazy<MentionsModel> = lazy { MentionsModel(context, GlobalScope) }

    /** Label of the reply button: the number of replies, or the reply prompt when there are none. */
    @JvmField val statusLiveData: LiveData<String> = mapLiveData(
        context.getDatabase().commentDao().countContacts(comment.id, comment.channelId, comment.channelCategory)
    ) { count ->
        val strings = context.getStrings()
        // A count that is still null is treated as no replies. For example, 0 shows the reply
        // prompt, 1 the single-reply text, and 3 replaces %d with "3".
        when (count ?: 0) {
            0 -> strings.translate(UiStringKey.COMMENTS_REPLIES_BUTTON)
            1 -> strings.translate(UiStringKey.COMMENTS_MORE_ONE_REPLY)
            else -> strings.translate(UiStringKey.COMMENTS_MORE_X_REPLIES).replace("%d", count.toString())
        }
    }

    /** A deleted comment shows the deleted text; otherwise the body shows only when there is text. */
    fun isTextVisible(): Boolean = comment.deleted || comment.text != null

    /**
     * The layout resource id doubles as the view type.
     */
    override val viewType: Int = R.layout.cell_comment

    /**
     * The comment layout's binding takes an EditCommentItem built from the cell's style extras.
     */
    override fun createStyle(): CardStyle = EditCommentItem(context, styleExtras, null)

    /**
     * Comment ids decide identity, so editing a comment updates its existing cell.
     */
    override fun isSameItem(other: CellItem): Boolean {
        return other is CommentItem && comment.id == other.comment.id
    }

    /**
     * Uses Comment2's equals, so a changed text or deleted flag redraws the cell.
     */
    override fun isSameContent(other: CellItem): Boolean {
        return other is CommentItem && comment == other.comment
    }
}
