/*
 * Full-screen map of one plan, with an altitude chart in a bottom sheet. onCreate binds the layout
 * and insets, configures the chart and bottom sheet, and then calls initMap. initMap loads the
 * plan and its track concurrently, draws checkpoints and track lines on the map, and feeds the
 * track into the chart. Picking a chart point draws a target icon at the matching map position.
 * Touching the chart locks bottom-sheet swiping until the gesture ends. Any loading failure shows
 * a toast and closes the screen.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.extension.showErrorToast
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ViewIds
import app.ui.binding.PlanMapBinding
import jp.co.cymefen.util.dpToPx
import app.view.setTopMarginPx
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
import javax.inject.Inject
import jp.co.cymefen.domain.entity.PlanTrack
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.PlanUseCase
import jp.co.cymefen.util.ChartDataBuilder
import jp.co.cymefen.view.customview.ChartMarkerView
import jp.co.cymefen.view.presenter.LockableBottomSheetBehavior
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PlanDetailMapActivity : Hilt_PlanDetailMapActivity() {
    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var planUseCase: PlanUseCase

    private val binding: PlanMapBinding by lazy { PlanMapBinding.inflate(layoutInflater) }
    /**
     * Falls back to 0 when the extra is absent; createIntent always sets it.
     */
    private val planId: Long by lazy { intent.getLongExtra(EXTRA_PLAN_ID, 0L) }

    private fun initMap() {
        showProgress()
        // On any failure in the block below, the handler shows a toast, hides the progress
        // indicator and finishes the activity, so the user never sees a half-drawn map.
        lifecycleScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                showErrorToast(throwable)
                dismissProgress()
                finish()
            },
        ) {
            // Both fetches start at once. The plan is awaited first, so a checkpoint-less plan
            // fails without waiting for the track, and the thrown exception cancels the
            // still-running track fetch.
            val planDeferred = async { planUseCase.fetchPlan(planId) }
            val planTrackDeferred = async { planUseCase.fetchPlanTrack(planId) }
            val plan = planDeferred.await()
            // A null or empty checkpoint list is treated as a load failure and ends in the handler
            // above.
            if (plan.checkpoints.isNullOrEmpty()) throw IllegalStateException("Plan has no Checkpoints")
            val planTrack = planTrackDeferred.await()
            val landmarkTypes = mapUseCase.getAllLandmarkTypes()
            runOnUiThread {
                title = plan.title
                // The plan is applied to the map only after both fetches and the landmark-type
                // lookup succeed.
                binding.mapView.showCheckpoints(plan.checkpoints, landmarkTypes)
                binding.mapView.plan = plan
                binding.mapView.showMapLinesByCoords(planTrack.getPlanCoords())
                renderAltitudeGraph(planTrack)
            }
            dismissProgress()
        }
    }

    private fun renderAltitudeGraph(planTrack: PlanTrack) {
        val planCoords = planTrack.getPlanCoords()
        // With no track coordinates the chart keeps its current visibility and receives no data.
        if (planCoords.isNullOrEmpty()) return
        binding.chart.visibility = View.VISIBLE
        // The labels are index-aligned with the entries' x values, and the axis formatter and
        // marker below rely on that alignment.
        val (labels, entries) = ChartDataBuilder.buildPlanChart(planTrack)
        val dataSet =
            LineDataSet(entries, "").apply {
                color = ContextCompat.getColor(this@PlanDetailMapActivity, ColorRes.navy)
                setDrawCircles(false)
                setDrawValues(false)
                setDrawFilled(true)
                fillDrawable = ContextCompat.getDrawable(this@PlanDetailMapActivity, DrawableIds.trackChartFill)
                highLightColor = ContextCompat.getColor(this@PlanDetailMapActivity, ColorRes.black)
                setDrawHorizontalHighlightIndicator(false)
                highlightLineWidth = 1f
            }
        binding.chart.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        // Forces exactly eight evenly spaced labels, so a label's x value can fall between entry
        // indices.
        binding.chart.xAxis.setLabelCount(8, true)
        binding.chart.xAxis.valueFormatter =
            object : ValueFormatter() {
                // Truncates x to an index. For example, 12.7 shows labels[12], and an index past
                // the end shows an empty label.
                override fun getAxisLabel(
                    value: Float,
                    axis: AxisBase?,
                ): String = labels.getOrNull(value.toInt()) ?: ""
            }
        binding.chart.axisLeft.valueFormatter =
            object : ValueFormatter() {
                // Altitude is shown in whole metres, truncated; for example, 123.9 becomes "123m".
                override fun getAxisLabel(
                    value: Float,
                    axis: AxisBase?,
                ): String = value.toInt().toString() + "m"
            }
        binding.chart.data = LineData(dataSet)
        binding.chart.invalidate()
        // The marker gets the same labels, so its text matches the x-axis for the highlighted
        // entry.
        val markerView =
            ChartMarkerView(
                this,
                binding.chart,
                xVals = labels,
            )
        binding.chart.marker = markerView
    }

    /**
     * Only a LockableBottomSheetBehavior can be locked; any other behavior on the container is
     * left unchanged.
     */
    private fun setLockableBottomSheetBehaviorSwipeEnabled(isEnabled: Boolean) {
        val bottomSheetBehavior = BottomSheetBehavior.from(findViewById<View>(ViewIds.bottomSheetContainer))
        if (bottomSheetBehavior is LockableBottomSheetBehavior) {
            bottomSheetBehavior.swipeEnabled = isEnabled
        }
    }

    private fun setupBottomSheetLayout() {
        val bottomSheetBehavior = BottomSheetBehavior.from(findViewById<View>(ViewIds.bottomSheetContainer))
        // The sheet opens expanded. The handle toggles it: expanded goes to collapsed, and any
        // other state goes to expanded.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        findViewById<View>(ViewIds.bottomSheetHandle).setOnClickListener {
            bottomSheetBehavior.state =
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    BottomSheetBehavior.STATE_COLLAPSED
                } else {
                    BottomSheetBehavior.STATE_EXPANDED
                }
        }
    }

    private fun setupChartView() {
        binding.chart.isDragEnabled = true
        binding.chart.setScaleEnabled(false)
        binding.chart.setPinchZoom(false)
        binding.chart.description = null
        binding.chart.setExtraTopOffset(25f)
        binding.chart.setBorderColor(ContextCompat.getColor(this, ColorRes.transparent))
        binding.chart.setNoDataText(getString(ResourceIds.chartNoData))
        binding.chart.setNoDataTextColor(ContextCompat.getColor(this, ColorRes.colorPrimary))
        binding.chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        binding.chart.legend.isEnabled = false
        // Lock bottom sheet swiping while the chart is being touched
        binding.chart.setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> setLockableBottomSheetBehaviorSwipeEnabled(false)
                // A cancelled gesture re-enables swiping as a release does.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> setLockableBottomSheetBehaviorSwipeEnabled(true)
            }
            // Returning false keeps the chart's own drag and highlight handling active.
            false
        }
        binding.chart.setOnChartValueSelectedListener(
            object : OnChartValueSelectedListener {
                override fun onValueSelected(
                    e: Entry,
                    h: Highlight,
                ) {
                    // Entries whose data isn't a ChartPoint give null, which clears the target
                    // icon exactly as onNothingSelected does.
                    val point = (e.data as? ChartDataBuilder.ChartPoint)?.point
                    binding.mapView.drawTargetIcon(point)
                }

                override fun onNothingSelected() {
                    binding.mapView.drawTargetIcon(null)
                }
            },
        )
        binding.chart.axisLeft.setDrawGridLines(true)
        binding.chart.axisLeft.setDrawZeroLine(true)
        binding.chart.axisRight.setDrawLabels(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The insets callback places the back button 16dp below the status bar and offsets the map
        // plugins by the same top inset.
        setContentView(binding.root, true) { systemBarInsets ->
            binding.backImageView.setTopMarginPx(systemBarInsets.top + 16.dpToPx())
            binding.mapView.bindMapPluginForFullScreen(systemBarInsets.top)
        }
        binding.mapView.bind(64.dpToPx(), 250.dpToPx().toDouble())
        // This intent title is shown until initMap replaces it with the loaded plan's title.
        title = intent.getStringExtra(EXTRA_PLAN_NAME)
        binding.backImageView.setOnClickListener { finish() }
        setupChartView()
        setupBottomSheetLayout()
        // The chart and sheet are configured before loading starts, so renderAltitudeGraph always
        // draws into a prepared chart.
        initMap()
    }

    companion object {
        private const val EXTRA_PLAN_ID = "extra_plan_id"
        private const val EXTRA_PLAN_NAME = "extra_plan_name"

        /**
         * Builds the launch intent with both extras that this activity reads.
         */
        fun createIntent(
            context: Context,
            planId: Long,
            planName: String,
        ): Intent =
            Intent(
                context,
                PlanDetailMapActivity::class.java,
            ).putExtra(EXTRA_PLAN_ID, planId)
                .putExtra(EXTRA_PLAN_NAME, planName)
    }
}
