/*
 * Saves the pending group edits, then leaves the edit screen. If the reloaded conversation shows
 * the user removed themselves, it goes to the leave-group destination with the parent or root
 * context; otherwise it navigates up. Database work runs on the caller's dispatcher, and
 * view-model flags and navigation run on the main dispatcher. Any failure clears the progress
 * flag, logs the error and shows a generic error dialog.
 */
package app.messenger.groupedit

import android.util.Log
import android.view.View
import app.navigation.navigateSafely
import app.ui.findNavController
import app.ui.setValueSafely
import alerts.AlertParams
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import android.os.Bundle

internal suspend fun saveButtonContinuation(viewModel: EditGroupPropertiesViewModel, view: View) {
    coroutineScope {
        try {
            // The save must finish before the reload below, so the read reflects the saved state,
            // including isRemovedByUser.
            viewModel.getEditState().save()
            val conversation = viewModel.conversationParams.database.conversationDao()
                .getConversationById(viewModel.conversationParams.conversation.id)
            withContext(Dispatchers.Main) {
                viewModel.membersLoaded = true
                viewModel.inProgress.setValueSafely(false)
                // A conversation that is not found is null, so it takes the navigateUp branch.
                if (conversation?.isRemovedByUser == true) {
                    // Falls back to rootContext when the conversation has no parent context.
                    val context = viewModel.conversationParams.parent ?: viewModel.conversationParams.rootContext
                    val bundle = Bundle()
                    bundle.putParcelable(
                        "navDestinationVariables",
                        NavDestinationVariables(context.toParcelable(), null)
                    )
                    view.findNavController().navigateSafely(R.id.action_editGroupConversation_leaveGroup, bundle)
                } else {
                    view.findNavController().navigateUp()
                }
            }
        } catch (ex: Throwable) {
            // Clearing the progress flag on failure lets the user try saving again.
            viewModel.inProgress.setValueSafely(false)
            Log.e("ConversationProperties", "Error saving changes", ex)
            viewModel.conversationParams.alertDialogController.showMessageDialog(
                AlertParams.unknownError(viewModel.conversationParams.strings),
                null
            )
        }
    }
}
