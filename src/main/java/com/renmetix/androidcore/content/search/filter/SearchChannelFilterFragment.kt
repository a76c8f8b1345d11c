package com.renmetix.androidcore.content.search.filter

import agenda.ViewModelFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import app.core.PluginEngine
import app.databinding.TableBinding
import app.search.SearchViewModel
import com.ortec.ess7.R
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

/**
 * The channel filter of the search (layout fragment_search_channel_filter): the search view model of search_graph
 * (factory kind 25), whose resultsController lists the channels to search in.
 */
class SearchChannelFilterFragment : Fragment() {
    lateinit var viewModel: SearchViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<TableBinding>(inflater, R.layout.fragment_search_channel_filter, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        lifecycleScope.launch {
            val variables = checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            val rootContext = checkNotNull(
                context?.applicationContext?.let { PluginEngine.from(it).pluginDispatchQueue.getContentTag() }
            ) { "Could not get root context" }
            if (isAdded) {
                viewModel = navGraphViewModels<SearchViewModel>(R.id.search_graph) { ViewModelFactory(variables, rootContext, 25) }.value
                binding.setViewModel(viewModel)
            }
        }
        return binding.root
    }
}
