/*
 * Adds horizontal gutters only around profile banner cells in a grid: a banner gets the full 16 dp
 * at the grid's outer edges and half of it where it meets a neighbouring span, so two adjacent
 * halves make one full gap; other holders get no offset.
 */
package jp.co.cymefen.view.adapter.recyclerview.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.util.DensityUtils
import jp.co.cymefen.view.viewholder.ProfileBannerViewHolder

class UserDetailItemDecoration(private val spanCount: Int, private val spanSizeLookup: GridLayoutManager.SpanSizeLookup) :
        RecyclerView.ItemDecoration() {

    private val px16 = DensityUtils.dpToPx(16)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val viewHolder = parent.getChildViewHolder(view)
        val adapterPosition = parent.getChildAdapterPosition(view)
        val spanSize = spanSizeLookup.getSpanSize(adapterPosition)
        val spanIndex = spanSizeLookup.getSpanIndex(adapterPosition, spanCount)
        // This is the last span the item covers; e.g. spanCount 3, spanIndex 1 and spanSize 2 give
        // 2, so the right edge counts as an outer edge.
        val lastSpanIndex = spanIndex + spanSize - 1

        when (viewHolder) {
            is ProfileBannerViewHolder -> {
                outRect.left = if (spanIndex == 0) {
                    px16
                } else {
                    px16 / 2
                }
                outRect.top = 0
                outRect.right = if (lastSpanIndex == spanCount - 1) {
                    px16
                } else {
                    px16 / 2
                }
                outRect.bottom = 0
            }
        }
    }
}
