/*
 * Hosts an edit screen for group conversation properties whose EditGroupPropertiesViewModel lives
 * in this fragment's own view model store. A coroutine binds the view model after onCreateView
 * returns, onStart republishes its state, and onDestroy discards unsaved edits unless the activity
 * is only being recreated.
 */
package com.renmetix.androidcore.content.messenger.conversations.group.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.renmetix.androidcore.android.NavDestinationVariables
import app.core.PluginEngine
import app.databinding.TableViewBinding
import app.messenger.groupedit.EditGroupPropertiesViewModel
import kotlinx.coroutines.launch
import app.feed.ViewModelFactory
import java.util.Objects

class EditGroupConversationPropertiesFragment : Fragment() {
    private lateinit var viewModel: EditGroupPropertiesViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TableViewBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        lifecycleScope.launch {
            val variables = arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
                    ?: throw IllegalStateException("Required value was null.")
            val root = context?.applicationContext?.let {
                PluginEngine.from(it).pluginDispatchQueue?.getContentTag()
            } ?: throw IllegalStateException("Required value was null.")

            if (isAdded) {
                // The factory runs only when viewModelStore holds no instance, so after a rotation
                // the existing view model and its edits are reused.
                val factory = ViewModelFactory(this@EditGroupConversationPropertiesFragment, null, variables, root, 1)
                viewModel = ViewModelProvider(viewModelStore, factory).get(EditGroupPropertiesViewModel::class.java).apply {
                    binding.setViewModel(this)
                }
            }
        }

        return binding.root
    }

    /**
     * Unsaved edits are dropped when the fragment is destroyed other than by a configuration
     * change, but only if the view model was ever created.
     */
    override fun onDestroy() {
        super.onDestroy()
        // With != true, a null activity counts as a real destroy: rotation yields true and keeps
        // the edits, while back navigation yields false and a detached fragment yields null, and
        // both of those discard them.
        if (::viewModel.isInitialized && activity?.isChangingConfigurations != true) {
            viewModel.discardChanges()
        }
    }

    override fun onStart() {
        super.onStart()
        if (::viewModel.isInitialized) {
            // Runs on every start, so coming back from another screen republishes the current
            // state; a view model created after this start is published at the next one.
            viewModel.publishState()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // State can be saved before the coroutine assigned viewModel; there is nothing to keep then.
        if (!::viewModel.isInitialized) return
        Objects.requireNonNull(viewModel)
    }
}
