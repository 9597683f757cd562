/*
 * Draws an MPAndroidChart highlight marker from an inflated layout. It adds a pointer bitmap just
 * below that layout and, when showMarker is true, a dot at the touched point. The constructor
 * inflates, measures and lays out the content so it has a size from the start. The chart calls
 * refreshContent to re-measure and then draw, which uses getOffsetForDrawingAtPoint. The content
 * always sits at the top of the canvas, and only its horizontal position follows the touch. That
 * position is clamped so the content stays inside the chart's width.
 */
package jp.co.cymefen.view.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.IMarker
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import jp.co.cymefen.util.DrawableUtils
import app.res.DrawableIds
import jp.co.cymefen.util.DensityUtils

@SuppressLint("ViewConstructor")
open class MyMarkerView(
    context: Context,
    layoutId: Int,
    private val chart: Chart<*>? = null,
    private val showMarker: Boolean = true
) : RelativeLayout(context), IMarker {

    private val pointer = DrawableUtils.loadBitmap(context, DrawableIds.markerPointer)
    private val currentMarker = DrawableUtils.loadBitmap(context, DrawableIds.currentMarker)
    private val dp6 = DensityUtils.dpToPx(6)

    init {
        bindView(layoutId)
    }

    /**
     * Measuring with UNSPECIFIED specs and laying out at the measured size gives the view a real
     * width and height before the first refreshContent, so getOffset never works from zero sizes.
     */
    private fun bindView(@LayoutRes layoutId: Int) {
        val view = LayoutInflater.from(context).inflate(layoutId, this)
        view.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        view.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val offset = getOffsetForDrawingAtPoint(posX, posY)

        // The save and restoreToCount pair keeps the translate below from leaking into the rest of
        // the chart's drawing.
        val save = canvas.save()

        // The pointer is centred on posX and placed at y = height, directly under the content,
        // which is drawn from y = 0.
        canvas.drawBitmap(pointer, posX - pointer.width / 2f, height.toFloat(), null)

        if (showMarker) {
            // The dot's top-left corner sits 6dp up and left of the touched point.
            canvas.drawBitmap(currentMarker, posX - dp6, posY - dp6, null)
        }

        // Only shift horizontally; the marker content is always drawn from the top
        canvas.translate(posX + offset.x, 0f)

        // This calls View.draw(Canvas), so the inflated layout renders at the translated origin.
        draw(canvas)
        canvas.restoreToCount(save)
    }

    override fun getOffset(): MPPointF {
        return MPPointF(-width / 2f, -height.toFloat() - pointer.height)
    }

    /**
     * The result is a fresh copy of getOffset that is clamped only horizontally. With width 100
     * and posX 20, x goes from -50 to -20, so the content starts at 0. With a chart width of 300
     * and posX 280, x becomes -80, so the content ends at 300. With no chart there is no
     * right-edge clamp.
     */
    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        val offset = offset
        val offset2 = MPPointF(offset.x, offset.y)

        val width = width.toFloat()

        if (posX + offset2.x < 0) {
            offset2.x = -posX
        } else if (chart != null && posX + width + offset2.x > chart.width) {
            offset2.x = chart.width - posX - width
        }
        return offset2
    }

    /**
     * Re-measuring here keeps width and height current for the offsets after the content changes.
     */
    override fun refreshContent(e: Entry, highlight: Highlight) {
        measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        layout(0, 0, measuredWidth, measuredHeight)
    }
}
