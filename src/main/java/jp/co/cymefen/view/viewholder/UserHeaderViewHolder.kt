/*
 * Renders a journal's timeline header as a list row and forwards user clicks from the header to
 * the bound item's handler.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.res.ResourceIdsPrimary
import app.ui.binding.TimelineHeaderBinding
import app.ui.listitem.JournalDetailItem
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.customview.TimelineHeaderView

class UserHeaderViewHolder(parent: ViewGroup) : ViewBindingHolder<TimelineHeaderBinding>(parent, ResourceIdsPrimary.list_item_user_header, TimelineHeaderBinding::bind) {

    fun render(item: JournalDetailItem.HeaderItem) {
        binding.headerView.render(item.journal, item.isMe)
        // The callback is replaced on every render so a recycled holder reports clicks to the
        // current item rather than the previous one.
        binding.headerView.setCallback(object : TimelineHeaderView.Callback {
            override fun onClickUser(user: User) {
                item.onClick(user)
            }
        })
        binding.headerView.hidePopupImageView()
    }
}
