/*
 * Shows one conversation. Once the navigation arguments and the root context are read, it builds a
 * ConversationViewModel through ViewModelFactory with kind 0, binds it to the inflated layout, and
 * wires the model's LiveData to the text field and to the last-seen update. The model lives in
 * this fragment's own ViewModelStore, so the factory runs only when that store holds none.
 * onResume and onPause pass visibility on to the model, but only once the coroutine has set
 * viewModel.
 */
package com.renmetix.androidcore.content.messenger.conversations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.core.PluginEngine
import app.databinding.BaseScreenBinding
import app.feed.ConversationViewModel
import app.feed.EditTextObserver
import app.feed.ViewModelFactory
import app.feed.updateLastSeenDateCoroutine
import com.ortec.ess7.R
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The chat screen (fragment_conversation): its view model comes from app.feed.ViewModelFactory kind 0,
 * with the conversation context that the navigation arguments carry.
 */
class ConversationFragment : Fragment() {
    /**
     * Assigned inside the onCreateView coroutine, not at construction. Reading it earlier throws,
     * which is why onResume and onPause test isInitialized first. If the model is ready before
     * onResume, becameVisible runs both there and in the coroutine.
     */
    lateinit var viewModel: ConversationViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<BaseScreenBinding>(inflater, R.layout.fragment_conversation, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Runs in the view's lifecycle scope, so the setup is cancelled together with the view and
        // never binds a layout that is already gone.
        viewLifecycleOwner.lifecycleScope.launch {
            val variables = arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
                ?: error("Required value was null.")
            val rootContext = context?.applicationContext?.let {
                PluginEngine.from(it).pluginDispatchQueue.getContentTag()
            } ?: error("Required value was null.")
            // When the fragment was removed while the coroutine ran, all setup is skipped and
            // viewModel stays unset, so the lifecycle callbacks do nothing.
            if (isAdded) {
                viewModel = ViewModelProvider(
                    viewModelStore, ViewModelFactory(this@ConversationFragment, null, variables, rootContext, 0)
                ).get(ConversationViewModel::class.java)
                binding.setScreenModel(viewModel)
                // events clear the input field, navigationEvents (a reply was picked) focus it.
                viewModel.events.observe(viewLifecycleOwner, EditTextObserver(binding, 0))
                viewModel.navigationEvents.observe(viewLifecycleOwner, EditTextObserver(binding, 1))
                // The newest message marks the conversation as seen.
                viewModel.conversation.observe(viewLifecycleOwner) { message ->
                    message?.let { viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.updateLastSeenDateCoroutine(it) } }
                }
                // Made after the first onResume: the top bar is set up here.
                viewModel.becameVisible()
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (::viewModel.isInitialized) {
            viewModel.becameVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        if (::viewModel.isInitialized) {
            viewModel.onHidden()
        }
    }
}
