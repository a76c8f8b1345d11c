package com.renmetix.androidcore.content.agenda

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.core.PluginEngine
import app.databinding.BaseFragmentBinding
import app.ui.ObserverDispatch
import agenda.AgendaItemsListViewModel
import agenda.ViewModelFactory
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

/**
 * Shows the agenda item list. The view model is created asynchronously after the view is returned,
 * so every use of it must allow for it not existing yet.
 */
class AgendaItemsListFragment : Fragment() {

    private lateinit var viewModel: AgendaItemsListViewModel

    /** Host of the detail pane; only set when the view model reports a tablet layout. */
    var detailNavHost: WeakReference<NavHostFragment>? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is captured by the coroutine below, which fills it in once the view model
        // exists.
        val binding = DataBindingUtil.inflate<BaseFragmentBinding>(inflater, R.layout.fragment_agenda_items_list, container, false)
        binding.lifecycleOwner = viewLifecycleOwner


        // The coroutine runs in the view's scope, so it is cancelled when the view is destroyed. The isAdded check below
        // guards against the fragment being detached while the root context was loading.
        viewLifecycleOwner.lifecycleScope.launch {
            // The root context is loaded asynchronously; the ViewModel is created once it is available.
            val navDestinationVariables = checkNotNull(
                this@AgendaItemsListFragment.arguments
                    ?.getParcelable<NavDestinationVariables>("navDestinationVariables")
            )
            // Throws IllegalStateException if the fragment is detached or no root context is
            // available.
            val rootContext = checkNotNull(
                context?.applicationContext?.let {
                    PluginEngine.from(it).pluginDispatchQueue?.getContentTag()
                }
            )

            if (isAdded) {

                val factory = ViewModelFactory(
                    navDestinationVariables,
                    rootContext,
                    0
                )
                // Keyed to the fragment's own store, so a recreated view gets the same view model
                // instance.
                viewModel = ViewModelProvider(viewModelStore, factory)[AgendaItemsListViewModel::class.java]

                // Bind the ViewModel to the View through binding
                binding.setSelected(viewModel)


                // On tablets, keep the detail NavHost and update it when the view model's state changes.
                if (viewModel.isTablet) {
                    // The cast throws if the layout holds no NavHostFragment under this id.
                    val detailNavHost = (childFragmentManager.findFragmentById(R.id.detail_nav_host_fragment) as NavHostFragment)
                    this@AgendaItemsListFragment.detailNavHost = WeakReference(detailNavHost)
                    viewModel.uiState.observe(viewLifecycleOwner, ObserverDispatch(this@AgendaItemsListFragment))
                }
            }
        }

        return binding.root

    }


    override fun onDestroyView() {
        // Drops the reference together with the view, so the weak reference never outlives the
        // child fragments.
        detailNavHost?.clear()
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        // The first resume can come before the coroutine has created the view model.
        if (this@AgendaItemsListFragment::viewModel.isInitialized) {
            viewModel.becameVisible()
        }
    }


    override fun onPause() {
        super.onPause()
        if (!isResumed) {
            // Stop tracking when we're no longer visible.
            if (this@AgendaItemsListFragment::viewModel.isInitialized) {
                viewModel.trackingEnabled = false
            }
        }
    }

}
