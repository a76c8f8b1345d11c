package com.renmetix.androidcore.content.settings

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.databinding.TableScreenBinding2
import androidx.databinding.DataBindingUtil
import app.ui.ObserverDispatch
import com.renmetix.androidcore.android.NavDestinationVariables
import app.core.PluginEngine
import com.ortec.ess7.R
import kotlinx.coroutines.launch
import navigation.viewmodel.NavViewModelFactory
import app.settings.BasicTableViewModel

/**
 * Fragment that holds a settings screen.
 */
class BasicTableFragment : Fragment() {

    // ViewModel to hold and manage the state of the fragment
    private lateinit var viewModel: BasicTableViewModel

    /**
     * Inflate the layout for this fragment
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: TableScreenBinding2 = DataBindingUtil.inflate(
            inflater, R.layout.fragment_basic_table, container, false
        )

        // Give the binding access to the lifecycleOwner
        binding.lifecycleOwner = viewLifecycleOwner

        // Setup runs asynchronously; onPause and onResume may fire before viewModel is assigned,
        // which is why they check isInitialized.
        lifecycleScope.launch {
            // Get the Navigation Variables from the arguments and the Root Context from the component
            val variables = arguments?.getParcelable<NavDestinationVariables>(
                "navDestinationVariables"
            ) ?: throw IllegalStateException("Required value was null.")

            val rootContext =
                context?.applicationContext?.let {
                    PluginEngine.from(
                        it
                    ).pluginDispatchQueue?.getContentTag()
                }
                    ?: throw IllegalStateException("Required value was null.")

            // The parcel holds the settings page to show and is passed to the factory with the
            // navigation variables; without it the coroutine throws.
            val parcel = arguments?.getParcelable<BasicTableParcelable>("BASIC_TABLE_PARCELABLE")
                ?: throw IllegalStateException("Required value was null.")


            // When the fragment has been removed, viewModel stays uninitialized and the lifecycle
            // callbacks do nothing.
            if (isAdded) {
                // Get a reference to the ViewModel associated with this fragment
                // which survives (and is scoped to) rotation
                viewModel =
                    ViewModelProvider(
                        this@BasicTableFragment.viewModelStore,
                        NavViewModelFactory(
                            variables,
                            rootContext,
                            parcel
                        )
                    )[BasicTableViewModel::class.java]

                // To use the View Model with data binding, you have to explicitly
                // give the binding object a reference to it.
                binding.setViewModel(viewModel)

                // An observer failure is only logged, so the screen still shows the bound model
                // even without event dispatch.
                try {
                    // Observing with viewLifecycleOwner removes the observer when the view is
                    // destroyed, so a recreated view does not get duplicate dispatchers.
                    viewModel.getTable()?.events?.observe(
                        viewLifecycleOwner,
                        ObserverDispatch(binding)
                    )
                } catch (t: Throwable) {
                    Log.e(BasicTableFragment::class.java.simpleName, "Error setting observer", t)
                }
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
        // Pausing before setup finishes submits nothing.
        if (::viewModel.isInitialized) {
            viewModel.dismissed()
        }
    }

    /**
     * Lifecycle callback for when the current fragment is resumed. This is typically connected
     * to an activity becoming resumed.
     */
    override fun onResume() {
        super.onResume()
        // The top bar is built only when the fragment resumes shown.
        if (!isHidden) {
            if (::viewModel.isInitialized) {
                viewModel.submit()
            }
        }
    }
}
