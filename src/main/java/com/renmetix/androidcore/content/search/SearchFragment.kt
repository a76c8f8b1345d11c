/*
 * Shows the search screen and provides withSearchViewModel, the shared way the search screen and
 * its filter screens get one SearchViewModel. The extension reads the navigation arguments and the
 * root context, then takes the model from the search_graph back-stack entry. Each fragment does
 * its own binding in the callback.
 */
package com.renmetix.androidcore.content.search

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
import app.databinding.ToolbarGridBinding
import app.search.SearchViewModel
import com.ortec.ess7.R
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

/**
 * The search screen (layout fragment_search); its view model comes from the factory, kind 25, scoped to
 * search_graph so that the filter screens share it.
 */
class SearchFragment : Fragment() {
    lateinit var viewModel: SearchViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ToolbarGridBinding>(inflater, R.layout.fragment_search, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // The callback runs later, from the coroutine, so viewModel is still unset when
        // onCreateView returns.
        withSearchViewModel {
            viewModel = it
            binding.setViewModel(it)
        }
        return binding.root
    }
}

/**
 * Hands [bind] the search view model of search_graph (factory kind 25, from the destination's variables and the root
 * context), as FiltersFragment gets it, once the fragment is still added after the arguments are read.
 */
internal fun Fragment.withSearchViewModel(bind: (SearchViewModel) -> Unit) {
    // Launched in the fragment's lifecycle scope. If the scope is cancelled or the fragment is
    // detached before the isAdded check, bind is never called.
    lifecycleScope.launch {
        val variables = checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
        val rootContext = checkNotNull(
            context?.applicationContext?.let { PluginEngine.from(it).pluginDispatchQueue.getContentTag() }
        ) { "Could not get root context" }
        if (isAdded) {
            // navGraphViewModels returns a lazy, and reading value resolves it against the
            // search_graph entry. The factory is used only if that entry holds no SearchViewModel
            // yet.
            bind(navGraphViewModels<SearchViewModel>(R.id.search_graph) { ViewModelFactory(variables, rootContext, 25) }.value)
        }
    }
}
