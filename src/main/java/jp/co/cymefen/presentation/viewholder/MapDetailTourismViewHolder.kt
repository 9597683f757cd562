/*
 * Binds a tourism detail block: description text, a container tap that reports the detail URL, and
 * an optional image sized from its metadata and loaded with Picasso. Each render starts by
 * resetting the image view and clearing its listener. Because of that, only items that have an
 * image get a picture with a click action.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.MapDetailTourismBinding
import W5.ImageSizeCalculator
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import d6.resetImage
import jp.co.cymefen.domain.entity.TourismDetail
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class MapDetailTourismViewHolder(val parent: ViewGroup) :
    BindingHolder<MapDetailTourismBinding>(parent, R.layout.map_detail_tourism) {

    fun render(tourismDetail: TourismDetail, onTourismDetailUrlClick: (String) -> Unit) {
        val tourismDetailUrl = tourismDetail.url
        resetImage(binding.tourismDetailImageView)
        binding.tourismDetailImageView.setOnClickListener(null)
        binding.descriptionTextView.text = tourismDetail.description
        binding.tourismDetailContainer.setOnClickListener {
            // A null URL makes the tap a no-op.
            tourismDetailUrl?.let { onTourismDetailUrlClick(it) }
        }

        // The image view's size and click listener are only set when an image exists.
        tourismDetail.image?.let { image ->
            binding.tourismDetailImageView.layoutParams =
                ImageSizeCalculator.adjustLayoutParams(parent.context, binding.tourismDetailImageView.layoutParams, image)

            Picasso.get()
                .load(image.url)
                .placeholder(R.color.image_placeholder)
                .error(R.drawable.image_error)
                .into(binding.tourismDetailImageView)

            // Gives the image the same action as the container tap.
            binding.tourismDetailImageView.setOnClickListener { tourismDetailUrl?.let { onTourismDetailUrlClick(it) } }
        }
    }
}
