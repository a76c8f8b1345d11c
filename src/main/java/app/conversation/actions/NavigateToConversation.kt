/*
 * Opens a conversation with the profile shown on the source screen. It asks the alerts model, on a
 * background dispatcher, to find or create a draft conversation with that user. If one comes back,
 * it navigates on the main thread to the conversation screen, passing a context whose parent is
 * the member collection context.
 */
package app.conversation.actions

import android.os.Bundle
import android.view.View
import app.context.ProfileCollectionContext
import app.context.ProfileContext
import app.context.ScreenContext
import app.context.ConversationContext
import app.messenger.getOrCreateDraftConversationWith
import app.ui.findNavController
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NavigateToConversation(
    private val state: ProfileCollectionContext,
    private val source: ScreenContext,
    private val view: View,
) {
    suspend operator fun invoke() {
        val messengerClient = state.applicationModel.alertsModel
        // The cast throws ClassCastException when source is not a ProfileContext.
        val user = (source as ProfileContext).profile
        withContext(Dispatchers.Default) {
            messengerClient.getOrCreateDraftConversationWith(user)
        }?.let { conversation ->
            val conversationContext = ConversationContext(conversation, state)
            withContext(Dispatchers.Main) {
                val args = Bundle()
                args.putParcelable("navDestinationVariables", NavDestinationVariables(conversationContext.toParcelable()))
                view.findNavController().navigate(
                    R.id.from_new_to_conversation,
                    args,
                )
            }
        }
    }
}
