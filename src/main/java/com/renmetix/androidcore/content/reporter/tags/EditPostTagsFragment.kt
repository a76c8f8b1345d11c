/*
 * Shows a dialog for choosing post tags. After inflating the layout, a coroutine tied to the view
 * lifecycle reads the navigation arguments and the content repository, builds the view model
 * through a factory, binds it and observes its saved tags and events. onResume then stretches the
 * dialog window to fill the screen at full brightness.
 */
package com.renmetix.androidcore.content.reporter.tags

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import agenda.ViewModelFactory
import app.core.PluginEngine
import app.ui.ObserverDispatch
import app.databinding.GridScreenBinding
import app.reporter.tags.SocialWallTagsViewModel
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import kotlinx.coroutines.launch

class EditPostTagsFragment : DialogFragment() {
    private lateinit var viewModel: SocialWallTagsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<GridScreenBinding>(
            inflater,
            R.layout.fragment_edit_post_tags,
            container,
            false
        )

        binding.lifecycleOwner = viewLifecycleOwner

        // Setup runs on the view lifecycle scope, so it is cancelled if the view is destroyed
        // first; viewModel is assigned only inside this block, so other code cannot assume it is
        // initialized.
        viewLifecycleOwner.lifecycleScope.launch {

            // Missing arguments or a missing repository throw here inside the coroutine, not in
            // onCreateView.
            val navDestinationVariables = arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
                ?: throw java.lang.IllegalStateException("Required value was null.")
            val repository = context?.applicationContext?.let { PluginEngine.from(it).pluginDispatchQueue?.getContentTag() }
                ?: throw IllegalStateException("Could not get root context")
            // Skips building the view model if the fragment is no longer attached when the
            // coroutine runs.
            if (isAdded) {
                val viewModelFactory = ViewModelFactory(navDestinationVariables, repository, 22)

                // Get a reference to the ViewModel associated with this fragment

                viewModel = ViewModelProvider(
                    this@EditPostTagsFragment,
                    viewModelFactory
                ).get(SocialWallTagsViewModel::class.java)

                // To use the View Model with data binding, you have to explicitly
                // give the binding object a reference to it.

                binding.viewModel = viewModel

                // Saved tags are handed to an observer built on the fragment, while events go to
                // one built on the binding.
                viewModel
                    .savedTags
                    .observe(
                        viewLifecycleOwner,
                        ObserverDispatch(this@EditPostTagsFragment)
                    )

                viewModel
                    .events
                    .observe(
                        viewLifecycleOwner,
                        ObserverDispatch(binding)
                    )
            }
        }
        return binding.root
    }

    override fun onResume() {
        dialog
            ?.window
            ?.apply {
                setBackgroundDrawable(null)
                // The window attributes are changed on a local copy and then assigned back,
                // because the window applies the changes only on that assignment.
                val params = attributes
                params.screenBrightness = 1.0f
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.MATCH_PARENT
                attributes = params
            }

        super.onResume()
    }
}
