/*
 * A composite view that shows one of three panes under four tabs: a plain line chart of activity
 * points, a pace chart built from split sections with a premium overlay, and a photo pager. A tab
 * click stores the chart type in currentChartType, restyles the tabs and notifies the Callback.
 * The host then redraws through drawNormalChart or drawPaceChart, which read currentChartType to
 * choose a distance, elapsed-time or time-of-day x axis from ChartUtil. The draw methods cache
 * points and splitSections for the no-argument redraws, and lastEntry carries the marker's last
 * entry across redraws to restore the highlight. setActivity and setIsPremium must run before
 * drawing, because timeZone and isPremium are read only at draw time.
 */
package jp.co.cymefen.presentation.view

import N5.R

import R5.ViewChartAndPhotoBinding

import W5.ChartUtil
import W5.PaceColor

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
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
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

import d6.DimenUtil

import e6.Analytics

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.ActivitySplitSection
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.presentation.adapter.fragment.PhotoPagerAdapter

import kotlin.math.max
import kotlin.math.min

class ActivityChartAndPhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Implemented by the host screen; this view only forwards tab, photo, premium-button and chart
     * touch and selection events to it, and ignores them while no callback is set.
     */
    interface Callback {
        /**
         * The photo tab passes isPhotoTab = true and the date tab passes isDateTab = true; the
         * distance and time tabs pass neither, so both flags are false.
         */
        fun onPageChanged(isPhotoTab: Boolean = false, isDateTab: Boolean = false)
        fun onPhotoImageSelected(index: Int)

        fun onPaceGraphPremiumButtonClick()

        /**
         * Receives the Mapbox coordinate stored in the selected entry's data, or null when the
         * selection is cleared or the entry has no EntryData.
         */
        fun onChartPointSelected(point: com.mapbox.geojson.Point?)
        fun onChartTouchDown()
        fun onChartTouchUp()
    }

    private var callback: Callback? = null
    /**
     * Cached by both draw methods so that drawNormalChart() and drawPaceChart() can redraw the
     * same data after the tab, and so the x axis, changes.
     */
    private var points: List<Point>? = null
    private var splitSections: List<ActivitySplitSection>? = null
    private var timeZone: Float? = null
    private var startAt: Long = 0L
    private var currentChartType = CHART_TYPE_DISTANCE
    private var photoPosition = 0
    /**
     * Written by each marker's onRefreshContent whenever an entry is shown; highlightChartView
     * reads it to move the highlight to the nearest entry after a redraw.
     */
    private var lastEntry: Entry? = null
    /**
     * Passed to PhotoPagerAdapter only when setupPhoto runs, so changing it afterwards has no
     * effect on an adapter that already exists.
     */
    private var showDate = true
    private var isMe: Boolean = false
    /**
     * Read by visiblePaceChart, which shows either the real pace chart or the blurred placeholder;
     * it must be set before drawPaceChart is called.
     */
    private var isPremium: Boolean = false

    /**
     * attachToRoot is true, so the inflated layout becomes a child of this LinearLayout instead of
     * being returned detached.
     */
    private val binding: ViewChartAndPhotoBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_chart_and_photo, this, true)

    init {
        // Each tab listener returns early when its type is already current, so re-tapping a tab
        // neither restyles it nor fires onPageChanged again. Only the photo tab switches the
        // visible pane here; the other three only restyle and notify, and redrawing is left to the
        // host.
        binding.tabPhoto.setOnClickListener {
            if (currentChartType == CHART_TYPE_PHOTO) {
                return@setOnClickListener
            }
            selectPhotoTab()
        }

        binding.tabDistance.setOnClickListener {
            if (currentChartType == CHART_TYPE_DISTANCE) {
                return@setOnClickListener
            }
            currentChartType = CHART_TYPE_DISTANCE
            selectTab(binding.tabDistance)
            callback?.onPageChanged()
        }

        binding.tabTime.setOnClickListener {
            if (currentChartType == CHART_TYPE_TIME) {
                return@setOnClickListener
            }
            currentChartType = CHART_TYPE_TIME
            selectTab(binding.tabTime)
            callback?.onPageChanged()
        }

        binding.tabDate.setOnClickListener {
            if (currentChartType == CHART_TYPE_TIME_OF_DAY) {
                return@setOnClickListener
            }
            currentChartType = CHART_TYPE_TIME_OF_DAY
            selectTab(binding.tabDate)
            callback?.onPageChanged(isDateTab = true)
        }

        binding.paceGraphPremiumButton.setOnClickListener {
            callback?.onPaceGraphPremiumButtonClick()
        }

        // Both charts get the same touch, axis and selection setup; the pace-specific axes are
        // configured later in drawPaceChart.
        setupChart(binding.chartView)
        setupChart(binding.paceChartView)
        // The gradient needs the pace chart's measured height, which is 0 until layout has run and
        // stays 0 while that chart is GONE. The listener keeps firing until the height is
        // positive, then builds the gradient once and removes itself.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (binding.paceChartView.measuredHeight > 0) {
                    setupPaceChartGradient()
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    /**
     * Used for tabs where one TextView is both the background and the text that gets recoloured.
     */
    private fun selectTab(tab: TextView) {
        selectTab(tab, tab)
    }

    private fun unSelectTab(tab: TextView) {
        unSelectTab(tab, tab)
    }

    fun drawNormalChart() {
        drawNormalChart(points)
    }

    fun drawPaceChart() {
        drawPaceChart(points, splitSections)
    }

    /**
     * Resets all four tabs to the inactive style first, so that only the given tab ends up with
     * the turquoise border and text.
     */
    private fun selectTab(tab: View, tabText: TextView) {
        unSelectTab(binding.tabPhoto)
        unSelectTab(binding.tabDistance)
        unSelectTab(binding.tabTime)
        unSelectTab(binding.tabDate)
        tab.setBackgroundResource(R.drawable.border_round_turquoise)
        tabText.setTextColor(context.getColor(R.color.active_turquoise))
    }

    private fun unSelectTab(tab: View, tabText: TextView) {
        tab.setBackgroundResource(R.color.base_gray30)
        tabText.setTextColor(context.getColor(R.color.gray))
    }

    /**
     * drawNormalChart(points) overwrites this.points. splitSections is stored only afterwards, so
     * that a later drawPaceChart() call without arguments has both lists.
     */
    fun drawNormalChart(points: List<Point>, splitSections: List<ActivitySplitSection>) {
        drawNormalChart(points)
        this.splitSections = splitSections
    }

    /**
     * Caches both inputs, then shows the chart or the blur overlay depending on isPremium. The
     * data is built and bound even when the chart is hidden. Missing points or sections show the
     * no-pace-data text and clear any previous drawing.
     */
    fun drawPaceChart(
        points: List<Point>?,
        splitSections: List<ActivitySplitSection>?,
    ) {
        this.points = points
        this.splitSections = splitSections
        visiblePaceChart()
        if (points == null || points.isEmpty() || splitSections.isNullOrEmpty()) {
            binding.noDataText.setText(R.string.activity_cymefen_map_view_no_pace_data)
            binding.noDataText.visibility = VISIBLE
            binding.paceChartView.clear()
            return
        }
        // limit max count
        val limitMaxCount = 200
        val limit = 50
        // Clamps the sample count to 50..200. For example, 30 points give 50, 120 give 120 and
        // 1000 give 200.
        val actualCount = max(limit, min(limitMaxCount, points.size))

        // The photo type has no series of its own, so it falls into else and gets the time-of-day
        // axis.
        val series = when (currentChartType) {
            CHART_TYPE_DISTANCE -> ChartUtil.distance(points, actualCount)
            CHART_TYPE_TIME -> ChartUtil.time(points, actualCount)
            CHART_TYPE_TIME_OF_DAY -> ChartUtil.timeOfDay(points, actualCount, timeZone)
            else -> ChartUtil.timeOfDay(points, actualCount, timeZone)
        }
        val xVals = series.first
        val yVals = series.second

        val dataSets: ArrayList<ILineDataSet> = ArrayList()

        // The base series is drawn gray and filled on the left axis. Highlighting is off for this
        // set, so taps can only select the pace line, which is data set index 1.
        val lineDataSet = LineDataSet(yVals, "").apply {
            color = ContextCompat.getColor(context, R.color.base_gray30)
            setDrawCircles(false)
            setDrawValues(false)
            setDrawFilled(true)
            setFillDrawable(ContextCompat.getDrawable(context, R.drawable.bg_pace_chart_fill_color))
            highLightColor = ContextCompat.getColor(context, R.color.active_blue)
            setDrawHorizontalHighlightIndicator(false)
            isHighlightEnabled = false
            highlightLineWidth = 1f
            axisDependency = YAxis.AxisDependency.LEFT
        }

        dataSets.add(lineDataSet)

        val yPaceVals: List<Entry>?
        if (points.isNotEmpty()) {
            // Passing xVals.size makes getYPaceVals scale the section positions into the same
            // 0..size-1 x range as the base series, so both lines share one x axis.
            yPaceVals = getYPaceVals(points, xVals.size)
            if (yPaceVals.isNotEmpty()) {
                // The pace line is drawn against the right axis, which setupChart fixes to 0..300.
                // Its colour comes from the gradient shader set on the renderer paint in
                // setupPaceChartGradient.
                val paceDataSet = LineDataSet(yPaceVals, "").apply {
                    lineWidth = 3f
                    setDrawCircles(false)
                    setDrawValues(false)
                    setDrawFilled(false)
                    mode = LineDataSet.Mode.CUBIC_BEZIER
                    cubicIntensity = 0.05f
                    setDrawHorizontalHighlightIndicator(false)
                    highLightColor = ContextCompat.getColor(context, R.color.active_blue)
                    highlightLineWidth = 1f
                    axisDependency = YAxis.AxisDependency.RIGHT
                }
                dataSets.add(paceDataSet)
            }
        } else {
            yPaceVals = null
        }

        // The second formatter assignment replaces the IndexAxisValueFormatter. It looks up the
        // label by truncating the x value, so x = 12.8 shows xVals[12]. setLabelCount(8, true)
        // forces exactly eight evenly spaced labels.
        binding.paceChartView.xAxis.valueFormatter = IndexAxisValueFormatter(xVals)
        binding.paceChartView.xAxis.setLabelCount(8, true)
        binding.paceChartView.xAxis.valueFormatter =
            object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return xVals[value.toInt()]
                }
            }
        // Left-axis values are truncated and given an "m" suffix, for example 12.7 becomes "12m".
        binding.paceChartView.axisLeft.valueFormatter =
            object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return value.toInt().toString() + "m"
                }
            }
        binding.paceChartView.axisLeft.setDrawGridLines(false)
        binding.paceChartView.axisLeft.setDrawZeroLine(false)

        // With the right axis fixed at 0..300 and four forced labels, the labels come out as 0%,
        // 100%, 200% and 300%.
        binding.paceChartView.axisRight.valueFormatter =
            object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return value.toInt().toString() + "%"
                }
            }
        binding.paceChartView.axisRight.setDrawLabels(true)
        binding.paceChartView.axisRight.setDrawGridLines(true)
        binding.paceChartView.axisRight.setDrawZeroLine(true)
        binding.paceChartView.axisRight.setLabelCount(4, true)

        binding.paceChartView.data = LineData(dataSets.toList())
        binding.paceChartView.invalidate()
        // The marker records every entry it renders in lastEntry, which is how a highlight
        // survives the next redraw.
        val view = ChartMarkerView(context, binding.paceChartView, xVals = xVals, callback = object : ChartMarkerView.Callback {
            override fun onRefreshContent(e: Entry) {
                lastEntry = e
            }
        })
        binding.paceChartView.marker = view

        // selection
        if (yPaceVals != null) {
            // Index 1 targets the pace data set. The base set's entries are not searched, because
            // highlighting is disabled on that set.
            highlightChartView(binding.paceChartView, yPaceVals, 1)
        }

        (lastEntry?.data as? ChartUtil.EntryData)?.point?.let {
            callback?.onChartPointSelected(it)
        }
    }

    /**
     * Same pipeline as drawPaceChart but with one data set. Here the left-axis grid and zero line
     * are drawn and the right-axis labels are hidden; an empty or null list shows the generic
     * no-data text.
     */
    fun drawNormalChart(points: List<Point>?) {
        this.points = points
        visibleChart()
        if (points == null || points.isEmpty()) {
            binding.noDataText.setText(R.string.common_graph_no_data)
            binding.noDataText.visibility = VISIBLE
            binding.chartView.clear()
            return
        }
        // limit max count
        val limitMaxCount = 200
        val limit = 50
        val actualCount = max(limit, min(limitMaxCount, points.size))

        val series = when (currentChartType) {
            CHART_TYPE_DISTANCE -> ChartUtil.distance(points, actualCount)
            CHART_TYPE_TIME -> ChartUtil.time(points, actualCount)
            CHART_TYPE_TIME_OF_DAY -> ChartUtil.timeOfDay(points, actualCount, timeZone)
            else -> ChartUtil.timeOfDay(points, actualCount, timeZone)
        }
        val xVals = series.first
        val yVals = series.second
        val lineDataSet = LineDataSet(yVals, "").apply {
            color = ContextCompat.getColor(context, R.color.base_gray30)
            setDrawCircles(false)
            setDrawValues(false)
            setDrawFilled(true)
            setFillDrawable(ContextCompat.getDrawable(context, R.drawable.bg_stats_chart_fill_color))
            highLightColor = ContextCompat.getColor(context, R.color.active_blue)
            setDrawHorizontalHighlightIndicator(false)
            highlightLineWidth = 1f
        }
        binding.chartView.xAxis.valueFormatter = IndexAxisValueFormatter(xVals)
        binding.chartView.xAxis.setLabelCount(8, true)
        binding.chartView.xAxis.valueFormatter =
            object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return xVals[value.toInt()]
                }
            }
        binding.chartView.axisLeft.valueFormatter =
            object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return value.toInt().toString() + "m"
                }
            }
        binding.chartView.axisLeft.setDrawGridLines(true)
        binding.chartView.axisLeft.setDrawZeroLine(true)
        binding.chartView.axisRight.setDrawLabels(false)
        binding.chartView.axisRight.setDrawGridLines(false)
        binding.chartView.axisRight.setDrawZeroLine(false)
        binding.chartView.data = LineData(lineDataSet)
        binding.chartView.invalidate()

        val view =
            ChartMarkerView(context, binding.chartView, xVals = xVals, callback = object : ChartMarkerView.Callback {
                override fun onRefreshContent(e: Entry) {
                    lastEntry = e
                }
            })
        binding.chartView.marker = view

        // selection
        highlightChartView(binding.chartView, yVals)

        (lastEntry?.data as? ChartUtil.EntryData)?.point?.let {
            callback?.onChartPointSelected(it)
        }
    }

    /**
     * Samples PaceColor at paces 0, 10, …, 300, which gives 31 colours, the 300 colour coming
     * first after the reversal.
     */
    private fun calculatePaceColors(): IntArray {
        val colors = mutableListOf<Int>()
        val bias = 10
        run {
            var i = 0
            while (i <= 300) {
                colors.add(PaceColor.colorForPace(context, i))
                i += bias
            }
        }
        // highest pace first, since the gradient runs from the top of the chart downwards
        return colors.reversed().toIntArray()
    }

    /**
     * Builds one entry per split section, with x scaled into 0..max-1 and y set to the section's
     * pace capped at 300, then resamples the list so that it ends up with at most 200 entries.
     */
    private fun getYPaceVals(list: List<Point>, max: Int): List<Entry> {
        val yPaceVals = mutableListOf<Entry>()
        splitSections?.forEach { section ->
            var distance = list.firstOrNull { section.stoppedAt <= it.passAt }?.accumulatedDistance
            if (distance == null) {
                distance = list.lastOrNull { it.passAt <= section.stoppedAt }?.accumulatedDistance ?: 0.0
            }
            // Pace is 100 divided by averagePacePerKilometer: 0.5 gives 200, and 0.25 gives 400,
            // which is capped to 300 for y. A zero average is mapped to 0 so that the division
            // never runs.
            val pace = if (section.averagePacePerKilometer == 0.0) {
                0f
            } else {
                1 / section.averagePacePerKilometer.toFloat() * 100
            }
            val maxLimitPace = 300f
            val _pace = when {
                pace > maxLimitPace -> maxLimitPace
                else -> pace
            }
            // stopCoord is read as [longitude, latitude]. When it is missing, the point falls back
            // to 0,0.
            val latlng = section.stopCoord
            val latitude = latlng?.get(1) ?: 0.0
            val longitude = latlng?.get(0) ?: 0.0
            when (currentChartType) {
                // x is the share of the total distance mapped onto the index range and truncated:
                // distance 2500 of 5000 with max = 100 gives 0.5 × 99 = 49.5, so x = 49.
                CHART_TYPE_DISTANCE -> {
                    val entry = Entry(
                        (((distance) / list.last().accumulatedDistance) * (max - 1)).toInt().toFloat(),
                        _pace,
                        ChartUtil.EntryData.YPaceChartData(
                            com.mapbox.geojson.Point.fromLngLat(longitude, latitude),
                            distance,
                            pace.toInt()
                        )
                    )
                    yPaceVals.add(entry)
                }

                // Same mapping but over accumulated time. Entry data still carries the distance,
                // because highlightChartView matches entries by distance.
                CHART_TYPE_TIME -> {
                    var accumulatedTime = list.firstOrNull { section.stoppedAt <= it.passAt }?.accumulatedTime
                    if (accumulatedTime == null) {
                        accumulatedTime = list.lastOrNull { it.passAt <= section.stoppedAt }?.accumulatedTime ?: 0.0
                    }
                    yPaceVals.add(
                        Entry(
                            ((max - 1) * (accumulatedTime / list.last().accumulatedTime)).toInt().toFloat(),
                            _pace,
                            ChartUtil.EntryData.YPaceChartData(
                                com.mapbox.geojson.Point.fromLngLat(longitude, latitude),
                                distance,
                                pace.toInt()
                            )
                    ))
                }

                // x is the time since the first point's passAt as a share of the whole span. For
                // example, first passAt 1000, last 2000, section point 1500 and max = 101 give 0.5
                // × 100 = 50. A matched passAt of 0.0 is used as the elapsed value directly.
                CHART_TYPE_TIME_OF_DAY -> {
                    var _startAt = list.firstOrNull { section.stoppedAt <= it.passAt }?.passAt?.toDouble()
                    if (_startAt == null) {
                        _startAt = list.lastOrNull { it.passAt <= section.stoppedAt }?.passAt?.toDouble() ?: 0.0
                    }
                    val elapsed = if (_startAt == 0.0) _startAt else _startAt - list.first().passAt
                    yPaceVals.add(
                        Entry(
                            (elapsed / (list.last().passAt - list.first().passAt) * (max - 1)).toInt().toFloat(),
                            _pace,
                        ChartUtil.EntryData.YPaceChartData(
                            com.mapbox.geojson.Point.fromLngLat(longitude, latitude),
                            distance,
                            pace.toInt()
                        )
                    ))
                }
            }
        }

        // limit max count
        val maxCount = 200
        val minCount = 50
        val resampledYPaceVals = mutableListOf<Entry>()
        // Resamples only when the list has fewer than 50 or more than 200 entries. Each sample i
        // sits at fractional index i / samplingCount × size, and x, pace and distance are
        // interpolated linearly between the two neighbouring entries there. The point is taken
        // from the earlier entry.
        if (yPaceVals.size < minCount || maxCount < yPaceVals.size) {
            // resample by interpolating between neighbouring entries
            val samplingCount = maxOf(minCount, minOf(maxCount, yPaceVals.size))
            // Samples whose next neighbour does not exist are skipped, so the output can be
            // shorter than samplingCount. With 10 entries there are 50 samples at x = i / 5, and i
            // ≥ 45 lands on index 9 or beyond and is dropped, leaving 45 entries. A single entry
            // yields an empty list, and then no pace data set is added.
            for (i in 0..(samplingCount - 2)) {
                val x = i.toFloat() / samplingCount * yPaceVals.size
                val xPrevious = yPaceVals.getOrNull(x.toInt()) ?: continue
                val xNext = yPaceVals.getOrNull(x.toInt() + 1) ?: continue
                val xValue = xPrevious.x + ((xNext.x - xPrevious.x) * (x - x.toInt()))
                val previousData = xPrevious.data as ChartUtil.EntryData.YPaceChartData
                val nextData = xNext.data as ChartUtil.EntryData.YPaceChartData
                // Interpolates the stored integer pace, which was not capped, so the 300 limit is
                // applied again for y while the data keeps the uncapped value.
                val pace = previousData.pace + ((nextData.pace - previousData.pace) * (x - x.toInt()))
                val limitPace = 300f
                val limitedPace = when {
                    pace > limitPace -> limitPace
                    else -> pace
                }
                val distance = previousData.distance + ((nextData.distance - previousData.distance) * (x - x.toInt()))
                resampledYPaceVals.add(
                    Entry(
                        xValue,
                        limitedPace,
                        ChartUtil.EntryData.YPaceChartData(
                            previousData.point,
                            distance,
                            pace.toInt()
                        )
                    )
                )
            }
        } else {
            // no resampling needed
            resampledYPaceVals.addAll(yPaceVals)
        }

        return resampledYPaceVals
    }

    private fun highlightChartView(view: LineChart, list: List<Entry>, dataSetIndex: Int = 0) {
        // The highlight is carried over between redraws by matching the last marker entry's
        // distance to the nearest neighbouring entry. If entries lie on only one side of that
        // distance, the closest one on that side is highlighted.
        val data = lastEntry?.data as? ChartUtil.EntryData ?: return
        // The casts assume that every entry in the list carries EntryData, as the entries from
        // ChartUtil and getYPaceVals do.
        val previous = list.lastOrNull { (it.data as ChartUtil.EntryData).distance <= data.distance }
        val next = list.firstOrNull { data.distance <= (it.data as ChartUtil.EntryData).distance }
        if (previous == null || next == null) {
            (previous ?: next)?.let { view.highlightValue(Highlight(it.x, it.y, dataSetIndex)) }
            return
        }
        val pD = (previous.data as ChartUtil.EntryData).distance
        val nD = (next.data as ChartUtil.EntryData).distance
        // A tie goes to next. For example, a last distance of 150 with previous at 100 and next at
        // 180 compares 50 with 30, so next is highlighted.
        if ((data.distance - pD) < (nD - data.distance)) {
            view.highlightValue(Highlight(previous.x, previous.y, dataSetIndex))
        } else {
            view.highlightValue(Highlight(next.x, next.y, dataSetIndex))
        }
    }

    /**
     * Dragging is on and zooming is off. The right axis is fixed to 0..300 to match the pace cap
     * applied in getYPaceVals.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupChart(view: LineChart) {
        view.setDragEnabled(true)
        view.setScaleEnabled(false)
        view.setPinchZoom(false)
        view.description = null
        // chart top margin
        view.setExtraTopOffset(25f)

        val rightAxis: YAxis = view.axisRight
        rightAxis.axisMaximum = 300f
        rightAxis.axisMinimum = 0f
        view.setVisibleYRangeMinimum(310f, YAxis.AxisDependency.RIGHT)
        view.setBorderColor(ContextCompat.getColor(context, R.color.silver))
        view.setNoDataText("")
        // The listener returns false so the chart still handles the gesture itself; it only
        // reports down, and up or cancel, to the callback.
        view.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    callback?.onChartTouchDown()
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    callback?.onChartTouchUp()
                }
            }

            false
        }
        // Every selection is forwarded, but the haptic tick fires only for pace-chart entries.
        view.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                callback?.onChartPointSelected((e.data as? ChartUtil.EntryData)?.point)
                if (e.data is ChartUtil.EntryData.YPaceChartData) {
                    view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                }
            }

            override fun onNothingSelected() {
                callback?.onChartPointSelected(null)
            }
        })
        val xAxis: XAxis = view.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        val legend: Legend = view.legend
        legend.isEnabled = false
    }

    /**
     * The vertical gradient runs from 35dp down to the measured height minus 20dp, and CLAMP
     * extends the end colours beyond that band. Because it is set on the renderer's paint, a
     * line's colour depends on its height, so high pace values take the colours that come first in
     * calculatePaceColors.
     */
    private fun setupPaceChartGradient() {
        val renderer = binding.paceChartView.renderer
        val paint = renderer.paintRender
        paint.isAntiAlias = true
        val linearGradient = LinearGradient(
            0f,
            DimenUtil.dpToPx(35).toFloat(),
            0f,
            (binding.paceChartView.measuredHeight - DimenUtil.dpToPx(20)).toFloat(),
            calculatePaceColors(),
            null,
            Shader.TileMode.CLAMP,
        )
        paint.shader = linearGradient
    }

    /**
     * The previous arrow is hidden on the first page and the next arrow on the last one; with a
     * single image both are hidden.
     */
    private fun updateChevronsVisibility(position: Int, count: Int) {
        binding.previousPhotoButton.visibility = if (position == 0) GONE else VISIBLE
        binding.nextPhotoButton.visibility = if (position == (count - 1)) GONE else VISIBLE
    }

    /**
     * The visible helpers each show one pane and hide the others, along with the no-data text,
     * which the draw methods show again when needed.
     */
    private fun visibleChart() {
        binding.chartView.visibility = VISIBLE
        binding.paceChartView.visibility = GONE
        binding.noDataText.visibility = GONE
        binding.photoContainer.visibility = GONE
        binding.blurPaceChartImageContainer.visibility = GONE
    }

    /**
     * Non-premium users see the blurred placeholder instead of the pace chart.
     */
    private fun visiblePaceChart() {
        binding.chartView.visibility = GONE
        binding.paceChartView.visibility = if (isPremium) VISIBLE else GONE
        binding.noDataText.visibility = GONE
        binding.photoContainer.visibility = GONE
        binding.blurPaceChartImageContainer.visibility = if (isPremium) GONE else VISIBLE
    }

    private fun visiblePhoto() {
        binding.chartView.visibility = GONE
        binding.paceChartView.visibility = GONE
        binding.noDataText.visibility = GONE
        binding.photoContainer.visibility = VISIBLE
        binding.blurPaceChartImageContainer.visibility = GONE

        // Re-reports the current photo when the photo pane is shown, so the host can resync with
        // it.
        callback?.onPhotoImageSelected(photoPosition)
    }

    fun disableDateTab() {
        binding.tabDate.visibility = View.GONE
    }

    /**
     * Resets the tab to distance without notifying the callback, unlike a tab click.
     */
    fun initTab() {
        currentChartType = CHART_TYPE_DISTANCE
        selectTab(binding.tabDistance)
    }

    fun isPhotoTabSelected(): Boolean {
        return currentChartType == CHART_TYPE_PHOTO
    }

    fun isVisiblePhoto(): Boolean {
        return binding.photoContainer.visibility == VISIBLE
    }

    /**
     * Also called by setupPhoto and the photo tab click. Each call tracks the analytics event,
     * even when the photo tab is already current.
     */
    fun selectPhotoTab() {
        currentChartType = CHART_TYPE_PHOTO
        selectTab(binding.tabPhoto)
        callback?.onPageChanged(isPhotoTab = true)
        visiblePhoto()
        Analytics.get(context).track("x_view_activity_photo_callout")
    }

    /**
     * timeZone feeds the time-of-day series and PhotoPagerAdapter, and startAt feeds the adapter,
     * so this has to run before drawing or setupPhoto.
     */
    fun setActivity(activity: Activity) {
        timeZone = activity.timeZone
        startAt = activity.startAt
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun setCurrentImage(index: Int) {
        binding.photoPager.setCurrentItem(index)
    }

    fun setIsMe(isMe: Boolean) {
        this.isMe = isMe
    }

    fun setIsPremium(isPremium: Boolean) {
        this.isPremium = isPremium
    }

    fun setShowDate(showDate: Boolean) {
        this.showDate = showDate
    }

    /**
     * Applied to both charts, so a hidden chart keeps the same touch state once it is shown.
     */
    fun setTouchable(touchable: Boolean) {
        binding.chartView.isFocusable = touchable
        binding.chartView.setTouchEnabled(touchable)
        binding.paceChartView.isFocusable = touchable
        binding.paceChartView.setTouchEnabled(touchable)
    }

    /**
     * An empty list returns early and leaves the tabs as they are. Otherwise the view switches to
     * the photo tab straight away and binds a new adapter, and the page callback keeps
     * photoPosition, the chevrons and the host in sync.
     */
    fun setupPhoto(fragmentActivity: FragmentActivity, images: List<Image>) {
        if (images.isEmpty()) {
            return
        }

        selectPhotoTab()
        binding.tabPhoto.visibility = VISIBLE
        updateChevronsVisibility(photoPosition, images.size)
        val adapter = PhotoPagerAdapter(fragmentActivity, images, timeZone, startAt, showDate)
        binding.photoPager.adapter = adapter
        binding.photoPager.offscreenPageLimit = 1
        binding.photoPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                photoPosition = position
                Analytics.get(context).track("x_view_activity_photo_callout")
                updateChevronsVisibility(position, images.size)
                callback?.onPhotoImageSelected(position)
            }
        })

        // The bounds checks keep the chevron clicks from asking the pager for a page outside
        // 0..images.size-1.
        binding.previousPhotoButton.setOnClickListener {
            val index = photoPosition - 1
            if (index < 0 || index >= images.size) {
                return@setOnClickListener
            }
            binding.photoPager.setCurrentItem(index)
        }

        binding.nextPhotoButton.setOnClickListener {
            val index = photoPosition + 1
            if (index < 0 || index >= images.size) {
                return@setOnClickListener
            }
            binding.photoPager.setCurrentItem(index)
        }
    }

    /**
     * CHART_TYPE_PHOTO marks the photo pane; the draw methods have no series for it and fall back
     * to time of day.
     */
    companion object {
        private const val CHART_TYPE_DISTANCE = 0
        private const val CHART_TYPE_TIME = 1
        private const val CHART_TYPE_TIME_OF_DAY = 2
        private const val CHART_TYPE_PHOTO = 3
    }
}
