/*
 * Builds a grid screen bound to IndexViewModel. onCreateView inflates the binding and starts a
 * lifecycle coroutine. The coroutine reads the navigation variables from the arguments and a
 * content tag from the plugin engine's dispatch queue, then creates the view model through
 * ViewModelFactory and binds it. onPause and onResume use the view model only after that coroutine
 * has assigned it.
 */
package com.renmetix.androidcore.content.index

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.core.PluginEngine
import app.databinding.GridBinding
import app.index.IndexViewModel
import agenda.ViewModelFactory
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

class IndexFragment : Fragment() {
    lateinit var viewModel: IndexViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = GridBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        lifecycleScope.launch {
            // checkNotNull throws IllegalStateException when the arguments entry or the content
            // tag is missing; the second check carries the message below.
            val variables = checkNotNull(
                arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
            )
            val rootContext = checkNotNull(
                context?.applicationContext?.let {
                    PluginEngine.from(it).pluginDispatchQueue.getContentTag()
                }
            ) { "Could not get root context" }

            // Binding is skipped if the fragment was detached by the time the coroutine gets here,
            // which leaves viewModel unset.
            if (isAdded) {
                viewModel = ViewModelProvider(
                    viewModelStore,
                    ViewModelFactory(
                        variables,
                        rootContext,
                        6
                    )
                )
                    .get(IndexViewModel::class.java)
                binding.setViewModel(viewModel)
            }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
        // The guard covers pauses that come before setup has finished, or after it was skipped.
        if (::viewModel.isInitialized) {
            viewModel.trackingEnabled = false
        }
    }

    override fun onResume() {
        super.onResume()
        if (isResumed) {
            if (::viewModel.isInitialized) {
                viewModel.becameVisible()
            }
        }
    }
}
