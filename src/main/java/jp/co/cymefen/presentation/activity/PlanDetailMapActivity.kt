/*
 * Shows one plan's route on a map, with an altitude chart in a bottom sheet below it. onCreate
 * binds the layout and map padding, sets up the chart and the bottom sheet, and then starts
 * loading. initMap fetches the plan and its track at the same time, along with the map markers,
 * and draws checkpoints, route lines and the altitude graph; any failure reports the error and
 * closes the screen. Picking a chart point draws a target icon on the map, and touching the chart
 * locks the sheet's swiping so the drag stays with the chart.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import N5.R
import R5.ActivityPlanDetailMapBinding
import W5.AltitudeChartData
import d6.DisplayUtils
import d6.ErrorHandler
import d6.setTopMargin
import jp.co.cymefen.domain.entity.response.PlanTrack
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.PlanUseCase
import jp.co.cymefen.presentation.presenter.LockableBottomSheetBehavior
import jp.co.cymefen.presentation.view.ChartMarkerView
import javax.inject.Inject

@AndroidEntryPoint
class PlanDetailMapActivity : Hilt_PlanDetailMapActivity() {

    private lateinit var binding: ActivityPlanDetailMapBinding

    @Inject
    lateinit var mapUseCase: MapUseCase
    @Inject
    lateinit var planUseCase: PlanUseCase

    /**
     * Read on first use, in initMap; if the extra is missing, the id falls back to 0.
     */
    private val planId: Long by lazy {
        intent.getLongExtra(EXTRA_PLAN_ID, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_plan_detail_map)
        // Padding keeps map content 64dp clear of the top and 250dp clear of the bottom, where the
        // sheet and chart sit.
        binding.mapView.bind(
            paddingTop = DisplayUtils.dp(64),
            paddingBottom = DisplayUtils.dp(250).toDouble(),
            showBookmarks = false
        )
        // Runs with the window insets, so the back button sits 16dp below the top inset (for
        // example, a 24dp status bar gives a 40dp margin).
        activateFullScreen(binding.root) { insets ->
            binding.backImageView.setTopMargin(insets.top + DisplayUtils.dp(16))
            binding.mapView.bindMapPluginForFullScreen(bottom = insets.top)
        }

        // Shows the name passed by the caller until initMap replaces it with the loaded plan's
        // title.
        title = intent.getStringExtra(EXTRA_PLAN_NAME)

        binding.backImageView.setOnClickListener {
            finish()
        }
        // Chart listeners and the sheet behavior are set up before loading starts, so they are
        // ready when the data is drawn.
        setupChartView()
        setupBottomSheetLayout()
        initMap()
    }

    private fun initMap() {
        showProgress()
        // Catches any exception from the launched coroutine, including the missing-checkpoint
        // check below, then hides the progress and closes the activity.
        val handler = CoroutineExceptionHandler { _, throwable ->
            ErrorHandler.handle(this, throwable)
            dismissProgress()
            finish()
        }

        lifecycleScope.launch(handler) {
            // Both requests start before either is awaited, so the plan and track loads run
            // concurrently.
            val planDeferred = async { planUseCase.getPlan(planId) }
            val planTrackDeferred = async { planUseCase.getPlanTrack(planId) }

            val plan = planDeferred.await()
            // A null or empty checkpoint list aborts the whole load through the handler, before
            // the track is used.
            if (plan.checkpoints.isNullOrEmpty()) throw IllegalStateException("Plan has no Checkpoints")

            val planTrack = planTrackDeferred.await()
            val mapMarkerList = mapUseCase.getMapMarkers()

            runOnUiThread {
                title = plan.title
                binding.mapView.showCheckpoints(checkpoints = plan.checkpoints, mapMarkerList = mapMarkerList)
                binding.mapView.setPlan(plan)
                binding.mapView.showMapLinesByCoords(planTrack.planCoords)
                renderAltitudeGraph(planTrack)
            }

            // Reached only on success; on the failure path, the handler dismisses the progress
            // instead.
            dismissProgress()
        }
    }

    private fun renderAltitudeGraph(planTrack: PlanTrack) {
        // With no track coordinates the chart is never made visible and gets no data.
        if (planTrack.planCoords.isNullOrEmpty()) return
        binding.altitudeChart.visibility = View.VISIBLE

        // Returns the x-axis labels together with the chart entries; an entry's x value is used as
        // an index into those labels.
        val (xLabels, coords) = AltitudeChartData.build(planTrack)
        val lineDataSets = mutableListOf<LineDataSet>()
        val mapExploredSet = LineDataSet(coords, "")
        mapExploredSet.apply {
            color = ContextCompat.getColor(this@PlanDetailMapActivity, R.color.p0)
            setDrawCircles(false)
            setDrawValues(false)
            setDrawFilled(true)
            fillDrawable = ContextCompat.getDrawable(this@PlanDetailMapActivity, R.drawable.i)
            highLightColor = ContextCompat.getColor(this@PlanDetailMapActivity, R.color.l)
            setDrawHorizontalHighlightIndicator(false)
            highlightLineWidth = 1f
        }
        lineDataSets.add(mapExploredSet)
        binding.altitudeChart.xAxis.valueFormatter = IndexAxisValueFormatter(xLabels)
        // Forces exactly 8 evenly spaced labels, so label positions can fall between entry
        // indices.
        binding.altitudeChart.xAxis.setLabelCount(8, true)
        // Truncates the axis value to an index, so 3.7 shows xLabels[3]; an index past either end
        // shows an empty label.
        binding.altitudeChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                return xLabels.getOrNull(value.toInt()) ?: ""
            }
        }
        // Altitude labels drop the fraction, so 152.8 shows as "152m".
        binding.altitudeChart.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                return "${value.toInt()}m"
            }
        }
        binding.altitudeChart.data = LineData(lineDataSets.toList())
        binding.altitudeChart.invalidate()
        // Shows the label for the highlighted point, using the same xLabels as the axis.
        val textMarker = ChartMarkerView(
            context = this,
            barChartView = binding.altitudeChart,
            xAxisValues = xLabels,
        )
        binding.altitudeChart.marker = textMarker
    }

    /**
     * Changes nothing unless the sheet's behavior is a LockableBottomSheetBehavior.
     */
    private fun setLockableBottomSheetBehaviorSwipeEnabled(enabled: Boolean) {
        val behavior = BottomSheetBehavior.from(findViewById<View>(R.id.bottomSheet))
        if (behavior is LockableBottomSheetBehavior<View>) {
            behavior.setSwipeEnabled(enabled)
        }
    }

    private fun setupBottomSheetLayout() {
        val behavior = BottomSheetBehavior.from(findViewById<View>(R.id.bottomSheet))
        // The sheet opens expanded; a toolbar tap collapses it only when it is expanded, and any
        // other state goes to expanded.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        findViewById<View>(R.id.toolBar).setOnClickListener {
            behavior.state = if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun setupChartView() {
        // Dragging stays on while both kinds of zoom are off, so the view can pan but its scale
        // stays fixed.
        binding.altitudeChart.isDragEnabled = true
        binding.altitudeChart.setScaleEnabled(false)
        binding.altitudeChart.setPinchZoom(false)
        binding.altitudeChart.description = null
        binding.altitudeChart.extraTopOffset = 25f
        binding.altitudeChart.setBorderColor(ContextCompat.getColor(this, R.color.B))
        binding.altitudeChart.setNoDataText(getString(R.string.wd))
        binding.altitudeChart.setNoDataTextColor(ContextCompat.getColor(this, R.color.l0))
        binding.altitudeChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        binding.altitudeChart.legend.isEnabled = false
        // Lock bottom sheet swiping while the chart is being touched
        binding.altitudeChart.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    setLockableBottomSheetBehaviorSwipeEnabled(false)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    setLockableBottomSheetBehaviorSwipeEnabled(true)
                }
            }
            // Returning false leaves the event unconsumed, so the chart still handles its own
            // dragging and highlighting.
            false
        }

        binding.altitudeChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                // An entry without EntryData gives null, which clears the map's target icon just
                // as onNothingSelected does.
                val data = (e.data as? AltitudeChartData.EntryData)?.point
                binding.mapView.drawTargetIcon(data)
            }

            override fun onNothingSelected() {
                binding.mapView.drawTargetIcon(null)
            }
        })
        binding.altitudeChart.axisLeft.setDrawGridLines(true)
        binding.altitudeChart.axisLeft.setDrawZeroLine(true)
        binding.altitudeChart.axisRight.setDrawLabels(false)
    }

    companion object {
        private const val EXTRA_PLAN_ID = "extra_plan_id"
        private const val EXTRA_PLAN_NAME = "extra_plan_name"

        /**
         * The plan id extra is read lazily by planId, and the name extra becomes the first title.
         */
        fun createIntent(context: Context, planId: Long, planName: String) = Intent(context, PlanDetailMapActivity::class.java)
            .putExtra(EXTRA_PLAN_ID, planId)
            .putExtra(EXTRA_PLAN_NAME, planName)
    }
}
