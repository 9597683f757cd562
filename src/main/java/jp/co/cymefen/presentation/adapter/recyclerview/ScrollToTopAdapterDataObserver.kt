/*
 * Keeps a RecyclerView at its first row whenever the observed adapter reports any change: a full
 * reset, a range changed with or without payload, inserted, moved or removed. Each callback runs
 * the base handler first, then scrolls to position 0, so appending a page also returns to the top.
 * It acts only after registerAdapterDataObserver attaches it to an adapter.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import androidx.recyclerview.widget.RecyclerView

class ScrollToTopAdapterDataObserver(private val recyclerView: RecyclerView) :
    RecyclerView.AdapterDataObserver() {

    /**
     * Full refreshes from notifyDataSetChanged arrive here.
     */
    override fun onChanged() {
        super.onChanged()
        recyclerView.scrollToPosition(0)
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        super.onItemRangeChanged(positionStart, itemCount)
        recyclerView.scrollToPosition(0)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        recyclerView.scrollToPosition(0)
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount)
        recyclerView.scrollToPosition(0)
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)
        recyclerView.scrollToPosition(0)
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        super.onItemRangeChanged(positionStart, itemCount, payload)
        recyclerView.scrollToPosition(0)
    }
}
