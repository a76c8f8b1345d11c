/*
 * Flags the profile collection context to hide the tab bar, then navigates to the ObvaVex screen
 * through the view's controller with the context bundled as navDestinationVariables.
 */
package app.content

import android.os.Bundle
import android.view.View
import app.context.ProfileCollectionContext
import app.navigation.navigateTo
import androidx.navigation.findNavController
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R

class SelectOnChannelObvaVexCoroutine(
    private val context: ProfileCollectionContext,
    private val view: View,
) {
    suspend operator fun invoke() {
        context.hidesTabBar = true

        val bundle = Bundle()
        // No extra params are passed, only the context.
        bundle.putParcelable("navDestinationVariables", NavDestinationVariables(context.toParcelable(), null))
        view.findNavController().navigateTo(R.id.to_obvaVexFragment, bundle)

    }
}
