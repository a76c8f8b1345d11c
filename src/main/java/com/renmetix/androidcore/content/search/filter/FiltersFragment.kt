package com.renmetix.androidcore.content.search.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import agenda.ViewModelFactory
import app.databinding.AppBarBinding3
import app.search.SearchViewModel
import com.renmetix.androidcore.android.NavDestinationVariables
import app.core.PluginEngine
import com.ortec.ess7.R
import kotlinx.coroutines.launch

/**
 * Fragment that shows the search filters.
 */
class FiltersFragment : DialogFragment() {

    // ViewModel to hold and manage the state of the Filter UI
    private lateinit var viewModel: SearchViewModel

    /**
     * Inflate the layout for this fragment
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: AppBarBinding3 = AppBarBinding3.inflate(
            inflater, container, false
        )

        // Give the binding access to the lifecycleOwner
        binding.lifecycleOwner = viewLifecycleOwner

        // The coroutine is tied to the fragment lifecycle, not the view lifecycle, so it runs
        // after onCreateView has already returned the root view and the model is bound later.
        lifecycleScope.launch {
            // Get the Navigation Variables from the arguments and the Root Context from the component
            val variables = arguments?.getParcelable<NavDestinationVariables>(
                "navDestinationVariables"
            ) ?: throw IllegalStateException("Required value was null.")

            val rootContext =
                context?.applicationContext?.let {
                    // Getting the root context depends on pluginDispatchQueue, which may be null;
                    // in that case, as with a missing argument, the coroutine throws instead of
                    // binding an empty model.
                    PluginEngine.from(
                        it
                    ).pluginDispatchQueue?.getContentTag()
                }
                    ?: throw IllegalStateException("Required value was null.")

            // The fragment may have been removed before the coroutine resumes; navGraphViewModels
            // needs an attached fragment with a navigation controller, so the lookup is skipped
            // then.
            if (isAdded) {
                // Get a reference to the ViewModel scoped to the search navigation graph
                viewModel =
                    navGraphViewModels<SearchViewModel>(R.id.search_graph) {
                        // The factory runs only when the graph-scoped store has no SearchViewModel
                        // yet, so other fragments in search_graph reuse the instance built from
                        // the first fragment's variables.
                        ViewModelFactory(
                            variables,
                            rootContext,
                            25
                        )
                    }.value


                // To use the View Model with data binding, you have to explicitly
                // give the binding object a reference to it.
                binding.setModel(viewModel)
            }

        }

        return binding.root
    }
}
