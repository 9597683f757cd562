/*
 * Adds side padding to GridBadgeViewHolder items by their column. The first column gets 16 dp on
 * the left, the second gets 8 dp on both sides, and the third and any later column get 16 dp on
 * the right. No top or bottom gap is added.
 */
package jp.co.cymefen.view.adapter.recyclerview.decoration

import jp.co.cymefen.util.DensityUtils

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.view.viewholder.GridBadgeViewHolder

class BadgeGridItemDecoration(
    private val spanCount: Int,
    private val spanSizeLookup: GridLayoutManager.SpanSizeLookup
) : RecyclerView.ItemDecoration() {

    private val px16 = DensityUtils.dpToPx(16)
    private val px8 = DensityUtils.dpToPx(8)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val holder = parent.getChildViewHolder(view)
        val position = parent.getChildAdapterPosition(view)
        val spanSize = spanSizeLookup.getSpanSize(position)
        val spanIndex = spanSizeLookup.getSpanIndex(position, spanCount)

        // Dividing by spanSize turns the span start into a column number; with spanCount 6 and
        // spanSize 2, span indices 0, 2 and 4 give columns 0, 1 and 2.
        val index = spanIndex / spanSize

        if (holder !is GridBadgeViewHolder) return
        outRect.left = when (index) {
            0 -> px16
            1 -> px8
            else -> 0
        }
        outRect.top = 0
        outRect.right = when (index) {
            0 -> 0
            1 -> px8
            else -> px16
        }
        outRect.bottom = 0
    }

}
