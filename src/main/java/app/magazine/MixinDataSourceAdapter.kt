/*
 * Presents a delegate paging source with extra cell items spliced in at fixed list positions. Each
 * requested range is mapped onto the delegate by subtracting the supplied items positioned before
 * it, and the supplied items that fall inside the range are inserted into the delegate's page.
 * Inserted items are remembered so they are not added twice, and invalidation goes to the
 * delegate.
 */
package app.magazine

import app.ui.action.CellItem
import androidx.paging.PositionalDataSource
import kotlinx.coroutines.runBlocking

class MixinDataSourceAdapter(
    val delegate: PositionalDataSource<CellItem>,
    val itemsSupplier: () -> List<PositionedValue<CellItem>>,
    val countItemsInDataSource: suspend () -> Int,
) : PositionalDataSource<CellItem>() {
    /**
     * Supplied items already inserted into a page; itemsInRange skips any with the same position,
     * identity and content.
     */
    val loadedItems: MutableList<PositionedValue<CellItem>> = mutableListOf<PositionedValue<CellItem>>()

    fun getItems(): List<PositionedValue<CellItem>> {
        return this.itemsSupplier()
    }

    override fun loadInitial(params: PositionalDataSource.LoadInitialParams, initialCallback: PositionalDataSource.LoadInitialCallback<CellItem>) {
        // Blocks the paging thread because the delegate count is only available from a suspend
        // function.
        runBlocking {
            val countDelegate = countItemsInDataSource()
            val countMixin = getItems().size
            val totalItems = countDelegate + countMixin
            val position = PositionalDataSource.computeInitialLoadPosition(params, totalItems)
            val loadSize = PositionalDataSource.computeInitialLoadSize(params, position, totalItems)
            // The initial load is served by loadRange, and PageLoadCallback adds the start
            // position that the initial callback requires.
            loadRange(PositionalDataSource.LoadRangeParams(position, loadSize), PageLoadCallback(initialCallback, position))
        }
    }

    override fun loadRange(params: PositionalDataSource.LoadRangeParams, callback: PositionalDataSource.LoadRangeCallback<CellItem>) {
        val pageItems = itemsInRange(params, null)
        // Mixin items before the range shift the position in the delegate.
        val delegateRangeStart = params.startPosition - getItems().count { it.position < params.startPosition }
        // For example, with start 10, size 5 and supplied items at 3 and 12, the delegate is asked
        // for start 9 and size 4, and the item at 12 is then inserted at index 2.
        val delegateParams = PositionalDataSource.LoadRangeParams(delegateRangeStart, params.loadSize - pageItems.size)
        delegate.loadRange(delegateParams, object : PositionalDataSource.LoadRangeCallback<CellItem>() {
            override fun onResult(data: MutableList<CellItem>) {
                // Passing data.size as maxItems means an empty delegate page (0) admits every
                // remaining supplied item from the start position onward.
                val newItems = itemsInRange(params, data.size).sortedWith(ItemPositionComparator())
                newItems.forEach {
                    // Clamped so that items beyond the delegate's returned data are appended at
                    // the end instead of overflowing the list.
                    val at = minOf(it.position - params.startPosition, data.size)
                    data.add(at, it.value)
                }
                loadedItems.addAll(newItems)
                callback.onResult(data)
            }
        })
    }

    fun itemsInRange(
        params: PositionalDataSource.LoadRangeParams,
        maxItems: Int?,
    ): List<PositionedValue<CellItem>> {
        return getItems()
            .filter { item ->
                item.position >= params.startPosition && (item.position < params.startPosition + params.loadSize || maxItems == 0)
            }
            .filter { item -> !loadedItems.any { loaded -> loaded.position == item.position && loaded.value.isSameItem(item.value) && loaded.value.isSameContent(item.value) } }
    }

    override fun addInvalidatedCallback(onInvalidatedCallback: InvalidatedCallback) {
        delegate.addInvalidatedCallback(onInvalidatedCallback)
    }

    override fun invalidate() {
        delegate.invalidate()
    }

    override fun removeInvalidatedCallback(onInvalidatedCallback: InvalidatedCallback) {
        delegate.removeInvalidatedCallback(onInvalidatedCallback)
    }

    class ItemPositionComparator : Comparator<PositionedValue<CellItem>> {
        override fun compare(o1: PositionedValue<CellItem>, o2: PositionedValue<CellItem>): Int = o1.position compareTo o2.position
    }

    class PageLoadCallback(
        private val callback: PositionalDataSource.LoadInitialCallback<CellItem>,
        private val position: Int,
    ) : PositionalDataSource.LoadRangeCallback<CellItem>() {
        override fun onResult(data: MutableList<CellItem>) {
            callback.onResult(data, position)
        }
    }
}
