/*
 * Sets up the article screen in two stages: onCreateView inflates and returns the binding at once,
 * then a coroutine bound to the view's lifecycle reads the arguments and root context, obtains the
 * view model and binds it. Because the view model arrives later, onResume and onPause check that
 * it is initialized before they report visibility or log the pause.
 */
package com.renmetix.androidcore.content.article.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import agenda.ViewModelFactory
import app.article.detail.ArticleDetailViewModel
import app.databinding.ArticleBinding
import com.ortec.ess7.R
import com.renmetix.androidcore.android.NavDestinationVariables
import app.core.PluginEngine
import app.ui.ObserverDispatch
import kotlinx.coroutines.launch

/**
 * Shows one article (layout fragment_article_detail); its view model comes from the factory, kind 2.
 */
class ArticleDetailFragment : Fragment() {
    lateinit var viewModel: ArticleDetailViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ArticleBinding>(inflater, R.layout.fragment_article_detail, container, false)
        // Lets LiveData bound in the layout update only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        viewLifecycleOwner.lifecycleScope.launch {
            // Opening the screen without navDestinationVariables throws IllegalStateException
            // here.
            val variables = checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            val rootContext = checkNotNull(
                context?.applicationContext?.let { PluginEngine.from(it).pluginDispatchQueue.getContentTag() }
            ) { "Could not get root context" }
            // viewModelStore throws on a fragment that is no longer attached, so the model is
            // built only while isAdded is true.
            if (isAdded) {
                // The provider reuses a model already held in this fragment's store, so the kind-2
                // factory runs only on first creation.
                viewModel = ViewModelProvider(viewModelStore, ViewModelFactory(variables, rootContext, 2))
                    .get(ArticleDetailViewModel::class.java)
                binding.setState(viewModel)
                // A deleted article (ArticleContext.events) closes its detail screen.
                viewModel.host.events.observe(viewLifecycleOwner, ObserverDispatch(this@ArticleDetailFragment))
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
            // The time on screen is logged once the article is left.
            lifecycleScope.launch { viewModel.logPause() }
        }
    }
}
