/*
 * Binds a mini-map row by passing the item's landmark statuses to the map view and sending taps
 * back to the item.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemBadgeMiniMapBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.BadgeListItem2
import app.res.ResourceIdsPrimary

class BadgeMiniMapViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemBadgeMiniMapBinding>(parent, ResourceIdsPrimary.list_item_badge_mini_map, { ListItemBadgeMiniMapBinding.bind(it) }) {
    fun render(item: BadgeListItem2.MiniMap) {
        binding.miniMap.setup(item.badgeLandmarkStatuses)
        // The card and the button share one handler, so a tap on either runs the same item action.
        binding.card.setOnClickListener { item.onClick() }
        binding.button.setOnClickListener { item.onClick() }
    }
}
