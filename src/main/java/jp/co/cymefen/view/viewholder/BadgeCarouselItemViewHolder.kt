/*
 * Renders one badge cell inside a horizontal badge carousel. Each render sets the tap callback,
 * loads the badge image in colour or not as the cell says, and shows either the progress count or
 * the expired label, never both, depending on whether the badge is expired.
 */
package jp.co.cymefen.view.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import app.format.isExpired
import app.view.loadBadgeImage
import app.view.setTestContentDescription
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemCarouselItemBadgeBinding
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.ui.listitem.BadgeRow

class BadgeCarouselItemViewHolder(
    parent: ViewGroup
) : ViewBindingHolder<ListItemCarouselItemBadgeBinding>(
    parent = parent,
    layoutId = R.layout.list_item_carousel_item_badge,
    bind = ListItemCarouselItemBadgeBinding::bind
) {

    @SuppressLint("SetTextI18n")
    fun render(item: BadgeRow.BadgeCell, onClick: (Badge) -> Unit) {
        binding.container.setOnClickListener {
            onClick(item.badge)
        }

        binding.imageView.loadBadgeImage(item.badge, item.useColorImage)

        // INVISIBLE rather than GONE keeps the count's space in the layout, so the cell keeps its
        // size when the badge is expired.
        binding.countTextView.visibility = if (!item.badge.isExpired()) View.VISIBLE else View.INVISIBLE
        // Missing counts show as zero, so null completed with 5 required reads "0/5".
        binding.countTextView.text = "${item.badge.goalsCompleted ?: 0}/${item.badge.goalsRequired ?: 0}"
        binding.labelText.text = item.badge.name
        binding.expiredTextView.visibility = if (item.badge.isExpired()) View.VISIBLE else View.INVISIBLE
        binding.container.setTestContentDescription(item.uiTestingDescriptionWithId)
    }
}
