/*
 * Row holder for a coupon banner: render only attaches the caller's callback to the thumbnail
 * click, so the caller decides what a tap does.
 */
package jp.co.cymefen.view.viewholder

import jp.co.cymefen.databinding.ListItemStoreCouponBannerBinding
import res.R
import android.view.ViewGroup
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class StoreCouponBannerViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemStoreCouponBannerBinding>(parent, R.layout.list_item_store_coupon_banner, ListItemStoreCouponBannerBinding::bind) {

    fun render(onClick: () -> Unit) {
        binding.thumbnail.setOnClickListener { onClick() }
    }

}
