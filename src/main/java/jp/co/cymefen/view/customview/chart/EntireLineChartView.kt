/*
 * Draws the yearly values as one line chart, with label color, value format and unit handed to the
 * shared label helpers. The line color is read only when setDataSet builds the data set, so set it
 * before that call.
 */
package jp.co.cymefen.view.customview.chart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

/** The cumulative value of each year since the first, as one line (x: the year). */
class EntireLineChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LineChart(context, attrs) {

    data class ChartData(val year: Int, val value: Float)

    private var lineColor = Color.DKGRAY
    private val valueLabels = ValueLabels(this)

    fun setDarkMode(isDarkMode: Boolean) = setLabelsDark(isDarkMode)

    fun setValueFormat(format: String) = valueLabels.setFormat(format)

    fun setUnitText(unit: String) = valueLabels.setUnit(unit)

    fun setLineColor(color: Int) { lineColor = color }

    fun setBgMinimumWidth(width: Int) { minimumWidth = width }

    fun setDataSet(dataSet: List<ChartData>) {
        // Each year becomes the x value as a float, so a year of 2021 with a value of 3.5 plots at
        // (2021, 3.5). The legend label is empty.
        data = LineData(LineDataSet(dataSet.map { Entry(it.year.toFloat(), it.value) }, "").apply { color = lineColor })
        invalidate()
    }
}
