package jp.co.cymefen.view.customview.chart

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

/** The cumulative value of each year since the first, as one line (x: the year). */
class EntireLineChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LineChart(context, attrs) {

    data class ChartData(val year: Int, val value: Float)

    fun setDataSet(dataSet: List<ChartData>) {
        data = LineData(LineDataSet(dataSet.map { Entry(it.year.toFloat(), it.value) }, ""))
        invalidate()
    }
}
