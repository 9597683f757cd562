package jp.co.cymefen.view.viewholder.internal

import res.R
import databinding.StoreCouponBannerBinding
import android.view.ViewGroup
import jp.co.cymefen.view.adapter.recyclerview.BindingHolder

class StoreCouponBannerViewHolder(parent: ViewGroup) : BindingHolder<StoreCouponBannerBinding>(parent, R.layout.view_store_coupon_banner) {

    /**
     * The whole banner is the tap target, and each call replaces the previous listener so a
     * recycled holder never fires an old callback.
     */
    fun render(onClick: () -> Unit) {
        binding.bannerView.setOnClickListener {
            onClick()
        }
    }
}
