/*
 * Shows a horizontal carousel of ads nested in a home list row and snaps it one item at a time.
 * render remembers the carousel id to reset the scroll position and the ad list to skip repeated
 * setup. A scroll listener records the last horizontal direction, and a touch listener reads it
 * when the finger lifts to choose the snap target. The inner adapter is replaced whenever the list
 * changes.
 */
package jp.co.cymefen.view.viewholder

import app.res.ResourceIdsPrimary
import jp.co.cymefen.databinding.ListItemRecyclerCarouselBinding
import app.view.smoothScrollToPositionWithSnap
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Ad
import jp.co.cymefen.view.adapter.recyclerview.AdCarouselAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.listener.HorizontalNestedRecyclerViewItemTouchListener
import jp.co.cymefen.view.model.SwipeDirection

class HomeAdCarouselViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemRecyclerCarouselBinding>(parent, ResourceIdsPrimary.listItemRecyclerCarousel, ListItemRecyclerCarouselBinding::bind) {

    /**
     * id and ads hold the last render's values so a rebound holder can tell a new carousel or new
     * data from a repeat.
     */
    private var id: String? = null
    private var ads: List<Ad>? = null
    /**
     * Written by the scroll listener and read when a touch ends.
     */
    private var swipeDirection: SwipeDirection = SwipeDirection.Right
    private var listenersRegistered = false

    @SuppressLint("ClickableViewAccessibility")
    fun render(id: String, ads: List<Ad>, onClick: (Ad) -> Unit) {
        // A new id scrolls back to the first item; the same id keeps the current position even
        // when the ads change.
        if (this.id != id) {
            this.id = id
            binding.recyclerView.scrollToPosition(0)
        }

        // Comparison uses list equality, so an equal list skips all setup below.
        if (ads == this.ads) {
            return
        }
        this.ads = ads

        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.orientation = LinearLayoutManager.HORIZONTAL
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.initialPrefetchItemCount = ads.size
        binding.recyclerView.setHasFixedSize(true)

        // The scroll and item-touch listeners are added once per holder, on its first list.
        if (!listenersRegistered) {
            listenersRegistered = true
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only a leftward move (dx < 0) counts as Left; a dx of zero counts as Right.
                    swipeDirection = if (dx < 0) SwipeDirection.Left else SwipeDirection.Right
                }
            })
            binding.recyclerView.addOnItemTouchListener(HorizontalNestedRecyclerViewItemTouchListener())
        }
        // When the touch ends, snap to the neighbouring item in the swipe direction
        binding.recyclerView.setOnTouchListener { _, event ->
            when (event.action) {
                // Unlike the listeners above, this touch listener is set again on every changed
                // list, replacing the previous one; lift and cancel both trigger the snap.
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                -> {
                    val position = (binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // Before layout or with no items there is no visible item (-1), so nothing snaps.
                    if (position == RecyclerView.NO_POSITION) return@setOnTouchListener false
                    // The cast assumes the adapter installed below; the position indexes its
                    // current list, which holds Space entries as well as ads.
                    val currentItem = (binding.recyclerView.adapter as AdCarouselAdapter).currentList[position]
                    // From an ad, Right snaps to the next position and Left to the previous, e.g.
                    // first visible 2 goes to 3 or 1; a Space item snaps back to its own position.
                    when (swipeDirection) {
                        SwipeDirection.Right -> {
                            when (currentItem) {
                                is AdCarouselAdapter.Item.Ad -> binding.recyclerView.smoothScrollToPositionWithSnap(position + 1)
                                is AdCarouselAdapter.Item.Space -> binding.recyclerView.smoothScrollToPositionWithSnap(position)
                            }
                        }

                        SwipeDirection.Left -> {
                            when (currentItem) {
                                is AdCarouselAdapter.Item.Ad -> binding.recyclerView.smoothScrollToPositionWithSnap(position - 1)
                                is AdCarouselAdapter.Item.Space -> binding.recyclerView.smoothScrollToPositionWithSnap(position)
                            }
                        }
                    }
                }

                else -> {}
            }

            // Returning false leaves the event unconsumed, so the RecyclerView still scrolls and
            // flings normally.
            return@setOnTouchListener false
        }

        // A fresh adapter per changed list replaces the old one together with its click callback.
        val adapter = AdCarouselAdapter(onClick)
        binding.recyclerView.adapter = adapter
        adapter.update(ads)
    }
}
