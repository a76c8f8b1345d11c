/*
 * Acts as the start destination of a tab's nav graph. It reads its tab index and takes the
 * matching tab from the ContentViewModel owned by the ContentFragment two levels up. It then
 * builds navigation arguments and navigates straight to the screen for the tab's type, showing no
 * view of its own.
 */
package com.renmetix.androidcore.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.renmetix.androidcore.content.tabs.TabType
import app.context.ChannelContext
import app.content.ContentViewModel
import app.util.toNavParams
import app.navigation.navigateTo
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import kotlinx.coroutines.runBlocking

internal class DestinationStartFragment : Fragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    val index = requireArguments().getInt("index")
    // The parent is the nav host fragment; its parent must be ContentFragment, or require throws
    // IllegalArgumentException.
    val contentFragment = requireParentFragment().parentFragment
    require(contentFragment is ContentFragment)
    val contentViewModel = ViewModelProvider(contentFragment)[ContentViewModel::class.java]
    val controller = findNavController()
    // tabs.get() must be non-null and hold an entry at index, or this throws.
    val tab = contentViewModel.tabs.get()!![index]
    // Copying the params keeps the edits below out of the tab's own map; with no params an empty
    // ordered map is used.
    val args = tab.params?.toMutableMap() ?: LinkedHashMap()
    // Only the first tab gets autoMarkNotificationsAsRead set to false.
    if (index == 0) {
      args["autoMarkNotificationsAsRead"] = false
    }
    args["collapsibleNavBar"] = true
    tab.title?.let {
      args["title"] = it
    }
    val context = tab.context
    val bundle = Bundle()
    bundle.putParcelable("navDestinationVariables",
        NavDestinationVariables(context.toParcelable(), args.toNavParams()))
    val destinationId = when (tab.type) {
      TabType.INDEX -> R.id.indexFragment
      TabType.MAGAZINE -> R.id.magazineFragment
      TabType.MASTER_DETAIL -> {
        val channel = (tab.context as? ChannelContext)?.channel
        if (channel != null &&
            (runBlocking { contentViewModel.isAgendaSource(channel) } || channel.type == "agenda")) {
          R.id.agendaItemsListFragment
        } else {
          R.id.masterDetailFragment
        }
      }

      TabType.ARTICLE -> R.id.articleDetailFragment
      TabType.PEOPLE_FINDER -> R.id.obvaVexFragment
      TabType.BIRTHDAYS -> R.id.birthdaysFragment
      TabType.PLUGIN -> R.id.pluginFragment
      TabType.SETTINGS -> R.id.settingsFragment
      TabType.NOTIFICATIONS -> R.id.notificationCenterFragment
      TabType.MESSENGER -> R.id.messengerFragment
      // URL tabs open the same plugin screen as PLUGIN tabs.
      TabType.URL -> R.id.pluginFragment
      TabType.LATEST_REACTIONS -> R.id.latestReactionsFragment
    }
    controller.navigateTo(destinationId, bundle)
    // Returns null because this fragment shows nothing itself and only forwards to the chosen
    // destination.
    return null
  }
}
