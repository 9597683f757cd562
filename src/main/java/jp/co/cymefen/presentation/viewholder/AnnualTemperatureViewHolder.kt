/*
 * Draws a year of monthly minimum and maximum temperatures as two smoothed lines on one chart.
 * render turns each record into a pair of entries keyed by its list position and derives y bounds
 * rounded to tens. It then styles both data sets and all three axes, and sets the data, the marker
 * and a haptic select listener before invalidate redraws. Nothing is kept between calls, so each
 * render rebuilds the data sets and reconfigures the chart.
 */
package jp.co.cymefen.presentation.viewholder

import jp.co.cymefen.R

import R5.AnnualTemperatureBinding

import android.view.HapticFeedbackConstants
import android.view.ViewGroup
import android.graphics.Color
import android.graphics.DashPathEffect

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import jp.co.cymefen.domain.entity.MountainWeather
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.view.ChartMarkerView

import kotlin.math.absoluteValue
import kotlin.math.ceil
import kotlin.math.floor

class AnnualTemperatureViewHolder(parent: ViewGroup) : BindingHolder<AnnualTemperatureBinding>(parent, R.layout.annual_temperature) {

    fun render(monthlyTemperatures: List<MountainWeather.MonthlyTemperature>) {
        val context = binding.root.context
        // Labels "1" to "12"; the x formatter looks one up by entry index, so the record at list
        // position i is labelled i + 1.
        val monthLabels = (1..12).map { "$it" }

        // A null temperature is plotted as 0, and each entry also carries its whole record as its
        // data object.
        val minTemperatures = monthlyTemperatures.mapIndexed { index, monthlyTemperature ->
            Entry(index.toFloat(), (monthlyTemperature.minCelsiusTemperature ?: 0.0).toFloat(), monthlyTemperature)
        }
        val maxTemperatures = monthlyTemperatures.mapIndexed { index, monthlyTemperature ->
            Entry(index.toFloat(), (monthlyTemperature.maxCelsiusTemperature ?: 0.0).toFloat(), monthlyTemperature)
        }

        // minOf and maxOf throw NoSuchElementException on an empty list, so render needs at least
        // one record. Integer division truncates toward zero. A lowest minimum of -3.2 floors to
        // -4, minus 10 is -14, and -14 / 10 * 10 is -10. A lowest of 3.7 gives 3 - 10 = -7, which
        // becomes 0.
        val minimumYAxisValue =
            (floor(monthlyTemperatures.minOf { (it.minCelsiusTemperature ?: 0.0) }) - 10.0).toInt() / 10 * 10
        // Example: a highest maximum of 28.3 ceils to 29, plus 10 is 39, and 39 / 10 * 10 is 30,
        // so the top bound is a multiple of ten above the data.
        val maximumYAxisValue =
            (ceil(monthlyTemperatures.maxOf { (it.maxCelsiusTemperature ?: 0.0) }) + 10.0).toInt() / 10 * 10

        // Both sets share all styling apart from the colour. A highlight draws only a thin
        // vertical line in the highlight colour, because the horizontal indicator is turned off.
        val minTemperatureDataSet = LineDataSet(minTemperatures, "最低気温").apply {
            color = ContextCompat.getColor(context, R.color.temperature_low)
            setDrawValues(false)
            setDrawCircles(true)
            setCircleColor(ContextCompat.getColor(context, R.color.temperature_low))
            setDrawCircleHole(false)
            circleRadius = 2f
            lineWidth = 4f
            mode = LineDataSet.Mode.CUBIC_BEZIER
            highLightColor = ContextCompat.getColor(context, R.color.chart_highlight)
            setDrawHorizontalHighlightIndicator(false)
            highlightLineWidth = 1f
        }
        val maxTemperatureDataSet = LineDataSet(maxTemperatures, "最高気温").apply {
            color = ContextCompat.getColor(context, R.color.temperature_high)
            setDrawValues(false)
            setDrawCircles(true)
            setCircleColor(ContextCompat.getColor(context, R.color.temperature_high))
            setDrawCircleHole(false)
            circleRadius = 2f
            lineWidth = 4f
            mode = LineDataSet.Mode.CUBIC_BEZIER
            highLightColor = ContextCompat.getColor(context, R.color.chart_highlight)
            setDrawHorizontalHighlightIndicator(false)
            highlightLineWidth = 1f
        }

        binding.chart.apply {
            xAxis.apply {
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
                setLabelCount(monthLabels.size, true)
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return monthLabels[value.toInt()]
                    }
                }
            }
            axisLeft.apply {
                setDrawAxisLine(false)
                setDrawGridLines(true)
                gridColor = ContextCompat.getColor(context, R.color.chart_grid)
                gridLineWidth = 1f
                textColor = Color.BLACK
                textSize = 10f
                axisLineColor = Color.BLACK
                granularity = 1f
                isGranularityEnabled = true
                axisMinimum = minimumYAxisValue.toFloat()
                axisMaximum = maximumYAxisValue.toFloat()
                // Both bounds are multiples of ten, so forcing this count puts a label on every
                // ten degrees: -10 to 30 gives 40 / 10 + 1 = 5 labels.
                setLabelCount((maximumYAxisValue - minimumYAxisValue).absoluteValue / 10 + 1, true)
                position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return "${value.toInt()}℃"
                    }
                }
            }
            axisRight.apply {
                setDrawLabels(false)
                setDrawAxisLine(false)
                setDrawGridLines(true)
                // Dashes 10 px long with 5 px gaps.
                setGridDashedLine(DashPathEffect(floatArrayOf(10f, 5f), 0f))
                gridColor = ContextCompat.getColor(context, R.color.chart_grid)
                gridLineWidth = 0.5f
                axisMinimum = minimumYAxisValue.toFloat()
                axisMaximum = maximumYAxisValue.toFloat()
                granularity = 1f
                isGranularityEnabled = true
                // The unlabelled right axis draws a finer dashed grid every five degrees over the
                // same range. For -10 to 30 that is 40 / 5 + 1 = 9 lines, and every other one
                // falls on a labelled solid line.
                setLabelCount((maximumYAxisValue - minimumYAxisValue).absoluteValue / 5 + 1, true)
            }
        }

        // The marker gets the chart and the same month labels used on the x axis.
        val customMarkerView = ChartMarkerView(context, binding.chart, false, monthLabels)

        binding.chart.apply {
            data = LineData(minTemperatureDataSet, maxTemperatureDataSet)
            marker = customMarkerView
            legend.isEnabled = false
            description.isEnabled = false
            extraTopOffset = 25f
            setBorderColor(ContextCompat.getColor(context, R.color.chart_grid))

            // NOTE: データをセットしていないときのテキストをセットする
            setNoDataText("")

            // NOTE: ズームは禁止
            setScaleEnabled(false)
            setPinchZoom(false)

            // NOTE: 背景を塗るのは禁止
            setDrawGridBackground(false)

            // NOTE: 何かしらの値をセットしたら実行。例: markerを表示した時
            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                // Gives a clock-tick haptic on each selection; clearing a selection does nothing.
                override fun onValueSelected(entry: Entry, highlight: Highlight?) {
                    binding.chart.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                }

                override fun onNothingSelected() {
                }
            })
        }
        // Requests a redraw so the new data and axis settings show.
        binding.chart.invalidate()
    }
}
