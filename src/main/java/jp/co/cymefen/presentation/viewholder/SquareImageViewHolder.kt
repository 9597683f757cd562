/*
 * Shows an image's square thumbnail with an optional taken-at label. A tap on the thumbnail passes
 * the bound Image to onClick.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.SquareImageBinding
import W5.TimeFormatter
import android.view.View
import android.view.ViewGroup
import d6.ImageUtils
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class SquareImageViewHolder(val parent: ViewGroup) : BindingHolder<SquareImageBinding>(parent, R.layout.square_image) {

    fun render(image: Image, onClick: (Image) -> Unit) {
        ImageUtils.loadImage(binding.imageView, image.thumbSquareUrl)
        binding.imageView.setOnClickListener { onClick(image) }

        val context = binding.root.context
        val label = TimeFormatter.formatTakenAt(context, image.takenAt, false)
        label?.let { binding.labelView.text = it }
        // When formatTakenAt returns null, the old text is left in place but the label is hidden.
        binding.labelView.visibility = if (label != null) View.VISIBLE else View.GONE
    }
}
