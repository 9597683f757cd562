/*
 * Renders a divider row whose horizontal margin, in dp, the caller passes on each render.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import databinding.ListItemDividerBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import res.R
import app.view.setHorizontalMarginDp

class DividerViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemDividerBinding>(parent, R.layout.list_item_divider, ListItemDividerBinding::bind) {

    fun render(marginHorizontalInDp: Int){
        binding.root.run {
            // Applied to the root view on every render, so a recycled divider takes the margin of
            // its current position.
            setHorizontalMarginDp(marginHorizontalInDp)
        }
    }
}
