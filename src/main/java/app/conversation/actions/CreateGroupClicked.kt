/*
 * Starts a new group conversation by saving a fresh CONVERSATION_MEMBERS collection, wrapping it
 * in a context under the current parent, and navigating to the new-group screen with that context
 * as a parcelable argument.
 */
package app.conversation.actions

import android.os.Bundle
import android.view.View
import app.article.ProfileCollection
import app.article.FeedSection
import app.context.ProfileCollectionContext
import app.ui.findNavController
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CreateGroupClicked(
    private val viewModel: NewGroupChatCell,
    private val view: View
) {
    suspend operator fun invoke() {
        val members = ProfileCollection(type = FeedSection.CONVERSATION_MEMBERS)
        val dao = viewModel.context.database.profileCollectionDao()
        // The id returned by insertCollection replaces the one on the unsaved object, so the
        // context refers to the stored row.
        val membersWithId = members.copy(
            id = dao.insertCollection(members)
        )
        // Uses the root context when the view model's context has no parent.
        val parent = viewModel.context.parent ?: viewModel.context.rootContext

        val membersContext = ProfileCollectionContext(membersWithId, parent)
        // Only navigation switches to the main thread; the insert above runs on the caller's
        // dispatcher.
        withContext(Dispatchers.Main) {
            val args = Bundle()
            args.putParcelable(
                "navDestinationVariables",
                NavDestinationVariables(membersContext.toParcelable())
            )
            view.findNavController().navigate(
                R.id.to_new_group_conversation,
                args
            )
        }
    }
}
