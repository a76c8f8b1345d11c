/*
 * Opens the magazine screen for a channel after setting hidesTabBar. The channel parcelable and
 * optional nav params are packed into a NavDestinationVariables bundle entry.
 */
package app.content

import android.os.Bundle
import androidx.navigation.NavController
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import app.context.ChannelContext
import app.util.toNavParams
import app.navigation.navigateSafely

class MagazineNavigationCoroutine(
    private val channel: ChannelContext,
    private val variables: Map<String, Any?>?,
    private val controller: NavController
) {
    operator fun invoke() {
        // This is set before the channel is converted to a parcelable, so the change is already on
        // the context at that point.
        channel.hidesTabBar = true

        val bundle = Bundle().apply {
            putParcelable(
                "navDestinationVariables",
                NavDestinationVariables(
                    channel.toParcelable(),
                    variables?.toNavParams()
                )
            )
        }

        controller.navigateSafely(R.id.to_magazineFragment, bundle)
    }
}
