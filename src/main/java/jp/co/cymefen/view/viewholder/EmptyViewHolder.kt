/*
 * Binds the placeholder card for an empty section: grid padding from the item, a banner image
 * sized from the grid's content width, and texts built from the item's resource ids.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.res.ResourceIds
import app.res.ResourceIdsPrimary
import app.ui.listitem.MyPageItem
import app.view.setBottomPaddingDp
import app.view.setHeightByRatio
import jp.co.cymefen.databinding.ListItemEmptyBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class EmptyViewHolder(val parent: ViewGroup) :
    ViewBindingHolder<ListItemEmptyBinding>(parent, ResourceIdsPrimary.listItemEmpty, ListItemEmptyBinding::bind) {

    fun render(item: MyPageItem.EmptyItem) {
        with(item.gridParams) {
            // Padding comes from the item on every bind, so cells in different grid positions get
            // their own spacing.
            itemView.setPadding(left, top, right, bottom)
        }
        binding.selectableItemView.setOnClickListener { item.onEmptyItemClick() }
        binding.selectableItemView.setBottomPaddingDp()
        // Height is `contentWidth` times the given ratio; a width of 330 gives a height of about
        // 126.
        binding.backgroundImageView.setHeightByRatio(item.gridParams.contentWidth, 0.38181818f)
        binding.backgroundImageView.setImageResource(item.emptyImageResId)
        val buttonText = itemView.context.getString(item.emptyButtonResId)
        // The button text is resolved first and inserted into the caption format string.
        binding.caption.text = itemView.context.getString(ResourceIds.emptyButtonTextFormat, buttonText)
        binding.badge.setText(item.emptyMessageResId)
    }
}
