/*
 * Binds one badge into a grid cell from the badge and two flags: whether a checkbox is shown and
 * whether the cell is selected. Goal progress and the expired label take turns on expiry, and
 * selection drives both the checkbox image and the outline. Every view that render touches is set
 * again on each call, so a recycled holder keeps nothing from the previous badge.
 */
package jp.co.cymefen.view.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import databinding.ListItemGridBadgeBinding
import app.format.isExpired
import app.view.loadBadgeImage
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import res.R

class GridBadgeViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemGridBadgeBinding>(parent, R.layout.grid_badge_item, ListItemGridBadgeBinding::bind) {
    /**
     * The lint suppression covers the count text, which is built with a string template instead of
     * a resource.
     */
    @SuppressLint("SetTextI18n")
    fun render(badge: Badge, showCheckBox: Boolean = false, selected: Boolean = false, onClick: (Badge) -> Unit) {
        // The listener is replaced on each render, so a tap always reports the badge bound most
        // recently.
        binding.content.setOnClickListener {
            onClick(badge)
        }

        binding.imageView.loadBadgeImage(badge)

        // The count and the expired label test the same condition in opposite ways, so exactly one
        // of them shows; INVISIBLE keeps the space reserved.
        binding.countTextView.visibility = if (!badge.isExpired()) View.VISIBLE else View.INVISIBLE
        // A missing count becomes 0; for example, goalsCompleted 3 with goalsRequired null shows
        // "3/0".
        binding.countTextView.text = "${badge.goalsCompleted ?: 0}/${badge.goalsRequired ?: 0}"

        binding.titleText.text = badge.name

        binding.expiredTextView.visibility = if (badge.isExpired()) View.VISIBLE else View.INVISIBLE
        binding.checkBoxImageView.visibility = if (showCheckBox) View.VISIBLE else View.INVISIBLE
        // The checkbox image follows selected even while the checkbox is hidden.
        binding.checkBoxImageView.setImageResource(if (selected) R.drawable.checkbox_checked else R.drawable.checkbox_unchecked)
        binding.outlineView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }
}
