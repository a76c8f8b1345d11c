/*
 * Builds the list view for article likes, then finishes setup in a coroutine tied to the view's
 * lifecycle. The coroutine reads the navigation arguments and the content tag from PluginEngine,
 * and only if the fragment is still added does it create the view model through ViewModelFactory,
 * bind it and observe its articles. When the view is destroyed, the view model is cleared if it
 * was ever assigned.
 */
package com.renmetix.androidcore.content.likes

import agenda.ViewModelFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import app.core.PluginEngine
import app.databinding.PagedRowsBinding
import kotlinx.coroutines.launch
import app.likes.ArticleLikesViewModel
import app.ui.ObserverDispatch

class ArticleLikesFragment : Fragment() {
    lateinit var viewModel: ArticleLikesViewModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PagedRowsBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        viewLifecycleOwner.lifecycleScope.launch {
            val args = arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
                ?: throw IllegalStateException("Required value was null.")
            val root = context?.applicationContext?.let {
                // A null context or a null dispatch queue both lead to the exception below.
                PluginEngine.from(it).pluginDispatchQueue?.getContentTag()
            } ?: throw IllegalStateException("Required value was null.")
            // The fragment may have been detached while the root context was loading
            if (this@ArticleLikesFragment.isAdded) {
                val viewModelFactory = ViewModelFactory(args, root, 8)
                // The provider is keyed to the fragment's store, so a recreated view reuses the
                // same view model.
                viewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(ArticleLikesViewModel::class.java)
                binding.viewModel = viewModel
                viewModel.articles.observe(viewLifecycleOwner, ObserverDispatch(this@ArticleLikesFragment))
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is only set inside the coroutine, so this check avoids an
        // uninitialized-property exception when the view is destroyed before setup finished or
        // after the fragment was detached.
        if (::viewModel.isInitialized) {
            viewModel.clear()
        }
    }
}
