/*
 * Shows a badge's description as expandable, selectable text with clickable links, and passes link
 * taps and read-more expansion back to the item's callbacks.
 */
package jp.co.cymefen.view.viewholder

import android.annotation.SuppressLint
import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemBadgeInfoBinding
import jp.co.cymefen.util.ClickableLinkHelper
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.BadgeListItem2 as BadgeDetailItem

class BadgeInfoViewHolder(
    parent: ViewGroup
) : ViewBindingHolder<ListItemBadgeInfoBinding>(
    parent = parent,
    layoutId = R.layout.list_item_badge_info,
    bind = ListItemBadgeInfoBinding::bind
) {

    @SuppressLint("SetTextI18n")
    fun render(item: BadgeDetailItem.BadgeInfo) {
        binding.description.setLinkMovementMethod()
        val desc = ClickableLinkHelper.setAutoLinkText(binding.root.context, item.badge.description) {
            item.onBadgeDescriptionClick(it)
        }
        // The item's expanded flag is applied on every bind, so a recycled row shows its own
        // item's state.
        binding.description.setText(desc, item.isExpanded)
        binding.description.onExpandedReadMore = item.onExpandedClick
        binding.description.setTextIsSelectable(true)
    }
}
