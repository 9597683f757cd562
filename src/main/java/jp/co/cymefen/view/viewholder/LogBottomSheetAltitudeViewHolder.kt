/*
 * Renders one bottom-sheet list item: an altitude-over-distance line chart and a
 * latitude/longitude caption. render first resets the chart's styling with touch turned off, then
 * writes the caption, then rebuilds the chart from the recorded track and an optional plan series.
 * Both series share one padded altitude range, and a centred marker may sit on the track's last
 * point. Zooming and horizontal dragging are turned on only when a plan exists. A touch listener
 * decides when the enclosing scrolling parent may take over a gesture.
 */
package jp.co.cymefen.view.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.location.Location
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.MPPointF
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemLogBottomSheetAltitudeBinding
import jp.co.cymefen.util.CoordinateDistanceUtils
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.view.adapter.recyclerview.LogBottomSheetAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import jp.co.cymefen.util.DensityUtils

class LogBottomSheetAltitudeViewHolder(parent: ViewGroup) :
  ViewBindingHolder<ListItemLogBottomSheetAltitudeBinding>(parent, R.layout.list_item_log_bottom_sheet_altitude, ListItemLogBottomSheetAltitudeBinding::bind) {

  /**
   * Runs at the start of every render, so a reused holder gets its styling back and starts with
   * touch off; updateChartView turns touch back on when a plan is present.
   */
  private fun setupChartView() {
    setupChartViewZoomSettings(false)

    // all highlights are handled manually
    binding.chart.isHighlightPerTapEnabled = false
    binding.chart.isHighlightPerDragEnabled = false

    // set no description, border color and no data text
    binding.chart.description = null
    binding.chart.setBorderColor(Color.argb(0x3e, 0x97, 0x97, 0x97))
    binding.chart.setNoDataTextColor(ContextCompat.getColor(itemView.context, R.color.chart_primary))
    binding.chart.setNoDataTextTypeface(ResourcesCompat.getFont(itemView.context, R.font.regular))
    binding.chart.setNoDataText(itemView.context.getString(R.string.detail_altitude_no_data,
        itemView.context.getString(R.string.caption_plus)))

    // set text size of the no data text
    val tfRegular = binding.chart.getPaint(Chart.PAINT_INFO)
    // The no-data text size comes from 13dp converted to pixels, so it scales with screen density.
    tfRegular.textSize = DensityUtils.dpToPxFloat(13)

    // hide the legend
    val l: Legend = binding.chart.legend
    l.isEnabled = false

    // modify the x axis
    val xAxis: XAxis = binding.chart.xAxis
    xAxis.position = XAxis.XAxisPosition.BOTTOM
    xAxis.gridColor = Color.argb(0x3e, 0x97, 0x97, 0x97)
    xAxis.textColor = ContextCompat.getColor(itemView.context, R.color.chart_primary)

    // modify the left axis
    binding.chart.axisLeft.valueFormatter = object : ValueFormatter() {
      override fun getFormattedValue(value: Float): String {
        // Labels are whole meters, and toInt truncates toward zero, so 123.9 shows as "123m".
        return "%dm".format(value.toInt())
      }
    }

    binding.chart.axisLeft.gridColor = Color.argb(255, 0x97, 0x97, 0x97)
    binding.chart.axisLeft.textColor = ContextCompat.getColor(itemView.context, R.color.chart_primary)

    // modify the right axis
    binding.chart.axisRight.setDrawLabels(false)
    binding.chart.isFocusable = false
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun setupChartViewZoomSettings(enabled: Boolean) {
    binding.chart.isDragEnabled = enabled
    binding.chart.setScaleEnabled(enabled)
    binding.chart.setPinchZoom(enabled)
    // Horizontal zoom is capped at 8x.
    binding.chart.viewPortHandler.setMaximumScaleX(8f)
    binding.chart.isDoubleTapToZoomEnabled = false
    binding.chart.setTouchEnabled(enabled)
    binding.chart.isScaleXEnabled = enabled
    binding.chart.isScaleYEnabled = false

    // The lambda captures these locals, so they keep the down position and the highest visible x
    // at touch-down across the later events of one gesture.
    var mPerformTouchDownX = 0f
    var mPerformTouchDownY = 0f
    var mPerformTouchDownX2 = 0f
    binding.chart.setOnTouchListener { v, event ->
      when (event.action) {
        MotionEvent.ACTION_DOWN -> {
          mPerformTouchDownX = event.x
          mPerformTouchDownY = event.y
          mPerformTouchDownX2 = binding.chart.highestVisibleX
        }
        MotionEvent.ACTION_MOVE -> {
          val absMoveX = abs(mPerformTouchDownX - event.x)
          val absMoveY = abs(mPerformTouchDownY - event.y)
          if (absMoveX > absMoveY) {
            // Positions are compared as truncated integers, so an axis maximum of 12.4 and a
            // highest visible x of 12.4 both become 12 and count as the right end. The last check
            // means the visible range has not moved since touch-down. Returning true consumes the
            // move, so the chart does not scroll further.
            if (binding.chart.highestVisibleX.toInt() == binding.chart.xAxis.axisMaximum.toInt() && event.x.toInt() < mPerformTouchDownX.toInt() && mPerformTouchDownX2.toInt() == binding.chart.highestVisibleX.toInt()) {
              // already scrolled to the right end: let the parent handle further swipes to the left
              v.parent.requestDisallowInterceptTouchEvent(false)
              return@setOnTouchListener true
            } else {
              v.parent.requestDisallowInterceptTouchEvent(true)
            }
          } else {
            // A mostly vertical move is handed back to the parent so the surrounding list can
            // scroll.
            v.parent.requestDisallowInterceptTouchEvent(false)
          }
        }
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
          v.parent.requestDisallowInterceptTouchEvent(false)
        }
      }
      // Returning false lets the chart's own touch handling (drag, pinch) see every event that was
      // not consumed above.
      false
    }
  }

  /**
   * With no plan, the marker shows only if the track's last point is past distance zero; an empty
   * track gives null, which is not 0.0f, so this returns true. With a plan, it shows only once the
   * track has a point.
   */
  private fun shouldShowCurrentPosIcon(chartDataSet: List<LogBottomSheetAdapter.ChartData>, planChartDataSet: List<LogBottomSheetAdapter.ChartData>): Boolean {
    if (planChartDataSet.isEmpty()) {
      return chartDataSet.lastOrNull()?.distance != 0.0f
    }

    return chartDataSet.isNotEmpty()
  }

  /**
   * Builds up to two LineDataSets, the plan first and the track second. Because the track is added
   * last, it is the set that gets highlighted.
   */
  private fun updateChartView(chartDataSet: List<LogBottomSheetAdapter.ChartData>, planChartDataSet: List<LogBottomSheetAdapter.ChartData>, showCaution: Boolean, isPlanCaution: Boolean) {
    val cautionTextView = binding.cautionTextView
    cautionTextView.visibility = if (showCaution) View.VISIBLE else View.GONE
    if (showCaution) {
      val titleRes = if (isPlanCaution) R.string.log_detail_altertude_story_caution_detail else R.string.log_altitude_track_caution
      cautionTextView.text = itemView.context.getString(titleRes)
    }

    // clear() removes the data, so the chart draws its no-data text. Nothing below runs, so touch
    // stays off as setupChartView left it.
    if (chartDataSet.isEmpty() && planChartDataSet.isEmpty()) {
      binding.chart.clear()
      return
    }

    val dataSets = arrayListOf<LineDataSet>()

    // plan
    if (planChartDataSet.isNotEmpty()) {
      val yVals2 = arrayListOf<String>()
      val values2 = arrayListOf<Entry>()

      planChartDataSet.forEach {
        values2.add(Entry(it.distance, it.altitude.toFloat()))
        yVals2.add(DisplayFormatter.formatKilometers(it.distance.toDouble()))
      }

      val chartDataSet2 = LineDataSet(values2, "")
      chartDataSet2.color = ContextCompat.getColor(itemView.context, R.color.chart_plan)
      // A zero line width leaves the plan visible only through its gradient fill.
      chartDataSet2.lineWidth = 0f
      chartDataSet2.setDrawCircles(false)
      chartDataSet2.setDrawValues(false)
      chartDataSet2.setDrawFilled(true)
      chartDataSet2.cubicIntensity = 0.05f
      chartDataSet2.mode = LineDataSet.Mode.CUBIC_BEZIER
      chartDataSet2.fillDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.fill_gradient_2)
      chartDataSet2.highlightLineWidth = 0f
      chartDataSet2.axisDependency = YAxis.AxisDependency.RIGHT
      chartDataSet2.setDrawVerticalHighlightIndicator(false)
      chartDataSet2.setDrawHorizontalHighlightIndicator(false)

      dataSets.add(chartDataSet2)

      // A missing end point counts as distance 0. For example, a track ending at 3.2 against a
      // plan ending at 10.0 puts the grid on the right axis. The x formatter is set here because
      // the track branch is skipped when the track is empty.
      if ((chartDataSet.lastOrNull()?.distance ?: 0.0f) < (planChartDataSet.lastOrNull()?.distance ?: 0.0f)) {
        binding.chart.axisLeft.setDrawGridLines(false)
        binding.chart.axisRight.setDrawGridLines(true)
        binding.chart.xAxis.valueFormatter = object : ValueFormatter() {
          override fun getFormattedValue(value: Float): String {
            // Negative x values show as 0 km, for example when the axis range starts below zero.
            val distance = if (value < 0) 0 else value
            return DisplayFormatter.formatKilometers(distance.toDouble())
          }
        }
      } else {
        binding.chart.axisLeft.setDrawGridLines(true)
        binding.chart.axisRight.setDrawGridLines(false)
      }
    }

    // Zoom and drag are allowed only with a plan; this replaces the listener installed by
    // setupChartView.
    setupChartViewZoomSettings(planChartDataSet.isNotEmpty())

    if (chartDataSet.isNotEmpty()) {
      val yVals = arrayListOf<String>()
      val values = arrayListOf<Entry>()

      chartDataSet.forEach {
        values.add(Entry(it.distance, it.altitude.toFloat()))
        yVals.add(DisplayFormatter.formatKilometers(it.distance.toDouble()))
      }

      // Inside this block the name chartDataSet means this LineDataSet, which shadows the list
      // parameter.
      val chartDataSet = LineDataSet(values, "")
      chartDataSet.color = ContextCompat.getColor(itemView.context, R.color.chart_primary)
      chartDataSet.lineWidth = 3f
      chartDataSet.setDrawCircles(false)
      chartDataSet.setDrawValues(false)
      chartDataSet.setDrawFilled(true)
      chartDataSet.cubicIntensity = 0.05f
      chartDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
      chartDataSet.fillDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.fill_gradient_1)
      chartDataSet.highlightLineWidth = 3f
      chartDataSet.highLightColor = ContextCompat.getColor(itemView.context, R.color.chart_primary)
      chartDataSet.axisDependency = YAxis.AxisDependency.LEFT
      chartDataSet.setDrawVerticalHighlightIndicator(false)
      chartDataSet.setDrawHorizontalHighlightIndicator(false)

      dataSets.add(chartDataSet)

      // This replaces any formatter set in the plan branch; both produce the same text.
      binding.chart.xAxis.valueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
          val distance = if (value < 0) 0 else value
          return DisplayFormatter.formatKilometers(distance.toDouble())
        }
      }
    }

    // A missing track altitude defaults to 0.0, but a missing plan altitude falls back to the
    // track's value. So a plan-only chart with altitudes 100 to 300 gets max(0, 300) = 300 and
    // min(0, 100) = 0, and the range includes zero.
    val maxAltitude: Double = chartDataSet.maxByOrNull { it.altitude }?.altitude ?: 0.0
    val maxPlanAltitude: Double? = planChartDataSet.maxByOrNull { it.altitude }?.altitude
    val minAltitude: Double = chartDataSet.minByOrNull { it.altitude }?.altitude ?: 0.0
    val minPlanAltitude: Double? = planChartDataSet.minByOrNull { it.altitude }?.altitude
    val maxTotalAltitude: Double = max(maxAltitude, maxPlanAltitude ?: maxAltitude)
    // Pads outward by 1% of the magnitude: a max of 500 becomes 505 and a min of 120 becomes
    // 118.8. A negative min of -50 becomes -50.5, because abs keeps the padding pointing down.
    val maxTotalAltitudeFixedDivide = maxTotalAltitude + abs(maxTotalAltitude * 0.01)
    val minTotalAltitude: Double = min(minAltitude, minPlanAltitude ?: minAltitude)
    val minTotalAltitudeFixedMinus = minTotalAltitude - abs(minTotalAltitude * 0.01)
    // Identical bounds on both axes put the left-axis track and the right-axis plan on one
    // vertical scale.
    binding.chart.axisLeft.axisMaximum = maxTotalAltitudeFixedDivide.toFloat()
    binding.chart.axisLeft.axisMinimum = minTotalAltitudeFixedMinus.toFloat()
    binding.chart.axisRight.axisMaximum = maxTotalAltitudeFixedDivide.toFloat()
    binding.chart.axisRight.axisMinimum = minTotalAltitudeFixedMinus.toFloat()

    // create a data object with the data sets
    val data = LineData(dataSets.toList())

    // set data
    binding.chart.data = data
    binding.chart.invalidate()

    // dataSets.lastIndex is the track's set, since the track is added after the plan.
    if (shouldShowCurrentPosIcon(chartDataSet, planChartDataSet)) {
      binding.chart.marker = LogChartMarkerView(itemView.context)
      // This highlights the track's last point, which exists whenever this branch is taken.
      binding.chart.highlightValue(chartDataSet.last().distance, dataSets.lastIndex)
    } else {
      binding.chart.marker = null
    }

    // fitScreen resets any zoom or scroll left over from an earlier bind of this holder, and the
    // zoom by factor 1 keeps that reset scale.
    binding.chart.fitScreen()
    binding.chart.zoom(1f, 1f, 0f, 0f, YAxis.AxisDependency.RIGHT)
  }

  /**
   * The caption reads "latitude / longitude"; with no location, both halves use the caption_null
   * string.
   */
  private fun updateLocation(location: Location?) {
    val captionTextView = binding.caption
    if (location == null) {
      captionTextView.text = String.format("%s / %s", itemView.context.getString(R.string.caption_null), itemView.context.getString(R.string.caption_null))
    } else {
      captionTextView.text = String.format("%s / %s", CoordinateDistanceUtils.formatLatitudeDmsInteger(itemView.context, location.latitude), CoordinateDistanceUtils.formatLongitudeDmsInteger(itemView.context, location.longitude))
    }
  }

  /**
   * The order matters: setupChartView turns touch off before updateChartView may turn it on. The
   * click listener is replaced on each bind, so a reused holder calls only the latest callback.
   */
  fun render(
      location: Location?,
      chartDataSet: List<LogBottomSheetAdapter.ChartData>,
      planChartDataSet: List<LogBottomSheetAdapter.ChartData>,
      showCaution: Boolean,
      isPlanCaution: Boolean,
      onAltitudeGraphIntroClick: () -> Unit) {
    setupChartView()
    updateLocation(location)
    updateChartView(chartDataSet, planChartDataSet, showCaution, isPlanCaution)
    binding.icon.setOnClickListener { onAltitudeGraphIntroClick.invoke() }
  }

  /**
   * Offsets the marker by half its width and half its height so it is centred on the highlighted
   * point.
   */
  inner class LogChartMarkerView(context: Context) : MarkerView(context, R.layout.xm_immobilier) {
    override fun getOffset(): MPPointF {
      return MPPointF.getInstance(-(width / 2).toFloat(), -(height / 2).toFloat())
    }
  }
}
