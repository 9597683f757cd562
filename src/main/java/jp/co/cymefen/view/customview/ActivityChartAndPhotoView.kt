/*
 * Shows one activity's data in a tabbed panel with three views: a filled line chart of the route's
 * points, a pace chart that lays per-split pace over that same line, and a photo pager. A tab
 * click stores the chart type in currentChartType, restyles the tabs and notifies the Callback.
 * The draw methods then read that type to choose the x axis, which is distance, elapsed time or
 * time of day, for both charts. Both charts are configured once in init, but the pace chart's
 * colour gradient waits for the first layout that gives it a height. The entry a marker last
 * showed is kept, so that after a redraw the nearest entry is highlighted again and its location
 * is reported through the Callback.
 */
package jp.co.cymefen.view.customview

import app.analytics.AppAnalytics
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import app.ui.binding.ChartPagerBinding
import jp.co.cymefen.util.DensityUtils
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.ActivitySplitSection
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.util.ChartDataMapper
import jp.co.cymefen.util.ChartDataBuilder
import jp.co.cymefen.view.adapter.fragment.PhotoPagerAdapter
import kotlin.math.max
import kotlin.math.min
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIds

/**
 * The binding inflates into this layout when the view is built, so every child view exists before
 * init attaches listeners. setActivity, setIsPremium and setCallback should run before drawing,
 * because the draw and photo methods read the fields they set.
 */
class ActivityChartAndPhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = ChartPagerBinding.inflate(LayoutInflater.from(context), this, true)
    private var callback: Callback? = null
    /**
     * Holds the point list last passed to a draw method. The no-argument drawNormalChart and
     * drawPaceChart redraw from it, so they show the no-data state until some list has been
     * passed.
     */
    private var points: List<Point>? = null
    /**
     * Set each time a marker refreshes its content on either chart. It is kept across redraws and
     * tab switches, and its ChartPoint data (distance and location) picks the entry highlighted on
     * the next draw.
     */
    private var lastEntry: Entry? = null
    /**
     * Per-split pace input for the pace chart. drawNormalChart(points, splitSections) also stores
     * it, so a later drawPaceChart() can use it.
     */
    private var splitSections: List<ActivitySplitSection>? = null
    /**
     * Holds one of the CHART_TYPE_ constants and starts at distance. With the photo type, both
     * chart builders fall through to the time-of-day branch and getYPaceVals skips every split.
     */
    private var currentChartType = 0
    private var photoPosition = 0
    private var isPremium = false
    /**
     * Stays null until setActivity runs. It is passed to the time-of-day chart builder and to the
     * photo adapter.
     */
    private var timeZone: Float? = null
    private var startAt: Long = 0
    private var showDate = true
    private var isMe = false

    companion object {
        private const val CHART_TYPE_DISTANCE = 0
        private const val CHART_TYPE_TIME = 1
        private const val CHART_TYPE_TIME_OF_DAY = 2
        private const val CHART_TYPE_PHOTO = 3
    }

    /**
     * onChartPointSelected receives null when the chart deselects or the selected entry carries no
     * ChartPoint. onPageChanged gets isPhotoTab true only from the photo tab and isDateTab true
     * only from the time-of-day tab.
     */
    interface Callback {
        fun onPageChanged(isPhotoTab: Boolean = false, isDateTab: Boolean = false)
        fun onChartPointSelected(point: com.mapbox.geojson.Point?)
        fun onPhotoImageSelected(position: Int)
        fun onChartTouchDown()
        fun onChartTouchUp()
        fun onPaceGraphPremiumButtonClick()
    }

    private fun selectTab(label: TextView) {
        selectTab(label, label)
    }
    private fun unSelectTab(label: TextView) {
        unSelectTab(label, label)
    }

    init {
        // Does nothing while the photo tab is already current. Otherwise selectPhotoTab switches
        // the type, restyles the tabs, notifies the host and shows the pager.
        binding.labelThree.setOnClickListener {
            if (currentChartType == CHART_TYPE_PHOTO) {
                return@setOnClickListener
            }

            selectPhotoTab()
        }

        // Each chart tab only changes the type, restyles the tabs and notifies the host; neither
        // chart is redrawn here, so the new axis appears only on the next draw call. The guard
        // stops a repeated callback when the current tab is tapped again.
        binding.labelTwo.setOnClickListener {
            if (currentChartType != CHART_TYPE_DISTANCE) {
                currentChartType = CHART_TYPE_DISTANCE
                selectTab(binding.labelTwo)
                callback?.onPageChanged(false)
            }
        }

        binding.labelFour.setOnClickListener {
            if (currentChartType != CHART_TYPE_TIME) {
                currentChartType = CHART_TYPE_TIME
                selectTab(binding.labelFour)
                callback?.onPageChanged(false)
            }
        }

        // This is the time-of-day tab, the only one that reports isDateTab true.
        binding.labelOne.setOnClickListener {
            if (currentChartType != CHART_TYPE_TIME_OF_DAY) {
                currentChartType = CHART_TYPE_TIME_OF_DAY
                selectTab(binding.labelOne)
                callback?.onPageChanged(false, true)
            }
        }

        binding.topIcon.setOnClickListener {
            callback?.onPaceGraphPremiumButtonClick()
        }

        // Both charts get the same touch, selection, axis-range and styling setup, so either one
        // can display pace data on its right axis.
        setupChart(binding.primaryChart)
        setupChart(binding.secondaryChart)

        // The gradient's end point depends on the pace chart's measured height, which is 0 before
        // layout. The listener waits for a non-zero height and then removes itself, so the shader
        // is built only once.
        viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (binding.secondaryChart.measuredHeight > 0) {
                        setupPaceChartGradient()
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            },
        )
    }

    /**
     * Resets all four tabs before styling the chosen one, so only one tab looks selected at a
     * time.
     */
    private fun selectTab(label: TextView, background: View) {
        unSelectTab(binding.labelThree)
        unSelectTab(binding.labelTwo)
        unSelectTab(binding.labelFour)
        unSelectTab(binding.labelOne)
        background.setBackgroundResource(DrawableIds.tabSelectedBackground)
        label.setTextColor(context.getColor(ColorRes.tabTextSelected))
    }

    private fun unSelectTab(label: TextView, background: View) {
        background.setBackgroundResource(ColorRes.chartLine)
        label.setTextColor(context.getColor(ColorRes.tabTextUnselected))
    }

    /**
     * Redraws from the stored points using the current chart type.
     */
    fun drawNormalChart() {
        drawNormalChart(points)
    }

    fun drawPaceChart() {
        drawPaceChart(points, splitSections)
    }

    /**
     * Stores the sections without using them, so that a later drawPaceChart() call has both lists.
     */
    fun drawNormalChart(points: List<Point>, splitSections: List<ActivitySplitSection>) {
        drawNormalChart(points)
        this.splitSections = splitSections
    }

    /**
     * Stores both lists and switches visibility first: premium users see the pace chart, others
     * see the frame. If either list is null or empty, it shows the no-data title and clears the
     * chart. Otherwise data set 0 is the same line as the normal chart on the left axis, and data
     * set 1 is the pace line on the right axis.
     */
    fun drawPaceChart(points: List<Point>?, splitSections: List<ActivitySplitSection>?) {
        this.points = points
        this.splitSections = splitSections
        visiblePaceChart()
        if (this.points.isNullOrEmpty() || this.splitSections.isNullOrEmpty()) {
            binding.titleText.setText(ResourceIds.paceChartNoData)
            binding.titleText.visibility = VISIBLE
            binding.secondaryChart.clear()
            return
        }

        // Clamps the sample count to 50..200. For example, 30 points give 50, 500 points give 200,
        // and 120 points stay at 120.
        val dataCount = max(50, min(200, points!!.size))
        val chartData =
            when (currentChartType) {
                CHART_TYPE_DISTANCE -> ChartDataBuilder.buildDistanceChart(points!!, dataCount)
                CHART_TYPE_TIME -> ChartDataBuilder.buildTimeChart(points!!, dataCount)
                else -> ChartDataBuilder.buildPassAtChart(points!!, dataCount, timeZone)
            }
        val xVals = chartData.first
        val values = chartData.second
        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(
            LineDataSet(values, "").apply {
                color = ContextCompat.getColor(context, ColorRes.chartLine)
                setDrawCircles(false)
                setDrawValues(false)
                setDrawFilled(true)
                fillDrawable = ContextCompat.getDrawable(context, DrawableIds.paceChartFill)
                highLightColor = ContextCompat.getColor(context, ColorRes.chartHighlight)
                setDrawHorizontalHighlightIndicator(false)
                // Highlighting is off for the route line, so taps and highlights land on the pace
                // line in data set 1.
                isHighlightEnabled = false
                highlightLineWidth = 1f
                axisDependency = YAxis.AxisDependency.LEFT
            },
        )

        // Empty points were already rejected above, so this always calls getYPaceVals. It is given
        // xVals.size so that pace x positions share data set 0's index scale.
        val paceChartValues = if (points!!.isEmpty()) null else getYPaceVals(points!!, xVals.size)
        if (!paceChartValues.isNullOrEmpty()) {
            dataSets.add(
                LineDataSet(paceChartValues, "").apply {
                    lineWidth = 3f
                    setDrawCircles(false)
                    setDrawValues(false)
                    setDrawFilled(false)
                    mode = LineDataSet.Mode.CUBIC_BEZIER
                    cubicIntensity = 0.05f
                    setDrawHorizontalHighlightIndicator(false)
                    highLightColor = ContextCompat.getColor(context, ColorRes.chartHighlight)
                    highlightLineWidth = 1f
                    axisDependency = YAxis.AxisDependency.RIGHT
                },
            )
        }

        // The later formatter replaces the IndexAxisValueFormatter. It truncates each axis value
        // to an index into xVals, so the axis labels follow the builder's labels.
        binding.secondaryChart.xAxis.valueFormatter = IndexAxisValueFormatter(xVals)
        binding.secondaryChart.xAxis.setLabelCount(8, true)
        binding.secondaryChart.xAxis.valueFormatter =
            object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return xVals[value.toInt()]
                }
            }
        // The left axis shows data set 0's y values, truncated and suffixed with "m". The right
        // axis shows the pace values, which lie in 0..300, with a "%" suffix.
        binding.secondaryChart.axisLeft.valueFormatter =
            object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return value.toInt().toString() + "m"
                }
            }
        binding.secondaryChart.axisLeft.setDrawGridLines(false)
        binding.secondaryChart.axisLeft.setDrawZeroLine(false)
        binding.secondaryChart.axisRight.valueFormatter =
            object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return value.toInt().toString() + "%"
                }
            }
        binding.secondaryChart.axisRight.setDrawLabels(true)
        binding.secondaryChart.axisRight.setDrawGridLines(true)
        binding.secondaryChart.axisRight.setDrawZeroLine(true)
        binding.secondaryChart.axisRight.setLabelCount(4, true)
        // The marker writes each entry it shows into lastEntry. That is how the selection survives
        // the next redraw.
        binding.secondaryChart.marker =
            ChartMarkerView(
                context,
                binding.secondaryChart,
                xVals = xVals,
                callback = object : ChartMarkerView.Callback {
                    override fun onRefreshContent(e: Entry) {
                        lastEntry = e
                    }
                },
            )
        binding.secondaryChart.data = LineData(dataSets)
        binding.secondaryChart.invalidate()

        // Restores the highlight on the pace data set, index 1, using the entry remembered from
        // the previous marker.
        if (paceChartValues != null) {
            highlightChartView(binding.secondaryChart, paceChartValues, 1)
        }

        // Reports the location held by lastEntry. This can still be the entry from before this
        // draw, which keeps the host's position in step after a tab switch.
        val point = (lastEntry?.data as? ChartDataBuilder.ChartPoint)?.point
        if (point != null) {
            callback?.onChartPointSelected(point)
        }
    }

    /**
     * Stores the points and shows only the primary chart. A null or empty list shows the no-data
     * title and clears the chart; otherwise it builds a single filled line for the current chart
     * type.
     */
    fun drawNormalChart(points: List<Point>?) {
        this.points = points
        visibleChart()
        if (this.points.isNullOrEmpty()) {
            binding.titleText.setText(ResourceIds.chartNoData)
            binding.titleText.visibility = VISIBLE
            binding.primaryChart.clear()
            return
        }

        // Uses the same clamp as the pace chart, so both charts share the same x-index scale for
        // the same points.
        val dataCount = max(50, min(200, this.points!!.size))
        val chartData =
            when (currentChartType) {
                CHART_TYPE_DISTANCE -> ChartDataBuilder.buildDistanceChart(this.points!!, dataCount)
                CHART_TYPE_TIME -> ChartDataBuilder.buildTimeChart(this.points!!, dataCount)
                else -> ChartDataBuilder.buildPassAtChart(this.points!!, dataCount, timeZone)
            }
        val xVals = chartData.first
        val values = chartData.second
        binding.primaryChart.apply {
            xAxis.valueFormatter = IndexAxisValueFormatter(xVals)
            xAxis.setLabelCount(8, true)
            xAxis.valueFormatter =
                object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return xVals[value.toInt()]
                    }
                }
            axisLeft.valueFormatter =
                object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return value.toInt().toString() + "m"
                    }
                }
            // Unlike the pace chart, the left axis draws grid and zero lines here, and the right
            // axis is fully hidden.
            axisLeft.setDrawGridLines(true)
            axisLeft.setDrawZeroLine(true)
            axisRight.setDrawLabels(false)
            axisRight.setDrawGridLines(false)
            axisRight.setDrawZeroLine(false)
            data =
                LineData(
                    LineDataSet(values, "").apply {
                        color = ContextCompat.getColor(context, ColorRes.chartLine)
                        setDrawCircles(false)
                        setDrawValues(false)
                        setDrawFilled(true)
                        fillDrawable = ContextCompat.getDrawable(context, DrawableIds.chartFill)
                        highLightColor = ContextCompat.getColor(context, ColorRes.chartHighlight)
                        setDrawHorizontalHighlightIndicator(false)
                        highlightLineWidth = 1f
                    },
                )
            invalidate()
            marker =
                ChartMarkerView(
                    context,
                    binding.primaryChart,
                    xVals = xVals,
                    callback = object : ChartMarkerView.Callback {
                        override fun onRefreshContent(e: Entry) {
                            lastEntry = e
                        }
                    },
                )
        }

        // Re-highlights the route entry whose distance is closest to the last marker entry, using
        // data set 0.
        highlightChartView(binding.primaryChart, values)

        val point = (lastEntry?.data as? ChartDataBuilder.ChartPoint)?.point
        if (point != null) {
            callback?.onChartPointSelected(point)
        }
    }

    /**
     * Builds 31 colours for paces 0, 10, …, 300. After the reversal, index 0 holds pace 300's
     * colour, which matches the right axis, where higher values sit higher.
     */
    private fun calculatePaceColors(): IntArray {
        val colors = ArrayList<Int>()
        for (pace in 0..300 step 10) {
            colors.add(ChartDataMapper.getPaceColor(context, pace))
        }
        // The gradient runs top to bottom, so the highest pace comes first
        return colors.reversed().toIntArray()
    }

    /**
     * Makes one entry per split. Its x is the split's end mapped onto 0..chartDataSize-1 for the
     * current axis, and its y is the split's pace clamped to 300. The list is then resampled to
     * 50..200 entries.
     */
    private fun getYPaceVals(points: List<Point>, chartDataSize: Int): List<Entry> {
        val paceValues = ArrayList<Entry>()
        // For each split it takes the first point at or after the split's stop time. If no point
        // is that late, it takes the last point at or before it. With no matching point, the
        // distance defaults to 0.
        splitSections?.forEach { split ->
            val point =
                points.firstOrNull { p ->
                    split.stoppedAt <= p.passAt
                } ?: points.findLast { p ->
                    p.passAt <= split.stoppedAt
                }
            val accumulatedDistance = point?.accumulatedDistance ?: 0.0

            // A zero average gives a pace of 0 instead of dividing by zero. For example,
            // averagePacePerKilometer 0.5 gives 1 / 0.5 * 100 = 200.
            val pace = if (split.averagePacePerKilometer == 0.0) {
                0.0f
            } else {
                1.toFloat() / split.averagePacePerKilometer.toFloat() * 100
            }
            // Only the plotted y is clamped to the right axis maximum of 300. The entry's data
            // keeps the unclamped pace.toInt(), for example 400 when the average is 0.25.
            val adjustedPace = if (pace > 300f) 300f else pace

            // Scales the split's share of the whole route onto the index range and truncates. For
            // example, chartDataSize 100 and 2500 of 10000 distance give 99 * 0.25 = 24.75, so x =
            // 24. For the photo type there is no branch, so the split is skipped.
            val chartX =
                when (currentChartType) {
                    CHART_TYPE_DISTANCE -> (((chartDataSize - 1) * (accumulatedDistance / points.last().accumulatedDistance))).toInt().toFloat()
                    CHART_TYPE_TIME -> {
                        val point =
                            points.firstOrNull { p ->
                                split.stoppedAt <= p.passAt
                            } ?: points.findLast { p ->
                                p.passAt <= split.stoppedAt
                            }
                        val accumulatedTime = point?.accumulatedTime ?: 0.0
                        ((chartDataSize - 1) * (accumulatedTime / points.last().accumulatedTime)).toInt().toFloat()
                    }
                    CHART_TYPE_TIME_OF_DAY -> {
                        var passAt =
                            points.firstOrNull { p ->
                                split.stoppedAt <= p.passAt
                            } ?: points.findLast { p ->
                                p.passAt <= split.stoppedAt
                            }

                        // If no point is found, or its passAt is 0, the offset stays 0 and x = 0.
                        // Otherwise the offset is measured from the first point, so x runs from
                        // the route's start to its end.
                        var passAtInMills = passAt?.passAt?.toDouble() ?: 0.0
                        if (passAtInMills != 0.0) {
                            passAtInMills -= points.first().passAt.toDouble()
                        }

                        (
                            ((chartDataSize - 1) * (passAtInMills / (points.last().passAt - points.first().passAt).toDouble()))
                        ).toInt().toFloat()
                    }
                    else -> return@forEach
                }

            // The stored location takes stopCoord[0] as longitude and stopCoord[1] as latitude,
            // following fromLngLat's argument order, and uses 0.0 for each when stopCoord is null.
            paceValues.add(
                Entry(
                    chartX,
                    adjustedPace,
                    ChartDataBuilder.ChartPoint.YPaceChartData(
                        com.mapbox.geojson.Point.fromLngLat(
                            split.stopCoord?.get(0) ?: 0.0,
                            split.stopCoord?.get(1) ?: 0.0,
                        ),
                        accumulatedDistance,
                        pace.toInt(),
                    ),
                ),
            )
        }

        val result = ArrayList<Entry>()
        // Lists already within 50..200 are kept as they are. Otherwise the list is resampled by
        // linear interpolation between neighbouring entries. For example, 10 entries give
        // sampleCount 50, and i = 23 gives interval 4.6, which blends entries 4 and 5 at 0.6. With
        // 400 entries, interval = 2i, which takes every other entry.
        if (paceValues.size < 50 || 200 < paceValues.size) {
            // Resample to 50..200 entries by interpolating between neighbouring sections
            val sampleCount = max(50, min(200, paceValues.size))
            for (i in 0 until sampleCount - 1) {
                val interval = i.toFloat() / sampleCount * paceValues.size
                val baseIndex = interval.toInt()
                // Steps whose upper neighbour is past the end are skipped. With 10 entries, every
                // i from 45 up is dropped, and an empty list yields an empty result.
                val lower = paceValues.getOrNull(baseIndex) ?: continue
                val upper = paceValues.getOrNull((interval + 1).toInt()) ?: continue
                val chartX = lower.x + (upper.x - lower.x) * (interval - baseIndex)
                // These casts hold because every entry built above carries YPaceChartData.
                val orgPace = lower.data as ChartDataBuilder.ChartPoint.YPaceChartData
                val nextOrgPace = upper.data as ChartDataBuilder.ChartPoint.YPaceChartData
                // Interpolates from the unclamped orgPace values and then clamps only the plotted
                // y, the same way the per-split entries are built.
                val chartYPace = orgPace.orgPace + ((nextOrgPace.orgPace - orgPace.orgPace) * (interval - baseIndex))
                val adjustedChartYPace = if (chartYPace > 300f) 300f else chartYPace
                result.add(
                    Entry(
                        chartX,
                        adjustedChartYPace,
                        ChartDataBuilder.ChartPoint.YPaceChartData(
                            orgPace.point,
                            orgPace.distance + ((nextOrgPace.distance - orgPace.distance) * (interval - baseIndex)),
                            chartYPace.toInt(),
                        ),
                    ),
                )
            }
        } else {
            result.addAll(paceValues)
        }
        return result
    }

    // Highlights whichever neighbouring entry is closer to the last marker position
    private fun highlightChartView(
        chart: LineChart,
        entities: List<Entry>,
        dataSetIndex: Int = 0,
    ) {
        // Does nothing until some marker has set lastEntry to an entry with ChartPoint data. Every
        // entry in the list must carry ChartPoint data, or the casts below throw.
        val currentPositionData =
            lastEntry?.data as? ChartDataBuilder.ChartPoint
                ?: return
        // Takes the entries at or before and at or after the last position by distance. If
        // entries lie on only one side, the closest one on that side is highlighted.
        val firstEntry =
            entities.findLast { e ->
                (e.data as ChartDataBuilder.ChartPoint).distance <= currentPositionData.distance
            }
        val secondEntry =
            entities.firstOrNull { e ->
                currentPositionData.distance <= (e.data as ChartDataBuilder.ChartPoint).distance
            }
        if (firstEntry == null || secondEntry == null) {
            (firstEntry ?: secondEntry)?.let { chart.highlightValue(Highlight(it.x, it.y, dataSetIndex)) }
            return
        }
        val firstEntryPointData = (firstEntry.data as ChartDataBuilder.ChartPoint).distance
        val secondEntryPointData = (secondEntry.data as ChartDataBuilder.ChartPoint).distance
        // Picks the entry with the smaller distance gap, and a tie goes to the later entry. For
        // example, a last distance of 1200 between 1000 and 1500 gives gaps of 200 and 300, so
        // 1000 wins.
        if (currentPositionData.distance - firstEntryPointData < secondEntryPointData - currentPositionData.distance) {
            chart.highlightValue(Highlight(firstEntry.x, firstEntry.y, dataSetIndex))
        } else {
            chart.highlightValue(Highlight(secondEntry.x, secondEntry.y, dataSetIndex))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupChart(chart: LineChart) {
        chart.isDragEnabled = true
        chart.setScaleEnabled(false)
        chart.setPinchZoom(false)
        chart.description = null
        chart.extraTopOffset = 25f

        // The right axis is fixed at 0..300 to match the pace clamp. The 310 minimum visible range
        // keeps the whole band on screen.
        chart.axisRight.axisMaximum = 300f
        chart.axisRight.axisMinimum = 0f
        chart.setVisibleYRangeMinimum(310f, YAxis.AxisDependency.RIGHT)

        chart.setBorderColor(ContextCompat.getColor(context, ColorRes.chartBorder))
        chart.setNoDataText("")
        // Reports touch start and end to the host and returns false, so the chart still handles
        // the event for dragging and highlighting.
        chart.setOnTouchListener { _, motionEvent ->
            when (motionEvent?.action) {
                MotionEvent.ACTION_DOWN -> {
                    callback?.onChartTouchDown()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    callback?.onChartTouchUp()
                }
            }
            false
        }
        chart.setOnChartValueSelectedListener(
            object : OnChartValueSelectedListener {
                override fun onValueSelected(
                    e: Entry,
                    h: Highlight,
                ) {
                    // Any selection reports its location, or null when the entry has no
                    // ChartPoint. Only pace entries also give a haptic tick as the user drags
                    // across them.
                    callback?.onChartPointSelected((e.data as? ChartDataBuilder.ChartPoint)?.point)
                    if (e.data is ChartDataBuilder.ChartPoint.YPaceChartData) {
                        chart.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                    }
                }

                override fun onNothingSelected() {
                    callback?.onChartPointSelected(null)
                }
            },
        )
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.legend.isEnabled = false
    }

    private fun setupPaceChartGradient() {
        // The gradient runs vertically from 35dp down to 20dp above the chart's bottom. CLAMP
        // extends the end colours beyond that span, and the shader colours the rendered lines by
        // their height.
        val rendererPaint = binding.secondaryChart.renderer.paintRender
        rendererPaint.isAntiAlias = true
        rendererPaint.shader =
            LinearGradient(
                0f,
                DensityUtils.dpToPx(35).toFloat(),
                0f,
                (binding.secondaryChart.measuredHeight - DensityUtils.dpToPx(20)).toFloat(),
                calculatePaceColors(),
                null,
                Shader.TileMode.CLAMP,
            )
    }

    /**
     * rightIcon is hidden on the first page and leftIcon on the last, so a single image hides
     * both. The click handlers below match this, with rightIcon going back and leftIcon going
     * forward.
     */
    private fun updateChevronsVisibility(
        index: Int,
        size: Int,
    ) {
        binding.rightIcon.visibility = if (index == 0) GONE else VISIBLE
        binding.leftIcon.visibility = if (index == size - 1) GONE else VISIBLE
    }

    private fun visibleChart() {
        binding.primaryChart.visibility = VISIBLE
        binding.secondaryChart.visibility = GONE
        binding.titleText.visibility = GONE
        binding.overlayLayout.visibility = GONE
        binding.frame.visibility = GONE
    }

    /**
     * A non-premium user sees the frame instead of the pace chart. drawPaceChart still fills the
     * hidden chart's data.
     */
    private fun visiblePaceChart() {
        binding.primaryChart.visibility = GONE
        binding.secondaryChart.visibility = if (isPremium) VISIBLE else GONE
        binding.titleText.visibility = GONE
        binding.overlayLayout.visibility = GONE
        binding.frame.visibility = if (isPremium) GONE else VISIBLE
    }

    /**
     * Shows the photo pager and reports the current page, so the host can react to the photo that
     * is already showing.
     */
    private fun visiblePhoto() {
        binding.primaryChart.visibility = GONE
        binding.secondaryChart.visibility = GONE
        binding.titleText.visibility = GONE
        binding.overlayLayout.visibility = VISIBLE
        binding.frame.visibility = GONE
        callback?.onPhotoImageSelected(photoPosition)
    }

    fun disableDateTab() {
        binding.labelOne.visibility = GONE
    }

    /**
     * Resets to the distance tab without notifying the host.
     */
    fun initTab() {
        currentChartType = CHART_TYPE_DISTANCE
        selectTab(binding.labelTwo)
    }

    /**
     * Reports the tab state, while isVisiblePhoto reports what is on screen. The two differ if a
     * draw method ran while the photo tab was selected, because drawing hides the pager but keeps
     * the photo type.
     */
    fun isPhotoTabSelected(): Boolean = currentChartType == CHART_TYPE_PHOTO

    fun isVisiblePhoto(): Boolean = binding.overlayLayout.visibility == VISIBLE

    /**
     * Also logs an analytics event on every call, including the one from setupPhoto.
     */
    fun selectPhotoTab() {
        currentChartType = CHART_TYPE_PHOTO
        selectTab(binding.labelThree)
        callback?.onPageChanged(true)
        visiblePhoto()
        AppAnalytics.getInstance(context).logEvent("x_view_activity_photo_callout")
    }

    /**
     * Must run before drawing a time-of-day chart or calling setupPhoto, because both read
     * timeZone and startAt at that moment.
     */
    fun setActivity(activity: Activity) {
        this.timeZone = activity.getTimeZone()
        this.startAt = activity.startAt
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun setCurrentImage(index: Int) {
        binding.pager.currentItem = index
    }

    fun setIsMe(isMe: Boolean) {
        this.isMe = isMe
    }

    /**
     * Read only by visiblePaceChart, so a change shows on the next drawPaceChart.
     */
    fun setIsPremium(isPremium: Boolean) {
        this.isPremium = isPremium
    }

    fun setShowDate(showDate: Boolean) {
        this.showDate = showDate
    }

    /**
     * Applies to both charts, turning off touch handling and focus together.
     */
    fun setTouchable(enabled: Boolean) {
        binding.primaryChart.isFocusable = enabled
        binding.primaryChart.setTouchEnabled(enabled)

        binding.secondaryChart.isFocusable = enabled
        binding.secondaryChart.setTouchEnabled(enabled)
    }

    /**
     * With no images it returns before showing the photo tab. Otherwise it selects the photo tab,
     * shows the pager and sets the chevrons for the stored photoPosition.
     */
    fun setupPhoto(
        fragmentActivity: FragmentActivity,
        images: List<Image>,
    ) {
        if (images.isEmpty()) {
            return
        }

        selectPhotoTab()
        binding.labelThree.visibility = VISIBLE

        updateChevronsVisibility(photoPosition, images.size)

        binding.pager.adapter =
            PhotoPagerAdapter(
                fragmentActivity,
                images,
                timeZone,
                startAt,
                showDate,
            )
        binding.pager.offscreenPageLimit = 1
        binding.pager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                // Keeps photoPosition in step with swipes, because the chevron clicks below
                // compute their targets from it.
                override fun onPageSelected(position: Int) {
                    photoPosition = position

                    AppAnalytics.getInstance(context).logEvent("x_view_activity_photo_callout")

                    updateChevronsVisibility(position, images.size)
                    callback?.onPhotoImageSelected(position)
                }
            },
        )

        // The bounds checks keep the target page within 0..images.size-1. For example, at page 0
        // the back click does nothing.
        binding.rightIcon.setOnClickListener {
            val index = photoPosition - 1
            if (index < 0 || index >= images.size) return@setOnClickListener
            binding.pager.currentItem = index
        }
        binding.leftIcon.setOnClickListener {
            val index = photoPosition + 1
            if (index < 0 || index >= images.size) return@setOnClickListener
            binding.pager.currentItem = index
        }
    }
}
