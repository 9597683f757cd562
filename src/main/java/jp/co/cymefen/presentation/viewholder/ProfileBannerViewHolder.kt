/*
 * Binds a profile banner supporter item, sets the row's padding from the item's grid parameters
 * and hides the banner's image view.
 */
package jp.co.cymefen.presentation.viewholder

import R5.Jb

import android.view.ViewGroup
import android.widget.ImageView

import d6.ViewUtils

import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.UserDetailItem

class ProfileBannerViewHolder(
    parent: ViewGroup,
) : BindingHolder<Jb>(parent, R.layout.n6) {
    private fun setPadding(supporter: UserDetailItem.BannerSupporter) {
        // The dimension is read in pixels and truncated. The item's own top value is then
        // overwritten with four times that amount before all four sides are applied. For example,
        // 12.5 becomes 12, giving a top of 48.
        val margin = itemView.context.resources.getDimension(R.dimen.e).toInt()
        supporter.gridParams.top = margin * 4
        itemView.setPadding(
            supporter.gridParams.left,
            supporter.gridParams.top,
            supporter.gridParams.right,
            supporter.gridParams.bottom,
        )
    }

    fun render(item: UserDetailItem.BannerSupporter) {
        binding.bannerSupporter = item
        setPadding(item)

        ViewUtils.setVisibility(binding.imageView, ImageView.GONE)
        binding.executePendingBindings()

        ViewUtils.setTestTag(itemView, "my_page_subscription_cell_1")
    }
}
