/*
 * Renders a circular photo pin as a FrameLayout with a white beak beneath it, and can also paint
 * the same pin into a standalone bitmap. The inflated layout holds two stacked circular image
 * views. setImageFocused swaps which of them is opaque: it puts the new photo into the hidden one
 * and fades the old one out when animated and attached. normalSize derives the collapsed pin size
 * from the circle view's corner radius and paddings, while focusedSize fits a chosen image into a
 * box capped by the display size. toBitmap reuses normalSize, the shared paint and drawBeak.
 */
package jp.co.cymefen.presentation.view.annotation

import R5.PhotoPinViewAnnotationBinding

import W5.DisplayHelper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.databinding.DataBindingUtil

import d6.dp

import jp.co.cymefen.R

import kotlin.math.min

class PhotoPinViewAnnotation @JvmOverloads constructor(
    private val context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    val photoPinImages: List<PhotoPinImage> = listOf(),
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    companion object {
        fun getImageMaxSize(context: Context): Int {
            val size = DisplayHelper.getDisplaySize(context)
            // Takes the smaller of half the display height and the full width, then keeps 90%;
            // e.g. a 1080×2400 display gives min(1200, 1080) = 1080, so 972.
            val boxSize = min(size.y / 2, size.x)
            return (boxSize * 0.9).toInt()
        }
    }

    private var binding: PhotoPinViewAnnotationBinding
    private var paint: Paint

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.photo_pin_view_annotation,
            this,
            true,
        )
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        // ViewGroups skip onDraw by default; without this the beak would never be painted.
        setWillNotDraw(false)
        layoutParams = FrameLayout.LayoutParams(100, 100)
        // Both circle views get the same stroke, because either one can be the visible view after
        // a swap.
        listOf(binding.circleImage, binding.circleImageAlt).forEach {
            it.strokeColor = ContextCompat.getColorStateList(context, R.color.photo_pin_stroke)
            it.strokeWidth = 2.dp().toFloat()
        }
        // Runs during construction; skipped when there are no images, as index 0 would throw.
        if (photoPinImages.isNotEmpty()) {
            // setImageFocused only uses binding, which is already set here; path is initialised
            // further down, after init, so drawBeak must not run from init.
            setImageFocused(0, false)
        }
    }

    /**
     * Holds the index last passed to setImageFocused. This initializer runs after init, but it
     * resets the value to the same 0.
     */
    var focusedImageIndex = 0
        private set

    // The context this annotation was created with
    fun annotation_context() = context

    // Draws the small triangular pointer at the bottom center
    private fun drawBeak(canvas: Canvas, width: Float, height: Float) {
        path.reset()
        path.moveTo(width / 2, height)
        path.lineTo(width / 2 - 4.dp().toFloat(), height - 6.dp().toFloat())
        path.lineTo(width / 2 + 4.dp().toFloat(), height - 6.dp().toFloat())
        path.close()
        canvas.drawPath(path, paint)
    }

    /**
     * Resolves the corner size against a 100×100 rect, adds the circle's bottom padding, truncates
     * and doubles it into a width; the height adds the container's bottom padding for the beak.
     * E.g. radius 20, padding 2 gives width 44.
     */
    val normalSize: Size get() {
        val paddingBottom = binding.circleImage.paddingBottom
        val radius = binding.circleImage.run {
            shapeAppearanceModel.topLeftCornerSize.getCornerSize(
                RectF(
                    0f,
                    0f,
                    100f,
                    100f
                )
            ) + paddingBottom
        }.toInt() * 2 // shapeableImageView.shapeAppearanceModel.topLeftCornerSize は半径
        return Size(radius, radius + binding.photoContainer.paddingBottom)
    }

    fun focusedSize(index: Int): Size {
        // An index outside photoPinImages gives 0×0 instead of throwing.
        val image = photoPinImages.getOrNull(index)?.image ?: return Size(0, 0)
        val maxSize = getImageMaxSize(context)
        // The longer side is set to the max size and the other is scaled by the aspect ratio. E.g.
        // max 972 and a 4000×3000 image give width 972 and height padding + 729.
        if (image.width > image.height) {
            return Size(
                maxSize,
                (binding.photoContainer.paddingBottom + maxSize * image.height.toFloat() / image.width).toInt()
            )
        } else {
            return Size(
                (maxSize * image.width.toFloat() / image.height).toInt(),
                binding.photoContainer.paddingBottom + maxSize
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // onDraw runs before the children are drawn, so the beak is painted under the child views.
        drawBeak(canvas, width.toFloat(), height.toFloat())
    }

    fun setImageFocused(index: Int, animated: Boolean) {
        focusedImageIndex = index
        // The circle view at full opacity counts as the one on screen, so consecutive calls
        // alternate between the two views.
        val oldBillboard = if (binding.circleImage.alpha == 1.0f) {
            binding.circleImage
        } else {
            binding.circleImageAlt
        }
        val newBillboard = if (binding.circleImage.alpha == 1.0f) {
            binding.circleImageAlt
        } else {
            binding.circleImage
        }
        // index must be within photoPinImages or this throws.
        newBillboard.setImageDrawable(photoPinImages[index].bitmap.toDrawable(context.resources))
        if (animated && parent != null) {
            // The old view is raised above the new one and fades out over 500 ms, revealing the
            // new view, which is already opaque underneath.
            oldBillboard.bringToFront()
            oldBillboard.animate().alpha(0.0f).setDuration(500)
            newBillboard.alpha = 1.0f
        } else {
            oldBillboard.alpha = 0.0f
            newBillboard.alpha = 1.0f
        }
    }

    /**
     * Reused by drawBeak, which resets it on every call.
     */
    private val path = Path()

    // for three-dimension-replay
    fun toBitmap(index: Int): Bitmap {
        val normalSize = normalSize
        // The bitmap is a square circle area with the beak strip below it.
        val bitmap = Bitmap.createBitmap(normalSize.width, normalSize.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The beak is drawn before clipPath, so the circular clip doesn't cut it off.
        drawBeak(canvas, normalSize.width.toFloat(), normalSize.height.toFloat())
        val radius = normalSize.width / 2f
        canvas.drawCircle(radius, radius, radius, paint)
        val paddingBottom = binding.circleImage.paddingBottom.toFloat()
        val clipPath = Path()
        // The photo is clipped to a circle inset by the circle view's bottom padding, which leaves
        // a white ring from the disc drawn above.
        clipPath.addCircle(radius, radius, radius - paddingBottom, Path.Direction.CCW)
        canvas.clipPath(clipPath)
        val photo = photoPinImages[index].bitmap
        // A height/width ratio of 1 or more means the photo is portrait or square.
        val photoAspectRatio = photo.height.toDouble() / photo.width
        val rectF = if (photoAspectRatio >= 1) {
            // <--->
            // +-----+
            // |     |
            // |     |
            // |     | ^
            // |     | |
            // +-----+ v
            val h = ((normalSize.width - paddingBottom * 2) * (photoAspectRatio - 1) / 2).toFloat()
            // Portrait: the width matches the inner diameter and the extra height is split evenly
            // above and below. E.g. width 44, padding 2 and ratio 1.5 give h = 40 × 0.5 / 2 = 10,
            // so the rect is (2, -8, 42, 52).
            RectF(paddingBottom, paddingBottom - h, normalSize.width - paddingBottom, normalSize.width - paddingBottom + h)
        } else {
            // +-----------+    ^
            // |           |    v
            // +-----------+
            // <---------->
            val w = ((normalSize.width - paddingBottom * 2) * (1 / photoAspectRatio - 1) / 2).toFloat()
            // Landscape mirrors the portrait case. Ratio 0.5 with the same sizes gives w = 40 × 1
            // / 2 = 20, an 80-wide rect centred on the circle.
            RectF(paddingBottom - w, paddingBottom, normalSize.width - paddingBottom + w, normalSize.width - paddingBottom)
        }
        // The whole source bitmap is scaled into rectF, and the clip trims the overflow to the
        // circle.
        canvas.drawBitmap(photoPinImages[index].bitmap, Rect(0, 0, photo.width, photo.height), rectF, null)
        return bitmap
    }
}
