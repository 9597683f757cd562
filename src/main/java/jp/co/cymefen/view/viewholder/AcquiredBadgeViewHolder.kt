package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.res.ResourceIdsPrimary
import app.ui.binding.CardSummaryBinding
import app.ui.listitem.BadgeListItem2
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class AcquiredBadgeViewHolder(parent: ViewGroup) : ViewBindingHolder<CardSummaryBinding>(
    parent, ResourceIdsPrimary.list_item_acquired_badge, CardSummaryBinding::bind
) {
    fun render(item: BadgeListItem2.AcquiredBadge) {
        // When receivedAt is null the title is cleared, so a recycled holder does not keep the
        // previous badge's date.
        binding.titleView.text = item.badge.receivedAt?.let {
            DateTextFormatter.formatDateTimeWeekday(it.toLong())
        } ?: ""

        binding.actionButton.setOnClickListener {
            // The whole badge is passed back, not just its id, so the callback can act on it
            // directly.
            item.onClick(item.badge)
        }
    }
}
