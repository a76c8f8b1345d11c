/*
 * Marks the channel context to hide the tab bar, then navigates to the agenda items list with the
 * channel and any extra params bundled as navDestinationVariables.
 */
package app.content

import android.os.Bundle
import androidx.navigation.NavController
import app.context.ChannelContext
import app.navigation.navigateTo
import app.util.toNavParams
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R

class SelectOnChannelAgendaAltCoroutine(
    private val channel: ChannelContext,
    private val params: Map<String, Any?>?,
    private val controller: NavController,
) {
    suspend operator fun invoke() {
        channel.hidesTabBar = true

        val bundle = Bundle()
        // When params is null, toNavParams is skipped and null is passed.
        bundle.putParcelable("navDestinationVariables", NavDestinationVariables(channel.toParcelable(), params?.toNavParams()))
        controller.navigateTo(R.id.to_agendaItemsListFragment, bundle)
    }
}
