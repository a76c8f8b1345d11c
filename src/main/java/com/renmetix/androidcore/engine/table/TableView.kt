/*
 * A vertical RecyclerView whose rows are whole sections. Setting sections passes the list to a
 * BindingListAdapter whose bindings come from the shared TableBindingConfigurer instance, and
 * reading it returns the adapter's current list.
 */
package com.renmetix.androidcore.engine.table

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TableSectionBinding
import app.table.TableBindingConfigurer
import app.table.TableSection
import app.ui.BindingListAdapter
import app.ui.bindingListAdapter

/**
 * A collection of TableSections
 */
class TableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs, 0) {
    /**
     * Every TableView uses the same TableBindingConfigurer.instance to configure each section's
     * TableSectionBinding.
     */
    val listAdapter: BindingListAdapter<TableSection, TableSectionBinding> = bindingListAdapter { TableBindingConfigurer.instance.invoke(it) }

    var sections: List<TableSection>?
        get() = listAdapter.currentList
        set(value) {
            listAdapter.submitList(value)
        }

    init {
        // Sections are stacked top to bottom without reversal; the adapter is attached here so
        // assignments to sections show up straight away.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = listAdapter
    }
}
