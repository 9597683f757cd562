/*
 * Renders a horizontal nested RecyclerView of activities inside an outer list row. render keeps
 * the last entry id and activity list per holder. A new id resets the scroll, and an equal list
 * skips the rebuild entirely. Otherwise it sets up the layout manager and the touch listener,
 * measures the tallest card to fix the carousel height, and installs a new ActivityCarouselAdapter
 * fed by ActivityItemBuilder.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.badge.ui.ActivityItemBuilder
import app.res.DimenIds
import app.res.ResourceIdsPrimary
import jp.co.cymefen.databinding.ListItemRecyclerCarouselBinding
import app.ui.binding.RidgeUserBinding
import app.ui.listitem.ActivityCarouselEntry
import app.view.setHeightPx
import jp.co.cymefen.domain.entity.Activity
import app.format.startDateText
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.adapter.recyclerview.ActivityCarouselAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.listener.HorizontalNestedRecyclerViewItemTouchListener

class ActivityCarouselViewHolder(parent: ViewGroup) :
    ViewBindingHolder<ListItemRecyclerCarouselBinding>(parent, ResourceIdsPrimary.list_item_recycler_carousel, ListItemRecyclerCarouselBinding::bind) {

    /**
     * This is the last list that was bound. It is compared with == (equals) in render, so binding
     * an equal list does no layout or adapter work.
     */
    private var activities: List<Activity>? = null
    private var id: String? = null
    private val touchListener = HorizontalNestedRecyclerViewItemTouchListener()

    fun render(item: ActivityCarouselEntry) {
        // Only a change of entry scrolls back to the start. Rebinding the same id keeps the
        // position the user scrolled to.
        if (id != item.id) {
            id = item.id
            binding.recyclerView.scrollToPosition(0)
        }
        // On this early return, the adapter and callbacks from the earlier bind stay in place.
        if (activities == item.activities) return
        activities = item.activities

        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.orientation = LinearLayoutManager.HORIZONTAL
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.initialPrefetchItemCount = item.activities.size
        // setHasFixedSize is safe to claim here because the height is fixed below from the
        // measurement.
        binding.recyclerView.setHasFixedSize(true)
        // This runs on every rebuild that passes the check above, so the one listener is removed
        // before it is added again.
        binding.recyclerView.removeOnItemTouchListener(touchListener)
        // The touch listener helps coordinate horizontal drags in the nested list with the outer
        // list.
        binding.recyclerView.addOnItemTouchListener(touchListener)

        // Measure the tallest item so the carousel gets a fixed height
        val measuredMaxHeight = DisplayHelper.measureMaxHeight(
            binding.root.context,
            ResourceIdsPrimary.list_item_carousel_item_activity,
            item.activities,
            binding.root.context.resources.getDimensionPixelSize(DimenIds.activity_carousel_item_width),
            RidgeUserBinding::bind
        ) { activity, childBinding ->
            childBinding.countText.visibility =
                if (activity.map != null) View.VISIBLE else View.GONE
            // The lambda binds only the views that change a card's height, so the measurement
            // matches the cards the adapter will show.
            childBinding.countText.text = activity.mapNameAndPrefectures

            childBinding.subtitleText.visibility =
                if (activity.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            childBinding.subtitleText.text = activity.title

            // Unlike ActivityCarouselItemViewHolder, this ignores isUploaded. The user row and
            // date are therefore measured whenever their flags are set, which can only make the
            // height larger.
            childBinding.userRow.visibility = if (item.showUserInfo) View.VISIBLE else View.GONE
            childBinding.titleView.visibility = if (item.showBottomDateText) View.VISIBLE else View.GONE

            childBinding.titleView.text = activity.startDateText(binding.root.context)
        }
        // Every card then fits: with cards of 200 and 240 px, the carousel height is set to the
        // 240 returned by the measurement.
        binding.recyclerView.setHeightPx(measuredMaxHeight)

        // A new adapter is created on each rebuild, so it holds the logging and click callbacks of
        // the current entry.
        val adapter = ActivityCarouselAdapter(item.logImp, item.logClick) { activity ->
            item.onClick(activity)
        }
        binding.recyclerView.adapter = adapter

        adapter.submitList(
            ActivityItemBuilder.buildItems(
                activities = item.activities,
                showUserInfo = item.showUserInfo,
                showBottomDateText = item.showBottomDateText,
                itemContentDescriptionForUiTesting = item.itemContentDescriptionForUiTesting
            )
        )
    }
}
