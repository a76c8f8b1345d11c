/*
 * Shows a debug screen whose view model is built in a coroutine after the view is returned, from
 * the navigation arguments and a content tag taken from the plugin engine. Because this is
 * deferred, onResume and onPause touch the view model only once the lateinit field is set, turning
 * its tracking on and off.
 */
package com.renmetix.androidcore.content.appdebug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.core.PluginEngine
import app.databinding.CoordinatorBinding
import app.debug.AppDebugViewModel
import agenda.ViewModelFactory
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import kotlinx.coroutines.launch

class AppDebugFragment : Fragment() {

    /**
     * Stays unset until the launched coroutine finishes, so each lifecycle callback checks
     * isInitialized before using it.
     */
    private lateinit var viewModel: AppDebugViewModel



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<CoordinatorBinding>(inflater, R.layout.fragment_app_debug, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        // Runs in the fragment's lifecycle scope, so it is cancelled when the fragment is
        // destroyed, not when only its view is.
        lifecycleScope.launch {
            // The root context is loaded asynchronously; the ViewModel is created once it is available.
            val navDestinationVariables = checkNotNull(
                this@AppDebugFragment.arguments
                    ?.getParcelable<NavDestinationVariables>("navDestinationVariables")
            )
            // Throws IllegalStateException, ending the coroutine, if there is no context or no
            // content tag.
            val rootContext = checkNotNull(
                context?.applicationContext?.let {
                    PluginEngine.from(it).pluginDispatchQueue.getContentTag()
                }
            )

            // Skips creation if the fragment was detached before this point.
            if (isAdded) {
                val factory = ViewModelFactory(
                    navDestinationVariables,
                    rootContext,
                    1
                )
                // Keyed on the fragment's own store, so the same view model is returned when the
                // view is recreated.
                viewModel = ViewModelProvider(this@AppDebugFragment.viewModelStore, factory)[AppDebugViewModel::class.java]

                // Bind the ViewModel to the View through binding
                binding.setViewModel(viewModel)

            }
        }

        return binding.root

    }


    override fun onPause() {
        super.onPause()
        if (!isResumed) {
            // Stop tracking when we're no longer visible.
            if (this@AppDebugFragment::viewModel.isInitialized) {
                viewModel.trackingEnabled = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (this@AppDebugFragment::viewModel.isInitialized) {
            viewModel.trackingEnabled = true
            viewModel.refreshState()
        }
    }

}
