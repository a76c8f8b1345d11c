/*
 * Opens an in-app conversation with the view model's profile. It gets or creates a draft
 * conversation, wraps it in a context that hides the tab bar, and then, on the main thread,
 * navigates from profile detail to the conversation screen with that context as a parcelable
 * argument.
 */
package app.obvavex.profile

import android.os.Bundle
import android.view.View
import app.context.ConversationContext
import app.messenger.getOrCreateDraftConversationWith
import app.ui.findNavController
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InAppMessageClickJob(private val viewModel: ProfileDetailViewModel, private val view: View) {

    suspend fun run() {
        val conversation = with(viewModel) {
            config.applicationModel.alertsModel.getOrCreateDraftConversationWith(config.profile)
        }
        // When no conversation is returned, nothing happens.
        conversation?.let {
            val conversationConfig = ConversationContext(it, viewModel.config).apply {
                hidesTabBar = true
            }
            withContext(Dispatchers.Main) {
                view.findNavController().navigate(R.id.action_profileDetailFragment_to_conversationFragment, Bundle().apply {
                    putParcelable("navDestinationVariables", NavDestinationVariables(conversationConfig.toParcelable(), null))
                })
            }
        }
    }
}
