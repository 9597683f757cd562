/*
 * Provides a blank horizontal gap in a list; its width in dp is set from the value given to each
 * render call.
 */
package jp.co.cymefen.view.viewholder

import resource.R
import jp.co.cymefen.databinding.ListItemHorizontalSpaceBinding
import app.view.setWidthDp
import android.view.ViewGroup
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class HorizontalSpaceViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemHorizontalSpaceBinding>(parent, R.layout.list_item_horizontal_space, ListItemHorizontalSpaceBinding::bind) {

    /**
     * The width is applied on every render, so a reused holder takes the new width.
     */
    fun render(widthDp: Int) {
        binding.space.setWidthDp(widthDp)
    }
}
