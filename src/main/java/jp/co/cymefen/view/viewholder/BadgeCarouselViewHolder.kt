/*
 * Hosts a horizontally scrolling badge carousel inside an outer list row. render scrolls back to
 * the start when the row's id changes. It does the rest of its work only when the badge list
 * differs from the last one bound: it makes the inner list horizontal, sizes the row to the
 * tallest measured badge cell, and installs a fresh adapter filled with items built from the
 * badges. The badges and id fields are the only state kept between renders.
 */
package jp.co.cymefen.view.viewholder

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.badge.ui.BadgeListItemBuilder
import app.view.setHeightPx
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemCarouselItemBadgeBinding
import jp.co.cymefen.databinding.ListItemRecyclerCarouselBinding
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.adapter.recyclerview.BadgeCarouselAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.listener.HorizontalNestedRecyclerViewItemTouchListener
import app.ui.listitem.BadgeCarouselData

class BadgeCarouselViewHolder(
    parent: ViewGroup
) : ViewBindingHolder<ListItemRecyclerCarouselBinding>(
    parent = parent,
    layoutId = R.layout.list_item_recycler_carousel,
    bind = ListItemRecyclerCarouselBinding::bind
) {

    private var badges: List<Badge>? = null
    private var id: String? = null
    private val touchListener = HorizontalNestedRecyclerViewItemTouchListener()

    @SuppressLint("SetTextI18n")
    fun render(item: BadgeCarouselData, onClick: (Badge) -> Unit) {
        // A new id means a different carousel now uses this recycled row, so the scroll resets.
        // The same id keeps the user's position even when its badges change.
        if (id != item.id) {
            id = item.id
            binding.recyclerView.scrollToPosition(0)
        }
        // Equal badge lists skip all setup below.
        if (badges == item.badges) return
        badges = item.badges

        (binding.recyclerView.layoutManager as? LinearLayoutManager)
            ?.apply { orientation = LinearLayoutManager.HORIZONTAL }
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.apply {
            initialPrefetchItemCount = item.badges.size
        }
        binding.recyclerView.setHasFixedSize(true)

        // Removing before adding keeps the single listener from being registered twice across
        // renders.
        binding.recyclerView.removeOnItemTouchListener(touchListener)
        binding.recyclerView.addOnItemTouchListener(touchListener)

        // Measures the badge cell layout filled with each badge's count and name text, the parts
        // whose length varies, so the row height fits the tallest cell.
        val measuredMaxHeight = DisplayHelper.measureMaxHeight(
            context = binding.root.context,
            layoutRes = R.layout.list_item_carousel_item_badge,
            data = item.badges,
            margin = binding.root.context.resources.getDimensionPixelSize(R.dimen.carousel_margin),
            bind = ListItemCarouselItemBadgeBinding::bind,
            bindData = { badge, childBinding ->
                childBinding.countTextView.text = "${badge.goalsCompleted ?: 0}/${badge.goalsRequired ?: 0}"
                childBinding.labelText.text = badge.name
            }
        )
        binding.recyclerView.setHeightPx(measuredMaxHeight)

        // A new adapter is made only when the badges change. A tap on a cell passes its badge on
        // to the caller's onClick.
        val adapter = BadgeCarouselAdapter { onClick(it) }
        binding.recyclerView.adapter = adapter

        adapter.submitList(
            BadgeListItemBuilder.buildBadgeListItems(
                badges = item.badges,
                isDarker = item.isMine,
                hasColorImage = item.useColorImage,
                uiTestingDescription = item.uiTestingDescription,
            )
        )
    }
}
