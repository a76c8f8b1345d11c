/*
 * Shows a grid of latest reactions. onCreateView returns the inflated grid layout, and a coroutine
 * reads the navigation arguments and the plugin engine's content tag, builds the view model
 * through ViewModelFactory and binds it. viewModel is null until that block assigns it, so
 * onResume and onPause act only once it exists. Each resume calls becameVisible, and each pause
 * switches trackingEnabled off.
 */
package com.renmetix.androidcore.content.reactions

import agenda.ViewModelFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.renmetix.androidcore.android.NavDestinationVariables
import app.core.PluginEngine
import app.databinding.BaseGridBinding
import kotlinx.coroutines.launch
import content.reactions.LatestReactionsViewModel

class LatestReactionsFragment : Fragment() {

    private var viewModel: LatestReactionsViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BaseGridBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        lifecycleScope.launch {
            // Missing arguments, or a missing dispatch queue or content tag, throw
            // IllegalStateException inside the coroutine.
            val navDestinationVariables = arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
                ?: throw IllegalStateException("Required value was null.")
            val rootContext = context?.applicationContext?.let {
                PluginEngine.from(it).pluginDispatchQueue?.getContentTag()
            } ?: throw IllegalStateException("Required value was null.")
            // The view model is not created if the fragment has already been detached.
            if (isAdded) {
                viewModel = ViewModelProvider(
                    this@LatestReactionsFragment,
                    ViewModelFactory(navDestinationVariables, rootContext, 21)
                )[LatestReactionsViewModel::class.java].also { vm ->
                    binding.setViewModel(vm)
                }
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel?.becameVisible()
    }

    override fun onPause() {
        super.onPause()
        viewModel?.trackingEnabled = false
    }
}
