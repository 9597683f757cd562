/*
 * Binds one magazine carousel item through data binding, passing the magazine and click callback
 * to the layout and flushing the bindings at once so the row shows current values before it is
 * drawn.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.MagazineCarouselItemBinding
import android.view.ViewGroup
import jp.co.cymefen.domain.entity.Magazine
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class MagazineCarouselItemViewHolder(parent: ViewGroup) :
    BindingHolder<MagazineCarouselItemBinding>(parent, R.layout.magazine_carousel_item) {

    fun render(magazine: Magazine, onClick: (Magazine) -> Unit) {
        binding.magazine = magazine
        binding.onClick = onClick
        binding.executePendingBindings()
    }
}
