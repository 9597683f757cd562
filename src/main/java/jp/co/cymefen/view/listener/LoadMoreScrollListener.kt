/*
 * Calls loadMore on every downward scroll event while the list is within about three items of its
 * end. It keeps no state, so the callback must cope with repeated calls.
 */
package jp.co.cymefen.view.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LoadMoreScrollListener(val loadMore: () -> Unit) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Only downward scrolls with a LinearLayoutManager are checked; any other layout manager
        // is ignored.
        if (dy > 0) {
            when (val layoutManager = recyclerView.layoutManager) {
                is LinearLayoutManager -> {
                    val totalCount = layoutManager.itemCount
                    val childCount = recyclerView.childCount
                    if (totalCount <= layoutManager.findFirstVisibleItemPosition() + childCount + 3) {
                        loadMore()
                    }
                }
                else -> {}
            }
        }
    }
}
