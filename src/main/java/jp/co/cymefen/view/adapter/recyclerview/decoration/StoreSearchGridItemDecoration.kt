/*
 * Pads keyword and category items in the store search grid by which spans they cover. An item that
 * starts at the first span gets 16 dp on the left, and one that ends at the last span gets 16 dp
 * on the right. Their other edges get 4 dp, with 8 dp below each item.
 */
package jp.co.cymefen.view.adapter.recyclerview.decoration

import jp.co.cymefen.util.DensityUtils

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.view.viewholder.StoreCategoryViewHolder
import jp.co.cymefen.view.viewholder.StoreSearchKeywordViewHolder

class StoreSearchGridItemDecoration(
    private val spanCount: Int,
    private val spanSizeLookup: GridLayoutManager.SpanSizeLookup
) : RecyclerView.ItemDecoration() {

    private val px16 = DensityUtils.dpToPx(16)
    private val px8 = DensityUtils.dpToPx(8)
    private val px4 = DensityUtils.dpToPx(4)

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

        // Last span the item covers; with spanCount 4, spanSize 2 and spanIndex 2, this is 3, so
        // the item gets 16 dp on the right, and a full-width item gets 16 dp on both sides.
        val endIndex = spanIndex + spanSize - 1

        when (holder) {
            is StoreSearchKeywordViewHolder,
            is StoreCategoryViewHolder -> {
                outRect.left = when (spanIndex) {
                    0 -> px16
                    else -> px4
                }
                outRect.top = 0
                outRect.right = when (endIndex) {
                    spanCount - 1 -> px16
                    else -> px4
                }
                outRect.bottom = px8
            }
        }

    }

}
