/*
 * Holder for a blank spacer row whose size is set on each bind from the given height.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.SpaceBinding
import android.view.ViewGroup
import d6.ViewUtils
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class SpaceViewHolder(parent: ViewGroup): BindingHolder<SpaceBinding>(parent, R.layout.space) {
    fun render(height: Int) {
        ViewUtils.setSpaceSize(binding.space, height)
    }
}
