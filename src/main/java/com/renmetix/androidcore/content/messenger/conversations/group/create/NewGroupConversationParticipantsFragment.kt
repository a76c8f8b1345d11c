/*
 * Shows the participant picker that opens the new-group flow. After reading the navigation
 * arguments and the root context, it takes a NewGroupConversationViewModel (factory kind 13) from
 * the ViewModelStore of the newGroupConversationGraph back-stack entry, binds it and marks it
 * visible. Because that store belongs to the graph and not to this fragment, every destination in
 * the graph that asks for the same class gets this instance.
 */
package com.renmetix.androidcore.content.messenger.conversations.group.create

import agenda.ViewModelFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.core.PluginEngine
import app.databinding.SearchToolbarBinding
import app.newgroup.NewGroupConversationViewModel
import com.ortec.ess7.R
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

/**
 * First screen of the new-group graph (fragment_new_group_conversation_participants): the view model
 * (kind 13) is scoped to R.id.newGroupConversationGraph, so the properties screen gets the same one.
 */
class NewGroupConversationParticipantsFragment : Fragment() {
    lateinit var viewModel: NewGroupConversationViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<SearchToolbarBinding>(inflater, R.layout.fragment_new_group_conversation_participants, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Uses the fragment's scope rather than the view's, so the isAdded check is what stops
        // setup for a fragment that was already removed.
        lifecycleScope.launch {
            val variables = arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
                ?: error("Required value was null.")
            val rootContext = context?.applicationContext?.let {
                PluginEngine.from(it).pluginDispatchQueue.getContentTag()
            } ?: error("Required value was null.")
            if (isAdded) {
                viewModel = ViewModelProvider(
                    findNavController().getViewModelStoreOwner(R.id.newGroupConversationGraph),
                    ViewModelFactory(variables, rootContext, 13)
                ).get(NewGroupConversationViewModel::class.java)
                binding.setViewModel(viewModel)
                viewModel.becameVisible()
            }
        }
        return binding.root
    }
}
