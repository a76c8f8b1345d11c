/*
 * Shows the time-range filter inside the search graph. It gets the shared SearchViewModel through
 * withSearchViewModel, sets the model's filter bar to the time title, then binds the model through
 * setModel.
 */
package com.renmetix.androidcore.content.search.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.TableScreenBinding3
import app.i18n.UiStringKey
import app.search.SearchViewModel
import com.ortec.ess7.R
import com.renmetix.androidcore.content.search.withSearchViewModel

/**
 * The time range filter of the search (layout fragment_search_date_filter): the search view model of search_graph
 * (factory kind 25), whose suggestionsController lists the time ranges.
 */
class SearchDateFilterFragment : Fragment() {
    lateinit var viewModel: SearchViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<TableScreenBinding3>(inflater, R.layout.fragment_search_date_filter, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        withSearchViewModel {
            viewModel = it
            // Runs before setModel, so the model already carries the time title when the layout
            // first reads it.
            it.showFilterBar(UiStringKey.SEARCH_TIME_FILTER_TITLE)
            binding.setModel(it)
        }
        return binding.root
    }
}
