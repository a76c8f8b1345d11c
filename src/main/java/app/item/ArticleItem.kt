/*
 * List cell for one latest comment. It unpacks the comment and its author profile from the joined
 * record and tells the list differ how to compare cells.
 */
package app.item

import app.article.ContactProfile
import app.article.LatestComment2
import app.article.model.LatestCommentWithProfiles
import app.context.ArticleContext
import app.ui.action.CellItem
import com.ortec.ess7.R

/**
 * The cell of one latest comment (reaction) on an article: the comment row with its author's
 * profile; selecting it opens the article.
 */
class ArticleItem(
    context: ArticleContext,
    latestComment: LatestCommentWithProfiles,
    extras: Map<String, Any?>?
) : CellItem(context, extras as Map<String, Any>?, null) {

    val article: LatestComment2 = latestComment.latestComment

    val profile: ContactProfile? = latestComment.profile

    override val viewType: Int = R.layout.cell_latest_comment

    override fun isSameItem(other: CellItem): Boolean {
        // Both the comment id and the article id must match, so equal comment ids on different
        // articles remain separate items.
        return other is ArticleItem && article.id == other.article.id && article.articleId == other.article.articleId
    }

    override fun isSameContent(other: CellItem): Boolean {
        // Requires equal comment data and an equal profile, so a change to the author's profile
        // alone redraws the cell.
        return other is ArticleItem && article == other.article && profile == other.profile
    }
}
