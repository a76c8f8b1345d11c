/*
 * Opens the add-participants screen for a group conversation. On first use it looks up the
 * conversation's profile collection and stores a ProfileCollectionContext for it on the view
 * model. Database work runs on the caller's dispatcher, and only the navigation call switches to
 * the main dispatcher.
 */
package app.messenger.groupedit

import android.os.Bundle
import android.view.View
import app.context.ProfileCollectionContext
import app.navigation.navigateSafely
import app.ui.findNavController
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun addMembersButtonContinuation(viewModel: EditGroupPropertiesViewModel, view: View) {
    // Load the profile collection context only once, on first use
    if (viewModel.profilesCollectionContext == null) {
        // If no collection matches the id, the field stays null, and the next call repeats the
        // lookup.
        viewModel.profilesCollectionContext = viewModel.conversationParams.database.profileCollectionDao()
            .getCollectionById(viewModel.conversationParams.conversation.profileCollectionId)?.let { profileCollection ->
                ProfileCollectionContext(profileCollection, viewModel.conversationParams)
            }
    }
    // A missing collection is reported as UninitializedPropertyAccessException, the same error an
    // unset lateinit field raises.
    val context = viewModel.profilesCollectionContext
        ?: throw UninitializedPropertyAccessException("lateinit property profilesCollectionContext has not been initialized")
    val bundle = Bundle()
    bundle.putParcelable("navDestinationVariables", NavDestinationVariables(context.toParcelable(), null))
    // Navigation touches the view hierarchy, so it must run on the main thread.
    withContext(Dispatchers.Main) {
        view.findNavController().navigateSafely(R.id.to_addGroupConversationParticipantsFragment, bundle)
    }
}
