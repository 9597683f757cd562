/*
 * Binds one promotion card and passes the promotion back when its content is tapped.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.res.ResourceIdsPrimary
import jp.co.cymefen.databinding.ListItemCarouselItemPromotionBinding
import app.view.ImageLoader
import jp.co.cymefen.domain.entity.OfficialPromotion
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class PromotionCarouselItemViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemCarouselItemPromotionBinding>(parent, ResourceIdsPrimary.list_item_carousel_item_promotion, { ListItemCarouselItemPromotionBinding.bind(it) }) {
    fun render(promotion: OfficialPromotion, onClick: Function1<OfficialPromotion, Unit>) {
        binding.caption.text = promotion.title
        // A null image, or a null medium URL on it, is passed to the loader as null.
        ImageLoader.loadImage(binding.imageView, promotion.image?.mediumUrl)
        // The title view shows the formatted begin date, and the promotion's title goes in
        // caption.
        binding.title.text = DateTextFormatter.formatDate(promotion.beginAt)
        binding.content.setOnClickListener { onClick(promotion) }
    }
}
