/*
 * Binds one magazine card in a carousel. It loads the image from the magazine's URL, sets the
 * title, and passes taps on the content layout to the caller's callback with that magazine.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.res.R
import app.view.loadImage
import jp.co.cymefen.databinding.ListItemCarouselItemMagazineBinding
import jp.co.cymefen.domain.entity.Magazine
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class MagazineCarouselItemViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemCarouselItemMagazineBinding>(parent, R.layout.list_item_carousel_item_magazine, ListItemCarouselItemMagazineBinding::bind) {

    fun render(
        magazine: Magazine,
        onClick: (Magazine) -> Unit,
    ) {
        // The listener is replaced on every bind, so a recycled card reports its current magazine.
        binding.contentLayout.setOnClickListener {
            onClick(magazine)
        }
        binding.image.loadImage(magazine.imageUrl)
        binding.labelText.setText(magazine.title)
    }
}
