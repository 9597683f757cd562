/*
 * Row holder for a product banner with two click targets, each passing a fixed URL string to the
 * caller's callback: the thumbnail sends one to onMoreClick and the action button sends another to
 * onProductClick.
 */
package jp.co.cymefen.view.viewholder

import jp.co.cymefen.databinding.ListItemStoreProductBannerBinding
import res.R
import android.view.ViewGroup
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class StoreProductBannerViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemStoreProductBannerBinding>(parent, R.layout.list_item_store_product_banner, ListItemStoreProductBannerBinding::bind) {

    fun render(onMoreClick: ((String) -> Unit), onProductClick: ((String) -> Unit)) {
        binding.thumbnail.setOnClickListener { onMoreClick("https://shop.example/") }
        binding.actionButton.setOnClickListener {
            // This URL carries tracking query parameters and is handed to the callback exactly as
            // written here.
            onProductClick("https://shop.example/products?utm_source=trailapp&utm_medium=app_activity_detail&utm_campaign=product_all")
        }
    }

}
