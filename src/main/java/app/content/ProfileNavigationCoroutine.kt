/*
 * Navigates to the profile detail destination. The screen context is passed in parcelable form,
 * wrapped in NavDestinationVariables under the key navDestinationVariables, with the second
 * constructor argument left null.
 */
package app.content

import android.os.Bundle
import android.view.View
import app.context.ScreenContext
import app.navigation.navigateTo
import androidx.navigation.findNavController
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R

internal class ProfileNavigationCoroutine(
    private val context: ScreenContext,
    private val view: View,
) {
    suspend fun invokeSuspend() {
        val args = Bundle().apply {
            putParcelable("navDestinationVariables", NavDestinationVariables(context.toParcelable(), null))
        }

        view.findNavController().navigateTo(R.id.to_profileDetailFragment, args)
    }
}
