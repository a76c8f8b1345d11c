/*
 * Shows media entries in a paging viewer. onCreateView inflates the data-bound layout and returns
 * its root at once. A coroutine on the fragment's lifecycle scope then reads the navigation
 * arguments and a content tag from the plugin engine, gets ArticleMediaPager through a
 * ViewModelProvider, and sets up the pager with the view model's items, its page-change listener
 * and its starting index. Since that setup can finish after other lifecycle callbacks, onResume
 * first checks that viewModel has been assigned.
 */
package com.renmetix.androidcore.content.mediaviewer

import agenda.ViewModelFactory
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import app.core.PluginEngine
import app.databinding.MediaPagerBinding
import kotlinx.coroutines.launch
import app.article.media.ArticleMediaPager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.article.media.MediaEntry
import app.ui.BindingListAdapter
import app.ui.bindingListAdapter

class MediaViewerFragment : Fragment() {
  private var viewPager: ViewPager2? = null
  /**
   * Created on first access, which happens in the coroutine when the list is submitted;
   * MediaViewerAdapterConfig, given this fragment, produces each item's binding.
   */
  private val pagerAdapter: BindingListAdapter<MediaEntry, ViewDataBinding> by lazy {
    bindingListAdapter<MediaEntry, ViewDataBinding> { MediaViewerAdapterConfig(this).invoke(it) }
  }
  lateinit var viewModel: ArticleMediaPager

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val binding: MediaPagerBinding =
      DataBindingUtil.inflate(inflater, R.layout.fragment_mediaviewer, container, false)

    // Bound LiveData then follows the view's lifecycle rather than the fragment's, so updates stop
    // when the view is destroyed.
    binding.lifecycleOwner = this.viewLifecycleOwner

    this@MediaViewerFragment.lifecycleScope.launch {

      val navDestinationVariables =
        checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))

      // This is null, and so throws, if the context is detached, the plugin engine has no dispatch
      // queue, or the queue returns no tag.
      val rootContext = checkNotNull(context?.applicationContext?.let { applicationContext ->
        PluginEngine.from(applicationContext).pluginDispatchQueue?.getContentTag()
      })

      // Stop if the fragment is no longer added
      if (!isAdded) return@launch

      val vibComponent =
        ViewModelFactory(navDestinationVariables, rootContext, 11)

      // Uses the fragment's own viewModelStore, so the same ArticleMediaPager is returned when the
      // view is recreated while the fragment lives.
      val vibViewModelProvider =
        ViewModelProvider(this@MediaViewerFragment.viewModelStore, vibComponent)

      viewModel = vibViewModelProvider[ArticleMediaPager::class.java]

      binding.setViewModel(viewModel)

      // A failure while filling or configuring the pager is only logged, and the pager can be left
      // without an adapter or a starting page.
      try {
        // Initialize Adapter
        pagerAdapter.submitList(viewModel.resolveMediaItems())

        // Setup Pager
        viewPager = binding.pager
        viewPager?.adapter = pagerAdapter
        viewPager?.registerOnPageChangeCallback(viewModel.pageChangeListener)
        // Passing false jumps straight to the target page, with no scroll animation.
        viewPager?.setCurrentItem(viewModel.getTargetIndex(), false)
      } catch (e: Throwable) {
        Log.e("MediaViewer", "onCreateView", e)
      }
    }

    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Removes the callback registered in the coroutine so the view model's listener isn't left
    // attached to a pager from a destroyed view.
    viewPager?.unregisterOnPageChangeCallback(viewModel.pageChangeListener)
    viewPager = null
  }

  override fun onResume() {
    super.onResume()
    // onResume can run before the coroutine has assigned viewModel, and reading it then would throw
    // UninitializedPropertyAccessException.
    if (this::viewModel.isInitialized) {
      viewModel.updatePageCounter()
    }
  }

  companion object {
    const val DEFAULT_INDEX = 0
  }
}
