/*
 * A pager over a list of article contexts. onCreateView builds a fresh page adapter and a
 * page-change callback that records each shown page in viewModel.selectedProfile. A coroutine then
 * creates the view model, binds it, loads its content and observes profileState. The trailing
 * callback handed to the adapter finds selectedProfile (or profile, before any page was recorded)
 * in the current list and jumps the pager there, so a recreated view returns to the last article
 * shown.
 */
package com.renmetix.androidcore.content.article.detailmagazine

import agenda.ViewModelFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.widget.ViewPager2
import app.context.ArticleContext
import app.core.PluginEngine
import app.databinding.ViewPagerBinding
import app.profile.ui.ProfileSectionAdapter
import app.profile.ui.ProfileViewModel
import app.ui.ObserverDispatch
import com.ortec.ess7.R
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

/**
 * The articles of a magazine as swipeable detail pages (layout fragment_article_detail_magazine);
 * its view model comes from the factory, kind 3. The pager opens at the article last shown (at first the one that
 * was tapped): the view model's list starts at it.
 */
class ArticleDetailMagazineFragment : Fragment() {
    lateinit var viewModel: ProfileViewModel
    lateinit var binding: ViewPagerBinding

    lateinit var pageAdapter: ProfileSectionAdapter

    /** The pages of one view of the screen: a FragmentStateAdapter is attached to one ViewPager2 only, and a view that
     *  comes back (from the back stack, or its tab selected again) has a new pager. */
    private fun createPageAdapter() =
        ProfileSectionAdapter(
            this,
            object : DiffUtil.ItemCallback<ArticleContext>() {
                // Pages match by matchesContext, and equal articles mean unchanged content, so an
                // edited article redraws its page instead of counting as a new one.
                override fun areItemsTheSame(oldItem: ArticleContext, newItem: ArticleContext) =
                    oldItem.matchesContext(newItem)

                override fun areContentsTheSame(oldItem: ArticleContext, newItem: ArticleContext) =
                    oldItem.getArticle() == newItem.getArticle()
            },
        ) {
            val selected = viewModel.selectedProfile ?: viewModel.profile
            // With list [A, B, C] and B selected, index is 1; a null list or no match gives -1,
            // and the pager stays where it is.
            val index = pageAdapter.differ.currentList?.indexOfFirst { it.matchesContext(selected) } ?: -1
            if (index >= 0) {
                // false jumps without the scroll animation.
                binding.pager.setCurrentItem(index, false)
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_article_detail_magazine, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        pageAdapter = createPageAdapter()
        binding.pager.adapter = pageAdapter
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // getOrNull ignores a position outside the current list.
                pageAdapter.differ.currentList?.getOrNull(position)?.let { viewModel.selectedProfile = it }
            }
        })
        viewLifecycleOwner.lifecycleScope.launch {
            val variables = checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            val rootContext = checkNotNull(
                context?.applicationContext?.let { PluginEngine.from(it).pluginDispatchQueue.getContentTag() }
            ) { "Could not get root context" }
            if (isAdded) {
                // An existing model in this fragment's store is reused, so selectedProfile
                // outlives a recreated view.
                viewModel = ViewModelProvider(viewModelStore, ViewModelFactory(variables, rootContext, 3))
                    .get(ProfileViewModel::class.java)
                binding.setViewModel(viewModel)
                viewModel.loadContent()
                // profileState may be null, and then nothing is observed.
                viewModel.profileState?.observe(viewLifecycleOwner, ObserverDispatch(this@ArticleDetailMagazineFragment))
            }
        }
        return binding.root
    }
}
