/*
 * Sets the spacing around store grid items from the column they occupy, using the same spanCount
 * and SpanSizeLookup as the GridLayoutManager. Brand items get full outer margins and half-width
 * inner gaps. Category items take left, middle or right spacing in a repeating pattern of three.
 * Views of any other holder type get no offsets from this decoration.
 */
package jp.co.cymefen.presentation.adapter.recyclerview.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.presentation.viewholder.StoreBrandViewHolder
import jp.co.cymefen.presentation.viewholder.StoreCategoryViewHolder

/**
 * ストア画面のアイテム間隔を調整するItemDecoration
 */
class StoreGridItemDecoration(
    private val spanCount: Int,
    private val spanSizeLookup: GridLayoutManager.SpanSizeLookup
) : RecyclerView.ItemDecoration() {

    private val px16: Int = dpToPx(16)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val childPos = parent.getChildAdapterPosition(view)
        val viewHolder = parent.getChildViewHolder(view)

        // このアイテムのspanが何マス分の幅か
        val spanSize = spanSizeLookup.getSpanSize(childPos)
        // 0から始まる列index
        val spanIndex = spanSizeLookup.getSpanIndex(childPos, spanCount)
        // The last column the item covers; for example, with spanCount 4, an item at spanIndex 2
        // with spanSize 2 ends at column 3, the grid's right edge.
        val spanIndexLast = spanIndex + spanSize - 1

        when (viewHolder) {
            is StoreBrandViewHolder -> {
                // Inner edges get half of px16 on each side, so two neighbours together leave a
                // px16 gap, the same as the outer margins.
                outRect.left = if (spanIndex == 0) px16 else px16 / 2
                outRect.top = 0
                outRect.right = if (spanIndexLast == spanCount - 1) px16 else px16 / 2
                outRect.bottom = px16
            }
            is StoreCategoryViewHolder -> {
                // spanIndex / spanSize gives the item's place among equal-width cells, and mod 3
                // picks its slot. For example, spanSize 2 and spanIndex 4 give 2, the right slot.
                // If px16 were 48, each slot's left plus right margin comes to 64, so cells stay
                // equal width, and each gap between neighbours is 16 + 32 = 48.
                when (spanIndex / spanSize % 3) {
                    0 -> {
                        outRect.left = px16
                        outRect.right = px16 / 3
                    }
                    1 -> {
                        outRect.left = px16 * 2 / 3
                        outRect.right = px16 * 2 / 3
                    }
                    else -> {
                        outRect.left = px16 / 3
                        outRect.right = px16
                    }
                }
                outRect.top = 0
                outRect.bottom = px16
            }
        }
    }
}
