/*
 * Shows the birthdays screen. It inflates a data-bound container layout, then in a coroutine
 * builds BirthdaysViewModel through ViewModelFactory and attaches LiveData observers for
 * indicators, the search query and, on tablets, profile selection. The view model exists only once
 * the navigation arguments and the plugin engine's content tag have been read, so every lifecycle
 * callback below checks that it is initialized first. The search view and the nested nav host are
 * held through weak references, which are cleared when the view is destroyed.
 */
package com.renmetix.androidcore.content.obvavex.birthdays

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.birthdays.BirthdaysObserver
import app.birthdays.BirthdaysViewModel
import app.core.PluginDispatchQueue
import core.QueryObserver
import app.databinding.FragmentContainerBinding
import app.core.PluginEngine
import agenda.ViewModelFactory
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class BirthdaysFragment : Fragment() {

    /**
     * Assigned only inside the coroutine in onCreateView, and only while the fragment is added, so
     * it can still be uninitialized when later callbacks run.
     */
    private lateinit var viewModel: BirthdaysViewModel

    var query: String? = null
    @JvmField var names: List<String>? = null

    private var searchViewRef: WeakReference<SearchView>? = null
    @JvmField var navHostRef: WeakReference<NavHostFragment>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<FragmentContainerBinding>(inflater, R.layout.fragment_birthdays, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        // lifecycleScope dispatches on the main-immediate dispatcher and this block never
        // suspends, so on the main thread it finishes before binding.root is returned.
        lifecycleScope.launch {
            // Missing arguments or a missing entry make checkNotNull throw here, outside the try
            // block below.
            val navDestinationVariables = checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            // Despite its name this holds the plugin dispatch queue's content tag, not a Context;
            // it is null when the fragment has no context.
            val context = checkNotNull(context?.applicationContext?.let { applicationContext ->
                    val appComponent = PluginEngine.from(applicationContext)
                    appComponent.pluginDispatchQueue.getContentTag()
            })
            if (isAdded) {
                // The provider is scoped to this fragment, so a recreated view gets the same
                // instance and the factory only runs the first time.
                viewModel =
                    ViewModelProvider(this@BirthdaysFragment, ViewModelFactory(navDestinationVariables, context, 18)).get(
                        BirthdaysViewModel::class.java
                    )
                binding.viewModel = viewModel
                try {
                    viewModel.itemIndicators.observe(viewLifecycleOwner, BirthdaysObserver(this@BirthdaysFragment, 0))
                    searchViewRef = WeakReference(binding.containerHeader.searchView)
                    viewModel.queryInput.observe(viewLifecycleOwner, QueryObserver(this@BirthdaysFragment, binding))
                    if (viewModel.isTablet) {
                        // If the nested host is absent, the cast throws and the catch logs it,
                        // leaving navHostRef null and profile selection unobserved.
                        navHostRef = WeakReference(childFragmentManager.findFragmentById(R.id.detail_nav_host_fragment) as NavHostFragment)
                        viewModel.profileSelection.observe(viewLifecycleOwner, BirthdaysObserver(this@BirthdaysFragment, 1))
                    }
                } catch (e: Throwable) {
                    Log.e("BirthdaysFragment", "Error onCreateView", e)
                }
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        searchViewRef?.clear()
        navHostRef?.clear()
        if (::viewModel.isInitialized) {
            viewModel.onFragmentDestroy()
        }
    }

    override fun onResume() {
        super.onResume()
        if (::viewModel.isInitialized) {
            viewModel.becameVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        if (::viewModel.isInitialized) {
            viewModel.becameInvisible()
        }
        // Runs even when the view model was never created, so the search view always gives up
        // focus on pause.
        searchViewRef?.get()?.clearFocus()
    }
}
