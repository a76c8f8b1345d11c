/*
 * Binds a ContentViewModel to a screen made of a bottom navigation bar, two progress bars, a
 * fragment container and an included empty-view layout. Setting the view model, or a change in any
 * of the nine observed LiveData and observable fields, ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits under a lock, recomputes only the
 * values whose bits are set, and writes them to the views. A new tab list rebuilds the navigation
 * menu, attaches badges and picks a selected item; TabsLoadedAction then lets the view model
 * handle a pending intent. The included empty-view binding follows this binding's lifecycle owner,
 * pending state and view model.
 */
package app.databinding

import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.children
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.findFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.badge.ContextBadge
import app.badge.Tab
import app.content.ContentViewModel
import app.navbar.DefaultNavBarStyle
import app.net.FullRefreshResult
import app.style.StyleAttribute
import app.style.TabBarStyle
import app.ui.setValueSafely
import app.ui.setVisible
import app.ui.setVisibleAnimated
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ortec.ess7.BR
import com.ortec.ess7.R

/**
 * The 9 passed to the base class is the number of observed local fields, matching ids 0 to 8 used
 * by onFieldChange and the registration calls. The bindings array is indexed as mapped in the
 * companion: 0 is the root FrameLayout, 1 is the progress bar handed to the base class, 2 becomes
 * progressBar2, 3 is the bottom navigation, 4 is the included binding and 5 is the fragment
 * container.
 */
class FragmentContentBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : MainNavigationBinding(
    bindingComponent, root, 9,
    bindings[3] as BottomNavigationView,
    bindings[0] as FrameLayout,
    bindings[5] as FragmentContainerView,
    bindings[1] as ProgressBar
) {
    /**
     * Maps the view tree once and hands the array to the private constructor, so the init block
     * reads the same array the superclass call used.
     */
    constructor(
        bindingComponent: DataBindingComponent?,
        root: View
    ) : this(bindingComponent, root, bindings(bindingComponent, root))

    /**
     * Bits 0x1 to 0x100 match observed fields 0 to 8 in onFieldChange order, 0x200 means the view
     * model was replaced and 0x400 means invalidate all. executeBindings adds bits 0x800 to
     * 0x10000 only to its local copy. The initial -1 is replaced by 0x400 when init calls
     * invalidateAll.
     */
    var mDirtyFlags = -1L

    /**
     * Holds the content_empty_view binding from index 4; every use dereferences it with !!.
     */
    val emptyViewBinding: RefreshImageBinding?

    val progressBar2: ProgressBar

    /**
     * Cached so each binding pass reuses one instance and only refreshes its viewModel.
     */
    var tabsLoadedAction: TabsLoadedAction? = null
    /**
     * Only variable id 2 is accepted; returning false tells the caller any other id is unknown to
     * this binding.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            // id of the viewModel variable
            2 -> {
                setViewModel(variable as ContentViewModel?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    /**
     * 0x200 is part of every mask checked in executeBindings, so a new view model makes the next
     * pass recompute every value and re-register every observer.
     */
    override fun setViewModel(viewModel: ContentViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x200L
        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }

    /**
     * Forwarded so the LiveData in the included layout is observed with the same owner as this
     * one.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        emptyViewBinding!!.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Bindings are pending when this binding has dirty bits or the included binding has pending
     * work of its own.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (emptyViewBinding!!.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * Assigns instead of ORing; since 0x400 is in every mask, the next pass recomputes everything.
     * The included binding is invalidated as well.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x400L
        }
        emptyViewBinding!!.invalidateAll()
        requestRebind()
    }

    /**
     * localFieldId is the id given to updateRegistration or updateLiveDataRegistration in
     * executeBindings; for example loading is registered as 5, so its change marks 0x20. Returning
     * true asks for a rebind, and an unknown id returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 ->
                return onChangeViewModelRemoteConfig(`object` as LiveData<FullRefreshResult>?, fieldId)
            1 ->
                return onChangeViewModelIsDownloading(`object` as LiveData<Boolean>?, fieldId)
            2 ->
                return onChangeViewModelShowTabs(`object` as LiveData<Boolean>?, fieldId)
            3 ->
                return onChangeViewModelHasMultipleDownloads(`object` as LiveData<Boolean>?, fieldId)
            4 ->
                return onChangeViewModelDownloadProgress(`object` as LiveData<Int>?, fieldId)
            5 ->
                return onChangeViewModelLoading(`object` as ObservableBoolean?, fieldId)
            6 ->
                return onChangeViewModelTabEventsView(`object` as LiveData<DefaultNavBarStyle>?, fieldId)
            7 ->
                return onChangeViewModelTabContent(`object` as ObservableField<TabBarStyle>?, fieldId)
            8 ->
                return onChangeViewModelTabs(`object` as ObservableField<List<Tab>>?, fieldId)
        }
        return false
    }

    /**
     * Only a change reported with BR._all sets the bit and returns true; any other fieldId leaves
     * mDirtyFlags untouched.
     */
    private fun onChangeViewModelRemoteConfig(
        viewModelRemoteConfig: LiveData<FullRefreshResult>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelIsDownloading(
        viewModelIsDownloading: LiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelShowTabs(
        viewModelShowTabs: LiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelHasMultipleDownloads(
        viewModelHasMultipleDownloads: LiveData<Boolean>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelDownloadProgress(
        viewModelDownloadProgress: LiveData<Int>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelLoading(
        viewModelLoading: ObservableBoolean?,
        fieldId: Int
    ): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelTabEventsView(
        viewModelTabEventsView: LiveData<DefaultNavBarStyle>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
            }
            return true
        }
        return false
    }

    /**
     * Same rule for the ObservableField: a property-specific fieldId is ignored and returns false.
     */
    private fun onChangeViewModelTabContent(
        viewModelTabContent: ObservableField<TabBarStyle>?,
        fieldId: Int
    ): Boolean {
        when (fieldId) {
            BR._all -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x80L
                }
                return true
            }
        }
        return false
    }

    private fun onChangeViewModelTabs(
        viewModelTabs: ObservableField<List<Tab>>?,
        fieldId: Int
    ): Boolean {
        when (fieldId) {
            BR._all -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x100L
                }
                return true
            }
        }
        return false
    }

    /**
     * The snapshot is taken and cleared under the lock, so a change arriving mid-pass sets fresh
     * bits for another pass instead of being lost.
     */
    public override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        var remoteConfigVisible = false
        var isShowTabs = false
        var isShowProgressIsShowTabsRemoteConfigVisible2 = false
        var showProgressIsShowTabsRemoteConfigVisible = false
        var hasMultipleDownloads = false
        var showTabs = false
        var downloadProgress = 0
        var backgroundColor = 0
        var loadingGONEVISIBLE = 0
        val viewModel = this.viewModel
        var tabContentSelectedItemId: Int? = null
        var viewModelTabsValue: List<Tab>? = null
        var tabContentTabBarStyleValue: TabBarStyle? = null
        var onTabsLoaded: TabsLoadedAction? = null
        // 0x7ff covers every bit the setters and field handlers can set; the derived bits are
        // added only inside this block.
        if (dirtyFlags and 0x7ffL != 0L) {
            // Bottom navigation visibility depends on remoteConfig, showTabs (0x4), the view model
            // and invalidate all. A missing remoteConfig value, or a null view model, makes
            // isShowTabs true and marks 0x10000; otherwise 0x8000 is marked, and that is the only
            // path that reads showTabs below.
            if (dirtyFlags and 0x605L != 0L) {
                updateLiveDataRegistration(0, viewModel?.remoteConfig)
                isShowTabs = viewModel?.remoteConfig?.value == null
                if (dirtyFlags and 0x605L != 0L) {
                    dirtyFlags = if (isShowTabs) dirtyFlags or 0x10000L else dirtyFlags or 0x8000L
                }
            }
            if (dirtyFlags and 0x602L != 0L) {
                updateLiveDataRegistration(1, viewModel?.isDownloading)
                // The isDownloading value is stored in hasMultipleDownloads; it drives the
                // visibility of progressBar, and a null value gives false.
                hasMultipleDownloads = viewModel?.isDownloading?.value ?: false
            }
            if (dirtyFlags and 0x608L != 0L) {
                updateLiveDataRegistration(3, viewModel?.hasMultipleDownloads)
                // The hasMultipleDownloads value is stored in showTabs, which later sets
                // isIndeterminate.
                showTabs = viewModel?.hasMultipleDownloads?.value ?: false
            }
            if (dirtyFlags and 0x610L != 0L) {
                updateLiveDataRegistration(4, viewModel?.downloadProgress)
                downloadProgress = viewModel?.downloadProgress?.value ?: 0
            }
            if (dirtyFlags and 0x620L != 0L) {
                updateRegistration(5, viewModel?.loading)
                // true gives VISIBLE for progressBar2, while false, a null field or a null view
                // model gives GONE.
                isShowProgressIsShowTabsRemoteConfigVisible2 = viewModel?.loading?.get() ?: false
                if (dirtyFlags and 0x620L != 0L) {
                    dirtyFlags = if (isShowProgressIsShowTabsRemoteConfigVisible2) dirtyFlags or 0x1000L else dirtyFlags or 0x800L
                }
                loadingGONEVISIBLE = if (isShowProgressIsShowTabsRemoteConfigVisible2) View.VISIBLE else View.GONE
            }
            if (dirtyFlags and 0x640L != 0L) {
                updateLiveDataRegistration(6, viewModel?.tabEventsView)
                // barColor of the current nav bar style becomes the progress bar background, 0
                // when any part of the chain is null.
                backgroundColor = viewModel?.tabEventsView?.value?.barColor ?: 0
            }
        }
        // showTabs is registered only when remoteConfig has a value. Example: remoteConfig set and
        // showTabs true gives isShowTabs false, then remoteConfigVisible false, so the bottom
        // navigation is shown; with remoteConfig null it stays hidden whatever showTabs holds.
        if (dirtyFlags and 0x8000L != 0L) {
            updateLiveDataRegistration(2, viewModel?.showTabs)
            isShowTabs = !(viewModel?.showTabs?.value ?: false)
        }
        if (dirtyFlags and 0x605L != 0L) {
            remoteConfigVisible = isShowTabs
        }
        if (dirtyFlags and 0x605L != 0L) {
            dirtyFlags = if (remoteConfigVisible) dirtyFlags or 0x4000L else dirtyFlags or 0x2000L
        }
        if (dirtyFlags and 0x605L != 0L) {
            showProgressIsShowTabsRemoteConfigVisible = !remoteConfigVisible
        }
        // Runs for tabContent (0x80), tabs (0x100), a new view model or invalidate all. The action
        // is only created or updated when a view model exists.
        if (dirtyFlags and 0x780L != 0L) {
            if (viewModel != null) {
                onTabsLoaded = tabsLoadedAction ?: TabsLoadedAction().also { tabsLoadedAction = it }
                onTabsLoaded.viewModel = viewModel
            }
            updateRegistration(7, viewModel?.tabContent)
            updateRegistration(8, viewModel?.tabs)
            // selectedTab is not registered here, so it is only reread when one of the bits in
            // 0x780 is set.
            tabContentSelectedItemId = viewModel?.selectedTab
            tabContentTabBarStyleValue = viewModel?.tabContent?.get()
            viewModelTabsValue = viewModel?.tabs?.get()
        }
        if (dirtyFlags and 0x605L != 0L) {
            setVisibleAnimated(this.bottomNavigation, showProgressIsShowTabsRemoteConfigVisible)
        }
        if (dirtyFlags and 0x780L != 0L) {
            if (viewModelTabsValue != null) {
                // Only five menu ids exist below, so only the first five tabs get items; a longer
                // list just logs an error.
                if (viewModelTabsValue.size > 5) {
                    Log.e("TabsBinding", "More than 5 tabs, this is not supported")
                }
                // The style is reapplied on every such pass, even when the tab list has not
                // changed.
                if (tabContentTabBarStyleValue != null) {
                    this.bottomNavigation.itemIconTintList = tabContentTabBarStyleValue.iconColorStateList
                    this.bottomNavigation.itemTextColor = tabContentTabBarStyleValue.iconColorStateList
                    this.bottomNavigation.setBackgroundColor(tabContentTabBarStyleValue.barColor)
                }


                // The last built list is kept in a view tag. An equal list skips the menu rebuild,
                // badges and selection, but still reaches the onTabsLoaded call below.
                if (viewModelTabsValue != this.bottomNavigation.getTag(R.id.bottom_nav_tabs)) {
                    this.bottomNavigation.menu.clear()
                    this.bottomNavigation.setTag(R.id.bottom_nav_tabs, viewModelTabsValue)
                    if (!viewModelTabsValue.isEmpty()) {
                        fun __generatedIds() = intArrayOf(
                                R.id.content_navigation_0,
                                R.id.content_navigation_1,
                                R.id.content_navigation_2,
                                R.id.content_navigation_3,
                                R.id.content_navigation_4)

                        // The tab at index i always gets content_navigation_i, and selectedTab is
                        // matched against these ids below.
                        viewModelTabsValue.take(5).forEachIndexed { i, tab ->
                            bottomNavigation.menu.add(0, __generatedIds()[i], 0, tab.title).also {
                                it.icon = tab.icon.loadDrawable(bottomNavigation.context)
                            }
                        }



                        run {
                            // The first child is cast to the menu view. Any old tab_badge is
                            // removed from each item first, so rebuilding the menu does not stack
                            // badges.
                            val menuView = bottomNavigation.getChildAt(0) as BottomNavigationMenuView
                            // create a dynamic badge for the items of the bottom navigation
                            menuView.children.forEachIndexed { index, it ->
                                val itemView = it as? BottomNavigationItemView
                                        ?: return@forEachIndexed
                                val textView = it.findViewById<View>(R.id.tab_badge)
                                if (textView != null) {
                                    itemView.removeView(textView)
                                }
                                // Item views without a matching tab keep no badge.
                                if (index >= viewModelTabsValue.size) {
                                    return@forEachIndexed
                                }
                                // create the tab badge when the style allows it and the context has a badge label (title source)
                                val tab = viewModelTabsValue[index]
                                // A badge is added when a style exists, ALLOW_BADGE resolves to
                                // true or is unset, and the tab's context has a title source. It
                                // is inflated attached to the item view, given the fragment found
                                // from the bottom navigation as lifecycle owner, and bound at
                                // once.
                                if (tabContentTabBarStyleValue != null && (tabContentTabBarStyleValue.resolveBoolean(StyleAttribute.ALLOW_BADGE) ?: true) && tab.context.titleSource != null) {
                                    val viewModel = ContextBadge(tab.context, tabContentTabBarStyleValue)
                                    val binding = DataBindingUtil.inflate<SectionBinding2>(LayoutInflater.from(itemView.context), viewModel.layoutRes, itemView, true)
                                    binding.apply {
                                        lifecycleOwner = bottomNavigation.findFragment<Fragment>()
                                        setViewModel(viewModel)
                                        executePendingBindings()
                                    }
                                }
                            }
                        }


                        // Example: with three tabs and selectedTab equal to content_navigation_2,
                        // that item is selected, and an id missing from the menu leaves the
                        // selection alone. A single tab or a null selectedTab selects the first
                        // item.
                        if (viewModelTabsValue.size > 1 && tabContentSelectedItemId != null) {
                            if (bottomNavigation.menu.findItem(tabContentSelectedItemId) != null) {
                                bottomNavigation.selectedItemId = tabContentSelectedItemId
                            }
                        } else {
                            bottomNavigation.selectedItemId = bottomNavigation.menu.getItem(0).itemId
                        }
                    }


                }
                // A non-null list can only come through a non-null view model, so onTabsLoaded was
                // assigned above and the !! holds. It runs on every such pass with a non-empty
                // list.
                if (!viewModelTabsValue.isEmpty()) {
                    onTabsLoaded!!()
                }
            }
        }
        // The included binding gets the same view model whenever it is replaced or all bindings
        // are invalidated.
        if (dirtyFlags and 0x600L != 0L) {
            this.emptyViewBinding!!.setViewModel(viewModel)
        }
        if (dirtyFlags and 0x620L != 0L) {
            this.progressBar2.visibility = loadingGONEVISIBLE
        }
        if (dirtyFlags and 0x640L != 0L) {
            // A new ColorDrawable is created each time the style color changes.
            this.progressBar!!.background = ColorDrawable(backgroundColor)
        }
        if (dirtyFlags and 0x608L != 0L) {
            this.progressBar!!.isIndeterminate = showTabs
        }
        if (dirtyFlags and 0x610L != 0L) {
            this.progressBar!!.progress = downloadProgress
        }
        if (dirtyFlags and 0x602L != 0L) {
            setVisible(this.progressBar, hasMultipleDownloads)
        }
        // Runs the included binding's pending work in this pass, so both layouts update together.
        ViewDataBinding.executeBindingsOn(emptyViewBinding)
    }

    /**
     * Looks up the application's pending intent, handles it, then clears it so later calls do not
     * handle it again, and finally calls consumePendingIntent. viewModel must be assigned before
     * invoke, or the lateinit access throws.
     */
    class TabsLoadedAction : () -> Unit {
        lateinit var viewModel: ContentViewModel
        override fun invoke() {
            viewModel.run {
                appComponents.applicationModel.run {
                    val intent = pendingIntent.value
                    if (intent != null) {
                        handleIntent(intent)
                        pendingIntent.setValueSafely(null)
                    }
                }
                consumePendingIntent()
            }
        }

    }

    /**
     * The six slots match the constructor: the root at index 0 includes content_empty_view as
     * index 4, and the fragment container id maps to index 5.
     */
    companion object {
        private val includes: ViewDataBinding.IncludedLayouts
        private val viewsWithIds: SparseIntArray

        init {
            includes = ViewDataBinding.IncludedLayouts(6)
            includes.setIncludes(
                    0, arrayOf("content_empty_view"), intArrayOf(4), intArrayOf(R.layout.content_empty_view))
            viewsWithIds = SparseIntArray()
            viewsWithIds.put(R.id.content_nav_host_fragment, 5)
        }

        private fun bindings(
                bindingComponent: DataBindingComponent?, root: View): Array<Any?> {
            return ViewDataBinding.mapBindings(bindingComponent, root, 6,
                    includes, viewsWithIds)
        }
    }

    /**
     * Clears the view tags that mapBindings used to find these views and registers the included
     * binding as a child. It tags the root so DataBindingUtil can find this binding from the view,
     * then invalidateAll schedules the first full pass.
     */
    init {

        this.bottomNavigation.tag = null
        this.frameLayout.tag = null
        this.emptyViewBinding = bindings[4] as RefreshImageBinding?
        setContainedBinding(this.emptyViewBinding)
        this.progressBar2 = bindings[2] as ProgressBar
        this.progressBar2.tag = null
        this.progressBar!!.tag = null
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }
}
