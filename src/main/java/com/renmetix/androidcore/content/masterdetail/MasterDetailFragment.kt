/*
 * Builds a master-detail screen in the same way as the magazine screen, but with a
 * MagazineDetailModel made by the factory. A lifecycle coroutine reads the navigation variables,
 * gets the content tag, binds the view model, and attaches observers for article dates and the
 * channel map. When the view model reports a detail pane, the coroutine also finds the child nav
 * host, keeps a weak reference to it, and observes detail updates and the selected detail. The
 * pause, stop and resume callbacks control tracking only after the view model exists. onDestroy
 * releases the nav host reference.
 */
package com.renmetix.androidcore.content.masterdetail

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import agenda.ViewModelFactory
import app.databinding.FragmentHostBinding2
import core.MasterDetailArticleObserver
import com.renmetix.androidcore.content.magazine.MagazineMapObserver
import app.ui.ObserverDispatch
import app.core.PluginEngine
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import app.magazine.MagazineDetailModel
import detail.DetailUpdateObserver
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

/**
 * Fragment for displaying master-detail content.
 */
class MasterDetailFragment : Fragment() {

    internal lateinit var viewModel: MagazineDetailModel
    /**
     * This stays null unless hasDetailPane was true during setup, so readers must handle null or a
     * cleared reference.
     */
    var detailNavHost: WeakReference<NavHostFragment>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: FragmentHostBinding2 =
          DataBindingUtil.inflate(inflater, R.layout.fragment_master_detail, container, false)

        binding.lifecycleOwner = viewLifecycleOwner

        // The view model is assigned asynchronously here, which is why the later callbacks guard
        // it with isInitialized.
        lifecycleScope.launch {

            val variables =
              checkNotNull(
                arguments?.getParcelable<NavDestinationVariables>(
                  "navDestinationVariables"
                )
              )

            // Throws IllegalStateException when the context, the pluginDispatchQueue or the
            // content tag is missing.
            val rootContext
                = context
                ?.applicationContext
                ?.let { PluginEngine.from(it).pluginDispatchQueue?.getContentTag() }
                ?: error( "Required value was null." )

            // Leaves setup if the fragment has been detached in the meantime.
            if (!isAdded) return@launch
            val viewModelFactory = ViewModelFactory( variables, rootContext, 10 )

            viewModel = ViewModelProvider(
              this@MasterDetailFragment.viewModelStore,
              viewModelFactory
            )[MagazineDetailModel::class.java]

            binding.setViewModel(viewModel)

            try {
                viewModel.latestArticleDate.observe(viewLifecycleOwner, MasterDetailArticleObserver(this@MasterDetailFragment, binding))

                viewModel.channelMap.observe(viewLifecycleOwner, MagazineMapObserver())

                // Without a detail pane only the first two observers are attached, and
                // detailNavHost stays null.
                if (viewModel.hasDetailPane) {
                    // The cast throws if the layout has no fragment with this id or if it is not a
                    // NavHostFragment, and the catch below then skips the remaining detail
                    // observers.
                    val navHostFragment = childFragmentManager.findFragmentById(R.id.detail_nav_host_fragment) as NavHostFragment
                    detailNavHost = WeakReference( navHostFragment )

                    viewModel.detailUpdates.observe(
                      viewLifecycleOwner,
                      DetailUpdateObserver
                    )

                    // ObserverDispatch gets this fragment, so it reacts to the selection for as
                    // long as the view lifecycle lasts.
                    viewModel.selectedDetail.observe(viewLifecycleOwner, ObserverDispatch(this@MasterDetailFragment))
                }
            } catch (t: Throwable) {
                // Errors are logged under the "MagazineFragment" tag, and the screen still shows
                // the root view.
                Log.e("MagazineFragment", "Error", t)
            }
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the reference drops the held nav host, but detailNavHost itself remains
        // non-null.
        detailNavHost?.clear()
    }

    override fun onResume() {
        super.onResume()
        if (::viewModel.isInitialized) viewModel.becameVisible()
    }

    override fun onPause() {
        super.onPause()
        if (::viewModel.isInitialized) viewModel.trackingEnabled = false
    }

    override fun onStop() {
        super.onStop()

        // Unlike the magazine screen, a stop here clears no id sets, and it touches tracking only
        // when the fragment is being removed.
        if (!isRemoving) return

        if (::viewModel.isInitialized) viewModel.trackingEnabled = false
    }
}
