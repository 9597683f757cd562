package jp.co.cymefen.view.viewholder

import res.LayoutIds

import android.view.ViewGroup

import app.view.loadImage
import app.view.setTestContentDescription

import jp.co.cymefen.databinding.ListItemGridOfficialPromotionBinding
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

import z6.r_2

/**
 * Holder for one grid cell of an official promotion; inflates layout LayoutIds.G4 into its view
 * binding.
 */
class GridOfficialPromotionViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemGridOfficialPromotionBinding>(parent, LayoutIds.G4, ListItemGridOfficialPromotionBinding::bind) {
    fun render(item: r_2.w_2) {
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
        binding.selectableItemView.setOnClickListener { item.h().invoke() }

        binding.avatarImageView.loadImage(item.j().image?.thumbSquareUrl)
        binding.userView.setUserWithBadge(item.j())

        binding.dateTextView.text = DateTextFormatter.formatDate(item.i().beginAt)
        binding.imageView.loadImage(item.i().image?.smallUrl)
        binding.titleTextView.text = item.i().title

        // The log tag ends with item.g(), so every cell gets its own tag.
        itemView.setTestContentDescription("my_page_promotion_cell_${item.g()}")
    }
}
