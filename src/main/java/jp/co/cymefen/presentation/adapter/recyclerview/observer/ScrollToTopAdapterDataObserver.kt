/*
 * Scrolls a RecyclerView back to its first position when the adapter it is registered on reports
 * changes. With scrollOnlyOnFirstItemInserted false, every change, insert, move and remove
 * notification jumps to position 0. With it true, only an insert whose range starts at position 0
 * scrolls, and every other notification leaves the scroll position alone.
 */
package jp.co.cymefen.presentation.adapter.recyclerview.observer

import androidx.recyclerview.widget.RecyclerView

class ScrollToTopAdapterDataObserver(
    private val recyclerView: RecyclerView,
    private val scrollOnlyOnFirstItemInserted: Boolean = false,
) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        super.onItemRangeChanged(positionStart, itemCount)
        if (!scrollOnlyOnFirstItemInserted) recyclerView.scrollToPosition(0)
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        super.onItemRangeChanged(positionStart, itemCount, payload)
        if (!scrollOnlyOnFirstItemInserted) recyclerView.scrollToPosition(0)
    }

    override fun onChanged() {
        super.onChanged()
        if (!scrollOnlyOnFirstItemInserted) recyclerView.scrollToPosition(0)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        if (scrollOnlyOnFirstItemInserted) {
            // Example with the flag set: inserting 3 items at positionStart 0 scrolls to the top,
            // while inserting them at positionStart 5 does not scroll.
            if (positionStart == 0) recyclerView.scrollToPosition(0)
        } else {
            recyclerView.scrollToPosition(0)
        }
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount)
        if (!scrollOnlyOnFirstItemInserted) recyclerView.scrollToPosition(0)
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)
        if (!scrollOnlyOnFirstItemInserted) recyclerView.scrollToPosition(0)
    }
}
