package jp.co.cymefen.view.viewholder

import res.LayoutIds

import android.view.ViewGroup

import app.view.loadImage
import app.view.setTestContentDescription

import jp.co.cymefen.databinding.ListItemGridOfficialPromotionBinding
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

import jp.co.cymefen.view.model.UserPageGridCell

/**
 * Holder for one grid cell of an official promotion; inflates layout LayoutIds.G4 into its view
 * binding.
 */
class GridOfficialPromotionViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemGridOfficialPromotionBinding>(parent, LayoutIds.G4, ListItemGridOfficialPromotionBinding::bind) {
    fun render(item: UserPageGridCell.OfficialPromotionCell) {
        with(itemView) {
            // Padding comes from the item's gridParams per bind, since a recycled view may have
            // held another cell's spacing.
            setPadding(
                item.gridParams.left,
                item.gridParams.top,
                item.gridParams.right,
                item.gridParams.bottom
            )
        }
        binding.selectableItemView.setOnClickListener { item.onPromotionClick.invoke() }

        binding.avatarImageView.loadImage(item.user.image?.thumbSquareUrl)
        binding.userView.setUserWithBadge(item.user)

        binding.dateTextView.text = DateTextFormatter.formatDate(item.promotion.beginAt)
        binding.imageView.loadImage(item.promotion.image?.smallUrl)
        binding.titleTextView.text = item.promotion.title

        // The log tag ends with item.contentPos, so every cell gets its own tag.
        itemView.setTestContentDescription("my_page_promotion_cell_${item.contentPos}")
    }
}
