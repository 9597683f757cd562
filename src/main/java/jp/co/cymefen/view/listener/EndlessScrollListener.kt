/*
 * Calls onLoadMore when a list scrolled by a LinearLayoutManager nears its end, or in reverse mode
 * when it reaches position 0. isLoading and previousTotalCount make sure each page triggers only
 * one call. In forward mode a load is treated as finished once the item count grows. In reverse
 * mode it is treated as finished once the first visible item is no longer position 0. Callers use
 * resetState after replacing the data and resetStateOnLoadMoreFailed after a failed load.
 */
package jp.co.cymefen.view.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.view.adapter.recyclerview.EmptyOrErrorAdapter
import kotlin.math.max

abstract class EndlessScrollListener(private val linearLayoutManager: LinearLayoutManager, private val isReverse: Boolean = false) : RecyclerView.OnScrollListener() {

    var hasHeaderView = false
    private var previousTotalCount: Int = 0
    /**
     * Starts as true, so no load fires until the first data has arrived (in forward mode, until
     * the count rises above 0).
     */
    private var isLoading: Boolean = true

    var isEnabled: Boolean = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (!isEnabled) return

        if (recyclerView.adapter is EmptyOrErrorAdapter) {
            return
        }

        val childCount = recyclerView.childCount
        var totalCount = linearLayoutManager.itemCount
        if (hasHeaderView) {
            // headerをあとからつけているのか -1
            totalCount = max(0, totalCount - 1)
        }
        val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
        if (isReverse) {
            if (isLoading && (firstVisibleItemPosition != 0)) {
                isLoading = false
                previousTotalCount = totalCount
            }
            if (!isLoading && firstVisibleItemPosition == 0) {
                onLoadMore()
                isLoading = true
            }
        } else {
            if (isLoading && totalCount > previousTotalCount) {
                isLoading = false
                previousTotalCount = totalCount
            }
            // Example: 20 items with first visible 10 and 7 children gives 20 <= 20, so the load
            // fires about three items before the end.
            if (!isLoading && totalCount <= firstVisibleItemPosition + childCount + 3) {
                onLoadMore()
                isLoading = true
                previousTotalCount = totalCount
            }
        }
    }

    abstract fun onLoadMore()

    fun resetState() {
        previousTotalCount = 0
        isLoading = true
    }

    fun resetStateOnLoadMoreFailed() {
        // Allows the same threshold to fire again on the next scroll without waiting for the item
        // count to grow.
        isLoading = false
    }
}
