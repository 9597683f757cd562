/*
 * Shows a horizontally scrolling row of square thumbnails, about three per screen width. setup
 * rebuilds the row from a list of images. It rounds only the outer corners of the whole strip and
 * reports each tap by its list index.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import app.res.ColorRes
import jp.co.cymefen.util.DensityUtils
import com.google.android.material.imageview.ShapeableImageView
import com.squareup.picasso.Picasso
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.util.DisplayHelper

class RoundedImageGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr) {
    private val linearLayout: LinearLayout
    private val imageSize: Int

    init {
        linearLayout = LinearLayout(getContext())
        linearLayout.orientation = LinearLayout.HORIZONTAL
        addView(linearLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        // For example, a 1080px-wide display where dpToPx(32) gives 96px yields (1080 - 96) / 3 =
        // 328px per image.
        imageSize = (DisplayHelper.getDisplaySize(getContext()).x - DensityUtils.dpToPx(32)) / 3
    }

    fun setup(images: List<Image>, onImageClicked: (Int) -> Unit) {
        // Clearing the row and scrolling back to the start let setup be called again for a new
        // list without keeping old images or the old scroll offset. An empty list leaves an empty
        // row.
        linearLayout.removeAllViews()
        scrollTo(0, 0)
        val cornerSize = DensityUtils.dpToPx(16).toFloat()
        for ((i, image) in images.withIndex()) {
            val isFirst = i == 0
            val isLast = i == images.size - 1
            val imageView = ShapeableImageView(context)
            imageView.layoutParams = FrameLayout.LayoutParams(imageSize, imageSize)
            linearLayout.addView(imageView)
            val shape = imageView.shapeAppearanceModel.toBuilder()
            // A single image is both first and last, so all four of its corners are rounded.
            if (isFirst) {
                shape.setTopLeftCorner(0, cornerSize)
                shape.setBottomLeftCorner(0, cornerSize)
            }
            if (isLast) {
                shape.setTopRightCorner(0, cornerSize)
                shape.setBottomRightCorner(0, cornerSize)
            }
            imageView.shapeAppearanceModel = shape.build()
            Picasso.get().load(image.thumbSquareUrl)
                .placeholder(ColorRes.image_placeholder)
                .into(imageView)
            // Margins are set after addView, on the params the row now holds: 16dp before the
            // first image, 1dp gaps between images, and 16dp after the last.
            val params = imageView.layoutParams as ViewGroup.MarginLayoutParams
            params.leftMargin = if (isFirst) DensityUtils.dpToPx(16) else DensityUtils.dpToPx(1)
            params.rightMargin = if (isLast) DensityUtils.dpToPx(16) else 0
            imageView.layoutParams = params
            // i is captured per iteration, so each image reports its own index.
            imageView.setOnClickListener { onImageClicked(i) }
        }
    }
}
