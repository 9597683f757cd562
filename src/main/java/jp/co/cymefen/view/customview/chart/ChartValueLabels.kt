package jp.co.cymefen.view.customview.chart

import android.graphics.Color
import android.widget.HorizontalScrollView
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.formatter.ValueFormatter

/** The value axis' labels of the dashboard's charts: the value in the given format, then the unit. */
internal class ValueLabels(private val chart: BarLineChartBase<*>) {
    private var format = "%.0f"
    private var unit = ""

    fun setFormat(format: String) = apply { this.format = format }.update()

    fun setUnit(unit: String) = apply { this.unit = unit }.update()

    private fun update() {
        chart.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float) = String.format(format, value) + unit
            override fun getAxisLabel(value: Float, axis: com.github.mikephil.charting.components.AxisBase?) = getFormattedValue(value)
        }
    }
}

/** Light labels on the dark panel that free users see, dark ones otherwise. */
internal fun BarLineChartBase<*>.setLabelsDark(isDarkMode: Boolean) {
    val textColor = if (isDarkMode) Color.LTGRAY else Color.DKGRAY
    axisLeft.textColor = textColor
    xAxis.textColor = textColor
}

/** Scrolls the chart's horizontal scroller to its right end, where the latest values are. */
internal fun BarLineChartBase<*>.scrollParentToRight() {
    val scroll = parent as? HorizontalScrollView ?: return
    scroll.post { scroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT) }
}
