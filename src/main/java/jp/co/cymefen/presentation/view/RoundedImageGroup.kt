/*
 * Lays out a horizontally scrolling row of square thumbnails inside a single LinearLayout child.
 * Each setup call clears the row, scrolls back to the start and builds one image per list entry.
 * Only the outer corners of the row are rounded, and taps are reported by list index.
 */
package jp.co.cymefen.presentation.view

import N5.R
import W5.DisplayUtils
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.squareup.picasso.Picasso
import d6.dpToPx
import jp.co.cymefen.domain.entity.Image

class RoundedImageGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val linearLayout = LinearLayout(context)
    // Three images fit across the screen width minus the side margins
    private val imageSize = (DisplayUtils.getScreenSize(context).x - 32.dpToPx()) / 3

    init {
        linearLayout.orientation = LinearLayout.HORIZONTAL
        addView(linearLayout, LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    fun setup(images: List<Image>, onImageClicked: (Int) -> Unit) {
        linearLayout.removeAllViews()
        // Resetting the scroll keeps a rebuilt row from opening at the previous offset; an empty
        // list leaves the row blank.
        scrollTo(0, 0)

        val radius = 16.dpToPx().toFloat()
        images.forEachIndexed { index, image ->
            val isFirst = index == 0
            // A single image is both first and last, so all four of its corners are rounded and it
            // gets 16 dp margins on both sides.
            val imageIsLast = index == images.size - 1

            ShapeableImageView(context).apply {
                // For example, on a 1080 px screen where 32 dp is 96 px, each side is (1080 - 96)
                // / 3 = 328 px.
                layoutParams = LayoutParams(imageSize, imageSize)
                linearLayout.addView(this)

                // Starts from the view's current shape, so the inner corners keep their default
                // form.
                val shapeAppearanceModel = shapeAppearanceModel.toBuilder().apply {
                    if (isFirst) {
                        setTopLeftCorner(CornerFamily.ROUNDED, radius)
                        setBottomLeftCorner(CornerFamily.ROUNDED, radius)
                    }
                    if (imageIsLast) {
                        setTopRightCorner(CornerFamily.ROUNDED, radius)
                        setBottomRightCorner(CornerFamily.ROUNDED, radius)
                    }
                }.build()
                this.shapeAppearanceModel = shapeAppearanceModel
            }.also {
                Picasso.get().load(image.thumbSquareUrl)
                    .placeholder(R.color.image_placeholder)
                    .into(it)
            }.also {
                it.layoutParams = (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // The first image gets a 16 dp lead-in and the others a 1 dp gap before them;
                    // only the last image has a right margin.
                    leftMargin = if (isFirst) 16.dpToPx() else 1.dpToPx()
                    rightMargin = if (imageIsLast) 16.dpToPx() else 0
                }
            }.also {
                it.setOnClickListener {
                    onImageClicked(index)
                }
            }
        }
    }
}
