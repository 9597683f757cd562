/*
 * Binds a badge row whose title comes from the item's describe call. Its progress bar and
 * completed/required counts appear only for the Challenge kind given at construction. Because the
 * kind is fixed per holder, one holder never switches between showing and hiding progress.
 */
package jp.co.cymefen.view.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import app.badge.ui.BadgeListItemKinds.BadgeListItemKind
import app.view.loadBadgeImage
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemBadgeBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.Describable

class BadgeListItemViewHolder(
    parent: ViewGroup,
    private val type: BadgeListItemKind
) : ViewBindingHolder<ListItemBadgeBinding>(
    parent = parent,
    layoutId = R.layout.list_item_badge,
    bind = ListItemBadgeBinding::bind
) {

    @SuppressLint("SetTextI18n")
    fun render(item: Describable, useColorImage: Boolean = true, onClick: () -> Unit) {
        binding.container.setOnClickListener { onClick() }

        binding.badgeImageView.loadBadgeImage(item.badge, useColorImage)
        binding.subtitleText.text = item.badge.name
        binding.titleText.text = item.describe(binding.root.context)

        // set progress
        binding.progressBar.visibility = if (type == BadgeListItemKind.Challenge) View.VISIBLE else View.GONE
        // Progress is set even when the bar is hidden, so the views always hold the current
        // badge's values whatever the kind.
        binding.progressBar.progress = item.badge.progress

        // set number of completed/goals_required
        binding.progressTextContainer.visibility =
            if (type == BadgeListItemKind.Challenge) View.VISIBLE else View.GONE
        // Completed and required counts go into separate text views, and each shows 0 when its
        // value is missing.
        binding.valueText.text = "${item.badge.goalsCompleted ?: 0}"
        binding.labelText.text = "${item.badge.goalsRequired ?: 0}"
    }
}
