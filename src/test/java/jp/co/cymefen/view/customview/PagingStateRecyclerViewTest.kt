/*
 * Drives PagingStateRecyclerView with the minimal Rows adapter through handleFailure and
 * handleSuccess. A failure on the first page swaps in an EmptyOrErrorAdapter, whose row shows the
 * network error texts for an UnknownHostException. A success puts the raw adapter back, appends
 * the rows and moves the page index off its initial value. After that, a failure keeps the rows
 * and shows the exception's message as a toast instead.
 */
package jp.co.cymefen.view.customview

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ButtonListItemBinding
import java.io.IOException
import java.net.UnknownHostException
import jp.co.cymefen.R
import jp.co.cymefen.view.adapter.recyclerview.EmptyOrErrorAdapter
import jp.co.cymefen.view.adapter.recyclerview.IPagingAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The paging list shows its rows, or the empty-or-error row when its first page fails. */
@RunWith(RobolectricTestRunner::class)
class PagingStateRecyclerViewTest {
    private val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()

    /**
     * Stands in for a real paging adapter: addAll only appends and ignores showMore, and each row
     * is a bare TextView showing its string.
     */
    private class Rows : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IPagingAdapter<String> {
        val items = mutableListOf<String>()

        override fun addAll(items: List<String>, showMore: Boolean) {
            this.items.addAll(items)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = items[position]
        }

        override fun getItemCount() = items.size
    }

    /**
     * Sized by hand so the RecyclerView creates child views that getChildAt can return; without
     * it, the list would have no children to read.
     */
    private fun layOut(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
        )
        view.layout(0, 0, 400, 800)
    }

    @Test
    fun aFailedFirstPageShowsTheErrorRowAndALaterFailureKeepsTheRows() {
        val list = PagingStateRecyclerView(activity)
        val rows = Rows()
        // The raw adapter is set before getRawRecyclerView, so the swaps below have an adapter to
        // return to.
        list.rawRecyclerViewAdapter = rows
        val recyclerView = list.getRawRecyclerView()

        // The page index is still at its initial value, so this failure counts as a first-page
        // failure.
        list.handleFailure(UnknownHostException())
        assertTrue(recyclerView.adapter is EmptyOrErrorAdapter)
        layOut(list)
        // Child 0 is the single error row, bound through the same binding the error adapter uses.
        val errorRow = ButtonListItemBinding.bind(recyclerView.getChildAt(0))
        assertEquals(activity.getString(R.string.network_error_title), errorRow.titleText.text.toString())
        assertEquals(activity.getString(R.string.network_error_cannot_contact_server), errorRow.descriptionText.text.toString())

        list.handleSuccess(listOf("first", "second"), hasMore = true)
        assertSame(rows, recyclerView.adapter)
        assertEquals(listOf("first", "second"), rows.items)
        // After one successful page the index has moved on, which is why the next failure is
        // handled as a later-page one.
        assertFalse(list.isInitPageIndex())

        list.handleFailure(IOException("page 2 failed"))
        assertSame(rows, recyclerView.adapter)
        // A later failure keeps the list on the raw adapter and surfaces only the exception's
        // message as a toast.
        assertEquals("page 2 failed", ShadowToast.getTextOfLatestToast())
    }
}
