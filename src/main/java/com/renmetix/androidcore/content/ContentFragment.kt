/*
 * Hosts the main content screen: a bottom navigation bar whose items switch between five nested
 * navigation graphs held in the child fragment manager. onCreateView builds the ContentViewModel
 * through a factory fed by the plugin engine, binds it to the layout and observes its LiveData.
 * The bar is wired to the graphs in onCreateView on a first creation and again in
 * onActivityCreated. The selected tab id goes into the view model's saved state, and start and
 * resume sync the app model and connect the notifications socket.
 */
package com.renmetix.androidcore.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ortec.ess7.R
import app.core.PluginEngine
import app.navigation.setupWithNavController
import app.databinding.MainNavigationBinding
import app.ui.ObserverDispatch
import app.ui.findComponentActivity
import app.content.ContentEventObserver
import app.content.ContentViewModel
import app.content.ContentViewModelFactory
import java.lang.ref.WeakReference

/**
 * A [Fragment] that holds a [BottomNavigationView] and sets it up with a nested nav host for the
 * content navigation graphs.
 *
 */
public class ContentFragment : Fragment() {
  /**
   * The [WeakReference] to the bottom navigation view. It is reset in [onDestroyView].
   *
   */
  private var bottomNavRef: WeakReference<BottomNavigationView>? = null

  /**
   * The [ContentViewModel] bound to the layout.
   *
   */
  lateinit var viewModel: ContentViewModel

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // The container is asserted non-null, so inflating this fragment without a parent view group
    // throws; the activity is looked up from it.
    val activity = container!!.findComponentActivity()
    val binding = MainNavigationBinding.inflate(inflater, container, false)

    // Set up the ViewModel.
    val app = PluginEngine.from(activity)
    val model = ContentViewModelFactory(this, null, app)
    // Scoped to this fragment, so DestinationStartFragment can fetch this same instance from its
    // grandparent without passing a factory.
    viewModel = ViewModelProvider(this, model)[ContentViewModel::class.java]
    binding.apply {
      lifecycleOwner = viewLifecycleOwner
      setViewModel(this@ContentFragment.viewModel)
    }
    // Held weakly so a later onSaveInstanceState finds no bar once the view is gone, instead of
    // keeping the old view alive.
    bottomNavRef = WeakReference(binding.bottomNavigation)
    // Only on first creation; onActivityCreated sets the bar up again in every case.
    if (savedInstanceState == null) {
      binding.bottomNavigation.setupWithNavController(
          navGraphIds = listOf(R.navigation.content_navigation_0, R.navigation.content_navigation_1,
              R.navigation.content_navigation_2, R.navigation.content_navigation_3,
              R.navigation.content_navigation_4),
          fragmentManager = childFragmentManager,
          containerId = R.id.content_nav_host_fragment,
          intent = activity.intent)
    }

    // Observe the LiveData on the ViewModel.
    viewModel.apply {
      // The three observers below share one class and are told apart only by the index 0, 1 or 2.
      contentItem.observe(viewLifecycleOwner, ObserverDispatch(binding))
      title.observe(viewLifecycleOwner, ContentEventObserver(this@ContentFragment, 0))
      workSources.observe(viewLifecycleOwner, ContentEventObserver(this@ContentFragment, 1))
      pendingIntent.observe(viewLifecycleOwner, ContentEventObserver(this@ContentFragment, 2))
    }

    // Return the root view.
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // After clearing, onSaveInstanceState stores no tab for a destroyed view.
    bottomNavRef?.clear()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    bottomNavRef?.apply {
      get()?.run {
        // Saves the bar's selected menu item id under the key SELECTED_TAB in the view model's
        // saved state.
        viewModel.savedStateHandle.set("SELECTED_TAB", selectedItemId)
      }
    }
    super.onSaveInstanceState(outState)
  }

  override fun onStart() {
    super.onStart()
    // Runs on every start, so the app model is synced each time the fragment becomes visible
    // again.
    viewModel.syncAppModel()
  }

  override fun onResume() {
    super.onResume()
    viewModel.connectNotificationsSocket()
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    val view = requireView()
    val activity = view.findComponentActivity()
    val intent = activity.intent
    val bottomNavigationView = view.findViewById<BottomNavigationView>(R.id.bottom_navigation)
    // Uses the same five graphs and container as onCreateView, so both id lists must stay
    // identical.
    bottomNavigationView.setupWithNavController(
        navGraphIds = listOf(R.navigation.content_navigation_0, R.navigation.content_navigation_1,
            R.navigation.content_navigation_2, R.navigation.content_navigation_3,
            R.navigation.content_navigation_4),
        fragmentManager = childFragmentManager,
        containerId = R.id.content_nav_host_fragment,
        intent = intent)
  }

  companion object {
    /**
     * Index 0 is the first of the five content graphs.
     */
    const val INITIAL_TAB_INDEX = 0
  }
}
