package com.renmetix.androidcore.content.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.core.PluginEngine
import app.databinding.CollapsingToolbarBinding
import app.settings.EditProfileViewModel
import app.settings.ViewModelFactory
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

/**
 * The Fragment that backs up [EditProfileViewModel].
 */
class UserProfileFragment : Fragment() {
    /** The view model */
    lateinit var viewModel: EditProfileViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CollapsingToolbarBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Setup runs asynchronously, so onStart and onStop may run before viewModel is assigned
        // and must check isInitialized.
        lifecycleScope.launch {
            // Pull the parameters that any destination could receive from the navigation process and pass them to the ViewModel factory.
            val maybeMenuUrl = arguments?.getString("title")
            // The value is null only when there are no arguments; a missing key already yields
            // false, and the factory call below maps null to false too.
            val maybeDoFullRefresh = arguments?.getBoolean("initiateFullRefreshIfNeeded", false)
            val navVariables = arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
                ?: throw IllegalStateException("Required value was null.")
            // Build the root context for the view model
            val component = context?.applicationContext?.let { PluginEngine.from(it) }
            val rootContext = component?.pluginDispatchQueue?.getContentTag()
                ?: throw IllegalStateException("Required value was null.")
            // A detached fragment gets no view model; the lateinit field then stays unassigned.
            if (isAdded) {
                // The fragment is still attached to the activity, so this part of the app is still running. Continue with initializing the viewmodel
                val viewModelFactory = ViewModelFactory(
                    maybeMenuUrl,
                    maybeDoFullRefresh ?: false,
                    navVariables,
                    rootContext,
                    1
                )
                viewModel = ViewModelProvider(
                    viewModelStore,
                    viewModelFactory
                ).get(EditProfileViewModel::class.java)
                binding.setViewModel(viewModel)
            }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The first onStart can precede the coroutine's assignment, in which case becameVisible is
        // not called.
        if (this::viewModel.isInitialized) {
            this.viewModel.onEdit()
        }
    }

    override fun onStop() {
        super.onStop()
        // Tracking is switched off only when the fragment stops while hidden; a plain stop leaves
        // it unchanged, and nothing here turns it back on.
        if (isHidden) {
            if (this::viewModel.isInitialized) {
                this.viewModel.trackingEnabled = false
            }
        }
    }
}
