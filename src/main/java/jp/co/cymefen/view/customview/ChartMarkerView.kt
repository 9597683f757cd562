/*
 * A marker popup for an MPAndroidChart chart that shows the highlighted entry's values in two text
 * rows. refreshContent chooses what to show from the entry's attached data or from the text of its
 * x label. The cases are pace data, monthly temperatures, labels containing km or min, and plain
 * labels; MyMarkerView then finishes the refresh. The x label comes from xVals at the entry's x
 * index, so xVals needs one label per x position. Without a matching label, nothing is updated and
 * the callback is not called.
 */
package jp.co.cymefen.view.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import jp.co.cymefen.util.DensityUtils
import jp.co.cymefen.domain.entity.MountainWeather
import jp.co.cymefen.util.ChartDataBuilder.ChartPoint.YPaceChartData
import jp.co.cymefen.util.ChartDataMapper
import app.res.ColorRes
import app.res.ResourceIdsPrimary
import app.res.ViewIds

@SuppressLint("ViewConstructor")
class ChartMarkerView(
    context: Context,
    chart: Chart<*>? = null,
    showShadow: Boolean = true,
    private val xVals: List<String>? = null,
    private val callback: Callback? = null,
) : MyMarkerView(context, ResourceIdsPrimary.view_chart_marker, chart, showShadow) {
    /**
     * Found in the marker layout whose id is passed to MyMarkerView.
     */
    private val yTextView = findViewById<TextView>(ViewIds.chart_marker_y_text)
    private val yUnitTextView = findViewById<TextView>(ViewIds.chart_marker_y_unit)
    private val xTextView = findViewById<TextView>(ViewIds.chart_marker_x_text)
    private val xUnitTextView = findViewById<TextView>(ViewIds.chart_marker_x_unit)

    interface Callback {
        fun onRefreshContent(marker: Entry)
    }
    /**
     * Draws an 8 dp filled, anti-aliased circle in the given color on a new transparent bitmap,
     * used as a legend dot. A fresh bitmap is created on every call.
     */
    private fun getLegendOvalIconDrawable(context: Context, @androidx.annotation.ColorRes colorResId: Int): Drawable {
        val size = DensityUtils.dpToPx(8)
        val bms = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val c = Canvas(bms)
        val p = Paint().apply {
            color = ContextCompat.getColor(context, colorResId)
            isAntiAlias = true
        }
        // Drawing with alpha 0 keeps everything outside the circle fully transparent.
        c.drawARGB(0, 0, 0, 0)
        // A radius of half the size centers the circle and makes it touch all four edges; for a 24
        // px bitmap the center is (12,12) with radius 12.
        val radius = size / 2f
        c.drawCircle(
            radius, radius, radius, p
        )
        return BitmapDrawable(context.resources, bms)
    }

    @SuppressLint("SetTextI18n")
    override fun refreshContent(marker: Entry, highlight: Highlight) {

        // Returning before super leaves the marker showing the previous entry's content.
        if (xVals == null || xVals.isEmpty()) return
        // x is truncated to an index, so x=2.7 reads xVals[2]; any index at or past the list size
        // skips the refresh.
        if (marker.x.toInt() >= xVals.size) return
        callback?.onRefreshContent(marker)

        val xValue = xVals[marker.x.toInt()]
        val yValue = marker.y
        // Branch order matters. The data type checks come first, so km or min in a label is only
        // used when the entry carries neither kind of data.
        when  {
            marker.data is YPaceChartData -> {
                // The y row shows the original pace as a percentage, and the x row shows the
                // average pace text derived from y.
                yTextView.text = (marker.data as YPaceChartData).orgPace.toString()
                yUnitTextView.text = "%"
                xTextView.text = ChartDataMapper.getAveragePaceText(context, marker.y.toInt())
                xUnitTextView.visibility = View.GONE
            }
            marker.data is MountainWeather.MonthlyTemperature -> {
                (marker.data as MountainWeather.MonthlyTemperature).let {
                    @androidx.annotation.ColorRes val maxColorResId = ColorRes.chart_max_temperature
                    @androidx.annotation.ColorRes val minColorResId = ColorRes.chart_min_temperature
                    // The maximum temperature goes in the y row and the minimum in the x row, each
                    // with a colored dot beside it.
                    yTextView.setCompoundDrawablesWithIntrinsicBounds(
                        getLegendOvalIconDrawable(context, maxColorResId),
                        null, null, null
                    )
                    yTextView.text = "${it.maxCelsiusTemperature} ℃"
                    yUnitTextView.visibility = View.GONE
                    xTextView.setCompoundDrawablesWithIntrinsicBounds(
                        getLegendOvalIconDrawable(context, minColorResId),
                        null, null, null
                    )
                    xTextView.text = "${it.minCelsiusTemperature} ℃"
                    xUnitTextView.visibility = View.GONE
                }
            }
            // Example: label "5km" with y 123.9 shows 123 (toInt truncates), x text 5 and a
            // visible km unit.
            xValue.contains("km") -> {
                yTextView.text = yValue.toInt().toString()
                xTextView.text = xValue.removeSuffix("km")
                xUnitTextView.text = "km"
                xUnitTextView.visibility = View.VISIBLE
            }
            // Example: label "30min" gives x text 30 with unit min.
            xValue.contains("min") -> {
                yTextView.text = yValue.toInt().toString()
                xTextView.text = xValue.removeSuffix("min")
                xUnitTextView.text = "min"
                xUnitTextView.visibility = View.VISIBLE
            }
            else -> {
                yTextView.text = yValue.toInt().toString()
                xTextView.text = xValue
                xUnitTextView.visibility = View.GONE
            }
        }
        // Called last, so MyMarkerView refreshes after the text views hold the new values.
        super.refreshContent(marker, highlight)
    }
}
