/*
 * Shows a tutorial banner image with a close button and forwards taps on each to the callbacks
 * passed to render. The layout is inflated inside the constructor call, so the holder is built
 * directly from the parent rather than through a factory.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.util.ViewUtils

class HomeTutorialBannerViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.list_item_home_tutorial_banner, parent, false)
) {

    private val imageView: ImageView
    private val closeImageView: ImageView

    init {
        imageView = itemView.findViewById(R.id.image_view)
        closeImageView = itemView.findViewById(R.id.close_image_view)
    }

    fun render(onBannerClick: (() -> Unit)?, onBannerCloseClick: (() -> Unit)?) {
        ViewUtils.applyRipple(imageView)

        imageView.setOnClickListener { onBannerClick?.invoke() }
        closeImageView.setOnClickListener { onBannerCloseClick?.invoke() }
    }
}
