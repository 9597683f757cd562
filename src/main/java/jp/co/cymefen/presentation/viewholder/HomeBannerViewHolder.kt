/*
 * Binds one banner item by loading its image with a placeholder and installing two listeners on
 * the root view. Clicks go to the caller only while the item lies fully on screen, and every
 * touch-down is reported through a separate callback. Each render call replaces both listeners, so
 * the lambdas from the latest bind are the ones in effect.
 */
package jp.co.cymefen.presentation.viewholder

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.ViewGroup
import fd.loadImage
import fd.setOnVisibleClick
import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import mc.R
import qc.HomeBannerBinding
import yc.DisplaySize

class HomeBannerViewHolder(
    val parent: ViewGroup
) : BindingHolder<HomeBannerBinding>(parent, R.layout.home_banner) {

    @SuppressLint("ClickableViewAccessibility")
    fun render(
        banner: BrazeBanner,
        onClick: (BrazeBanner) -> Unit,
        onTouchDown: () -> Unit
    ) {
        binding.imageView.loadImage(banner.image, R.drawable.banner_placeholder)
        binding.root.setOnVisibleClick {
            // The screen width is read at click time rather than bind time, so it reflects the
            // item's current x offset after scrolling.
            val displaySize = DisplaySize.get(binding.root.context)
            // Only react to clicks while the banner lies fully within the screen
            if (0F <= binding.root.x && binding.root.x + binding.root.width <= displaySize.x) onClick(banner)
        }
        binding.root.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    onTouchDown()
                }
            }
            // Returning false leaves the touch unconsumed, so the click listener set above still
            // receives the same gesture.
            false
        }
    }

}
