/*
 * render stores the smoothed splits and the altitude list, then redraws. onDraw maps both onto one
 * shared x scale that runs from zero to the largest distance in either list. The altitude area is
 * scaled between its own lowest and highest points. The pace line uses a fixed scale of 0 to 200
 * percent, with the standard line halfway up.
 */
package jp.co.cymefen.view.customview.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import jp.co.cymefen.util.DensityUtils
import jp.co.cymefen.view.model.WalkingPaceSplit

/**
 * The walking pace along the way: the altitude profile as a shaded area, and over it the pace of
 * each split (percent of the standard pace, smoothed over five splits) as a line, with the
 * standard pace (100%) marked. Both run along the distance walked.
 */
class WalkingPaceChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    data class AltitudeData(val distance: Float, val altitude: Double)

    private var splits: List<WalkingPaceSplit.Split> = emptyList()
    private var altitudes: List<AltitudeData> = emptyList()
    private val altitudePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val pacePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0xF5, 0x7C, 0x00)
        style = Paint.Style.STROKE
        strokeWidth = DensityUtils.dpToPxFloat(2)
    }
    /**
     * Copies the pace paint so it keeps the stroke style, then draws thinner and in gray.
     */
    private val standardPaint = Paint(pacePaint).apply {
        color = Color.GRAY
        strokeWidth = DensityUtils.dpToPxFloat(1)
    }

    fun render(splits: List<WalkingPaceSplit.Split>, altitudes: List<AltitudeData>) {
        this.splits = WalkingPaceChartViewKt.smoothPaceSplits(splits)
        this.altitudes = altitudes
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val maxDistance = maxOf(altitudes.maxOfOrNull { it.distance } ?: 0f, splits.maxOfOrNull { it.meter.toFloat() } ?: 0f)
        // If both lists are empty, or every distance is zero, the view stays blank and x() never
        // divides by zero.
        if (maxDistance <= 0f) return
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val chartWidth = (width - paddingLeft - paddingRight).toFloat()
        val bottom = (height - paddingBottom).toFloat()
        val chartHeight = bottom - top
        fun x(distance: Float) = left + chartWidth * distance / maxDistance

        if (altitudes.isNotEmpty()) {
            val minAltitude = altitudes.minOf { it.altitude }
            // A flat profile gets a range of 1, so every point maps to the bottom edge.
            val range = (altitudes.maxOf { it.altitude } - minAltitude).takeIf { it > 0 } ?: 1.0
            val area = Path()
            // The area starts on the bottom edge below the first point and ends below the last
            // one. Closing it then shades everything under the profile.
            WalkingPaceChartViewKt.lineToSafely(area, x(altitudes.first().distance), bottom)
            for (data in altitudes) {
                WalkingPaceChartViewKt.lineToSafely(area, x(data.distance), bottom - (chartHeight * ((data.altitude - minAltitude) / range)).toFloat())
            }
            WalkingPaceChartViewKt.lineToSafely(area, x(altitudes.last().distance), bottom)
            area.close()
            canvas.drawPath(area, altitudePaint)
        }

        // Percents are clamped to 0..200. With bottom at 500 and a chartHeight of 400, 150 percent
        // maps to 500 - 400 * 150 / 200 = 200.
        fun y(percent: Int) = bottom - chartHeight * percent.coerceIn(0, MAX_PERCENT) / MAX_PERCENT
        canvas.drawLine(left, y(STANDARD_PERCENT), left + chartWidth, y(STANDARD_PERCENT), standardPaint)
        val pace = Path()
        var from = 0f
        // Each split's meter is the distance where that split ends, so the splits must come in
        // order of distance. Each split draws as a flat step from the previous split's end to its
        // own at its percent, and the steps are joined by vertical jumps.
        for (split in splits) {
            WalkingPaceChartViewKt.lineToSafely(pace, x(from), y(split.percent))
            WalkingPaceChartViewKt.lineToSafely(pace, x(split.meter.toFloat()), y(split.percent))
            from = split.meter.toFloat()
        }
        canvas.drawPath(pace, pacePaint)
    }

    companion object {
        private const val STANDARD_PERCENT = 100
        private const val MAX_PERCENT = 200
    }
}
