/*
 * Inflates a search-grid layout and returns it at once, then, in a coroutine on the fragment's
 * lifecycle scope, reads the navigation variables and a content tag from the plugin engine. It
 * builds the NewGroupChatCell view model through ViewModelFactory, binds it to the layout and
 * observes its query input. The view model is assigned only inside that coroutine, so the resume,
 * pause and destroy callbacks check that it is initialized before forwarding visibility and
 * teardown events to it.
 */
package com.renmetix.androidcore.content.messenger.conversations.personal

import agenda.ViewModelFactory
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import app.core.PluginEngine
import app.conversation.actions.NewGroupChatCell
import core.PersonalConversationObserver
import app.databinding.SearchGridBinding
import kotlinx.coroutines.launch

class NewPersonalConversationFragment : Fragment() {
    /**
     * Assigned only in the coroutine started by onCreateView, so every lifecycle override guards
     * on isInitialized, and a callback that arrives before the assignment, or after a failed
     * lookup, does nothing.
     */
    lateinit var viewModel: NewGroupChatCell
    var recipientName: String? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = SearchGridBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        lifecycleScope.launch {
            // Each lookup throws IllegalStateException inside the coroutine when its value is
            // missing, and the view model is then never assigned.
            val variables = arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
                ?: error("Required value was null.")
            val rootContext = context?.applicationContext?.let {
                PluginEngine.from(it).pluginDispatchQueue?.getContentTag()
            } ?: error("Required value was null.")
            // The coroutine runs after onCreateView has started it, so setup is skipped if the
            // fragment is no longer attached by then.
            if (isAdded) {
                viewModel = ViewModelProvider(
                    viewModelStore, ViewModelFactory(variables, rootContext, 15)
                ).get(NewGroupChatCell::class.java)
                binding.setViewModel(viewModel)
                // A failure while registering the observer is only logged, and the view model
                // stays bound to the layout.
                try {
                    viewModel.queryInput.observe(viewLifecycleOwner, PersonalConversationObserver(
                        this@NewPersonalConversationFragment,
                        binding
                    ))
                } catch (throwable: Throwable) {
                    Log.e("ObvaVexFragment", "Error onCreateView", throwable)
                }
            }
        }
        return binding.root
    }

    override
    fun onDestroy() {
        super.onDestroy()
        if (::viewModel.isInitialized) {
            viewModel.onFragmentDestroy()
        }
    }

    override
    fun onResume() {
        super.onResume()
        if (::viewModel.isInitialized) {
            viewModel.becameVisible()
        }
    }

    override
    fun onPause() {
        super.onPause()
        if (::viewModel.isInitialized) {
            viewModel.becameInvisible()
        }
    }
}
