/*
 * Shows one banner image, and on a click passes the banner to onClick only when the page lies
 * fully on screen. Every touch down is reported through onTouchDown.
 */
package jp.co.cymefen.presentation.viewholder

import jp.co.cymefen.R

import R5.CarouselBannerItemBinding

import W5.ScreenUtils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.ViewGroup

import d6.loadImage
import d6.setOnSingleClickListener

import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class CarouselBannerItemViewHolder(val parent: ViewGroup) : BindingHolder<CarouselBannerItemBinding>(parent, R.layout.carousel_banner_item) {

    @SuppressLint("ClickableViewAccessibility")
    fun render(banner: BrazeBanner, onClick: (banner: BrazeBanner) -> Unit, onTouchDown: () -> Unit) {
        binding.imageView.loadImage(imageUrl = banner.imageUrl, placeHolder = R.color.image_placeholder)
        binding.root.setOnSingleClickListener {
            val screenWidth = ScreenUtils.getScreenSize(binding.root.context).x
            // root's x is relative to its parent, so a neighbour page peeking in at either edge
            // fails this test and tapping it does nothing.
            val isPreloaded = binding.root.x > 0f && binding.root.x + binding.root.width < screenWidth
            if (isPreloaded) onClick(banner)
        }
        binding.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) onTouchDown()
            // Returning false leaves the event unconsumed, so the click listener still gets it.
            return@setOnTouchListener false
        }
    }
}
