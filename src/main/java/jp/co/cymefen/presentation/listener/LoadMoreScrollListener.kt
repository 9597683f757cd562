/*
 * Calls loadMore on each downward scroll event that leaves the view within three items of the end
 * of a LinearLayoutManager list. No loading flag is kept, so repeated calls are possible and must
 * be tolerated.
 */
package jp.co.cymefen.presentation.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LoadMoreScrollListener(val loadMore: () -> Unit) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy <= 0) return

        // Other layout managers never trigger a load.
        when (val layoutManager = recyclerView.layoutManager) {
            is LinearLayoutManager -> {
                val totalItemCount = layoutManager.itemCount
                val childItemCount = recyclerView.childCount
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                if (totalItemCount <= (firstVisibleItem + childItemCount + 3)) loadMore()
            }
        }
    }
}
