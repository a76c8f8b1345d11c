/*
 * Hosts the messenger screen. onCreateView inflates the container binding and returns it at once.
 * A coroutine on the fragment's lifecycle scope then reads the navigation arguments and a content
 * tag from the plugin engine, gets MessengerViewModel through a ViewModelProvider, and binds it.
 * It then attaches observers for the refresh trigger and the current conversation, and on tablets
 * also for the selected item. The tablet path keeps a weak reference to the nested detail
 * NavHostFragment, and onDestroyView clears that reference. onResume and onPause touch viewModel
 * only after the coroutine has assigned it.
 */
package com.renmetix.androidcore.content.messenger

import agenda.ViewModelFactory
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import app.core.PluginEngine
import core.CurrentConversationObserver
import app.databinding.ContainerBinding
import kotlinx.coroutines.launch
import app.messenger2.MessagingNotPartOfConversationObserver
import app.messenger2.MessengerViewModel
import app.ui.ObserverDispatch
import java.lang.ref.WeakReference

class MessengerFragment : Fragment() {
  lateinit var viewModel: MessengerViewModel
  /**
   * A weak reference, so this field doesn't keep the child host reachable. It is set only on the
   * tablet path.
   */
  var navHostFragmentRef: WeakReference<NavHostFragment>? = null
  private var pendingTitle: String? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val binding: ContainerBinding =
      ContainerBinding.inflate(inflater, container, false)
    // Bound LiveData follows the view's lifecycle, not the fragment's.
    binding.lifecycleOwner = this.viewLifecycleOwner

    this@MessengerFragment.lifecycleScope.launch {

      val navDestinationVariables =
        checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"));

      val rootContext =
        checkNotNull(context?.applicationContext?.let { applicationContext ->
          PluginEngine.from(applicationContext).pluginDispatchQueue?.getContentTag()
        })

      // Stop if the fragment is no longer added
      if (!isAdded) return@launch

      val messengerComponent =
        ViewModelFactory(
          navDestinationVariables,
          rootContext,
          12
        );

      val messengerViewModelProvider =
        ViewModelProvider(this@MessengerFragment.viewModelStore, messengerComponent);

      // The store is scoped to the fragment, so the view model outlives recreation of the view.
      viewModel = messengerViewModelProvider[MessengerViewModel::class.java]

      binding.setModel(viewModel)


      try {

        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and attached again on each onCreateView.
        viewModel.refreshTrigger.observe(viewLifecycleOwner,
          MessagingNotPartOfConversationObserver(binding, rootContext, this@MessengerFragment)
        )

        viewModel.currentConversation.observe(viewLifecycleOwner,
          CurrentConversationObserver(this@MessengerFragment, binding),
        )

        // === Tablet detail pane observer ===
        if (viewModel.isTablet) {
          // The cast throws if R.id.detail_nav_host_fragment is absent or holds another fragment
          // type. The catch below then logs the error, and the selected-item observer is never
          // attached.
          val hostFragment = childFragmentManager.findFragmentById(R.id.detail_nav_host_fragment) as NavHostFragment

          navHostFragmentRef = WeakReference(hostFragment)

          viewModel.selectedItem.observe(viewLifecycleOwner, ObserverDispatch(this@MessengerFragment))
        }
      } catch (e: Throwable) {
        Log.e("MessengerFragment", "Error", e)
      }
    } // end lifecycleScope.launch


    return binding.root
  }

  override fun onDestroyView() {
    // Clears the referent only, so navHostFragmentRef stays non-null but returns null from get()
    // afterwards.
    navHostFragmentRef?.clear()
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    // The guard covers a resume that comes before the coroutine has assigned viewModel.
    if (this::viewModel.isInitialized) {
      viewModel.becameVisible()
    }
  }

  override fun onPause() {
    super.onPause()

    // onPause can also run before the coroutine has assigned viewModel, so the flag is only set
    // once it exists.
    if (this::viewModel.isInitialized) {
      viewModel.trackingEnabled = false
    }
  }
}
