/*
 * Binds one carousel page: a rounded image with a placeholder colour, a debounced click and a
 * touch listener that tells the caller when a press starts.
 */
package jp.co.cymefen.view.viewholder

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemCarouselBannerItemBinding
import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.res.ColorRes
import app.res.ResourceIdsPrimary
import app.view.loadImage
import app.view.setCornerRadius
import app.view.setDebouncedClickListener

class CarouselBannerItemViewHolder(val parent: ViewGroup) :
    ViewBindingHolder<ListItemCarouselBannerItemBinding>(parent, ResourceIdsPrimary.list_item_carousel_banner_item, { ListItemCarouselBannerItemBinding.bind(it) }) {

    @SuppressLint("ClickableViewAccessibility")
    fun render(banner: BrazeBanner, onClick: (BrazeBanner) -> Unit, onTouchDown: () -> Unit) {
        binding.imageView.setCornerRadius(16)
        binding.imageView.loadImage(banner.imageUrl, ColorRes.image_placeholder)
        // Example: on a 1080px-wide display, a 900px page at x=200 ends at 1100, so the click is
        // dropped.
        binding.root.setDebouncedClickListener {
            val display = DisplayHelper.getDisplaySize(binding.root.context)
            // Only react when the page lies fully inside the screen
            if (0.0f <= binding.root.x && binding.root.x + binding.root.width <= display.x) {
                onClick(banner)
            }
        }
        // Returning false leaves the event unconsumed, so the debounced click still gets the tap
        // after onTouchDown runs.
        binding.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                onTouchDown()
            }
            false
        }
    }
}
