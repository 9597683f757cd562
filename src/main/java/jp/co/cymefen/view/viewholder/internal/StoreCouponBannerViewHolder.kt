/*
 * Holds one coupon banner row inflated from view_store_coupon_banner and runs the caller's
 * callback whenever its banner view is tapped.
 */
package jp.co.cymefen.view.viewholder.internal

import res.R
import databinding.StoreCouponBannerBinding
import android.view.ViewGroup
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class StoreCouponBannerViewHolder(parent: ViewGroup) : ViewBindingHolder<StoreCouponBannerBinding>(parent, R.layout.view_store_coupon_banner, StoreCouponBannerBinding::bind) {

    fun render(onClick: () -> Unit) {
        binding.bannerView.setOnClickListener {
            onClick()
        }
    }
}
