/*
 * A vertical RecyclerView that shows ArticleCell rows through a binding list adapter configured by
 * IndexAdapterConfigurer. The articles property reads and submits that adapter's list.
 */
package com.renmetix.androidcore.content.index

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import article.ArticleCell
import app.index.IndexAdapterConfigurer
import app.ui.BindingListAdapter
import app.ui.bindingListAdapter

class NikosListView(context: Context, set: AttributeSet?) :
    RecyclerView(context, set, 0) {
    var articles: List<ArticleCell>?
        get() {
            return adapter.currentList
        }
        set(articles) {
            adapter.submitList(articles)
        }
    private val adapter: BindingListAdapter<ArticleCell, ViewDataBinding> =
        bindingListAdapter { IndexAdapterConfigurer.INSTANCE.invoke(it) }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the adapter above
     * already exists when it is attached here.
     */
    init {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        setAdapter(adapter)
    }

    companion object
}
