/*
 * Draws one region row with a checkbox icon whose drawable and tint follow isSelected. A tap
 * anywhere in the row reports the opposite state to the caller; the row does not change its own
 * icon.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemBadgeRegionCheckboxBinding
import jp.co.cymefen.util.DrawableUtils
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIdsPrimary

class BadgeRegionCheckboxViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemBadgeRegionCheckboxBinding>(parent, ResourceIdsPrimary.list_item_badge_region_checkbox, { ListItemBadgeRegionCheckboxBinding.bind(it) }) {
    fun render(regionName: String, isSelected: Boolean, onCheckedChange: (Boolean) -> Unit) {
        binding.messageText.setText(regionName)
        // Drawable and tint are picked from the same flag, so a checked row always pairs the
        // checked icon with the checked tint.
        val drawableId = if (isSelected) {
            DrawableIds.ic_checkbox_checked
        } else {
            DrawableIds.ic_checkbox_unchecked
        }
        val colorId = if (isSelected) {
            ColorRes.checkbox_checked_tint
        } else {
            ColorRes.checkbox_unchecked_tint
        }
        val context = binding.getRoot().getContext()
        binding.iconImage.setImageDrawable(DrawableUtils.getTintedDrawable(context, drawableId, colorId))
        // The listener captures isSelected from this render call, so a row rendered as true sends
        // false when tapped.
        binding.containerLayout.setOnClickListener {
            onCheckedChange((!isSelected))
        }
    }
}
