package com.renmetix.androidcore.content.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.core.PluginEngine
import app.databinding.BaseCoordinatorBinding
import app.settings.SettingsViewModel2
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

/**
 * The Fragment that backs up [SettingsViewModel2].
 */
class SettingsFragment: Fragment() {
    lateinit var viewModel: SettingsViewModel2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = BaseCoordinatorBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Setup runs in a coroutine, so viewModel may still be uninitialized when lifecycle
        // callbacks fire; each callback checks isInitialized first.
        lifecycleScope.launch {
            // Pull the parameters that any destination could receive from the navigation process and pass them to the ViewModel factory.
            val navVariables = arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
                ?: throw IllegalStateException("Required value was null.")
            // Build the root context for the view model
            val component = context?.applicationContext?.let { PluginEngine.from(it) }
            // A missing component or root context throws inside the coroutine instead of building
            // a view model without one.
            val rootContext = component?.pluginDispatchQueue?.getContentTag()
                ?: throw IllegalStateException("Required value was null.")
            // If the fragment detached while the coroutine ran, no view model is created and
            // viewModel stays uninitialized.
            if (isAdded) {
                // The fragment is still attached to the activity, so this part of the app is still running. Continue with initializing the viewmodel
                val viewModelFactory = agenda.ViewModelFactory(
                    navVariables,
                    rootContext,
                    26
                )
                viewModel = ViewModelProvider(
                    viewModelStore,
                    viewModelFactory
                ).get(SettingsViewModel2::class.java)
                binding.setViewModel(viewModel)
            }
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Editable settings refresh on pause, read-only settings on resume, so each mode refreshes
        // at exactly one of the two points.
        if (this::viewModel.isInitialized && !this.viewModel.isReadOnly) {
            this.viewModel.refreshIfChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // Counterpart to onPause: only the read-only mode refreshes here.
        if (this::viewModel.isInitialized && this.viewModel.isReadOnly) {
            this.viewModel.refreshIfChanged()
        }
    }

    override fun onStart() {
        super.onStart()
        // Skipped on a start that comes before the coroutine has assigned viewModel.
        if (this::viewModel.isInitialized) {
            this.viewModel.becameVisible()
        }
    }
}
