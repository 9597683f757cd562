/*
 * Draws one bar per list item and uses the shared label helpers for axis text. It can show a note
 * in the chart's description and scroll its horizontal scroller to the right end. The bar color
 * and the note text are stored and read later, so set them before setDataSet and setEmptyPastData.
 */
package jp.co.cymefen.view.customview.chart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

/** The value of each month, one bar a month in the order given. */
class MonthlyBarChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BarChart(context, attrs) {

    data class ChartData(val year: Int, val month: Int, val value: Float)

    private var barColor = Color.DKGRAY
    private val valueLabels = ValueLabels(this)
    private var emptyPastDataText = ""

    fun setValueFormat(format: String) = valueLabels.setFormat(format)

    fun setUnitText(unit: String) = valueLabels.setUnit(unit)

    fun setBarColor(color: Int) { barColor = color }

    fun setBgMinimumWidth(width: Int) { minimumWidth = width }

    /** The note shown where months before the first one given are hidden. */
    fun setEmptyPastDataText(text: String) {
        emptyPastDataText = text
    }

    fun setEmptyPastData(isEmptyPastData: Boolean) {
        // The stored text is read at this call, so setEmptyPastDataText must come first. Passing
        // false clears the note.
        description.text = if (isEmptyPastData) emptyPastDataText else ""
    }

    fun scrollToRight() = scrollParentToRight()

    fun setDataSet(dataSet: List<ChartData>) {
        // x is the item's position in the list, not its month. The third item sits at x 2 whatever
        // its year and month.
        data = BarData(BarDataSet(dataSet.mapIndexed { index, it -> BarEntry(index.toFloat(), it.value) }, "").apply { color = barColor })
        invalidate()
    }
}
