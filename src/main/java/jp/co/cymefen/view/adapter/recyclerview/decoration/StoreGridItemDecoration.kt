/*
 * Sets padding for store grid items by holder type. Category items alternate between two columns,
 * while ranking and brand items cycle through three. Each of these gets 8 dp below it and 16 dp on
 * its outer edge. Other holders get no offsets set here.
 */
package jp.co.cymefen.view.adapter.recyclerview.decoration

import jp.co.cymefen.util.DensityUtils

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.view.viewholder.StoreBrandViewHolder
import jp.co.cymefen.view.viewholder.StoreCategoryViewHolder
import jp.co.cymefen.view.viewholder.StoreRankingViewHolder

class StoreGridItemDecoration(
    private val spanCount: Int,
    private val spanSizeLookup: GridLayoutManager.SpanSizeLookup
) : RecyclerView.ItemDecoration() {

    private val px16 = DensityUtils.dpToPx(16)
    private val px8 = DensityUtils.dpToPx(8)
    private val px4 = DensityUtils.dpToPx(4)
    private val px0 = DensityUtils.dpToPx(0)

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

        // Column number of the item, counted in units of its own span size; with spanCount 4 and
        // spanSize 2, span index 2 maps to column 1.
        val index = spanIndex / spanSize

        when (holder) {
            is StoreCategoryViewHolder -> {
                // Even columns get the wide edge on the left and odd columns on the right, so the
                // two items of a pair end up 4 + 4 = 8 dp apart.
                when (index % 2) {
                    0 -> {
                        outRect.left = px16
                        outRect.right = px4
                    }
                    else -> {
                        outRect.left = px4
                        outRect.right = px16
                    }
                }
                outRect.top = 0
                outRect.bottom = px8
            }
            is StoreRankingViewHolder,
            is StoreBrandViewHolder -> {
                // In a row of three, 0 + 8 dp lies between the first and middle items, and 8 + 0
                // dp lies between the middle and last items.
                when (index % 3) {
                    0 -> {
                        outRect.left = px16
                        outRect.right = px0
                    }
                    1 -> {
                        outRect.left = px8
                        outRect.right = px8
                    }
                    else -> {
                        outRect.left = px0
                        outRect.right = px16
                    }
                }
                outRect.top = 0
                outRect.bottom = px8
            }
        }

    }

}
