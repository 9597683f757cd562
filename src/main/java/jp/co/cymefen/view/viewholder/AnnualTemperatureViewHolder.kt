/*
 * Draws a year of monthly minimum and maximum temperatures as two smoothed line series on one line
 * chart in a list row. render turns each month into a chart entry placed by its list position, and
 * derives one vertical range, in steps of 10 degrees, from the coldest minimum and the warmest
 * maximum. It then sets up both data sets, the month-number x axis, and two y axes that share that
 * range. Last it attaches the data and marker, turns off zoom, adds a haptic tick on selection and
 * redraws. Every call sets all of these again, so a reused holder keeps nothing from an earlier
 * call.
 */
package jp.co.cymefen.view.viewholder

import android.graphics.Color
import android.graphics.DashPathEffect
import android.view.HapticFeedbackConstants
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.formatter.ValueFormatter
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemAnnualTemperatureBinding
import jp.co.cymefen.domain.entity.MountainWeather
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.customview.ChartMarkerView
import kotlin.math.ceil
import kotlin.math.floor

class AnnualTemperatureViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemAnnualTemperatureBinding>(parent, R.layout.list_item_annual_temperature, ListItemAnnualTemperatureBinding::bind) {

    fun render(monthlyTemperatures: List<MountainWeather.MonthlyTemperature>) {
        val context = binding.root.context

        // Month names "1".."12" for the x axis, looked up by entry x index, so index 0 shows "1".
        val labels = (1..12).map { "$it" }

        // The x value is the list position and the source month object rides along as the entry's
        // data; a missing temperature is plotted as 0.
        val minTemperatureEntries = monthlyTemperatures.mapIndexed { i, it -> Entry(i.toFloat(), (it.minCelsiusTemperature ?: 0.0).toFloat(), it) }
        val maxTemperatureEntries = monthlyTemperatures.mapIndexed { i, it -> Entry(i.toFloat(), (it.maxCelsiusTemperature ?: 0.0).toFloat(), it) }

        // 軸の範囲は10度単位で、データの外側に10度の余白を取る
        val low = monthlyTemperatures.map { it.minCelsiusTemperature ?: 0.0 }.min()
        // Kotlin integer division truncates toward zero, so this gives the multiple of 10 nearer
        // zero: low 12.5 gives 12 - 10 = 2, then 0; low -3.4 gives -14, then -10.
        val minTemperature = (floor(low) - 10.0).toInt() / 10 * 10
        val high = monthlyTemperatures.map { it.maxCelsiusTemperature ?: 0.0 }.max()
        // Same rounding toward zero: high 27.2 gives 28 + 10 = 38, then 30.
        val maxTemperature = (ceil(high) + 10.0).toInt() / 10 * 10

        // 折れ線グラフ作成
        val minTemperatureDataSet = LineDataSet(minTemperatureEntries, "最低気温").apply {
            // Only the colour resource differs between this set and the maximum set below;
            // highlight styling matches so both show the same vertical highlight line.
            color = ContextCompat.getColor(context, R.color.chart_min_temperature)
            setDrawValues(false)
            setDrawCircles(true)
            setCircleColor(ContextCompat.getColor(context, R.color.chart_min_temperature))
            setDrawCircleHole(false)
            circleRadius = 2f
            lineWidth = 4f
            mode = LineDataSet.Mode.CUBIC_BEZIER
            highLightColor = ContextCompat.getColor(context, R.color.chart_highlight)
            setDrawHorizontalHighlightIndicator(false)
            highlightLineWidth = 1f
        }

        val maxTemperatureDataSet = LineDataSet(maxTemperatureEntries, "最高気温").apply {
            color = ContextCompat.getColor(context, R.color.chart_max_temperature)
            setDrawValues(false)
            setDrawCircles(true)
            setCircleColor(ContextCompat.getColor(context, R.color.chart_max_temperature))
            setDrawCircleHole(false)
            circleRadius = 2f
            lineWidth = 4f
            mode = LineDataSet.Mode.CUBIC_BEZIER
            highLightColor = ContextCompat.getColor(context, R.color.chart_highlight)
            setDrawHorizontalHighlightIndicator(false)
            highlightLineWidth = 1f
        }

        // x軸表示の設定
        binding.chart.xAxis.apply {
            setDrawAxisLine(true)
            setDrawGridLines(false)
            disableGridDashedLine()
            textColor = Color.BLACK
            textSize = 10f
            xOffset = 0f
            yOffset = 4f
            granularity = 1f
            isGranularityEnabled = true
            axisLineColor = ContextCompat.getColor(context, R.color.chart_grid)
            position = XAxis.XAxisPosition.BOTTOM
            // Forcing exactly 12 evenly spaced labels across x 0..11 puts one label on each whole
            // index, so each month gets its number.
            setLabelCount(labels.size, true)
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Assumes the value is a whole index from 0 to 11; any larger x would fall
                    // outside labels.
                    return labels[value.toInt()]
                }
            }
        }

        // y軸表示の設定(左)
        binding.chart.axisLeft.apply {
            setDrawAxisLine(false)
            setDrawGridLines(true)
            gridColor = ContextCompat.getColor(context, R.color.chart_grid)
            gridLineWidth = 1f
            textColor = Color.BLACK
            textSize = 10f
            axisLineColor = Color.BLACK
            granularity = 1f
            isGranularityEnabled = true
            axisMinimum = minTemperature.toFloat()
            axisMaximum = maxTemperature.toFloat()
            // One label every 10 degrees, with both ends included: for -10 to 30 that is 40 / 10 +
            // 1 = 5 labels (-10, 0, 10, 20, 30).
            val labelCount = kotlin.math.abs(maxTemperature - minTemperature) / 10 + 1
            setLabelCount(labelCount, true)
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return "${value.toInt()}℃"
                }
            }
        }

        // y軸表示の設定(右)
        binding.chart.axisRight.apply {
            // The right axis shows no labels and only adds dashed grid lines. It uses the same
            // range as the left axis, so its lines line up with the left axis labels.
            setDrawLabels(false)
            setDrawAxisLine(false)
            setDrawGridLines(true)
            setGridDashedLine(DashPathEffect(floatArrayOf(10f, 5f), 0f))
            gridColor = ContextCompat.getColor(context, R.color.chart_grid)
            gridLineWidth = 0.5f
            axisMinimum = minTemperature.toFloat()
            axisMaximum = maxTemperature.toFloat()
            granularity = 1f
            isGranularityEnabled = true
            // Every 5 degrees here, twice as dense as the left axis: -10 to 30 gives 9 dashed
            // lines, between and on the solid left grid lines.
            val labelCount = kotlin.math.abs(maxTemperature - minTemperature) / 5 + 1
            setLabelCount(labelCount, true)
        }

        // Markerの設定
        val chartMarker = ChartMarkerView(context, binding.chart, false, labels)

        // Both series go into one LineData; the minimum set is first, so it is data set index 0.
        LineData(minTemperatureDataSet, maxTemperatureDataSet).also {
            binding.chart.data = it
        }
        binding.chart.marker = chartMarker

        binding.chart.legend.isEnabled = false
        binding.chart.description.isEnabled = false
        // The extra top room keeps space above the plot, for example for the marker.
        binding.chart.setExtraTopOffset(25f)
        binding.chart.setBorderColor(ContextCompat.getColor(context, R.color.chart_grid))
        binding.chart.setNoDataText("")

        // ズームを無効にする
        binding.chart.setScaleEnabled(false)
        // Scaling and pinch zoom are off, so touches only select points.
        binding.chart.setPinchZoom(false)
        binding.chart.setDrawGridBackground(false)

        // リスナーの設定
        binding.chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            // Only gives a clock-tick vibration; the marker is shown by the chart itself.
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                // バイブ
                binding.chart.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
            }

            override fun onNothingSelected() {
            }
        })

        // Forces a redraw so the new data and axis settings appear at once.
        binding.chart.invalidate()
    }
}
