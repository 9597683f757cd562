/*
 * Draws a bar chart of a list of values, one bar per entry, inside a recycled row. render builds
 * entries at x = 1, 2, 3 and so on, and sizes the left axis from the sum of the values. It styles
 * the bottom, left and hidden right axes, then sets the data. It also turns off highlighting,
 * zoom, legend and description, so the chart is static. All configuration is redone on each call,
 * so nothing depends on an earlier bind.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.ItemClimberStatisticsBinding
import android.graphics.Color
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import kotlin.math.ceil

class ClimberStatisticsViewHolder(parent: ViewGroup) : BindingHolder<ItemClimberStatisticsBinding>(parent, R.layout.item_climber_statistics) {

    fun render(statistics: List<Double>) {
        val context = binding.root.context
        // Thirteen labels, "1" to "12" plus an empty thirteenth; the x-axis formatter indexes this
        // list by the truncated axis value.
        val months = (1..13).map { if (it < 13) it.toString() else "" }

        val chartData = arrayListOf<BarEntry>()
        statistics.forEachIndexed { index, data ->
            chartData.add(BarEntry((index + 1).toFloat(), data.toFloat()))
        }

        // Rounds the sum up to the next multiple of ten for the top of the left axis. For example,
        // a sum of 37.2 gives ceil 38, then (38 + 9) / 10 * 10 = 40.
        val maxLeftLabel = ceil(statistics.sum()).toInt().let {
            (it + 9) / 10 * 10
        }

        binding.chart.xAxis.apply {
            setDrawAxisLine(true)
            setDrawGridLines(false)
            disableGridDashedLine()
            axisLineColor = ContextCompat.getColor(context, R.color.line)
            textColor = Color.BLACK
            textSize = 10f
            xOffset = 0f
            yOffset = 4f
            granularity = 1f
            isGranularityEnabled = true
            axisLineColor = ContextCompat.getColor(context, R.color.line)
            position = XAxis.XAxisPosition.BOTTOM
            // Forces exactly 13 labels, one per entry of months, and centres them.
            setLabelCount(months.size, true)
            isCenterAxisLabels = true
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return months[value.toInt()]
                }
            }
        }

        binding.chart.axisLeft.apply {
            setDrawAxisLine(false)
            setDrawGridLines(true)
            textColor = Color.BLACK
            textSize = 10f
            axisLineColor = Color.BLACK
            granularity = 1f
            isGranularityEnabled = true
            axisMinimum = 0f
            axisMaximum = maxLeftLabel.toFloat()
            // Gives one label per step of ten, including zero: a maximum of 40 yields 5 labels, 0%
            // to 40%.
            setLabelCount((maxLeftLabel / 10) + 1, true)
            position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return "${value.toInt()}%"
                }
            }
        }

        binding.chart.axisRight.apply {
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawLabels(false)
            setLabelCount(0, true)
            axisMinimum = 0f
        }

        // The legend is disabled below, so this data set label is not displayed.
        val dataSet = BarDataSet(chartData, "年間登山者分布")
        dataSet.color = ContextCompat.getColor(context, R.color.chart_bar)
        dataSet.setDrawValues(false)

        val data = BarData(dataSet)
        data.barWidth = 0.4f

        binding.chart.data = data
        binding.chart.setHighlightFullBarEnabled(false)
        binding.chart.setHighlightPerTapEnabled(false)
        binding.chart.setHighlightPerDragEnabled(false)
        binding.chart.legend.isEnabled = false
        binding.chart.description.isEnabled = false
        binding.chart.setBorderColor(ContextCompat.getColor(context, R.color.line))
        binding.chart.setNoDataText("")
        binding.chart.setScaleEnabled(false)
        binding.chart.setPinchZoom(false)
        binding.chart.setDrawGridBackground(false)
        binding.chart.setDrawBarShadow(false)
        // Redraws the chart so the new data and settings take effect.
        binding.chart.invalidate()
    }
}
