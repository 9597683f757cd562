/*
 * Fills the badge status row: the acquired badge count goes into the title and the challenge badge
 * count into the subtitle, each as plain decimal text.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemBadgeStatusBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.MyPageItem
import app.res.ResourceIdsPrimary

class BadgeStatusViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemBadgeStatusBinding>(parent, ResourceIdsPrimary.list_item_badge_status, { ListItemBadgeStatusBinding.bind(it) }) {
    fun render(item: MyPageItem.BadgeStatusItem) {
        binding.title.text = item.acquiredBadgeCount.toString()
        binding.subtitle.text = item.challengeBadgeCount.toString()
    }
}
