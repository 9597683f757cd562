/*
 * Shows a horizontal carousel of campaigns inside one row of an outer list, and snaps it to an
 * item when a touch ends. render resets the scroll position when the row id changes. Only when the
 * campaign list differs does it rebuild the listeners and create a new adapter. A scroll listener
 * records the last horizontal direction in swipeDirection, which the touch listener reads on
 * release to choose the snap target.
 */
package jp.co.cymefen.presentation.viewholder

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.presentation.extension.RecyclerViewUtils
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Campaign
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.adapter.recyclerview.CampaignCarouselAdapter
import jp.co.cymefen.presentation.listener.HorizontalNestedRecyclerViewItemTouchListener
import jp.co.cymefen.presentation.model.SwipeDirection
import jp.co.cymefen.databinding.HomeCampaignCarouselBinding

class HomeCampaignCarouselViewHolder(parent: ViewGroup) : BindingHolder<HomeCampaignCarouselBinding>(parent, R.layout.home_campaign_carousel) {
    /**
     * Id of the row last rendered; a different id means the holder now shows another row, so the
     * carousel is moved back to position 0.
     */
    private var id: String? = null
    private var campaigns: List<Campaign>? = null
    /**
     * Direction of the most recent scroll step, starting as Right; the scroll listener writes it
     * and the touch listener reads it when a touch ends.
     */
    private var swipeDirection = SwipeDirection.Right
    /**
     * Both listeners are kept so the next content change can remove them before adding new ones;
     * otherwise each change would stack another listener on the same RecyclerView.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var itemTouchListener: RecyclerView.OnItemTouchListener? = null

    @SuppressLint("ClickableViewAccessibility")
    fun render(id: String, campaigns: List<Campaign>, onClick: (Campaign) -> Unit) {
        if (this.id != id) {
            this.id = id
            binding.recyclerView.scrollToPosition(0)
        }
        // Equal lists skip all setup below, so listeners are only added when the content changes;
        // each call that does pass replaces the earlier scroll and touch listener.
        if (this.campaigns == campaigns) return
        this.campaigns = campaigns

        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.orientation = RecyclerView.HORIZONTAL
        binding.recyclerView.setHasFixedSize(true)
        scrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Any step with dx below zero counts as Left, and a zero or positive dx counts as
                // Right, so a purely vertical step also sets Right.
                swipeDirection = if (dx < 0) SwipeDirection.Left else SwipeDirection.Right
            }
        }.also { binding.recyclerView.addOnScrollListener(it) }
        itemTouchListener?.let { binding.recyclerView.removeOnItemTouchListener(it) }
        itemTouchListener = HorizontalNestedRecyclerViewItemTouchListener().also { binding.recyclerView.addOnItemTouchListener(it) }
        // Snaps to an item according to the last swipe direction when the touch ends
        binding.recyclerView.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                // ACTION_CANCEL snaps the same way as ACTION_UP. A View holds only one touch
                // listener, so each render replaces the earlier one without an explicit removal.
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    val firstVisibleItemPosition =
                        (binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // Assumes a LinearLayoutManager and a CampaignCarouselAdapter are set; a first
                    // visible position of NO_POSITION (-1), before layout or with no items, is
                    // skipped.
                    if (firstVisibleItemPosition == RecyclerView.NO_POSITION) return@setOnTouchListener false
                    // On a Campaign item the snap moves one position in the swipe direction: with
                    // first visible position 3 and a last dx of -12, Left gives 2, and after a
                    // positive dx, Right gives 4. On a Space item both directions snap to that
                    // same position.
                    when (val item = (binding.recyclerView.adapter as CampaignCarouselAdapter).currentList[firstVisibleItemPosition]) {
                        is CampaignCarouselAdapter.Item.Space -> {
                            when (swipeDirection) {
                                SwipeDirection.Right -> RecyclerViewUtils.smoothScrollTo(binding.recyclerView, firstVisibleItemPosition)
                                SwipeDirection.Left -> RecyclerViewUtils.smoothScrollTo(binding.recyclerView, firstVisibleItemPosition)
                                else -> Unit
                            }
                        }
                        is CampaignCarouselAdapter.Item.Campaign -> {
                            when (swipeDirection) {
                                SwipeDirection.Right -> RecyclerViewUtils.smoothScrollTo(binding.recyclerView, firstVisibleItemPosition + 1)
                                SwipeDirection.Left -> RecyclerViewUtils.smoothScrollTo(binding.recyclerView, firstVisibleItemPosition - 1)
                                else -> Unit
                            }
                        }
                    }
                    // Returning false leaves the event unconsumed, so the RecyclerView still
                    // handles it and its own scrolling goes on.
                    return@setOnTouchListener false
                }
                else -> return@setOnTouchListener false
            }
        }

        // A new adapter is created on each content change and captures the latest onClick; a click
        // on a campaign item is forwarded to it.
        val adapter = CampaignCarouselAdapter {
            onClick(it)
        }
        binding.recyclerView.adapter = adapter
        adapter.update(campaigns)
    }
}
