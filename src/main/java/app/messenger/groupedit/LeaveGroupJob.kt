/*
 * Leaves a group conversation. When a current user uid exists, it first marks the conversation as
 * removed by the user through the conversation DAO, then removes that uid from the members through
 * the alerts model. Afterwards it navigates away on the main dispatcher. Any failure in these
 * steps is logged and shown as an unknown-error dialog, and no navigation happens.
 */
package app.messenger.groupedit

import android.util.Log
import android.view.View
import app.ui.findNavController
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import alerts.AlertParams
import android.os.Bundle
import app.net.WrappedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Exists to handle the event of a user leaving a group.
 */
class LeaveGroupJob(
    private val viewModel: EditGroupConversationPropertiesTable,
    private val view: View
) {
    suspend fun run() {
        try {
            // With no current uid both the DAO and member steps are skipped, but navigation still
            // runs.
            viewModel.context.currentState?.uid?.let { selfId ->
                // The conversation is marked as left before the user is removed from its members.
                viewModel.context.database.conversationDao().deleteConversation(
                    viewModel.conversation.copy(isRemovedByUser = true)
                )
                try {
                    RemoveSelfJob(viewModel, selfId).run()
                } catch (error: Throwable) {
                    // The outer catch handles the wrapped error like any other, even though the
                    // conversation has already been marked as left.
                    throw WrappedException(error)
                }
            }
            // NavController calls must be made on the main thread.
            withContext(Dispatchers.Main) {
                LeaveGroupNavJob(viewModel, view).run()
            }
        } catch (error: Throwable) {
            Log.e("ConversationProperties", "Error leaving group", error)
            viewModel.context.alertDialogController.showMessageDialog(
                AlertParams.unknownError(viewModel.context.getStrings()),
                null
            )
        }
    }

    class RemoveSelfJob(
        private val viewModel: EditGroupConversationPropertiesTable,
        private val userId: String
    ) {
        suspend fun run() {
            viewModel.context
                .applicationModel
                .alertsModel
                .removeConversationMembers(listOf(userId), viewModel.conversation)
        }
    }

    class LeaveGroupNavJob(
        private val viewModel: EditGroupConversationPropertiesTable,
        private val view: View
    ) {
        fun run() {
            // Navigates with the parent context, or with the root context when there is no parent.
            val parent = viewModel.context.parent ?: viewModel.context.getRootContext()
            // The bundle passes the parent context, in its parcelable form, under
            // navDestinationVariables to the leave-group destination.
            val bundle = Bundle()
            bundle.putParcelable(
                "navDestinationVariables",
                NavDestinationVariables(
                    parent.toParcelable(),
                    null
                )
            )
            view.findNavController().navigate(
                R.id.action_editGroupConversation_leaveGroup,
                bundle
            )
        }
    }
}
