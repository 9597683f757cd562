package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.StoreMiddleBannerBinding
import android.view.ViewGroup
import d6.ImageUtils
import jp.co.cymefen.domain.entity.BrazeStoreMiddleBanner
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class StoreMiddleBannerViewHolder(parent: ViewGroup): BindingHolder<StoreMiddleBannerBinding>(parent, R.layout.store_middle_banner) {
    /**
     * A null banner skips the image load but still wires the click. The image is cleared first so
     * a recycled holder does not keep the old one.
     */
    fun render(banner: BrazeStoreMiddleBanner?, onClick: () -> Unit) {
        binding.imageView.setImageDrawable(null)
        banner?.let { ImageUtils.loadImage(binding.imageView, it.image) }
        // The click is set on the container, not the image, so it covers the whole banner area.
        binding.bannerContainer.setOnClickListener { onClick() }
    }
}
