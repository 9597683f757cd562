/*
 * Shows ads in a horizontal carousel that snaps to a neighbouring ad when a touch ends. A scroll
 * listener records the latest direction in swipeDirection, and the touch listener reads it on
 * release to pick the target position. A new id scrolls back to the start, and an equal list
 * returns before anything is rebuilt. The scroll and item touch listeners are added once per
 * holder, while the touch listener is replaced on each rebuild.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2

import R5.Nb

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import d6.smoothScrollToPositionWithOffset

import jp.co.cymefen.domain.entity.Ad
import jp.co.cymefen.presentation.adapter.recyclerview.AdCarouselAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.listener.HorizontalNestedRecyclerViewItemTouchListener
import jp.co.cymefen.presentation.model.SwipeDirection

class HomeAdCarouselViewHolder(parent: ViewGroup) : BindingHolder<Nb>(parent, K_2.q6) {
    private var id: String? = null
    private var ads: List<Ad>? = null
    private var swipeDirection: SwipeDirection = SwipeDirection.Right
    /**
     * Set on the first rebuild, so later renders do not stack extra scroll and item touch
     * listeners on binding.C.
     */
    private var listenersRegistered = false

    @SuppressLint("ClickableViewAccessibility")
    fun render(
        id: String,
        ads: List<Ad>,
        onClick: (Ad) -> Unit,
    ) {
        if (this.id != id) {
            this.id = id
            binding.C.scrollToPosition(0)
        }

        if (this.ads == ads) {
            return
        }

        this.ads = ads

        (binding.C.layoutManager as? LinearLayoutManager)?.orientation = LinearLayoutManager.HORIZONTAL
        binding.C.setHasFixedSize(true)
        if (!listenersRegistered) {
            listenersRegistered = true
            binding.C.addOnScrollListener(object : RecyclerView.u_2() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only the horizontal delta is read, and a dx of 0 counts as Right.
                    swipeDirection = if (dx < 0) SwipeDirection.Left else SwipeDirection.Right
                }
            })
            binding.C.addOnItemTouchListener(HorizontalNestedRecyclerViewItemTouchListener())
        }
        // Snaps to the neighbouring ad in the swipe direction when the touch ends
        binding.C.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Suppose position 5 is the first visible one and holds an Ad. A Left swipe
                    // then scrolls to 4 and a Right swipe to 6. If position 5 holds a Space item,
                    // it scrolls to 5 in either direction.
                    val firstVisiblePosition = (binding.C.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    val adapter = (binding.C.adapter as AdCarouselAdapter)
                    val currentAd = adapter.currentList[firstVisiblePosition]
                    when (swipeDirection) {
                        SwipeDirection.Left -> {
                            if (currentAd is AdCarouselAdapter.Item.Space) {
                                binding.C.smoothScrollToPositionWithOffset(firstVisiblePosition)
                            }
                            if (currentAd is AdCarouselAdapter.Item.Ad) {
                                binding.C.smoothScrollToPositionWithOffset(firstVisiblePosition - 1)
                            }
                        }
                        SwipeDirection.Right -> {
                            if (currentAd is AdCarouselAdapter.Item.Space) {
                                binding.C.smoothScrollToPositionWithOffset(firstVisiblePosition)
                            }
                            if (currentAd is AdCarouselAdapter.Item.Ad) {
                                binding.C.smoothScrollToPositionWithOffset(firstVisiblePosition + 1)
                            }
                        }
                        else -> Unit
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the view's own scrolling still
            // handles it.
            false
        }

        // A new adapter is created for every changed list.
        val adapter = AdCarouselAdapter(onClick)
        binding.C.adapter = adapter
        adapter.update(ads)
    }
}
