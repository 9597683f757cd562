/*
 * Draws a photo pin: a FrameLayout whose two bound image views are cross-faded when the focused
 * entry of photoPinImages changes, plus a small white beak painted at the bottom centre of the
 * layout. setImageFocused treats whichever view has alpha 1 as the one shown and loads the new
 * bitmap into the other. focusedSize and normalSize give the enlarged and the collapsed pin
 * dimensions. toBitmap renders a collapsed pin offscreen as a white circle with a centre-cropped
 * photo and the same beak. The shared path and paint serve both the on-screen and the offscreen
 * drawing.
 */
package jp.co.cymefen.view.customview.annotation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.ui.binding.ImageFrameBinding2
import jp.co.cymefen.util.DisplayHelper
import kotlin.math.min
import app.res.ColorRes
import jp.co.cymefen.util.DensityUtils

class PhotoPinViewAnnotation @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    val photoPinImages: List<PhotoPinImage> = listOf()
) : FrameLayout(context, attributeSet, defStyleAttr, defStyleRes) {
    /**
     * Inflated with attachToRoot true, so the frame and both image views become children of this
     * layout.
     */
    private val binding = ImageFrameBinding2.inflate(LayoutInflater.from(context), this, true)
    /**
     * Reused by every drawBeak call, which resets it first.
     */
    private val path = Path()
    /**
     * White fill, shared by the beak and by the outer circle in toBitmap.
     */
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var focusedImageIndex: Int = 0
        private set

    init {
        // ViewGroups skip onDraw by default; without this the beak would never be painted.
        setWillNotDraw(false)
        // Starts with fixed 100 by 100 pixel params, not dp.
        layoutParams = LayoutParams(100, 100)
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL

        // Both views get the same stroke so the border looks the same whichever view is showing.
        listOf(binding.image, binding.overlayImage).forEach { t ->
            t.strokeColor = ContextCompat.getColorStateList(context, ColorRes.photo_pin_stroke)
            t.strokeWidth = DensityUtils.dpToPx(2).toFloat()
        }

        if (photoPinImages.isNotEmpty()) {
            setImageFocused(0, false)
        }
    }

    /**
     * Triangle with its apex at (width / 2, height) and its base 6dp higher, spanning 4dp to
     * either side, so 8dp wide.
     */
    private fun drawBeak(canvas: Canvas, width: Float, height: Float) {
        // 下向きのくちばしを描画する
        path.reset()
        val beakTopX = width / 2
        val beakTopY = height
        val beakBottomX = beakTopX - DensityUtils.dpToPx(4)
        val beakBottomY = height - DensityUtils.dpToPx(6)
        path.moveTo(beakTopX, beakTopY)
        path.lineTo(beakBottomX, beakBottomY)
        path.lineTo(beakTopX + DensityUtils.dpToPx(4), beakBottomY)
        path.close()
        canvas.drawPath(path, paint)
    }

    /**
     * Fits the image's longer side to getImageMaxSize and scales the other side to keep the ratio;
     * the frame's bottom padding is added to the height. With maxSize 900, a 1200x800 image gives
     * 900 by 600 + padding, and 800x1200 gives 600 by 900 + padding. A square image takes the else
     * branch. An out-of-range index or a null image gives 0 by 0.
     */
    fun focusedSize(index: Int): Size {
        photoPinImages.getOrNull(index)?.image?.apply {
            val maxSize = getImageMaxSize(context)
            return if (width > height) {
                Size(
                    maxSize,
                    (maxSize * height.toFloat() / width.toFloat() + binding.frame.paddingBottom).toInt()
                )
            } else {
                Size(
                    (maxSize * width.toFloat() / height.toFloat()).toInt(),
                    maxSize + binding.frame.paddingBottom
                )
            }
        }

        return Size(0, 0)
    }

    val normalSize: Size
        get() {
            val border = binding.image.paddingBottom
            // The top-left corner size of a 100x100 box is taken as the corner radius, doubled
            // below into the full diameter.
            val rSize = binding.image.shapeAppearanceModel.topLeftCornerSize.getCornerSize(RectF(0f, 0f, 100f, 100f))
            // toInt truncates before doubling, e.g. radius 20.5 + border 4 gives 24, then 48. Only
            // the height gets the frame's bottom padding.
            val realSize = (rSize + border).toInt() * 2 // width === height なので
            return Size(realSize, realSize + binding.frame.paddingBottom)
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBeak(canvas, width.toFloat(), height.toFloat())
    }

    fun setImageFocused(index: Int, animated: Boolean) {
        focusedImageIndex = index

        // If neither view is at alpha 1, image receives the new bitmap and overlayImage is the one
        // hidden.
        val fadeOutView = if (binding.image.alpha == 1.0f) binding.image else binding.overlayImage
        val fadeInView = if (binding.image.alpha == 1.0f) binding.overlayImage else binding.image

        // Throws if index is outside photoPinImages; the init call with 0 is therefore skipped when
        // there are no images.
        val bitmap = photoPinImages[index].bitmap
        fadeInView.setImageDrawable(BitmapDrawable(context.resources, bitmap))

        // Fades only when attached; a detached pin switches at once.
        if (animated && parent != null) {
            // The outgoing view is moved on top and the incoming one is already opaque beneath it,
            // so the fade reveals the new photo.
            fadeOutView.bringToFront()

            // フェードアウト
            fadeOutView.animate()
                .alpha(0f)
                .setDuration(500)

            // フェードイン
            fadeInView.alpha = 1f
        } else {
            fadeOutView.alpha = 0f
            fadeInView.alpha = 1f
        }
    }

    fun toBitmap(index: Int): Bitmap {
        val normalSize = normalSize
        val bitmap =
            Bitmap.createBitmap(normalSize.width, normalSize.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val totalWidth = normalSize.width.toFloat()
        val totalHeight = normalSize.height.toFloat()

        // くちばし
        drawBeak(canvas, totalWidth, totalHeight)

        // 外側の円(縁)
        val halfWidth = totalWidth / 2
        // Radius halfWidth, centred at (halfWidth, halfWidth), so the circle fills the top
        // width-by-width square and the extra height below is left to the beak.
        canvas.drawCircle(halfWidth, halfWidth, halfWidth, paint)

        // 画像
        val border = binding.image.paddingBottom.toFloat()

        // 円以外の部分をカットするパスの作成
        val clipPath = Path().apply {
            // The photo is clipped to a circle inset by the border, leaving a white ring of border
            // width.
            addCircle(halfWidth, halfWidth, halfWidth - border, Path.Direction.CCW)
        }
        canvas.clipPath(clipPath)

        // central crop
        val srcBitmap = photoPinImages[index].bitmap
        val imageAspectRatio = srcBitmap.height.toDouble() / srcBitmap.width
        val imageSrcRect = Rect(0, 0, srcBitmap.width, srcBitmap.height)
        var imageDestRect = RectF()
        // The destination is stretched past the clip along the long side so the ratio holds. With
        // width 48 and border 4 (inner 40), a 100x200 image has ratio 2 and buffer 20, giving top
        // -16 and bottom 64: 80 tall by 40 wide, centred.
        if (imageAspectRatio >= 1.0) {
            val buffer =
                ((totalWidth - border * 2) * (imageAspectRatio - 1) / 2).toFloat()
            imageDestRect.set(border, border - buffer, totalWidth - border, totalWidth - border + buffer)
        } else {
            val scaleY = 1.0 / imageAspectRatio
            val buffer =
                ((totalWidth - border * 2) * (scaleY - 1) / 2).toFloat()
            imageDestRect.set(border - buffer, border, totalWidth - border + buffer, totalWidth - border)
        }
        canvas.drawBitmap(photoPinImages[index].bitmap, imageSrcRect, imageDestRect, null)

        return bitmap
    }

    companion object {
        fun getImageMaxSize(context: Context): Int {
            val size = DisplayHelper.getDisplaySize(context)
            // 90% of the smaller of half of y and x; e.g. x 1080 and y 2340 give min(1170, 1080) =
            // 1080, then 972.
            val criteriaSize: Float = min(size.y / 2, size.x).toFloat()
            return (criteriaSize * 0.9).toInt()
        }
    }
}
