/*
 * A vertical RecyclerView that lists article cells through a binding list adapter and takes its
 * look from an ArticlesBricksAdapter style object. Assigning a style sets the scroll indicator and
 * installs a spacing decoration built from the style's gaps. Unless the style is compact, it also
 * sets padding from the style's edge values. A null style changes nothing. Assigning articles
 * submits the list to the adapter, and reading it returns the adapter's current list.
 */
package com.renmetix.androidcore.engine.inserts.articles

import android.content.Context
import android.util.AttributeSet
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.bindingListAdapter
import app.emptygrid.GridSpacingDecoration
import app.style.StyleAttribute
import app.ui.BindingListAdapter
import app.ui.dpToPx
import carousel.CarouselAdapterConfigurator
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
                isVerticalScrollBarEnabled = value.isShowScrollIndicator
                setItemDecoration(
                    GridSpacingDecoration(
                        dpToPx(value.verticalGap),
                        dpToPx(value.horizontalGap),
                        value
                    )
                )
                // Compact styles keep whatever padding the view already has.
                if (!value.isCompact) {
                    val paddingLeft = dpToPx(value.leftEdgePadding)
                    val paddingTop = dpToPx(value.topEdgePadding)
                    val paddingRight = dpToPx(value.rightEdgePadding)
                    // A BOTTOM_EDGE_PADDING attribute, when present, overrides the style's
                    // edge padding; both values are in dp and converted to pixels.
                    val paddingBottom =
                        dpToPx(value.resolveFloat(StyleAttribute.BOTTOM_EDGE_PADDING) ?: value.edgePadding)
                    setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                }
            }
        }
    /**
     * The lambda forwards its argument to the shared CarouselAdapterConfigurator instance.
     */
    private val adapter: BindingListAdapter<ArticleCell, ViewDataBinding> =
        bindingListAdapter { CarouselAdapterConfigurator.instance.invoke(it) }
    var articles
        get() = adapter.currentList
        set(value) = adapter.submitList(value)

    /**
     * The layout manager and adapter are fixed here; only the style setter changes decoration and
     * padding later.
     */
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
