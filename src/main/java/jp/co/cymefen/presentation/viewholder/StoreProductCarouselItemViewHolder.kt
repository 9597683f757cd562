/*
 * Binds one store product card through data binding with the product and its click callback.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.StoreProductCarouselItemBinding
import android.view.ViewGroup
import jp.co.cymefen.domain.entity.StoreProduct
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class StoreProductCarouselItemViewHolder(parent: ViewGroup) : BindingHolder<StoreProductCarouselItemBinding>(parent, R.layout.store_product_carousel_item) {

    fun render(product: StoreProduct, onClick: (StoreProduct) -> Unit) {
        binding.product = product
        binding.onClick = onClick
        // Applies the bindings now rather than on the next frame, so a recycled card does not
        // briefly show the previous product.
        binding.executePendingBindings()
    }
}
