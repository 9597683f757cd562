/*
 * Shows a horizontal carousel of campaigns inside a row of an outer list and snaps it to an item
 * when the user lifts their finger. The `render` method keeps the last row id and campaign list. A
 * changed id scrolls back to the start. An equal list stops the work early. A changed list
 * rebuilds the listeners and a new adapter. A scroll listener records the last horizontal
 * direction in `swipeDirection`, and the touch listener reads it on finger release to choose the
 * snap target.
 */
package jp.co.cymefen.view.viewholder

import resource.R
import app.view.smoothScrollToPositionWithSnap
import jp.co.cymefen.databinding.ListItemRecyclerCarouselBinding
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.domain.entity.Campaign
import jp.co.cymefen.view.adapter.recyclerview.CampaignCarouselAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.listener.HorizontalNestedRecyclerViewItemTouchListener
import jp.co.cymefen.view.model.SwipeDirection

class HomeCampaignCarouselViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemRecyclerCarouselBinding>(parent, R.layout.list_item_recycler_carousel, ListItemRecyclerCarouselBinding::bind) {

    /**
     * Compared with the incoming id so that only a switch to a different row resets the scroll
     * position.
     */
    private var id: String? = null
    /**
     * Last list bound; compared with `==`, so an equal but separate list instance also counts as
     * unchanged.
     */
    private var campaigns: List<Campaign>? = null
    /**
     * Written by the scroll listener and read by the touch listener; starts as Right before any
     * scroll.
     */
    private var swipeDirection = SwipeDirection.Right
    /**
     * Kept so the previous instance can be removed before a new one is added; otherwise listeners
     * would pile up on each list change.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var itemTouchListener: RecyclerView.OnItemTouchListener? = null

    @SuppressLint("ClickableViewAccessibility")
    fun render(id: String, campaigns: List<Campaign>, onClick: (Campaign) -> Unit) {
        if (this.id != id) {
            this.id = id
            // A reused holder showing another row would otherwise keep the old row's offset.
            binding.recyclerView.scrollToPosition(0)
        }

        // Listeners are replaced on every pass past this check; returning early for an equal list
        // keeps the current ones.
        if (this.campaigns == campaigns) return
        this.campaigns = campaigns

        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.apply {
            this.orientation = LinearLayoutManager.HORIZONTAL
            // Prefetches as many items as there are campaigns when this list is laid out nested in
            // another RecyclerView.
            this.initialPrefetchItemCount = campaigns.size
        }
        binding.recyclerView.setHasFixedSize(true)

        scrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A zero `dx` counts as Right, so only a real leftward scroll sets Left.
                swipeDirection = if (dx < 0) {
                    SwipeDirection.Left
                } else {
                    SwipeDirection.Right
                }
            }
        }.also { binding.recyclerView.addOnScrollListener(it) }

        itemTouchListener?.let { binding.recyclerView.removeOnItemTouchListener(it) }
        // Replaced the same way as the scroll listener so that exactly one instance stays
        // attached.
        itemTouchListener = HorizontalNestedRecyclerViewItemTouchListener().also { binding.recyclerView.addOnItemTouchListener(it) }
        // When the touch ends, snap to the item in the last swipe direction
        binding.recyclerView.setOnTouchListener { view, event ->
            when (event.action) {
                // Returning false below leaves the event unconsumed, so the RecyclerView still
                // handles the touch and scrolls normally.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                    val firstPosition = layoutManager.findFirstVisibleItemPosition()
                    // Before layout or with no items there is no visible item (-1), so nothing
                    // snaps.
                    if (firstPosition == RecyclerView.NO_POSITION) return@setOnTouchListener false
                    // The cast relies on the adapter being set later in this same call, which
                    // happens before any touch can arrive.
                    val adapter = binding.recyclerView.adapter as CampaignCarouselAdapter
                    val item = adapter.currentList[firstPosition]

                    // Example: if position 3 is the first visible position and holds a Campaign, a
                    // Right swipe snaps to 4 and a Left swipe snaps to 2. If that position holds a
                    // Space, it snaps to 3 either way.
                    when (swipeDirection) {
                        SwipeDirection.Left -> when (item) {
                            is CampaignCarouselAdapter.Item.Space -> binding.recyclerView.smoothScrollToPositionWithSnap(firstPosition)
                            is CampaignCarouselAdapter.Item.Campaign -> binding.recyclerView.smoothScrollToPositionWithSnap(firstPosition - 1)
                        }
                        SwipeDirection.Right -> when (item) {
                            is CampaignCarouselAdapter.Item.Space -> binding.recyclerView.smoothScrollToPositionWithSnap(firstPosition)
                            is CampaignCarouselAdapter.Item.Campaign -> binding.recyclerView.smoothScrollToPositionWithSnap(firstPosition + 1)
                        }
                    }
                }
            }
            false
        }

        // A new adapter is built only when the list changed, so a new `onClick` passed with an
        // equal list is not picked up.
        val adapter = CampaignCarouselAdapter { campaign -> onClick(campaign) }
        binding.recyclerView.adapter = adapter
        adapter.update(campaigns)
    }
}
