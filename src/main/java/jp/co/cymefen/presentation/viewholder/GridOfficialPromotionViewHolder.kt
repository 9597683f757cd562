/*
 * Fills a grid cell for an official promotion from a user-detail item. It sets the grid padding,
 * forwards clicks to the item's callback, and shows the user's avatar and badge. It also shows the
 * promotion's begin date, image and title, then adds a test tag indexed by content position.
 */
package jp.co.cymefen.presentation.viewholder

import N5.Layouts

import R5.GridOfficialPromotionBinding

import W5.DateTimeUtils

import android.view.ViewGroup

import d6.ImageUtils
import d6.setTestTag

import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.UserDetailItem

class GridOfficialPromotionViewHolder(parent: ViewGroup) :
    BindingHolder<GridOfficialPromotionBinding>(parent, Layouts.gridOfficialPromotion) {
    fun render(item: UserDetailItem.OfficialPromotion) = with(binding) {
        itemView.setPadding(item.gridParams.left, item.gridParams.top, item.gridParams.right, item.gridParams.bottom)
        selectableItemView.setOnClickListener {
            item.onPromotionClick.invoke()
        }

        ImageUtils.loadUrl(avatarImageView, item.user.image?.thumbSquareUrl)
        userView.setUserWithBadge(item.user)
        // The date shown is the promotion's begin date, formatted with formatDate.
        dateTextView.text = DateTimeUtils.formatDate(item.promotion.beginAt)
        ImageUtils.loadUrl(imageView, item.promotion.image?.smallUrl)
        titleTextView.text = item.promotion.title

        itemView.setTestTag("my_page_promotion_cell_${item.contentPos}")
    }
}
