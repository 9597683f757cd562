/*
 * Binds a Have to a gear list row in one of three modes, all showing image, brand and item name.
 * render shows the divider unless told to hide it and hides the action icon. renderAsCheckableItem
 * shows a check icon and makes the whole row clickable. renderAsRemovableItem shows a delete icon
 * that takes the click itself. Both action modes zero the divider margins. setActionIconVisibility
 * toggles the icon without binding again.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import androidx.core.view.isVisible
import app.view.bindGearBrandName
import app.view.bindGearName
import app.view.loadHaveImage
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemGearBinding
import jp.co.cymefen.domain.entity.Have
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class GearViewHolder(
    val parent: ViewGroup,
) : ViewBindingHolder<ListItemGearBinding>(parent, R.layout.list_item_gear, ListItemGearBinding::bind) {
    fun render(
        have: Have,
        hideDivider: Boolean,
    ) {
        binding.imageView.loadHaveImage(have)
        binding.brandNameTextView.bindGearBrandName(have.item)
        binding.itemNameTextView.bindGearName(have.item)
        // The divider stays visible unless the caller hides it, e.g. for the last row.
        binding.divider.isVisible = !hideDivider
        binding.actionImageView.isVisible = false
    }

    /**
     * The caller decides whether the check icon shows. A tap anywhere on the row calls onClick.
     */
    fun renderAsCheckableItem(
        have: Have,
        showActionIcon: Boolean,
        onClick: () -> Unit,
    ) {
        binding.imageView.loadHaveImage(have)
        binding.brandNameTextView.bindGearBrandName(have.item)
        binding.itemNameTextView.bindGearName(have.item)

        binding.actionImageView.setImageResource(R.drawable.ic_checked)
        binding.actionImageView.isVisible = showActionIcon
        binding.root.setOnClickListener { onClick() }

        // The cast expects the divider's parent to give MarginLayoutParams.
        val params = binding.divider.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, 0, 0, 0)
        // The params are assigned back so the view lays itself out again after the margins change.
        binding.divider.layoutParams = params
    }

    fun renderAsRemovableItem(
        have: Have,
        onClick: () -> Unit,
    ) {
        binding.imageView.loadHaveImage(have)
        binding.brandNameTextView.bindGearBrandName(have.item)
        binding.itemNameTextView.bindGearName(have.item)

        binding.actionImageView.setImageResource(R.drawable.ic_delete)
        binding.actionImageView.isVisible = true
        // Only the delete icon reacts here, not the whole row.
        binding.actionImageView.setOnClickListener { onClick() }

        val params = binding.divider.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, 0, 0, 0)
        binding.divider.layoutParams = params
    }

    /**
     * Shows or hides the icon, e.g. after a selection change, without binding again.
     */
    fun setActionIconVisibility(visible: Boolean) {
        binding.actionImageView.isVisible = visible
    }
}
