/*
 * Shows paged cell items in a RecyclerView. The constructor builds an adapter config from a bind
 * listener, a view-type resolver and two comparators, then wraps that config in a BindingAdapter
 * and installs it. Assigning cells submits the list. If setPendingUpdate was called first, one
 * CellsUpdateRunnable is posted after the next submission and the flag is cleared. scrollToTop
 * jumps to position zero at once and posts a ScrollToTopRunnable 200 ms later.
 */
package com.renmetix.androidcore.grid

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.action.CellItem
import app.ui.action.StyledRecyclerView
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import runnables.CellsUpdateRunnable
import runnables.ScrollToTopRunnable
import app.ui.AdapterConfig
import app.ui.BindingAdapter
import app.ui.ItemDiffCallbackCopy

open class PagedGridView : StyledRecyclerView {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val config = AdapterConfig<CellItem, ViewDataBinding>().apply configureGrid@{
            setBindListener(PagedGridBinder(this@PagedGridView) as (ViewDataBinding, CellItem, CellItem) -> Unit)
            setItemViewType(PlaceholderLayoutResolver.INSTANCE as (CellItem) -> Int)
            setAreItemsTheSame(ItemIdentityComparator.INSTANCE as (CellItem, CellItem) -> Boolean)
            setAreContentsTheSame(ItemContentComparator.INSTANCE as (CellItem, CellItem) -> Boolean)
        }

        // The diff callback is built from the same config, so submitList matches items and
        // contents with the two comparators set above.
        cellAdapter = BindingAdapter(config.bindListener, config.itemViewType, ItemDiffCallbackCopy(config as AdapterConfig<Any, ViewDataBinding>) as DiffUtil.ItemCallback<CellItem>)

        setAdapter(cellAdapter)

        var animator = itemAnimator
        // Change animations are turned off only when the animator is a SimpleItemAnimator; any
        // other animator is left as it is.
        if (animator is SimpleItemAnimator) {
            (animator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    var pendingScrollReset: Boolean = false
    var pendingCellsUpdate: Boolean = false

    lateinit var cellAdapter: BindingAdapter<CellItem, ViewDataBinding>

    var cells: PagedList<CellItem>?
    get() = cellAdapter.currentList
    set (cells) {
        cellAdapter.submitList(cells)
        // The flag is cleared before posting, so one setPendingUpdate call yields at most one
        // posted runnable, even if cells is assigned again before that runnable runs.
        if (pendingCellsUpdate) {
            pendingCellsUpdate = false
            post(CellsUpdateRunnable(this, cells))
        }

    }

    // Marks that the next cells update should trigger a follow-up post.
    fun setPendingUpdate(reset: Boolean = false) {
        pendingScrollReset = reset
        pendingCellsUpdate = true
    }

    open fun scrollToTop() {
        scrollToPosition(0)
        postDelayed(
            ScrollToTopRunnable(this),
            200L
        )
    }

    companion object {
        const val FIRST_PAGE = 0
    }
}
