package com.renmetix.androidcore.engine.inserts.articles

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import collect.bindingListAdapter
import app.emptygrid.GridSpacingDecoration
import app.style.StyleAttribute
import app.ui.BindingListAdapter
import ui.dpToPx
import app.articles.ArticleItemFactory
import app.articles.ArticlesBricksAdapter
import article.ArticleCell

class ArticlesBricksView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {
    companion object {
    }

    var style: ArticlesBricksAdapter? = null
        set(value) {
            field = value
            if (value != null) {
                isVerticalScrollBarEnabled = value.isVerticalScrollEnabled
                setItemDecoration(
                    GridSpacingDecoration(
                        dpToPx(value.spacing),
                        dpToPx(value.cellSpacing),
                        value
                    )
                )
                // Padding is set only when the style does not supply its own; otherwise the view
                // keeps its current padding.
                if (!value.hasCustomPadding) {
                    val paddingLeft = dpToPx(value.leftPadding)
                    val paddingTop = dpToPx(value.topPadding)
                    val paddingRight = dpToPx(value.rightPadding)
                    // A BOTTOM_EDGE_PADDING attribute, when present, overrides the style's
                    // bottomPadding; both values are in dp and converted to pixels.
                    val paddingBottom =
                        dpToPx(value.getFloatAttribute(StyleAttribute.BOTTOM_EDGE_PADDING) ?: value.bottomPadding)
                    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                }
            }
        }
    private val adapter: BindingListAdapter<ArticleCell, ViewDataBinding> =
        bindingListAdapter(ArticleItemFactory.create)
    /**
     * Reading returns the adapter's current list; assigning hands the new list to the adapter
     * through submitList.
     */
    var articles
        get() = adapter.currentList
        set(value) = adapter.submitList(value)

    init {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        setAdapter(adapter)
    }

    private fun setItemDecoration(decoration: ItemDecoration) {
        for (i in 0 until itemDecorationCount) {
            removeItemDecorationAt(i)
        }
        addItemDecoration(decoration)
    }
}
