package jp.co.cymefen.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.content.res.Resources
import android.util.TypedValue
import android.view.MotionEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import jp.co.cymefen.domain.entity.Image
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

    /**
     * [params] sized to show [image] across the screen's width, less the given side margins, at the
     * image's own aspect ratio.
     */
    fun imageLayoutParams(context: Context, params: ViewGroup.LayoutParams, image: Image, startMarginDp: Int = 0, endMarginDp: Int = 0): ViewGroup.LayoutParams {
        val width = getDisplaySize(context).x - DensityUtils.dpToPx(startMarginDp + endMarginDp)
        params.width = width
        if (image.width > 0) params.height = width * image.height / image.width
        return params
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

    /** [sp] scaled-pixel units in pixels on the context's display (the user's font scale included). */
    @JvmStatic
    fun spToPx(context: Context, sp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics).toInt()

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

    /**
     * The height of the tallest of the carousel's cells: each item is bound into one off-screen
     * cell of the layout, measured at the cell's own width (else the screen less a [margin] each
     * side), so that a carousel can be as tall as its tallest cell.
     */
    fun <T, B : ViewBinding> measureMaxHeight(
        context: Context,
        layoutRes: Int,
        data: List<T>,
        margin: Int,
        bind: (View) -> B,
        bindData: (T, B) -> Unit,
    ): Int {
        val cell = LayoutInflater.from(context).inflate(layoutRes, FrameLayout(context), false)
        val width = cell.layoutParams?.width?.takeIf { it > 0 }
        val widthSpec = if (width != null) {
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        } else {
            View.MeasureSpec.makeMeasureSpec(getDisplaySize(context).x - margin * 2, View.MeasureSpec.AT_MOST)
        }
        return measureCells(cell, widthSpec, data, bind, bindData)
    }

    /** As [measureMaxHeight], each cell measured at [itemWidth]. */
    fun <T, B : ViewBinding> measureMaxItemHeight(
        context: Context,
        layoutRes: Int,
        data: List<T>,
        itemWidth: Int,
        bind: (View) -> B,
        bindData: (T, B) -> Unit,
    ): Int {
        val cell = LayoutInflater.from(context).inflate(layoutRes, FrameLayout(context), false)
        return measureCells(cell, View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY), data, bind, bindData)
    }

    private fun <T, B : ViewBinding> measureCells(cell: View, widthSpec: Int, data: List<T>, bind: (View) -> B, bindData: (T, B) -> Unit): Int {
        val binding = bind(cell)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        return data.maxOfOrNull { item ->
            bindData(item, binding)
            cell.measure(widthSpec, heightSpec)
            cell.measuredHeight
        } ?: 0
    }

    /** A device whose narrower side is 600 dp or more, the usual tablet threshold. */
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}
