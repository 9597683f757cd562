/*
 * Draws one line per year from flat monthly records. setDataSet groups the records by year, uses
 * each month as x and its value as y, and colours every line with the current lineColor.
 * setLineColor only stores the colour, so it must be called before setDataSet to affect the lines.
 */
package jp.co.cymefen.view.customview.chart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

/** The cumulative value month by month, one line a year (x: the month). */
class YearlyLineChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LineChart(context, attrs) {

    data class ChartData(val year: Int, val month: Int, val value: Float)

    private var lineColor = Color.DKGRAY
    private val valueLabels = ValueLabels(this)

    fun setDarkMode(isDarkMode: Boolean) = setLabelsDark(isDarkMode)

    fun setValueFormat(format: String) = valueLabels.setFormat(format)

    fun setUnitText(unit: String) = valueLabels.setUnit(unit)

    fun setLineColor(color: Int) { lineColor = color }

    fun setBgMinimumWidth(width: Int) { minimumWidth = width }

    fun setDataSet(dataSet: List<ChartData>) {
        // groupBy keeps years in first-seen order and months in input order: records
        // (2023,1),(2024,1),(2023,2) give a 2023 line with x 1 and 2, then a 2024 line with x 1.
        val lines: List<ILineDataSet> = dataSet.groupBy { it.year }.map { (year, months) ->
            LineDataSet(months.map { Entry(it.month.toFloat(), it.value) }, year.toString()).apply { color = lineColor }
        }
        data = LineData(lines)
        // Replacing data alone does not redraw, so this call shows the new lines.
        invalidate()
    }
}
