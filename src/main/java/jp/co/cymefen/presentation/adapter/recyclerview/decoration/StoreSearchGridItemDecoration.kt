/*
 * Sets the spacing around keyword and category items on the store search grid, using the same
 * spanCount and SpanSizeLookup as the GridLayoutManager. Items at the grid edges get px16 on their
 * outer side and px4 on inner sides, plus px8 below. Any other holder type gets no offsets.
 */
package jp.co.cymefen.presentation.adapter.recyclerview.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.presentation.viewholder.StoreSearchCategoryViewHolder
import jp.co.cymefen.presentation.viewholder.StoreSearchKeywordViewHolder

/**
 * ストアの検索画面用のアイテム間隔を調整するItemDecoration
 */
class StoreSearchGridItemDecoration(
    private val spanCount: Int,
    private val spanSizeLookup: GridLayoutManager.SpanSizeLookup
) : RecyclerView.ItemDecoration() {

    private val px16: Int = dpToPx(16)
    private val px8: Int = dpToPx(8)
    private val px4: Int = dpToPx(4)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val childPos = parent.getChildAdapterPosition(view)
        val viewHolder = parent.getChildViewHolder(view)

        // このアイテムのspanが何マス分の幅か
        val spanSize = spanSizeLookup.getSpanSize(childPos)
        // 0から始まる列index
        val spanIndex = spanSizeLookup.getSpanIndex(childPos, spanCount)
        val spanIndexLast = spanIndex + spanSize - 1

        when {
            viewHolder is StoreSearchKeywordViewHolder || viewHolder is StoreSearchCategoryViewHolder -> {
                // Neighbours each give px4 on the side they share, so the gap between them is px8,
                // which matches the bottom spacing.
                outRect.left = if (spanIndex == 0) px16 else px4
                outRect.top = 0
                outRect.right = if (spanIndexLast == spanCount - 1) px16 else px4
                outRect.bottom = px8
            }
        }
    }
}
