/*
 * Shows a plain, non-paged list of cell items. The constructor builds a BindingListAdapter from a
 * GridAdapterConfigurer bound to this view, installs it, and turns off change animations when the
 * animator allows it. The cells property reads and submits lists directly through that adapter.
 */
package com.renmetix.androidcore.grid

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.bindingListAdapter
import app.ui.action.CellItem
import app.ui.action.GridAdapterConfigurer
import app.ui.action.StyledRecyclerView
import app.ui.BindingListAdapter

class StandardGridView : StyledRecyclerView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        cellAdapter = bindingListAdapter(GridAdapterConfigurer(this))

        setAdapter(cellAdapter)

        var animator = itemAnimator
        if (animator is SimpleItemAnimator) {
            (animator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    val cellAdapter: BindingListAdapter<CellItem, ViewDataBinding>
    
    var cells: List<CellItem>?
        get() = cellAdapter.currentList
        set(cells) = cellAdapter.submitList(cells)
}
