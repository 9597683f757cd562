package jp.co.cymefen.view.customview.chart

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

/** The value of each month, one bar a month in the order given. */
class MonthlyBarChartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BarChart(context, attrs) {

    data class ChartData(val year: Int, val month: Int, val value: Float)

    fun setDataSet(dataSet: List<ChartData>) {
        data = BarData(BarDataSet(dataSet.mapIndexed { index, it -> BarEntry(index.toFloat(), it.value) }, ""))
        invalidate()
    }
}
