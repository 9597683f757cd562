/*
 * Binds a square photo tile: it loads the image's square thumbnail URL, sends taps on the image to
 * onClick with that image, and labels the tile with relative time text for when it was taken.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import androidx.core.view.isVisible
import jp.co.cymefen.databinding.ListItemSquareImageBinding
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import app.res.ResourceIdsPrimary
import app.view.loadImage

class SquareImageViewHolder(val parent: ViewGroup) :
    ViewBindingHolder<ListItemSquareImageBinding>(
        parent, ResourceIdsPrimary.list_item_square_image, ListItemSquareImageBinding::bind
    ) {

    fun render(image: Image, onClick: (image: Image) -> Unit) {
        binding.apply {
            imageView.loadImage(image.thumbSquareUrl)
            imageView.setOnClickListener {
                onClick(image)
            }

            val context = root.context
            // A null result hides the label; otherwise the text is replaced and the label is
            // shown.
            val timeAgo: String? = DateTextFormatter.getTimeAgo(context, image.takenAt, false)
            timeAgo?.let { labelView.text = it }
            labelView.isVisible = timeAgo != null
        }
    }
}
