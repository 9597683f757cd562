/*
 * Fills six fixed image slots from an Item's image list. render walks the slots in order and fills
 * each one with the image at the same index through renderImageLayout. Slots without an image are
 * hidden. A click on a slot reports that slot's index through the item's onItemClick callback.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.P9
import W5.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.squareup.picasso.Picasso
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.view.LabelOverlayView

class LandscapeViewHolder(parent: ViewGroup) : BindingHolder<P9>(parent, R.layout.c5) {

    interface Item {
        val images: List<Image>
        val onItemClick: (Int) -> Unit
    }

    /**
     * Loads the medium image over a placeholder and shows the formatted taken-at date as an
     * overlay. The overlay is hidden when formatting returns null.
     */
    private fun renderImageLayout(view: View, image: Image, onClick: () -> Unit) {
        val imageView = view.findViewById<ImageView>(R.id.Oc)
        val labelOverlayView = view.findViewById<LabelOverlayView>(R.id.je)
        Picasso.get().load(image.mediumUrl).placeholder(R.drawable.c0).into(imageView)
        val date = DateUtils.formatDateTime(view.context, image.takenAt, false)
        if (date != null) {
            labelOverlayView.setText(date)
            labelOverlayView.visibility = View.VISIBLE
        } else {
            labelOverlayView.visibility = View.GONE
        }
        imageView.setOnClickListener { onClick() }
    }

    fun render(item: Item) {
        val images = item.images
        val onClick = item.onItemClick

        val layouts = listOf(binding.B, binding.C, binding.D, binding.E, binding.F, binding.G)
        layouts.forEachIndexed { index, view ->
            images.getOrNull(index)?.let {
                renderImageLayout(view, it) { onClick(index) }
                view.visibility = View.VISIBLE
            } ?: run {
                // INVISIBLE keeps the empty slot's space, so with three images the last three
                // slots still hold their places.
                view.visibility = View.INVISIBLE
            }
        }
        binding.H.visibility = if (images.isNotEmpty()) View.VISIBLE else View.GONE
        // Shown only when there are four or more images, so with three images it is GONE.
        binding.I.visibility = if (images.size >= 4) View.VISIBLE else View.GONE
    }
}
