/*
 * Hosts a searchable participant grid whose GroupMembersWidget lives in this fragment's own view
 * model store. The view model is created, bound and observed inside a coroutine after onCreateView
 * returns, so onStart and onStop pass visibility to it only once it exists.
 */
package com.renmetix.androidcore.content.messenger.conversations.group.edit

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.renmetix.androidcore.android.NavDestinationVariables
import app.core.PluginEngine
import core.ParticipantsObserver
import app.databinding.SearchGridBinding3
import agenda.ViewModelFactory
import com.ortec.ess7.R
import app.messenger.groupedit.GroupMembersWidget
import kotlinx.coroutines.launch
import app.obvavex.ObvaVexViewModel
import app.ui.ObserverDispatch

class AddGroupConversationParticipantsFragment : Fragment() {
    var groupName: String? = null
    /**
     * Assigned only while the fragment is attached; until then onStart and onStop skip their
     * calls.
     */
    private lateinit var viewModel: GroupMembersWidget

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<SearchGridBinding3>(inflater, R.layout.fragment_add_group_conversation_participants, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        lifecycleScope.launch {
            // A missing argument or content tag throws inside the coroutine rather than from
            // onCreateView.
            val variables: NavDestinationVariables = arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
                    ?: throw IllegalStateException("Required value was null.")
            val root = context?.applicationContext?.let {
                PluginEngine.from(it).pluginDispatchQueue?.getContentTag()
            } ?: throw IllegalStateException("Required value was null.")

            if (isAdded) {
                val factory = ViewModelFactory(variables, root, 14)
                // Scoped to this fragment's viewModelStore, so after a configuration change the
                // existing instance is returned and the factory is not used.
                viewModel = ViewModelProvider(viewModelStore, factory).get(GroupMembersWidget::class.java).apply {
                    binding.setViewModel(this)
                }
                // Both observers follow viewLifecycleOwner and are dropped with the view; a
                // failing cast or observe call is only logged, and the grid is then left without
                // these observers.
                try {
                    (viewModel as ObvaVexViewModel).queryInput
                            .observe(viewLifecycleOwner, ParticipantsObserver(this@AddGroupConversationParticipantsFragment, binding))
                    viewModel.resetSignal.observe(viewLifecycleOwner, ObserverDispatch(binding))
                } catch (e: Throwable) {
                    Log.e("AddGroupParticipants", "Error onCreateView", e)
                }
            }
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        if (::viewModel.isInitialized) {
            // The top bar is republished at each start; if the view model arrives after onStart,
            // this happens at the next start.
            viewModel.becameVisible()
        }
    }

    override fun onStop() {
        super.onStop()
        if (::viewModel.isInitialized) {
            // Pairs with becameVisible in onStart, so once the view model exists it gets one
            // invisible call per stop.
            viewModel.becameInvisible()
        }
    }
}
