/*
 * Opens the magazine screen for a channel. The channel goes in as a parcelable, with optional nav
 * params, in a bundle under "navDestinationVariables".
 */
package app.content

import android.os.Bundle
import androidx.navigation.NavController
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import app.context.ChannelContext
import app.util.toNavParams
import app.navigation.navigateSafely

class ChannelMagazineNavigationCoroutine(
    private val channel: ChannelContext,
    private val variables: Map<String, Any?>?,
    private val controller: NavController
) {
    operator fun invoke() {
        // This is set before toParcelable below, so the flag is already on the context when it is
        // converted.
        channel.hidesTabBar = true
        val bundle = Bundle().apply {
            putParcelable(
                "navDestinationVariables",
                NavDestinationVariables(
                    context = channel.toParcelable(),
                    params = variables?.toNavParams()
                )
            )
        }
        controller.navigateSafely(R.id.to_magazineFragment, bundle)
    }
}
