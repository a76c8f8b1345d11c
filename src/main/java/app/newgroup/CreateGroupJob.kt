/*
 * Builds a group conversation from the name typed on the new-group screen, then opens it. Any
 * creation error is logged and shown as a generic error dialog. The view model's creating flag is
 * reset on both paths, and navigation happens only after success, on the main dispatcher.
 */
package app.newgroup

import android.os.Bundle
import android.util.Log
import android.view.View
import app.article.Conversation2
import app.context.ConversationContext
import app.ui.findNavController
import app.ui.setValueSafely
import alerts.AlertParams
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Creates a new group conversation and opens it.
 */
class CreateGroupJob(
    private val viewModel: NewGroupConversationViewModel,
    private val view: View
) {

    suspend fun run() {
        var createdContext: Conversation2? = null
        try {
            val messengerClient = viewModel.context.applicationModel.alertsModel
            val collection = viewModel.context.collection
            val properties = LinkedHashMap<String, String>()
            // The name is added only when the field and its text both exist; otherwise the group
            // is created with no properties.
            viewModel.repository.nameField?.primaryText?.get()?.let { properties["name"] = it }
            // checkNotNull turns a null result into an IllegalStateException, which the catch
            // below reports like any other failure.
            createdContext = checkNotNull(
                messengerClient.createNewGroupConversation(collection, properties.toMap())
            )
        } catch (t: Throwable) {
            Log.e("NewGroupViewModel", "Error creating group conversation", t)
            viewModel.context.alertDialogController.showMessageDialog(AlertParams.unknownError(viewModel.context.strings), null)
        } finally {
            // The flag is reset whether creation returned or threw, so the UI is not left in the
            // creating state.
            viewModel.creatingState.setValueSafely(false)
        }

        if (createdContext != null) {
            // This is set before navigating so that the view model's fragment teardown keeps the
            // collection instead of deleting it.
            viewModel.createdConversation = true
            val context = ConversationContext(createdContext, viewModel.context)
            val variables = NavDestinationVariables(context.toParcelable(), null)
            val b = Bundle().apply {
                putParcelable("navDestinationVariables", variables)
            }
            // The navigation call is switched to the main dispatcher because run() may be
            // suspended on another dispatcher.
            withContext(Dispatchers.Main) {
                view.findNavController().navigate(
                    R.id.from_new_group_to_conversation, b
                )
            }
        }
    }
}
