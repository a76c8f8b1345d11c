/*
 * Two scroll steps that PagedGridView posts to run after its list has been updated.
 */
package runnables

import androidx.paging.PagedList
import app.ui.action.CellItem
import com.renmetix.androidcore.grid.PagedGridView

/**
 * Follow-up after PagedGridView submitted new cells:
 * without a pending scroll reset the grid goes to the top, with one it goes to the last cell.
 */
class CellsUpdateRunnable(private val grid: PagedGridView, private val items: PagedList<CellItem>?) : Runnable {
    override fun run() {
        // pendingScrollReset is read when the runnable runs, not when it is posted.
        if (!grid.pendingScrollReset) {
            grid.scrollToTop()
        } else if (items != null) {
            // Scrolls to the last loaded cell. A null list leaves the scroll position alone.
            grid.scrollToPosition(items.size - 1)
        }
    }
}

/** The delayed second scroll of PagedGridView.scrollToTop. */
class ScrollToTopRunnable(private val grid: PagedGridView) : Runnable {
    override fun run() {
        // Jumps straight to the first cell.
        grid.scrollToPosition(0)
    }
}
