/*
 * Asks the subclass's onLoadMore for another page when a LinearLayoutManager list is scrolled
 * within three items of its end, or, with isReverse, scrolled to position 0. The isLoading flag
 * and previousTotalCount make sure only one request fires until new items arrive. Call resetState
 * when the list is replaced, and resetStateOnLoadMoreFailed after a failed request so that
 * scrolling can ask again. Scroll events are ignored while isEnabled is false or while the adapter
 * is an EmptyOrErrorAdapter.
 */
package jp.co.cymefen.presentation.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.presentation.adapter.recyclerview.EmptyOrErrorAdapter

import kotlin.math.max

abstract class EndlessScrollListener(private val linearLayoutManager: LinearLayoutManager, private val isReverse: Boolean = false) : RecyclerView.OnScrollListener() {
    var hasHeaderView = false
    var isEnabled = true
    private var previousTotalCount = 0
    /**
     * Starts true, so nothing fires until the first page is seen: in forward mode the count must
     * rise above previousTotalCount, and in reverse mode the first visible position must leave 0.
     */
    private var isLoading = true

    abstract fun onLoadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (!isEnabled || recyclerView.adapter is EmptyOrErrorAdapter) return

        val childItemCount = recyclerView.childCount
        var totalItemCount = linearLayoutManager.itemCount
        if (hasHeaderView) {
            // The header row is not counted as data, and max keeps the count at 0 when the adapter
            // holds only the header.
            totalItemCount = max(0, totalItemCount - 1)
        }
        val firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()

        if (isReverse) {
            if (isLoading) {
                // In reverse mode, a load counts as done once the top row is no longer visible,
                // not when the item count grows.
                if (firstVisibleItem != 0) {
                    isLoading = false
                    previousTotalCount = totalItemCount
                }
            }
            if (!isLoading && firstVisibleItem == 0) {
                onLoadMore()
                isLoading = true
            }
        } else {
            if (isLoading) {
                if (totalItemCount > previousTotalCount) {
                    isLoading = false
                    previousTotalCount = totalItemCount
                }
            }
            // Example: 50 items, first visible 40 and 7 attached children gives 50 <= 50, so a
            // load fires.
            if (!isLoading && totalItemCount <= (firstVisibleItem + childItemCount + 3)) {
                onLoadMore()
                isLoading = true
                // Storing the count here means loading unlocks again only after more than this
                // many items exist.
                previousTotalCount = totalItemCount
            }
        }
    }

    fun resetState() {
        previousTotalCount = 0
        isLoading = true
    }

    fun resetStateOnLoadMoreFailed() {
        // previousTotalCount is left as it was, so the next scroll near the end fires a retry at
        // once.
        isLoading = false
    }
}
