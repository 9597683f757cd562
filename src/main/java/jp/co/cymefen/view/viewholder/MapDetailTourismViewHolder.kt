/*
 * Binds one tourism entry: its description text, a button, and an optional image loaded with
 * Picasso. Both the button and the image report the same entry URL through the caller's callback.
 * The row is cleared before it is filled, because holders are reused for different entries.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import android.widget.ImageView
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIdsPrimary
import app.ui.binding.MaterialButtonRowBinding
import app.view.resetImage
import com.squareup.picasso.Picasso
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.TourismDetail
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class MapDetailTourismViewHolder(val parent: ViewGroup) :
    ViewBindingHolder<MaterialButtonRowBinding>(parent, ResourceIdsPrimary.mapDetailTourismItem, MaterialButtonRowBinding::bind) {

    fun render(tourismDetail: TourismDetail, onTourismDetailUrlClick: Function1<String, Unit>) {
        val tourismDetailUrl: String? = tourismDetail.url

        val tourismDetailImageView: ImageView = binding.iconImage
        // Resetting and cancelling come first, so a recycled row never shows the previous entry's
        // picture. A late Picasso result from an earlier bind is also prevented from arriving
        // here.
        tourismDetailImageView.resetImage()
        Picasso.get().cancelRequest(tourismDetailImageView)
        tourismDetailImageView.setOnClickListener(null)

        binding.iconText.text = tourismDetail.description
        // The button always gets a listener; when the entry has no URL, the tap does nothing.
        binding.iconButtonState.setOnClickListener {
            tourismDetailUrl?.let { url -> onTourismDetailUrlClick(url) }
        }

        val tourismDetailImage: Image? = tourismDetail.image
        // With no image, the icon keeps the layout the recycled view last had; its picture and
        // click listener were cleared above.
        tourismDetailImage?.let {
            // The icon is sized from the image entity before loading, so the placeholder takes the
            // final size.
            tourismDetailImageView.layoutParams =
                DisplayHelper.imageLayoutParams(parent.context, binding.iconImage.layoutParams, it)
            Picasso.get().load(it.url).placeholder(ColorRes.imagePlaceholder).error(DrawableIds.imageError).into(binding.iconImage)
            // Tapping the image acts like the button. This listener exists only while the entry
            // has an image, since it was cleared above.
            binding.iconImage.setOnClickListener {
                tourismDetailUrl?.let { url -> onTourismDetailUrlClick(url) }
            }
        }
    }
}
