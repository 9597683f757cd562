/*
 * Holder for a blank horizontal gap whose width is set on each render through the setWidth
 * extension on the space view.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.ViewGroup
import jp.co.cymefen.presentation.extension.setWidth
import jp.co.cymefen.R
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.databinding.HorizontalSpaceBinding

class HorizontalSpaceViewHolder(parent: ViewGroup) : BindingHolder<HorizontalSpaceBinding>(parent, R.layout.horizontal_space) {
    fun render(width: Int) {
        binding.space.setWidth(width)
    }
}
