/*
 * Shows one profile's detail. It inflates a data-bound collapsing-table layout, and in a coroutine
 * builds ProfileDetailViewModel from the navigation arguments and the plugin engine's content tag,
 * then hands it to the binding. onResume and onPause only reach the view model once it exists.
 */
package com.renmetix.androidcore.content.obvavex.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.core.PluginEngine
import app.databinding.CollapsingTableBinding2
import app.obvavex.profile.ProfileDetailViewModel
import agenda.ViewModelFactory
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import kotlinx.coroutines.launch

class ProfileDetailFragment : Fragment() {

    private lateinit var viewModel: ProfileDetailViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<CollapsingTableBinding2>(inflater, R.layout.fragment_profile_detail, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        lifecycleScope.launch {
            // checkNotNull throws if the arguments or this entry are missing.
            val navDestinationVariables = checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            val context = checkNotNull(context?.applicationContext?.let {
                PluginEngine.from(it).pluginDispatchQueue.getContentTag()
            })
            if (isAdded) {
                // Skipped when the fragment is no longer added, which leaves the binding without a
                // view model and the field uninitialized.
                viewModel = ViewModelProvider(this@ProfileDetailFragment, ViewModelFactory(navDestinationVariables, context, 19)).get(ProfileDetailViewModel::class.java)
                binding.viewModel = viewModel
            }
        }

        return binding.root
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
            // Instead of a visibility callback, pausing only switches the tracking flag off.
            viewModel.trackingEnabled = false
        }
    }
}
