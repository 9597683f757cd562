/*
 * Draws a bar chart of the given values with MPAndroidChart, one bar per value at x = index + 1.
 * The x axis shows the labels "1" to "12" and one blank label. The left axis shows percentages
 * from 0 up to the largest value rounded up to a multiple of ten. The right axis, legend,
 * description, highlighting and zoom are turned off, so the chart is only for display.
 */
package jp.co.cymefen.view.viewholder

import app.res.R
import android.graphics.Color
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import jp.co.cymefen.databinding.ListItemClimberStatisticsBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class ClimberStatisticsViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemClimberStatisticsBinding>(parent, R.layout.part_bar_chart, ListItemClimberStatisticsBinding::bind) {
    fun render(statistics: List<Double>) {
        val context = binding.root.context
        // There are thirteen labels: "1" to "12" and a final empty one. The formatter below maps
        // axis value v to xLabels[v], so value 0 shows "1" and value 12 shows blank.
        val xLabels = (1..13).map { index -> if (index < 13) "$index" else "" }
        // The first value is placed at x = 1, not 0.
        val entries = statistics.mapIndexed { index, value -> BarEntry(index + 1f, value.toFloat()) }
        // Round the largest value up to the next multiple of 10
        val axisMax = (Math.ceil(statistics.max()).toInt() + 9) / 10 * 10

        binding.chart.xAxis.also { xAxis ->
            xAxis.setDrawAxisLine(true)
            xAxis.setDrawGridLines(false)
            xAxis.disableGridDashedLine()
            xAxis.axisLineColor = ContextCompat.getColor(context, R.color.chart_line)
            xAxis.textColor = Color.BLACK
            xAxis.textSize = 10f
            xAxis.xOffset = 0f
            xAxis.yOffset = 4f
            xAxis.granularity = 1f
            xAxis.isGranularityEnabled = true
            xAxis.axisLineColor = ContextCompat.getColor(context, R.color.chart_line)
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            // With force set to true, exactly 13 labels are drawn, which matches the size of
            // xLabels.
            xAxis.setLabelCount(xLabels.size, true)
            xAxis.setCenterAxisLabels(true)

            xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // The float axis value is truncated to an index, so it must stay within 0..12.
                    return xLabels[value.toInt()]
                }
            }
        }

        binding.chart.axisLeft.also { leftAxis ->
            leftAxis.setDrawAxisLine(false)
            leftAxis.setDrawGridLines(true)
            leftAxis.textColor = Color.BLACK
            leftAxis.textSize = 10f
            leftAxis.axisLineColor = Color.BLACK
            leftAxis.granularity = 1f
            leftAxis.isGranularityEnabled = true
            leftAxis.axisMinimum = 0f
            leftAxis.axisMaximum = axisMax.toFloat()
            // Forcing axisMax / 10 + 1 labels puts one at each multiple of ten; for example, an
            // axisMax of 30 gives the four labels 0, 10, 20 and 30.
            leftAxis.setLabelCount(axisMax / 10 + 1, true)
            leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART

            leftAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Labels are truncated to whole numbers and suffixed with "%".
                    return value.toInt().toString() + "%"
                }
            }
        }

        binding.chart.axisRight.also { rightAxis ->
            rightAxis.setDrawAxisLine(false)
            rightAxis.setDrawGridLines(false)
            rightAxis.setDrawLabels(false)
            rightAxis.setLabelCount(0, true)
            rightAxis.axisMinimum = 0f
        }

        // This dataset label never appears on screen because the legend is disabled below.
        val set = BarDataSet(entries, "年間登山者分布")
        set.color = ContextCompat.getColor(context, R.color.chart_bar)
        set.setDrawValues(false)

        val data = BarData(set)
        // The width is in x-axis units, so each bar fills 40% of the 1-unit spacing between
        // entries.
        data.barWidth = 0.4f

        binding.chart.also { chart ->
            chart.data = data
            chart.isHighlightFullBarEnabled = false
            chart.isHighlightPerTapEnabled = false
            chart.isHighlightPerDragEnabled = false
            chart.legend.isEnabled = false
            chart.description.isEnabled = false
            chart.setBorderColor(ContextCompat.getColor(context, R.color.chart_line))
            chart.setNoDataText("")
            chart.setScaleEnabled(false)
            chart.setPinchZoom(false)
            chart.setDrawGridBackground(false)
            chart.setDrawBarShadow(false)
            // Forces a redraw with the newly assigned data, since a recycled holder reuses the
            // same chart view.
            chart.invalidate()
        }
    }
}
