/*
 * Sets the offsets around each item in a grid-like RecyclerView. It reads the span index and span
 * count from a staggered or regular grid layout manager, and derives the item's row from its
 * adapter position. It then uses one of two schemes. When scrolling horizontally, edge padding
 * from config goes on the first and last row groups. Otherwise it applies half-spacing vertically
 * and either edge padding or cell padding horizontally.
 */
package app.emptygrid

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.dpToPx

class GridSpacingDecoration(val spacing: Int,
                            val cellSpacing: Int,
                            val config: GridBase,
                            val orientation: Int = GridLayoutManager.HORIZONTAL):
    RecyclerView.ItemDecoration(){

    override fun getItemOffsets(outRect: Rect,
                                view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State) {

        val layoutManager = parent.layoutManager

        // Any other layout manager, or none, counts as one span, so each position becomes its own
        // row.
        val (spanIndex, spanCount) = when(layoutManager) {
            is StaggeredGridLayoutManager -> {
                val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                params.spanIndex to layoutManager.spanCount
            }
            is GridLayoutManager -> {
                val params = view.layoutParams as GridLayoutManager.LayoutParams
                params.spanIndex to layoutManager.spanCount
            }
            else -> 1 to 1
        }

        val itemCount = state.itemCount
        val position = parent.getChildAdapterPosition(view)
        // In a 3-span grid, position 7 gives row 2.
        val row: Int = position / spanCount
        // Horizontal example: 10 items over 3 spans gives (10 / 3) + 1 = 4 rows.
        val numRows = if (orientation == GridLayoutManager.VERTICAL) itemCount else (itemCount / spanCount) + 1
        // Each inner side gets half of spacing, so two neighbours together add up to the full
        // spacing.
        val sides = spacing / 2

        // Row groups run left to right here, so edge padding from config goes on the left of the
        // first group and on the right of the last group.
        if (layoutManager?.canScrollHorizontally() == true) {
            outRect.left = if (row == 0) {
                if (!config.omitEdgePaddingForSingleColumn()) {
                    dpToPx(view, config.leftEdgePadding)
                } else {
                    0
                }
            } else {
                sides
            }

            outRect.top = cellSpacing
            // With cellSpacing 8, span 0 gets a top offset of 8 and every other span gets 4.
            if (spanIndex != 0) outRect.top /= 2

            // Compares the row with the index of the last row, so the right edge padding applies
            // only to the last column.
            outRect.right = if (row == (itemCount - 1) / spanCount) {
                if (!config.omitEdgePaddingForSingleColumn()) {
                    dpToPx(view, config.rightEdgePadding)
                } else {
                    0
                }
            } else {
                sides
            }

            outRect.bottom = cellSpacing
            // Only the last span keeps the full cellSpacing as its bottom offset.
            if (spanIndex != spanCount - 1) outRect.bottom /= 2
        } else {
            // A view whose tag equals the string omitEdgePadding opts out of edge padding.
            val omitEdgePadding = view.tag == "omitEdgePadding"
            // Padding applies unless the view opts out, or unless a vertical layout has config
            // omitting edge padding for a single column.
            val addPadding = !omitEdgePadding && (orientation != GridLayoutManager.VERTICAL || !config.omitEdgePaddingForSingleColumn())
                outRect.apply {
                    top = when(row) {
                        0 -> if (addPadding) sides else 0
                        else -> sides
                    }

                    bottom = when (row) {
                        0 -> sides
                        // The last row drops its bottom offset under the same opt-outs that
                        // disable addPadding.
                        numRows - 1 -> when(omitEdgePadding || (orientation == GridLayoutManager.VERTICAL && config.omitEdgePaddingForSingleColumn())) {
                            true -> 0
                            else -> sides
                        }
                        else -> sides
                    }

                    if (addPadding) {
                        // Vertical layouts take config's dp edge paddings converted to pixels,
                        // while others get half of cellSpacing on each side.
                        if (orientation == GridLayoutManager.VERTICAL) {
                            left = dpToPx(view, config.leftEdgePadding)
                            right = dpToPx(view, config.rightEdgePadding)
                        } else {
                            left = cellSpacing / 2
                            right = left
                        }
                    } else {
                        left = 0
                        right = 0
                    }
                }
        }
    }
}
