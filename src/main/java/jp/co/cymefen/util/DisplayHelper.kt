package jp.co.cymefen.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.content.res.Resources
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import kotlin.math.ceil

object DisplayHelper {
    /** The size in pixels of the display that the context shows on. */
    @JvmStatic
    fun getDisplaySize(context: Context): Point {
        val metrics = context.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }

    @JvmStatic
    fun getScreenSize(context: Context): Point = getDisplaySize(context)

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

    /** The height of the status bar in pixels (the platform's dimension), 0 where it has none. */
    @JvmStatic
    @JvmOverloads
    fun getStatusBarHeight(context: Context? = null): Int {
        val resources = context?.resources ?: Resources.getSystem()
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /** Whether the event falls within the view's bounds on screen. */
    @JvmStatic
    fun isTouchInsideView(view: View, event: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return event.rawX >= location[0] && event.rawX <= location[0] + view.width &&
            event.rawY >= location[1] && event.rawY <= location[1] + view.height
    }

    /** Whether the event is a finger lifted within the view's bounds. */
    @JvmStatic
    fun isTouchUpInsideView(view: View, event: MotionEvent): Boolean =
        event.actionMasked == MotionEvent.ACTION_UP && isTouchInsideView(view, event)

    /**
     * A row's background: the theme's touch ripple where it is touchable, else its plain colour.
     */
    @JvmStatic
    fun touchableBackgroundRes(context: Context, touchable: Boolean, backgroundColorRes: Int): Int {
        if (!touchable) return backgroundColorRes
        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
        return value.resourceId
    }
}
