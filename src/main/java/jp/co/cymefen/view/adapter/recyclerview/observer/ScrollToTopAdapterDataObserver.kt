/*
 * Scrolls a RecyclerView back to position 0 whenever the observed adapter reports a change. With
 * the default flag, every notification scrolls to the top: full change, insert, remove, move, and
 * range change with or without payload. With scrollOnlyOnFirstItemInserted set, only inserts
 * starting at position 0 scroll, and all other notifications are ignored.
 */
package jp.co.cymefen.view.adapter.recyclerview.observer

import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the RecyclerView it scrolls; the flag is fixed at construction and checked in every
 * callback.
 */
class ScrollToTopAdapterDataObserver(
    private val recyclerView: RecyclerView,
    private val scrollOnlyOnFirstItemInserted: Boolean = false
) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        super.onChanged()
        if (!scrollOnlyOnFirstItemInserted) {
            recyclerView.scrollToPosition(0)
        }
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)

        if (!scrollOnlyOnFirstItemInserted) {
            recyclerView.scrollToPosition(0)
        }
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount)

        if (!scrollOnlyOnFirstItemInserted) {
            recyclerView.scrollToPosition(0)
        }
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)

        if (scrollOnlyOnFirstItemInserted) {
            // Example: with the flag set, inserting 3 items at positionStart 0 scrolls to the top,
            // while appending at positionStart 10 leaves the scroll position alone.
            if (positionStart == 0) {
                recyclerView.scrollToPosition(0)
            }
        } else {
            recyclerView.scrollToPosition(0)
        }
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        super.onItemRangeChanged(positionStart, itemCount)

        if (!scrollOnlyOnFirstItemInserted) {
            recyclerView.scrollToPosition(0)
        }
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        super.onItemRangeChanged(positionStart, itemCount, payload)

        if (!scrollOnlyOnFirstItemInserted) {
            recyclerView.scrollToPosition(0)
        }
    }
}
