/*
 * Sets up the comments screen in two stages: onCreateView returns the binding at once, then a
 * coroutine on the view's lifecycle obtains the view model, binds it and attaches observers. These
 * are an ObserverDispatch for commentDeleted and CommentsObserver instances numbered 0 to 4 for
 * the other streams. becameVisible is called at the end of that setup and again on each resume
 * once the model exists.
 */
package com.renmetix.androidcore.content.comments

import agenda.ViewModelFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.comments.CommentsObserver
import app.comments.CommentsViewModel
import app.core.PluginEngine
import app.databinding.PagedListBinding
import app.ui.ObserverDispatch
import com.ortec.ess7.R
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

/**
 * The comments (or replies) of an article (layout fragment_comments); its view model comes from the
 * factory, kind 5. A reply screen closes when its comment is deleted (commentDeleted).
 */
class CommentsFragment : Fragment() {
    lateinit var viewModel: CommentsViewModel

    /** Set once the list first loaded and the scroll to the selected comment (if any) was requested. */
    @JvmField var scrollRequested = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<PagedListBinding>(inflater, R.layout.fragment_comments, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        viewLifecycleOwner.lifecycleScope.launch {
            val variables = checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            val rootContext = checkNotNull(
                context?.applicationContext?.let { PluginEngine.from(it).pluginDispatchQueue.getContentTag() }
            ) { "Could not get root context" }
            // Skipped on a detached fragment, whose viewModelStore cannot be read.
            if (isAdded) {
                viewModel = ViewModelProvider(viewModelStore, ViewModelFactory(variables, rootContext, 5))
                    .get(CommentsViewModel::class.java)
                binding.setViewModel(viewModel)
                // Observers attach to viewLifecycleOwner, so they are removed with the view and
                // added afresh when the view is recreated.
                viewModel.commentDeleted.observe(viewLifecycleOwner, ObserverDispatch(this@CommentsFragment))
                // The reply count, the text to edit, the input focus, a picked mention or link, the loaded list.
                viewModel.commentCountLiveData?.observe(viewLifecycleOwner, CommentsObserver(this@CommentsFragment, binding, 0))
                viewModel.formattedText.observe(viewLifecycleOwner, CommentsObserver(this@CommentsFragment, binding, 1))
                // Kind 2 gets the binding first, so it goes through a different CommentsObserver
                // constructor than kinds 0, 1, 3 and 4.
                viewModel.refreshEvent.observe(viewLifecycleOwner, CommentsObserver(binding, this@CommentsFragment, 2))
                viewModel.textProcessor.cellUpdates.observe(viewLifecycleOwner, CommentsObserver(this@CommentsFragment, binding, 3))
                viewModel.commentsLiveData?.observe(viewLifecycleOwner, CommentsObserver(this@CommentsFragment, binding, 4))
                // onResume skips becameVisible while the model is unset, so the first visibility
                // report comes from here; if setup finishes before the first resume, both calls
                // run.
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
}
