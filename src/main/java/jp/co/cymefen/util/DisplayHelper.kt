package jp.co.cymefen.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import kotlin.math.ceil

object DisplayHelper {
    /** The size in pixels of the display that the context shows on. */
    @JvmStatic
    fun getDisplaySize(context: Context): Point {
        val metrics = context.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }

    /** The text in its outline (the stroke paint drawn under the fill paint), on a bitmap just large enough. */
    @JvmStatic
    fun createTextBitmap(textPaint: Paint, outlinePaint: Paint, text: String): Bitmap {
        val margin = outlinePaint.strokeWidth
        val metrics = outlinePaint.fontMetrics
        val width = ceil(outlinePaint.measureText(text) + margin * 2).toInt().coerceAtLeast(1)
        val height = ceil(metrics.descent - metrics.ascent + margin * 2).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val baseline = margin - metrics.ascent
        canvas.drawText(text, margin, baseline, outlinePaint)
        canvas.drawText(text, margin, baseline, textPaint)
        return bitmap
    }
}
