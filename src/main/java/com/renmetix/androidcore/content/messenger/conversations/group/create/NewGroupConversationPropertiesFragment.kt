/*
 * Builds one step of the new group conversation wizard, with a view model shared across the
 * newGroupConversationGraph navigation graph. onCreateView returns the binding at once, then
 * creates and binds the view model later inside a coroutine, so onStart and onStop act only after
 * it exists. Each start publishes the nav bar config and attaches the name watcher, and each stop
 * detaches that watcher and hides the keyboard, so the two calls must stay paired.
 */
package com.renmetix.androidcore.content.messenger.conversations.group.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import app.core.PluginEngine
import app.databinding.TableAppBarBinding
import app.navbar.WizardNavBarConfig
import agenda.ViewModelFactory
import kotlinx.coroutines.launch
import app.newgroup.BackClickListener
import app.newgroup.CreateAndOpenConversationRef
import app.newgroup.NewGroupConversationViewModel
import app.ui.hideKeyboard
import app.ui.setValueSafely

class NewGroupConversationPropertiesFragment : Fragment() {
    private lateinit var viewModel: NewGroupConversationViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = TableAppBarBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        // Missing arguments or a missing content tag throw from this coroutine, not from
        // onCreateView, and the returned view is then left without a model.
        lifecycleScope.launch {
            val variables: NavDestinationVariables = arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
                ?: throw IllegalStateException("Required value was null.")
            val root = context?.applicationContext?.let {
                PluginEngine.from(it).pluginDispatchQueue?.getContentTag()
            } ?: throw IllegalStateException("Required value was null.")

            // A fragment detached before this runs gets no view model, and its start and stop then
            // do nothing.
            if (isAdded) {
                // Scoped to the new group conversation navigation graph
                viewModel = navGraphViewModels<NewGroupConversationViewModel>(R.id.newGroupConversationGraph) {
                    ViewModelFactory(variables, root, 13)
                }.value
                binding.setAppBarModel(viewModel)
            }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        if (::viewModel.isInitialized) {
            viewModel.run {
                // The tab bar is hidden each time the screen becomes visible, before the fresh
                // initial state is published.
                becameVisible()
                // Combines initialState's fields with repository.canCreate, an always-true
                // MutableLiveData and two click handlers that wrap this view model.
                navBarState.setValueSafely(initialState.let { WizardNavBarConfig(it.hideUpNavigationIcon, repository.canCreate, MutableLiveData(true), CreateAndOpenConversationRef(this) as (View) -> Unit, BackClickListener(this) as (View) -> Unit, it.defaultTitle, it.hideTitle, it.configuredTitle, it.style) })

                // The watcher is attached on each start and removed on each stop, so repeated
                // cycles never stack callbacks; a null field or watcher skips it.
                repository.run {
                    nameField?.let { field ->
                        nameWatcher?.let { watcher ->
                            field.primaryText.addOnPropertyChangedCallback(watcher)
                        }
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (::viewModel.isInitialized) {
            viewModel.run {
                repository.run {
                    nameField?.let { field ->
                        nameWatcher?.let { watcher ->
                            field.primaryText.removeOnPropertyChangedCallback(watcher)
                        }
                    }
                }
                // Hides the keyboard on every stop, using the navigation state reached through the
                // view model's context.
                hideKeyboard(context.rootContext.source.app.navigationState)
            }
        }
    }
}
