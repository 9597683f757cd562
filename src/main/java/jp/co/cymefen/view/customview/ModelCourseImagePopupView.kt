/*
 * Creates a bitmap snapshot of an offscreen image item view that shows the given bitmap. The view
 * is never attached, so it is measured, laid out and drawn onto a new canvas by hand.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.ImageItemBinding

class ModelCourseImagePopupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = ImageItemBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        fun createBitmap(context: Context, bitmap: Bitmap): Bitmap {
            return ModelCourseImagePopupView(context).apply {
                binding.image.setImageBitmap(bitmap)
                // Unspecified specs let the view take its natural content size.
                measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
            }.let {
                val imageBitmap =
                    Bitmap.createBitmap(it.measuredWidth, it.measuredHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(imageBitmap)

                // The view is never attached to a window, so it must be laid out before draw gives
                // any output.
                it.layout(0, 0, it.measuredWidth, it.measuredHeight)
                it.draw(canvas)
                imageBitmap
            }
        }
    }
}
