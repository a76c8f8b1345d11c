/*
 * A vertical list that shows the rows of one table section. Rows assigned through items go to a
 * BindingListAdapter, and a TableAdapterBinder tied to this view creates their bindings. A
 * transparent divider leaves a fixed 2 dp gap between rows.
 */
package com.renmetix.androidcore.engine.table

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.table.TableAdapterBinder
import app.table.TableRow
import app.ui.BindingListAdapter
import app.ui.bindingListAdapter
import app.ui.dpToPxInt

class TableSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs, DEFAULT_FLAGS) {
    /**
     * Passed to RecyclerView as defStyleAttr; 0 means no default style attribute is applied.
     */
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * The binder receives this view, so the bindings it creates can refer back to the list that
     * holds them.
     */
    val listAdapter: BindingListAdapter<TableRow, ViewDataBinding> = bindingListAdapter { TableAdapterBinder(this@TableSectionView).invoke(it) }

    /**
     * The getter reads the adapter's current list and the setter hands the new list to submitList,
     * so no separate copy is kept here.
     */
    var items: List<TableRow>
        get() = listAdapter.currentList
        set(value) {
            listAdapter.submitList(value)
        }

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = listAdapter

        // For a vertical list, DividerItemDecoration sizes each divider by the drawable's height.
        // A transparent bitmap 1 px wide and 2 dp high therefore leaves an empty 2 dp gap after
        // each row.
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        divider.setDrawable(
            BitmapDrawable(
                resources, ColorDrawable(Color.TRANSPARENT).
                    toBitmap(1, dpToPxInt(this, 2))
            )
        )
        addItemDecoration(divider)
    }
}
