/*
 * Builds a list screen whose RecyclerView grid is paired with a letter fast scroller, a search
 * field and, on tablets, a detail navigation host. onCreateView inflates the binding and, in a
 * coroutine on the fragment's lifecycle scope, reads NavDestinationVariables from the arguments
 * and a RootContext from PluginEngine, creates ObvaVexViewModel, and then wires observers and
 * listeners to it. sectionLetters, filled from the view model's itemIndicators, is shared by the
 * fast scroller's indicator provider and the scroll listener, and both map an item position to the
 * first letter of its entry. Scrolling writes the current letter into searchQuery, query changes
 * reset the list to the top, and on tablets profile selections drive navigation in the detail
 * host. The lifecycle overrides reach the view model only once it has been assigned, and they drop
 * the weak view references when the view goes away.
 */
package com.renmetix.androidcore.content.obvavex

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comments.ScrollRunnable
import app.context.RootContext
import app.databinding.FragmentHostBinding
import app.obvavex.ObvaVexViewModel
import app.ui.setValueSafely
import agenda.ViewModelFactory
import app.core.PluginEngine
import app.util.toNavParams
import com.renmetix.androidcore.android.NavDestinationVariables
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.reddit.indicatorfastscroll.FastScrollerView
import com.ortec.ess7.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class ObvaVexFragment : Fragment() {

    /**
     * Assigned only inside the coroutine in onCreateView, and only when the fragment is still
     * added, so every other use checks isInitialized first.
     */
    lateinit var viewModel: ObvaVexViewModel

    /**
     * Last non-null query seen from queryInput, kept so that only a change between two queries
     * scrolls the list back to the top.
     */
    private var lastQuery: String? = null
    /**
     * Held weakly so the fragment does not keep the search view alive after its view is destroyed;
     * onResume and onPause use it to clear focus.
     */
    private var searchViewRef: WeakReference<SearchView>? = null
    private var detailNavRef: WeakReference<NavHostFragment>? = null

    // Section text for each item; its first letter is shown by the fast scroller
    private var sectionLetters : List<String?> = listOf()

    /**
     * binding.root is returned at once, while the view model and listeners are set up in the
     * launched block.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = FragmentHostBinding.inflate(inflater, container, false)
        // Ties data-binding observation to the view's lifecycle rather than the fragment's, so
        // bound LiveData stops updating once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        // Read our input parameters as NavDestinationVariables
        lifecycleScope.launch {

            // checkNotNull throws IllegalStateException when the argument or application context
            // is missing; this happens before the try below, so that error is not logged by it.
            val navDestinationVariables: NavDestinationVariables =
                checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            val rootContext: RootContext =
                checkNotNull(context?.applicationContext?.let {
                    PluginEngine.from(it).pluginDispatchQueue.getContentTag()
                })
            // If the fragment has been detached by now, nothing is wired and viewModel stays
            // uninitialized.
            if (isAdded) {
                val obvaVexViewModelFactory = ViewModelFactory(navDestinationVariables, rootContext, 17)
                // Scoped to this fragment's own viewModelStore, so an existing instance is
                // returned while that store lives, and the factory runs only when none exists.
                viewModel = ViewModelProvider(
                    viewModelStore,
                    obvaVexViewModelFactory
                ).get(ObvaVexViewModel::class.java)
                binding.viewModel = viewModel

                try {
                    // Initialize FastScrollerView
                    viewModel.itemIndicators.observe(viewLifecycleOwner) { indicators ->
                        sectionLetters = indicators
                    }

                    searchViewRef = WeakReference(binding.contentBinding.searchView)

                    val fastScrollView = binding.contentBinding.fastScrollerView
                    // The provider returns no indicator for positions past the known sections or
                    // for null entries; for example, an entry "apple" gives the indicator "A".
                    fastScrollView.setupWithRecyclerView(binding.contentBinding.rowsView, { index ->
                        if (index < sectionLetters.size) sectionLetters[index]?.let {
                            FastScrollItemIndicator.Text(it.firstOrNull()?.uppercaseChar().toString())
                        } else null
                    })

                    // Scrolling is done by the selection callback below
                    fastScrollView.setUseDefaultScroller(false)

                    fastScrollView.itemIndicatorSelectedCallbacks.add(object : FastScrollerView.ItemIndicatorSelectedCallback {
                        override fun onItemIndicatorSelected(
                            indicator: FastScrollItemIndicator,
                            indicatorCenterY: Int,
                            itemPosition: Int
                        ) {
                            // Starts at the item mapped to the chosen indicator and may be moved
                            // forward by the visible-range adjustment below.
                            var target = itemPosition

                            val gridLayoutManager =
                                binding.contentBinding.rowsView.layoutManager as GridLayoutManager

                            // shift the target when it lies at or after the first visible item
                            val firstIndex = gridLayoutManager.findFirstCompletelyVisibleItemPosition()
                            // When the chosen item is at or after the first fully visible item,
                            // the target moves forward by up to one screen's worth of items,
                            // stopping at the last item. This lets
                            // the requested item settle near the top instead of the bottom. For
                            // example, with first 10, last 25 and item 30, the target becomes 45.
                            if (firstIndex <= target) {
                                val lastIndex = gridLayoutManager.findLastCompletelyVisibleItemPosition()
                                target = minOf(target + lastIndex - firstIndex, gridLayoutManager.itemCount - 1)
                            }

                            // stop any running scroll first
                            binding.contentBinding.rowsView.stopScroll()

                            // ok, let us scroll to this item.
                            binding.contentBinding.rowsView.scrollToPosition(target)

                            // scroll again after a short delay
                            binding.contentBinding.rowsView.postDelayed(
                                ScrollRunnable(
                                    binding.contentBinding.rowsView,
                                    target
                                ), 200
                            )
                        }
                    })

                    // create the thumb, link it to the scroller
                    binding.contentBinding.fastScrollerThumbView.setupWithFastScroller(binding.contentBinding.fastScrollerView)

                    // Tracks the section of the first visible row. On a section change it
                    // publishes that letter and hides that row's subtitle, while restoring the
                    // subtitle of the row hidden before.
                    binding.contentBinding.rowsView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                        override fun onScrolled(
                            recyclerView: RecyclerView,
                            dx: Int,
                            dy: Int
                        ) {
                            // Assumes the rows view uses a GridLayoutManager; the cast throws
                            // otherwise.
                            val layoutManager =
                                recyclerView.layoutManager as GridLayoutManager

                            // find the first visible row
                            val first = layoutManager.findFirstVisibleItemPosition()
                            // findFirstVisibleItemPosition gives -1 when nothing is laid out, and
                            // positions past sectionLetters have no letter yet, so both cases are
                            // skipped.
                            if (first < 0 || first >= sectionLetters.size) return

                            val strSection = sectionLetters[first] ?: return

                            // this gives us the section letter
                            val nextSectionStr = strSection.firstOrNull()?.uppercaseChar()?.toString()
                            // Returns early while scrolling within one section, so the work below
                            // only runs when the first visible letter changes, for example from
                            // "B" to "C".
                            if (nextSectionStr == viewModel.searchQuery.value) return
                            setValueSafely(viewModel.searchQuery, nextSectionStr)

                            val view = layoutManager.findViewByPosition(first)

                            // update text views in this row
                            if (view != null) {
                                // Any failure here, such as a row layout with no subtitle view,
                                // makes findViewById return null, and the NullPointerException
                                // from reading its visibility is swallowed.
                                try {
                                    if (view.findViewById<TextView>(R.id.subtitle).visibility == View.VISIBLE) {
                                        view.findViewById<TextView>(R.id.subtitle).visibility = View.GONE
                                        // Position of the row whose subtitle was hidden last time;
                                        // its subtitle is restored only if that row is still laid
                                        // out, since findViewByPosition returns null for rows off
                                        // screen.
                                        val lastIndex = viewModel.lastIndex
                                        if (lastIndex != null) {
                                            val lastView = layoutManager.findViewByPosition(lastIndex)
                                            if (lastView != null) {
                                                try {
                                                    if (lastView.findViewById<TextView>(R.id.subtitle).visibility == View.GONE) {
                                                        lastView.findViewById<TextView>(R.id.subtitle).visibility = View.VISIBLE
                                                    }
                                                } catch(e: Throwable) {
                                                    // Ignore ...
                                                }
                                            }
                                        }
                                        // Recorded so that the next section change can show this
                                        // row's subtitle again.
                                        viewModel.lastIndex = first
                                    }
                                } catch (e: Throwable) {
                                    // Ignore ...
                                }
                            }
                        }
                    })

                    // Null queries are ignored and leave lastQuery unchanged. Going from null to
                    // "ab" only records it, "ab" to "abc" scrolls to position 0, and a repeated
                    // "abc" does nothing.
                    viewModel.queryInput.observe(viewLifecycleOwner) { query ->
                        if (query != null) {
                            if (lastQuery != null && lastQuery != query) {
                                // scroll to top row
                                binding.contentBinding.rowsView.scrollToPosition(0)
                            }
                            lastQuery = query
                        }
                    }

                    if (viewModel.isTablet) {
                        // The cast throws if the detail host is absent, and the catch below then
                        // logs the error and skips the tablet wiring.
                        val nav = childFragmentManager.findFragmentById(R.id.detail_nav_host_fragment) as NavHostFragment
                        detailNavRef = WeakReference(nav)
                        viewModel.profileSelection.observe(viewLifecycleOwner) { profile ->
                            if (profile != null) {
                                // Each navigation carries the selected profile together with the
                                // flag inMasterDetailView set to true, packed into
                                // NavDestinationVariables under the same key this fragment reads
                                // its own arguments from.
                                val map = mapOf("inMasterDetailView" to true)
                                val bundleVariables = Bundle()
                                bundleVariables.putParcelable(
                                    "navDestinationVariables",
                                    NavDestinationVariables(profile.toParcelable(), map.toNavParams())
                                )
                                // If the weak reference has been cleared, the selection is dropped
                                // without navigating.
                                detailNavRef?.get()?.navController
                                    ?.navigate(R.id.to_profileDetail, bundleVariables, null, null)
                            }
                        }
                    }
                } catch (t: Throwable) {
                    // Steps after the failing one stay unwired, but viewModel and
                    // binding.viewModel are already assigned by then.
                    Log.e("ObvaVexFragment", "Error onCreateView", t)
                }
            }

        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        searchViewRef?.clear()
        // The references are cleared here because the views they point to belong to the view being
        // destroyed; a new onCreateView sets them again.
        detailNavRef?.clear()

        if (::viewModel.isInitialized) {
            viewModel.onFragmentDestroy()
        }
    }

    override fun onResume() {
        super.onResume()
        if (::viewModel.isInitialized) {
            // Reports visibility to the view model on every resume, paired with becameInvisible in
            // onPause.
            viewModel.becameVisible()
        }
        // Clear the search view focus
        searchViewRef?.get()?.clearFocus()
    }

    override fun onPause() {
        super.onPause()
        if (::viewModel.isInitialized) {
            viewModel.becameInvisible()
        }
        // Clear the search view focus
        searchViewRef?.get()?.clearFocus()
    }
}
