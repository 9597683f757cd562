/*
 * Tests two scroll listeners and ScrollToTopAdapterDataObserver on a RecyclerView that is never
 * added to a window and is laid out by hand at 400 by 500 pixels with 100-pixel rows, so five rows
 * are visible at a time. The tests call onScrolled directly with a vertical delta instead of
 * scrolling. They call relayout after every scrollToPosition or adapter change, so the layout
 * manager's visible positions are current when the listeners read them.
 */
package jp.co.cymefen.view.listener

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.view.adapter.recyclerview.observer.ScrollToTopAdapterDataObserver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListScrollListenersTest {
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()

    /**
     * count is mutable so a test can grow the list and then send the matching notify call.
     */
    private class Rows(var count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { height = 100 }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = "row $position"
        }

        override fun getItemCount() = count
    }

    private fun list(rows: Rows): RecyclerView {
        val recyclerView = RecyclerView(activity)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = rows
        relayout(recyclerView)
        return recyclerView
    }

    /**
     * Nothing else lays this list out, so scroll and data changes only take effect in the layout
     * pass run here.
     */
    private fun relayout(recyclerView: RecyclerView) {
        recyclerView.measure(
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
        )
        recyclerView.layout(0, 0, 400, 500)
    }

    @Test
    fun loadsMoreOnlyWhenScrollingDownNearTheEnd() {
        var loads = 0
        val listener = LoadMoreScrollListener { loads++ }
        val rows = Rows(30)
        val recyclerView = list(rows)

        // At the top of 30 rows, a downward scroll is not near the end.
        listener.onScrolled(recyclerView, 0, 10)
        assertEquals(0, loads)

        recyclerView.scrollToPosition(29)
        relayout(recyclerView)
        // Near the end, an upward delta does not load; only the downward one does.
        listener.onScrolled(recyclerView, 0, -10)
        assertEquals(0, loads)
        listener.onScrolled(recyclerView, 0, 10)
        assertEquals(1, loads)
    }

    @Test
    fun endlessListLoadsOncePerPageUntilMoreRowsArrive() {
        var loads = 0
        val rows = Rows(30)
        val recyclerView = list(rows)
        val listener = object : EndlessScrollListener(recyclerView.layoutManager as LinearLayoutManager) {
            override fun onLoadMore() {
                loads++
            }
        }
        recyclerView.scrollToPosition(29)
        relayout(recyclerView)

        listener.onScrolled(recyclerView, 0, 10)
        listener.onScrolled(recyclerView, 0, 10)
        // Two scrolls at the end of the same 30 rows load only once.
        assertEquals(1, loads)

        rows.count = 40
        rows.notifyItemRangeInserted(30, 10)
        recyclerView.scrollToPosition(39)
        relayout(recyclerView)
        listener.onScrolled(recyclerView, 0, 10)
        listener.onScrolled(recyclerView, 0, 10)
        // After ten more rows arrive, reaching the new end loads once more, for two in all.
        assertEquals(2, loads)
    }

    @Test
    fun topInsertsAloneBringTheListBackToTheTopInFirstItemMode() {
        val rows = Rows(30)
        val recyclerView = list(rows)
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // With scrollOnlyOnFirstItemInserted set, only an insert at position 0 should move the
        // list.
        rows.registerAdapterDataObserver(ScrollToTopAdapterDataObserver(recyclerView, scrollOnlyOnFirstItemInserted = true))
        recyclerView.scrollToPosition(20)
        relayout(recyclerView)
        val shown = layoutManager.findFirstVisibleItemPosition()

        rows.count = 31
        rows.notifyItemInserted(30)
        relayout(recyclerView)
        // An insert at the end leaves the first visible row where it was.
        assertEquals(shown, layoutManager.findFirstVisibleItemPosition())

        rows.count = 32
        rows.notifyItemInserted(0)
        relayout(recyclerView)
        // An insert at position 0 brings the list back to row 0.
        assertEquals(0, layoutManager.findFirstVisibleItemPosition())
    }
}
