/*
 * Shows a chart marker whose two text rows come from the highlighted entry: pace percentage with
 * formatted pace, a monthly max/min temperature pair with coloured dots, or a y value with an x
 * label looked up in xVals at the entry's x index. Labels containing km or min have that unit
 * moved into a separate view. The optional Callback is told about each accepted highlight before
 * the texts change, and the base marker's refreshContent runs last.
 */
package jp.co.cymefen.presentation.view

import N5.R
import W5.ChartUtil
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import d6.UnitUtil
import jp.co.cymefen.domain.entity.MountainWeather

@SuppressLint("ViewConstructor")
class ChartMarkerView(
    context: Context,
    chart: Chart<*>? = null,
    reverse: Boolean = true,
    private val xVals: List<String>? = null,
    private val callback: Callback? = null,
) : MyMarkerView(
    context,
    R.layout.chart_marker_view,
    chart,
    reverse,
) {

    /**
     * Looked up once at construction and reused on every refresh, so any visibility set in one
     * branch stays until a later branch changes it.
     */
    private val yTextView: TextView = findViewById(R.id.y_text_view)
    private val yUnitTextView: TextView = findViewById(R.id.y_unit_text_view)
    private val xTextView: TextView = findViewById(R.id.x_text_view)
    private val xUnitTextView: TextView = findViewById(R.id.x_unit_text_view)

    // Builds a small filled circle used as a legend marker next to the temperature values
    private fun getLegendOvalIconDrawable(
        context: Context,
        @ColorRes colorId: Int,
    ): Drawable {
        // 8 dp in pixels is the bitmap's side, and half of it is the circle's centre and radius,
        // so the dot fills the bitmap edge to edge.
        val size = UnitUtil.dpToPx(8)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.color = ContextCompat.getColor(context, colorId)
        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        val drawable = BitmapDrawable(context.resources, bitmap)

        return drawable
    }

    @SuppressLint("SetTextI18n")
    override fun refreshContent(e: Entry, highlight: Highlight) {
        // Without xVals, nothing is updated or passed to the base class.
        val xVals = xVals ?: return
        // The x value is truncated to an index: x = 3.7 reads xVals[3]. An index at or past the
        // end skips the whole refresh, callback included.
        if (xVals.isNotEmpty() && e.x.toInt() < xVals.size) {
            callback?.onRefreshContent(e = e)
            val x = xVals[e.x.toInt()]
            val y = e.y

            // The entry's data type picks the layout first; the km and min label checks only apply
            // when the data is neither pace nor temperature.
            if (e.data is ChartUtil.EntryData.YPaceChartData) {
                val data = e.data as ChartUtil.EntryData.YPaceChartData
                yTextView.text = data.pacePercentage.toString()
                yUnitTextView.text = "%"
                // The pace text is formatted from the y value, not from the x label.
                xTextView.text = ChartUtil.Pace.format(context, e.y.toInt())
                xUnitTextView.visibility = View.GONE
            } else if (e.data is MountainWeather.MonthlyTemperature) {
                val t = e.data as MountainWeather.MonthlyTemperature
                val maxTemperatureColorId = R.color.max_temperature
                val minTemperatureColorId = R.color.min_temperature

                // A new dot bitmap is built on every refresh; the max temperature goes in the y
                // row and the min in the x row.
                yTextView.setCompoundDrawablesWithIntrinsicBounds(
                    getLegendOvalIconDrawable(context, maxTemperatureColorId),
                    null,
                    null,
                    null
                )
                yTextView.text = "${t.maxCelsiusTemperature} ℃"
                yUnitTextView.visibility = View.GONE

                xTextView.setCompoundDrawablesWithIntrinsicBounds(
                    getLegendOvalIconDrawable(context, minTemperatureColorId),
                    null,
                    null,
                    null
                )
                xTextView.text = "${t.minCelsiusTemperature} ℃"
                xUnitTextView.visibility = View.GONE
            } else if (x.contains("km")) {
                yTextView.text = y.toInt().toString()
                xTextView.text = x.removeSuffix("km")
                xUnitTextView.text = "km"
                xUnitTextView.visibility = View.VISIBLE
            } else if (x.contains("min")) {
                yTextView.text = y.toInt().toString()
                xTextView.text = x.removeSuffix("min")
                xUnitTextView.text = "min"
                xUnitTextView.visibility = View.VISIBLE
            } else {
                yTextView.text = y.toInt().toString()
                xTextView.text = x
                xUnitTextView.visibility = View.GONE
            }
            // Runs after the texts are set, so the base marker works with the updated content.
            super.refreshContent(e, highlight)
        }
    }

    interface Callback {
        fun onRefreshContent(e: Entry)
    }
}
