/*
 * Opens the new personal conversation screen with an ObvaVex profiles collection context built
 * from the current screen context. If the feature config or the context is missing, the error is
 * logged and the call returns without navigating. Otherwise the context is set to hide the tab bar
 * and passed as parcelable navigation variables in the argument bundle.
 */
package app.content

import android.os.Bundle
import android.util.Log
import android.view.View
import app.context.ScreenContext
import androidx.navigation.findNavController
import com.renmetix.androidcore.android.NavDestinationVariables
import app.feature.obvaVex
import com.ortec.ess7.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OpenNewConversationFragment(
    private val navigation: ContentNavigation,
    private val context: ScreenContext,
    private val view: View
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val config = navigation.configuration().obvaVex

        val obvaVexContext = config?.getProfilesCollectionContext(context) ?: run {
            Log.e("ContentNavigation", "Error getting ObvaVex context, or feature is disabled")
            return
        }

        obvaVexContext.hidesTabBar = true

        val args = Bundle().apply {
            putParcelable(
                "navDestinationVariables",
                NavDestinationVariables(obvaVexContext.toParcelable(), null)
            )
        }
        // Navigation goes through the view's nav controller, so it is switched to the main
        // dispatcher.
        withContext(Dispatchers.Main) {
            view.findNavController().navigate(
                R.id.to_newPersonalConversationFragment,
                args
            )
        }
    }

}
