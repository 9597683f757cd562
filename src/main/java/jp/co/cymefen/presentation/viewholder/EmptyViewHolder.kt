/*
 * EmptyViewHolder renders a UserDetailItem.EmptyItem placeholder. It takes the padding, click
 * callback, background image and text resource ids from the item, so the layout itself supplies
 * none of this per item.
 */
package jp.co.cymefen.presentation.viewholder

import R5.EmptyItemBinding
import android.view.ViewGroup
import d6.N
import d6.s
import jp.co.cymefen.R
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.UserDetailItem

class EmptyViewHolder(val parent: ViewGroup) : BindingHolder<EmptyItemBinding>(parent, R.layout.v4) {
    fun render(item: UserDetailItem.EmptyItem) {
        // Padding comes from each item's gridParams, so every bind overwrites the padding set for
        // the previous item.
        itemView.setPadding(item.gridParams.left, item.gridParams.top, item.gridParams.right, item.gridParams.bottom)

        binding.D.setOnClickListener { item.onEmptyItemClick() }
        binding.D.s()

        // Sizes the background image to the content width with a fixed height-to-width ratio
        binding.B.N(item.gridParams.contentWidth, 0.38181818f)
        binding.B.setImageResource(item.backgroundResId)
        // The caption resource is resolved first and then used as the format argument of
        // R.string.Hd.
        binding.C.text = itemView.context.getString(R.string.Hd, itemView.context.getString(item.captionTextResId))
        binding.E.setText(item.helpTextResId)
    }
}
