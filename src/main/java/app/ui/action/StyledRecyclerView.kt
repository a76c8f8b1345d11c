/*
 * RecyclerView that lays out and decorates itself from a GridBase style. The layout managers are
 * created lazily, one per layout kind, and reused. onMeasure swaps in the one for style.gridType
 * and sets scroll bars, spacing decoration and background, but only when the measured width
 * changes. For columns, the span count comes from the available width. setAdapter wraps the
 * adapter so that bar items get their width and height swapped, and bindItem sets per-item
 * full-span flags and binding variables.
 */
package app.ui.action

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.emptygrid.GridBase
import app.emptygrid.GridSpacingDecoration
import app.ui.DelegatingAdapter
import app.ui.dpToPx
import com.google.android.flexbox.FlexboxLayoutManager
import com.renmetix.androidcore.grid.GridLayoutType
import kotlin.math.max
import kotlin.math.min

abstract class StyledRecyclerView : RecyclerView {

    open val defaultLayoutType: GridLayoutType
        get() = GridLayoutType.COLUMNS

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Secondary constructor bodies run after property initializers, so the lazy managers are
        // already set up when one is picked here.
        layoutManager = when (defaultLayoutType) {
            GridLayoutType.COLUMNS -> columnsLayoutManager
            GridLayoutType.ROWS -> gridLayoutManager
            GridLayoutType.REVERSED_LINEAR -> reversedLinearLayoutManager
            GridLayoutType.FLEX_BOX -> flexBoxLayoutManager
            else -> columnsLayoutManager
        }
        scrollBarStyle = SCROLLBARS_OUTSIDE_OVERLAY
        clipToPadding = false
    }

    val columnsLayoutManager: StaggeredGridLayoutManager by lazy {
        StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
    }


    val barLayoutManager: GridLayoutManager by lazy {
        GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false)
    }

    val gridLayoutManager: GridLayoutManager by lazy {
        GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false)
    }

    val reversedLinearLayoutManager: LinearLayoutManager by lazy {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)
        layoutManager.apply {
            stackFromEnd = true
        }
        layoutManager
    }

    /**
     * Read in onMeasure; setting it alone reapplies nothing until the measured width next changes.
     */
    var style: GridBase? = null

    private val flexBoxLayoutManager: FlexboxLayoutManager by lazy {
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.apply {
            flexWrap = com.google.android.flexbox.FlexWrap.WRAP
        }
        layoutManager
    }

    private fun setItemDecoration(decoration: ItemDecoration) = (0 until itemDecorationCount).forEach { i ->
        removeItemDecorationAt(i)
    }.also { addItemDecoration(decoration) }

    /**
     * Starts at 0, so the first non-zero measure with a style present configures the layout, and
     * later measures at the same width skip all of it.
     */
    private var lastMeasuredWidth = 0
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)

        val style = this.style
        if (measuredWidth != lastMeasuredWidth && style != null) {
            lastMeasuredWidth = measuredWidth
            when (style.gridType) {
                GridLayoutType.COLUMNS -> {
                    if (layoutManager != columnsLayoutManager) {
                        layoutManager = columnsLayoutManager
                    }
                    isVerticalScrollBarEnabled = style.isShowScrollIndicator
                    isHorizontalScrollBarEnabled = false

                    // Stays 1 when the view has not been measured yet (width 0).
                    var span = 1
                    if (measuredWidth > 0) {
                        val availableWidth = measuredWidth - dpToPx(style.leftEdgePadding) - dpToPx(style.rightEdgePadding)
                        // Integer division gives how many minimum-width columns fit, at least 1
                        // and capped by maximumColumns. Example: width 1080px, paddings 48px each
                        // and a 300px minimum leave 984px; 984 / 300 = 3, and min(4, 3) = 3
                        // columns.
                        span = min(style.maximumColumns, max(1, availableWidth / dpToPx(style.minimumWidthForColumn)))
                    }

                    columnsLayoutManager.spanCount = span
                    // The span is passed so the decoration knows the column count; compact styles
                    // get no spacing decoration.
                    if (!style.isCompact) setItemDecoration(GridSpacingDecoration(dpToPx(style.verticalGap), dpToPx(style.horizontalGap), style, span))


                }
                // gridLayoutManager keeps its span count of 1 here; only decoration and scroll
                // bars change.
                GridLayoutType.ROWS -> {
                    if (layoutManager != gridLayoutManager) {
                        layoutManager = gridLayoutManager
                    }
                    isVerticalScrollBarEnabled = style.isShowScrollIndicator
                    isHorizontalScrollBarEnabled = false
                    if (!style.isCompact) setItemDecoration(GridSpacingDecoration(dpToPx(style.verticalGap), dpToPx(style.horizontalGap), style))
                }
                GridLayoutType.REVERSED_LINEAR -> {
                    if (layoutManager != reversedLinearLayoutManager) {
                        layoutManager = reversedLinearLayoutManager
                    }
                    isVerticalScrollBarEnabled = style.isShowScrollIndicator
                    if (!style.isCompact) setItemDecoration(GridSpacingDecoration(dpToPx(style.verticalGap), dpToPx(style.horizontalGap), style))
                }
                GridLayoutType.FLEX_BOX -> {
                    if (layoutManager != flexBoxLayoutManager) {
                        layoutManager = flexBoxLayoutManager
                    }
                    isVerticalScrollBarEnabled = style.isShowScrollIndicator
                    if (!style.isCompact) setItemDecoration(GridSpacingDecoration(dpToPx(style.verticalGap), dpToPx(style.horizontalGap), style))
                }
                GridLayoutType.CAROUSEL, GridLayoutType.CARDS -> {
                    // These types only log; the current layout manager stays in place, and the
                    // background below is still applied.
                    Log.w("Grid", "${style.gridType} layout is not supported yet")
                }
                GridLayoutType.BRICKS -> {
                    Log.w("Grid", "${style.gridType} layout is not supported yet")
                }
                GridLayoutType.BAR -> {
                    if (layoutManager != barLayoutManager) {
                        layoutManager = barLayoutManager
                    }
                    // The bar scrolls horizontally, so the span count is the number of rows
                    // stacked vertically.
                    barLayoutManager.spanCount = style.numberOfRows
                    isVerticalScrollBarEnabled = false
                    isHorizontalScrollBarEnabled = style.isShowScrollIndicator
                    // Unlike the other types, the bar gets spacing even when the style is compact.
                    setItemDecoration(GridSpacingDecoration(dpToPx(style.verticalGap), dpToPx(style.horizontalGap), style))
                }
            }

            setBackgroundColor(style.backgroundColor)
        }
    }

    fun ViewDataBinding.bindItem(item: CellItem) {
        // Only staggered-grid children get the full-span and tag handling; items under other
        // layout managers just get their variables bound.
        if (root.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            val params = root.layoutParams as StaggeredGridLayoutManager.LayoutParams
            // Full span when the item asks for it, or when its span at the style's minimum column
            // width exceeds one column.
            val isFull = item.isVisible() || item.getSpanFor(style?.minimumWidthForColumn?.toFloat()) > 1
            params.isFullSpan = isFull
            if (style != null && !style!!.isCompact) {
                // Items that are not marked set the tag to null, clearing any value left from a
                // previous binding.
                root.tag = if (item.styleSpec.isOmitEdgePadding == true) "omitEdgePadding" else null
            }

            // Reassigning the params makes the view pick up the changed full-span flag.
            root.layoutParams = params
        }

        // data binding variable ids of the item and its style
        setVariable(1, item)
        setVariable(6, item.styleSpec)

    }

    override fun setAdapter(adapter: Adapter<*>?) {

        if (adapter == null) super.setAdapter(null)
        else {
            // Wrapping lets creation be intercepted while other adapter calls go through the
            // delegate.
            val newAdapter = object : DelegatingAdapter(adapter as Adapter<ViewHolder>) {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                    val vh = delegate.onCreateViewHolder(parent, viewType)

                    // Checked when each holder is created, so holders created under another layout
                    // manager keep their original dimensions.
                    if (layoutManager == barLayoutManager) {
                        // Hack to swap dimensions
                        val barLayoutParams = vh.itemView.layoutParams
                        val width = barLayoutParams.width
                        barLayoutParams.width = barLayoutParams.height
                        barLayoutParams.height = width
                        vh.itemView.layoutParams = barLayoutParams
                    }

                    return vh
                }
            }
            super.setAdapter(newAdapter)
        }
    }

    companion object {
        const val DEFAULT_SPAN = 0
        const val DEFAULT_BIND_VALUE = 0
    }
}
