/*
 * Draws an altitude profile for one bottom-sheet list item and fills in the location text above
 * it. Each render call restyles the chart, writes the latitude/longitude text, rebuilds the chart
 * data from the recorded and planned point lists, and wires the intro button. Planned points
 * become a filled series on the right axis. Recorded points become a thicker series on the left
 * axis. Both axes get the same range so the two series line up. A touch listener shares down-event
 * state across events to decide whether a horizontal drag pans the chart or scrolls the parent.
 */
package jp.co.cymefen.presentation.viewholder

import jp.co.cymefen.R

import R5.LogBottomSheetAltitudeBinding

import W5.DistanceFormatter
import W5.LocationFormatter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.location.Location
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.MPPointF

import d6.DimensionUtils

import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.adapter.recyclerview.LogBottomSheetAdapter.ChartData

import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * The holder can be bound again and again. Each render reapplies the chart styling and replaces
 * the data, marker and listeners set by the previous bind.
 */
class LogBottomSheetAltitudeViewHolder(parent: ViewGroup) : BindingHolder<LogBottomSheetAltitudeBinding>(parent, R.layout.log_bottom_sheet_altitude) {

    inner class LogChartMarkerView(context: Context) : MarkerView(context, R.layout.chart_marker_view) {
        /**
         * A negative half width and half height centre the marker on the highlighted point. For
         * example, a 40×20 view gets the offset (-20, -10).
         */
        override fun getOffset(): MPPointF = MPPointF.getInstance((-width / 2).toFloat(), (-height / 2).toFloat())
    }

    /**
     * Starts with zoom and touch off. updateChartView turns them back on later when a plan series
     * exists.
     */
    private fun setupChartView() {
        setupChartViewZoomSettings(false)

        // Taps and drags never move the highlight. It only changes through the highlightValue call
        // in updateChartView.
        binding.chart.isHighlightPerTapEnabled = false
        binding.chart.isHighlightPerDragEnabled = false

        binding.chart.description = null
        binding.chart.setBorderColor(Color.argb(62, 151, 151, 151))
        binding.chart.setNoDataTextColor(ContextCompat.getColor(itemView.context, R.color.text_color))
        binding.chart.setNoDataTextTypeface(ResourcesCompat.getFont(itemView.context, R.font.regular))
        binding.chart.setNoDataText(itemView.context.getString(R.string.no_data, itemView.context.getString(R.string.altitude_label)))

        // The info paint draws the no-data text, so this sets that text to 13sp.
        val chartPaint: Paint = binding.chart.getPaint(Chart.PAINT_INFO)
        chartPaint.textSize = DimensionUtils.sp(13)

        binding.chart.legend.isEnabled = false

        binding.chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        binding.chart.xAxis.gridColor = Color.argb(62, 151, 151, 151)
        binding.chart.xAxis.textColor = ContextCompat.getColor(itemView.context, R.color.text_color)

        binding.chart.axisLeft.setValueFormatter(object : ValueFormatter() {
            // toInt truncates, so 123.7 is shown as "123m".
            override fun getFormattedValue(value: Float): String = String.format("%dm", value.toInt())
        })
        binding.chart.axisLeft.gridColor = Color.argb(255, 151, 151, 151)
        binding.chart.axisLeft.textColor = ContextCompat.getColor(itemView.context, R.color.text_color)

        // The right axis carries the plan series but shows no labels. Both axes get the same
        // range, so the left labels apply to both series.
        binding.chart.axisRight.setDrawLabels(false)

        binding.chart.isFocusable = false
    }

    /**
     * Enable or disable all scroll / zoom events inside the chart. The touch listener decides
     * whether the parent scroll view may intercept the gesture.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupChartViewZoomSettings(enabled: Boolean) {
        binding.chart.isDragEnabled = enabled
        binding.chart.setScaleEnabled(enabled)
        binding.chart.setPinchZoom(enabled)
        binding.chart.viewPortHandler.setMaximumScaleX(8f)
        binding.chart.isDoubleTapToZoomEnabled = false
        binding.chart.setTouchEnabled(enabled)
        binding.chart.isScaleXEnabled = enabled
        binding.chart.isScaleYEnabled = false

        // Ref holders let the listener lambda keep values between separate touch events. Each call
        // installs a new listener in place of the previous one.
        val downX = Ref.FloatRef()
        val downY = Ref.FloatRef()
        val highestVisibleXWhenDown = Ref.FloatRef()
        binding.chart.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX.element = event.x
                    downY.element = event.y
                    // Remembers where the viewport ended at touch-down, so a later move can tell
                    // whether the chart actually panned.
                    highestVisibleXWhenDown.element = binding.chart.highestVisibleX
                }

                MotionEvent.ACTION_MOVE -> {
                    // The drag counts as horizontal only when its x distance from the down point
                    // is larger than its y distance.
                    if (abs(downX.element - event.x) > abs(downY.element - event.y)) {
                        // Values are compared as whole numbers, so 99.6 and 99.2 both count as the
                        // right edge of 99.
                        if (binding.chart.highestVisibleX.toInt() == binding.chart.xAxis.axisMaximum.toInt()) {
                            if (event.x.toInt() < downX.element.toInt()) {
                                // user attempted to scroll past the right end
                                if (highestVisibleXWhenDown.element.toInt() == binding.chart.highestVisibleX.toInt()) {
                                    // user was not scrolling the X axis so let the scroll view have the event
                                    v.parent.requestDisallowInterceptTouchEvent(false)
                                    // Returning true consumes the move, so the chart does not
                                    // handle it.
                                    return@setOnTouchListener true
                                }
                            }
                        }

                        // intercept the event from the scroll view to prevent the scroll view from scrolling instead
                        v.parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        //release on vertical scroll (meaning we want scroll view not the chart)
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    v.parent.requestDisallowInterceptTouchEvent(false)
            }

            // Returning false lets the chart's own touch handling run after this listener.
            false
        }
    }

    /**
     * Returns false when there is no plan and the last recorded distance is exactly 0. Otherwise
     * it returns true only for a non-empty recorded list. For example, no plan with a last
     * distance of 120 gives true, while a plan with no recorded data gives false.
     */
    private fun shouldShowCurrentPosIcon(chartDataSet: List<ChartData>, planChartDataSet: List<ChartData>): Boolean {
        if (planChartDataSet.isEmpty() && chartDataSet.lastOrNull()?.distance == 0f) {
            return false
        }

        return chartDataSet.isNotEmpty()
    }

    private fun updateChartView(chartDataSet: List<ChartData>, planChartDataSet: List<ChartData>, showCaution: Boolean, cautionForPlan: Boolean) {
        binding.cautionTextView.visibility = if (showCaution) View.VISIBLE else View.GONE
        if (showCaution) {
            val caution = if (cautionForPlan) R.string.caution else R.string.caution_actual
            binding.cautionTextView.text = itemView.context.getString(caution)
        }
        // Clearing removes the data so the chart shows its no-data text.
        if (chartDataSet.isEmpty() && planChartDataSet.isEmpty()) {
            binding.chart.clear()
            return
        }

        // The plan series is added first and the recorded series last, so lastIndex points at the
        // recorded series whenever one exists.
        val jpDataSets = mutableListOf<ILineDataSet>()

        if (planChartDataSet.isNotEmpty()) {
            // builds chart entries and distance labels from the data points
            @Suppress("UNCHECKED_CAST")
            fun <T : Entry, U> createEntries(dataSet: List<ChartData>): Pair<MutableList<T>, MutableList<U>> {
                val labels = mutableListOf<U>()
                val entries = mutableListOf<T>()
                for (data in dataSet) {
                    labels.add(DistanceFormatter.format(data.distance.toDouble()) as U)
                    entries.add(Entry(data.distance, data.altitude.toFloat()) as T)
                }

                return Pair(entries, labels)
            }

            // draw plan LineDataSet
            val planValues = createEntries<Entry, String>(planChartDataSet)
            val planBaseDataSet = LineDataSet(planValues.first, "")
            planBaseDataSet.setColor(ContextCompat.getColor(itemView.context, R.color.line_color))
            // A zero line width leaves only the fill drawable visible for the plan.
            planBaseDataSet.setLineWidth(0f)
            planBaseDataSet.setDrawCircles(false)
            planBaseDataSet.setDrawValues(false)
            planBaseDataSet.setDrawFilled(true)
            planBaseDataSet.cubicIntensity = 0.05f
            planBaseDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            planBaseDataSet.fillDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.plan_graph_fill)
            planBaseDataSet.highlightLineWidth = 0f
            planBaseDataSet.axisDependency = YAxis.AxisDependency.RIGHT
            planBaseDataSet.setDrawVerticalHighlightIndicator(false)
            planBaseDataSet.setDrawHorizontalHighlightIndicator(false)
            jpDataSets.add(planBaseDataSet)

            // when the plan reaches further than the recorded data, draw the grid lines of the right axis
            if ((chartDataSet.lastOrNull()?.distance ?: 0f) < (planChartDataSet.lastOrNull()?.distance ?: 0f)) {
                binding.chart.axisLeft.setDrawGridLines(false)
                binding.chart.axisRight.setDrawGridLines(true)
                binding.chart.xAxis.setValueFormatter(object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return DistanceFormatter.format((if (value < 0f) 0 else value).toDouble())
                    }
                })
            } else {
                binding.chart.axisLeft.setDrawGridLines(true)
                binding.chart.axisRight.setDrawGridLines(false)
            }
        }

        // Drag and zoom are only possible when a plan exists.
        setupChartViewZoomSettings(planChartDataSet.isNotEmpty())

        if (chartDataSet.isNotEmpty()) {
            // builds chart entries and distance labels from the data points
            @Suppress("UNCHECKED_CAST")
            fun <T : Entry, U> createEntries(data: List<ChartData>): Pair<MutableList<T>, MutableList<U>> {
                val labels = mutableListOf<U>()
                val entries = mutableListOf<T>()
                for (point in data) {
                    labels.add(DistanceFormatter.format(point.distance.toDouble()) as U)
                    entries.add(Entry(point.distance, point.altitude.toFloat()) as T)
                }

                return Pair(entries, labels)
            }

            // draw actual LineDataSet
            val actualValues = createEntries<Entry, String>(chartDataSet)
            val actualBaseDataSet = LineDataSet(actualValues.first, "")
            actualBaseDataSet.color = ContextCompat.getColor(itemView.context, R.color.text_color)
            actualBaseDataSet.lineWidth = 3f
            actualBaseDataSet.setDrawCircles(false)
            actualBaseDataSet.setDrawValues(false)
            actualBaseDataSet.setDrawFilled(true)
            actualBaseDataSet.cubicIntensity = 0.05f
            actualBaseDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            actualBaseDataSet.fillDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.graph_fill)
            actualBaseDataSet.highlightLineWidth = 3f
            actualBaseDataSet.highLightColor = ContextCompat.getColor(itemView.context, R.color.text_color)
            actualBaseDataSet.axisDependency = YAxis.AxisDependency.LEFT
            actualBaseDataSet.setDrawVerticalHighlightIndicator(false)
            actualBaseDataSet.setDrawHorizontalHighlightIndicator(false)
            jpDataSets.add(actualBaseDataSet)

            // update labels for the x axis
            binding.chart.xAxis.setValueFormatter(object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return DistanceFormatter.format((if (value < 0f) 0 else value).toDouble())
                }
            })
        }

        // A missing plan falls back to the recorded values. An empty recorded list falls back to
        // 0.0, which pulls 0 into the range: a plan-only span of 200..800 gives 0..800.
        val actualMax = chartDataSet.maxByOrNull { it.altitude }?.altitude ?: 0.0
        val planMax = planChartDataSet.maxByOrNull { it.altitude }?.altitude
        val actualMin = chartDataSet.minByOrNull { it.altitude }?.altitude ?: 0.0
        val planMin = planChartDataSet.minByOrNull { it.altitude }?.altitude
        val max = max(actualMax, planMax ?: actualMax)
        // Pads the range by 1% outward. Recorded 100..500 with a plan of 80..620 gives
        // 79.2..626.2. abs keeps the padding outward for negative altitudes, so -50 becomes -50.5.
        val maxWithOutline = max + abs(max * 0.01)
        val min = min(actualMin, planMin ?: actualMin)
        val minWithOutline = min - abs(min * 0.01)
        binding.chart.axisLeft.axisMaximum = maxWithOutline.toFloat()
        binding.chart.axisLeft.axisMinimum = minWithOutline.toFloat()
        binding.chart.axisRight.axisMaximum = maxWithOutline.toFloat()
        binding.chart.axisRight.axisMinimum = minWithOutline.toFloat()

        // toList hands the chart its own list rather than the mutable builder.
        binding.chart.data = LineData(jpDataSets.toList())
        binding.chart.invalidate()
        // This returns true only when chartDataSet is non-empty, so last() below is safe.
        if (shouldShowCurrentPosIcon(chartDataSet, planChartDataSet)) {
            binding.chart.marker = LogChartMarkerView(itemView.context)

            // Set the latest position as default.
            val chartDatum = chartDataSet.last()
            // Highlights the last recorded point on the recorded series, which is the last data
            // set.
            binding.chart.highlightValue(chartDatum.distance, jpDataSets.lastIndex)
        } else {
            binding.chart.marker = null
        }
        // Resets any zoom or pan left over from a previous bind.
        binding.chart.fitScreen()
        binding.chart.zoom(1f, 1f, 0f, 0f, YAxis.AxisDependency.RIGHT)
    }

    private fun updateLocation(location: Location?) {
        // With no location, the placeholder appears on both sides of the " / " separator.
        val formattedLatLon = if (location == null) {
            "${itemView.context.getString(R.string.no_value)} / ${itemView.context.getString(R.string.no_value)}"
        } else {
            val context = itemView.context
            val formattedLatitude = LocationFormatter.formatLatitude(context, location.latitude)
            val formattedLongitude = LocationFormatter.formatLongitude(context, location.longitude)
            "$formattedLatitude / $formattedLongitude"
        }
        binding.latLonText.text = formattedLatLon
    }

    /**
     * Styling runs before the data update, because updateChartView overrides the zoom defaults
     * that setupChartView applies. The click listener is replaced on every call.
     */
    fun render(
        location: Location?,
        chartDataSet: List<ChartData>,
        planChartDataSet: List<ChartData>,
        showCaution: Boolean,
        cautionForPlan: Boolean,
        onAltitudeGraphIntroClick: () -> Unit
    ) {
        setupChartView()
        updateLocation(location)
        updateChartView(chartDataSet, planChartDataSet, showCaution, cautionForPlan)
        binding.introButton.setOnClickListener {
            onAltitudeGraphIntroClick()
        }
    }
}
