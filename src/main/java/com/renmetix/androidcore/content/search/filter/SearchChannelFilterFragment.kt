/*
 * Shows the channel filter inside the search graph. It gets the shared SearchViewModel through
 * withSearchViewModel, sets the model's filter bar to the channel title, then binds the model to
 * the table layout.
 */
package com.renmetix.androidcore.content.search.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.TableBinding
import app.i18n.UiStringKey
import app.search.SearchViewModel
import com.ortec.ess7.R
import com.renmetix.androidcore.content.search.withSearchViewModel

/**
 * The channel filter of the search (layout fragment_search_channel_filter): the search view model of search_graph
 * (factory kind 25), whose resultsController lists the channels to search in.
 */
class SearchChannelFilterFragment : Fragment() {
    lateinit var viewModel: SearchViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<TableBinding>(inflater, R.layout.fragment_search_channel_filter, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        withSearchViewModel {
            viewModel = it
            // Runs before setViewModel, so the model already carries the channel title when the
            // layout first reads it.
            it.showFilterBar(UiStringKey.SEARCH_CHANNEL_FILTER_TITLE)
            binding.setViewModel(it)
        }
        return binding.root
    }
}
