/*
 * Shows the bookmark list. onCreateView inflates and returns the binding, while a coroutine reads
 * the navigation arguments and root context, obtains the view model from the kind-4 factory, binds
 * it and starts loading.
 */
package com.renmetix.androidcore.content.bookmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import agenda.ViewModelFactory
import app.databinding.SearchResultsBinding
import bookmarks.BookmarksViewModel
import com.ortec.ess7.R
import com.renmetix.androidcore.android.NavDestinationVariables
import app.core.PluginEngine
import kotlinx.coroutines.launch

/**
 * Lists the bookmarked articles (layout fragment_bookmarks); its view model comes from the factory, kind 4.
 */
class BookmarksFragment : Fragment() {
    lateinit var viewModel: BookmarksViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<SearchResultsBinding>(inflater, R.layout.fragment_bookmarks, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        lifecycleScope.launch {
            // Throws IllegalStateException when the navDestinationVariables argument is missing.
            val variables = checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            val rootContext = checkNotNull(
                context?.applicationContext?.let { PluginEngine.from(it).pluginDispatchQueue.getContentTag() }
            ) { "Could not get root context" }
            // viewModelStore cannot be read from a detached fragment, so setup is skipped unless
            // isAdded is true.
            if (isAdded) {
                viewModel = ViewModelProvider(viewModelStore, ViewModelFactory(variables, rootContext, 4))
                    .get(BookmarksViewModel::class.java)
                binding.setViewModel(viewModel)
                // A reused view model loads again each time the view is created, for example on
                // return from the back stack.
                viewModel.load()
            }
        }
        return binding.root
    }
}
