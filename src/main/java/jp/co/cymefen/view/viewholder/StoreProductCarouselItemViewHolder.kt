/*
 * Binds one product card inside the horizontal store product carousel: image, brand, title, price
 * text, and an outlet label and discount rate. A tap on the card returns the bound product to the
 * caller's callback.
 */
package jp.co.cymefen.view.viewholder

import app.view.loadImage
import app.view.setCornerRadius
import jp.co.cymefen.databinding.ListItemCarouselItemStoreProductBinding
import res.R
import android.view.ViewGroup
import androidx.core.view.isVisible
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.view.adapter.recyclerview.StoreProductCarouselAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class StoreProductCarouselItemViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemCarouselItemStoreProductBinding>(parent, R.layout.list_item_carousel_item_store_product, ListItemCarouselItemStoreProductBinding::bind) {

    fun render(item: StoreProductCarouselAdapter.Item.Product, onClick: ((StoreProduct)-> Unit)) {
        val product = item.product

        binding.card.setOnClickListener { onClick(product) }
        // The content description comes from the item's UI-testing text rather than from the
        // product fields.
        binding.card.contentDescription = item.descriptionForUITesting
        binding.imageView.setCornerRadius(8)
        binding.imageView.loadImage(product.imageUrl)
        // The label and the discount rate are visible only for outlet products; the discount text
        // is still formatted for other products but stays hidden.
        binding.labelView.isVisible = product.outlet
        binding.title.text = product.brand
        binding.footer.text = product.title
        binding.caption.text = product.getPriceText()
        binding.discountRateTextView.isVisible = product.outlet
        binding.discountRateTextView.text = binding.root.context.getString(R.string.discount_rate_format, product.discountRate)
    }

}
