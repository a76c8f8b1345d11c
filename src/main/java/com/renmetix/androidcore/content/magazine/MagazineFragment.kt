/*
 * Builds the magazine screen from a data-bound layout, then finishes setup in a lifecycle
 * coroutine. The coroutine reads the navigation variables from the arguments, gets a content tag
 * from the plugin engine, and obtains an ArticleListViewModel through a factory. It binds that
 * view model as the presenter and attaches the latestArticleDate and channelMap observers to the
 * view lifecycle. The view model is assigned only after the view is returned, so every later
 * lifecycle callback checks isInitialized first. Those callbacks switch tracking on or off and
 * clear the id sets, and onDestroy starts teardown for filtered channels.
 */
package com.renmetix.androidcore.content.magazine

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.magazine.ArticleListViewModel
import app.magazine.destroyFragment
import app.databinding.FragmentMagazineBinding
import agenda.ViewModelFactory
import app.core.PluginEngine
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Fragment for displaying magazine content.
 */
class MagazineFragment : Fragment() {

  internal lateinit var viewModel: ArticleListViewModel

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val binding: FragmentMagazineBinding =
      DataBindingUtil.inflate(inflater, R.layout.fragment_magazine, container, false)

    binding.lifecycleOwner = viewLifecycleOwner

    // The block runs after onCreateView has returned binding.root, so the view model and observers
    // arrive later than the view.
    lifecycleScope.launch {

      // checkNotNull throws IllegalStateException if there is no arguments bundle or no
      // "navDestinationVariables" entry.
      val variables =
        checkNotNull(
          arguments?.getParcelable<NavDestinationVariables>(
            "navDestinationVariables"
          )
        )

      // Any null in the chain (no context, no pluginDispatchQueue, or no content tag) reaches
      // error, which throws IllegalStateException.
      val rootContext
          = context
          ?.applicationContext
          ?.let { PluginEngine.from(it).pluginDispatchQueue?.getContentTag() }
          ?: error( "Could not get root context" )

      // Stops setup if the fragment was detached while the coroutine waited, so no view model is
      // created for it.
      if (!isAdded) return@launch
      val viewModelFactory = ViewModelFactory( variables, rootContext, 9 )

      // ViewModelProvider returns the instance already in this fragment's store if there is one,
      // so the factory builds it only once.
      viewModel =
        ViewModelProvider(
          this@MagazineFragment.viewModelStore,
          viewModelFactory
        )[ArticleListViewModel::class.java]

      binding.presenter = viewModel

      // A failure while attaching observers is logged and swallowed, and the fragment keeps its
      // view.
      try {
        viewModel.latestArticleDate.observe(
          viewLifecycleOwner,
          MagazineArticleObserver(this@MagazineFragment, binding)
        )

        viewModel.channelMap.observe(
          viewLifecycleOwner,
          MagazineMapObserver(),
        )
      } catch (t: Throwable) {
        Log.e("MagazineFragment", "Error", t)
      }
    }

    return binding.root
  }

  override fun onDestroy() {
    super.onDestroy()

    if (!::viewModel.isInitialized) return
    // Only a view model whose parent channel category is "filtered_channel" is torn down, and
    // GlobalScope lets that work outlive this fragment.
    if (viewModel.parent.channel.category == "filtered_channel") {
      GlobalScope.launch {
        viewModel.destroyFragment()
      }
    }
  }

  override fun onResume() {
    super.onResume()
    if (::viewModel.isInitialized) viewModel.becameVisible()
  }

  override fun onPause() {
    super.onPause()
    if (!::viewModel.isInitialized) return
    viewModel.trackingEnabled = false
  }

  override fun onStop() {
    super.onStop()
    if (!::viewModel.isInitialized) return

    // The visible and seen id sets are emptied on every stop, so counting starts fresh after the
    // screen returns.
    viewModel.visibleIds.clear()
    viewModel.seenIds.clear()

    // The onPause before this has already cleared tracking, and removal clears it again.
    if (isRemoving) {
      viewModel.trackingEnabled = false
    }
  }
}
