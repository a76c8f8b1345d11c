package com.renmetix.androidcore.content.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.databinding.CategoryBindingBase
import androidx.databinding.DataBindingUtil
import app.settings.SettingsViewModel
import app.settings.ViewModelFactory
import com.renmetix.androidcore.android.NavDestinationVariables
import app.core.PluginEngine
import com.ortec.ess7.R
import kotlinx.coroutines.launch

/**
 * Fragment that holds a edit user profile screen.
 */
class EditUserProfileFragment : Fragment() {

    // ViewModel to hold and manage the state of the fragment
    private lateinit var viewModel: SettingsViewModel

    /**
     * Inflate the layout for this fragment
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: CategoryBindingBase = DataBindingUtil.inflate(
            inflater, R.layout.fragment_edit_user_profile, container, false
        )

        // Give the binding access to the lifecycleOwner
        binding.lifecycleOwner = viewLifecycleOwner

        // As in the other settings screens, setup runs in a coroutine, so the lifecycle callbacks
        // must handle a viewModel that is not yet assigned.
        lifecycleScope.launch {

            val title: String? = arguments?.getString("title")
            // When arguments are absent, the full refresh defaults to false instead of failing; a
            // missing title is passed on as null.
            val initiateFullRefreshIfNeeded: Boolean =
                arguments?.getBoolean("initiateFullRefreshIfNeeded", false) ?: false

            // Get the Navigation Variables from the arguments and the Root Context from the component
            val variables = arguments?.getParcelable<NavDestinationVariables?>(
                "navDestinationVariables"
            ) ?: throw IllegalStateException("Required value was null.")

            // Both navigation variables and the root context are required; if either is missing
            // the coroutine throws before a factory is built.
            val rootContext =
                context?.applicationContext?.let {
                    PluginEngine.from(
                        it
                    ).pluginDispatchQueue?.getContentTag()
                }
                    ?: throw IllegalStateException("Required value was null.")

            // The factory is built on every view creation, but ViewModelProvider uses it only when
            // this fragment's store has no SettingsViewModel yet.
            val factory = ViewModelFactory(
                title, initiateFullRefreshIfNeeded,
                variables, rootContext, 0
            )

            if (isAdded) {
                // Get a reference to the ViewModel associated with this fragment
                // which survives (and is scoped to) rotation
                viewModel = ViewModelProvider(
                    this@EditUserProfileFragment.viewModelStore,
                    factory
                )[SettingsViewModel::class.java]

                // To use the View Model with data binding, you have to explicitly
                // give the binding object a reference to it.
                binding.setViewModel(viewModel)
                // Made after the first resume: the save button is put into the bar here too.
                viewModel.onSave()
            }
        }
        return binding.root
    }

    /**
     * Lifecycle callback for when the fragment is no longer resumed. This is typically connected
     * to an activity becoming paused, or a fragment that is shown over the fragment.
     */
    override fun onPause() {
        super.onPause()
        // onSave only puts the save button into the bar again; saving is the button's job.
        if (::viewModel.isInitialized) {
            viewModel.onSave()
        }
    }

    /**
     * Lifecycle callback for when the current fragment is resumed. This is typically connected
     * to an activity becoming resumed.
     */
    override fun onResume() {
        super.onResume()
        // Tracking is turned off only when the fragment resumes while hidden; otherwise the flag
        // is left unchanged.
        if (isHidden) {
            if (::viewModel.isInitialized) {
                viewModel.trackingEnabled = false
            }
        }
    }
}
