/*
 * Fills three text rows of a badge's acquisition conditions. Each text comes from the item's
 * describe functions, which are given the row's context.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemBadgeAcquisitionConditionBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.BadgeListItem2

class BadgeAcquisitionConditionViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemBadgeAcquisitionConditionBinding>(parent, R.layout.list_item_badge_acquisition_condition, ListItemBadgeAcquisitionConditionBinding::bind) {

    fun render(item: BadgeListItem2.BadgeAcquisitionCondition) {
        // Returns before setting any text if no context is found, so the old texts stay.
        val context = binding.root.context ?: return

        // 達成条件
        binding.firstText.text = item.describeGoals(context)
        // 公開範囲
        binding.secondText.text = item.describeVisibility(context)
        // The third row shows the period in which the badge can be earned.
        binding.thirdText.text = item.describeEligiblePeriod(context)
    }
}
