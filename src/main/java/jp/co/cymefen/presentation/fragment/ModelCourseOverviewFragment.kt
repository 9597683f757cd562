/*
 * Shows the overview tab of a model course: a summary, caution notices, a description, an embedded
 * map, an elevation chart and a grid of checkpoints, activities, memos and mountains. All data
 * comes from an activity-scoped ModelCourseDetailViewModel through several LiveData streams.
 * subscribeUi observes each stream and sends it to a render method or to the adapter. setupMap
 * creates the map child fragment once. renderMap and the map-lines observer then share it, and
 * both lock on the host activity. The view is inflated in onCreateView and configured in setupView
 * before subscribeUi starts observing, and each user tap logs an analytics event before opening
 * another screen.
 */
package jp.co.cymefen.presentation.fragment

import Q5.LandmarkType
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import dagger.hilt.android.AndroidEntryPoint
import e6.AnalyticsTracker
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.CourseLandmark
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.entity.request.PlanPost
import jp.co.cymefen.presentation.activity.ActivityDetailActivity
import jp.co.cymefen.presentation.activity.ActivityListActivity
import jp.co.cymefen.presentation.activity.CheckpointDetailActivity
import jp.co.cymefen.presentation.activity.MapDetailActivity
import jp.co.cymefen.presentation.activity.MemoListActivity
import jp.co.cymefen.presentation.activity.ModelCourseDetailMapActivity
import jp.co.cymefen.presentation.activity.PlanEditActivity
import jp.co.cymefen.presentation.activity.WebViewActivity
import jp.co.cymefen.presentation.adapter.recyclerview.ModelCourseDetailAdapter
import jp.co.cymefen.presentation.viewmodel.ModelCourseDetailViewModel
import kotlin.math.max
import kotlin.math.min
import R5.FragmentModelCourseOverviewBinding
import W5.ChartDataBuilder
import W5.DistanceFormatter
import W5.MapNavigator
import W5.TimeFormatter

@AndroidEntryPoint
class ModelCourseOverviewFragment : Hilt_ModelCourseOverviewFragment(), IScrollableFragment {
    /**
     * Assigned in onCreateView and replaced when the view is recreated, so render methods may only
     * run while a view exists.
     */
    private lateinit var binding: FragmentModelCourseOverviewBinding

    /**
     * Lazy, so the context is read only after the fragment is attached.
     */
    private val tracker by lazy { AnalyticsTracker.getInstance(requireContext()) }

    /**
     * Scoped to the host activity, so any fragment of that activity that asks the same way gets
     * this same instance; the lazy delegate defers the lookup until after attach.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity())[ModelCourseDetailViewModel::class.java] }

    /**
     * Kept across view recreations. It stays null until setupMap first runs with a non-null map,
     * and while it is null the lines observer draws nothing.
     */
    private var mapboxFragment: MapboxFragment? = null

    /**
     * Built on first use. Each callback logs a model-course event keyed by
     * viewModel.modelCourseId, then starts the target screen.
     */
    private val adapter by lazy { ModelCourseDetailAdapter(requireContext(), object : ModelCourseDetailAdapter.Callback {
        override fun onActivityClick(activity: Activity) {
            tracker.trackModelCourseEvent(viewModel.modelCourseId, "activity_click", true, activity.id)
            startActivity(ActivityDetailActivity.createIntent(requireContext(), activity, "model_course_detail"))
        }

        override fun onCheckpointClick(checkpoint: Checkpoint) {
            // A checkpoint without a landmark is ignored, so neither the event nor the navigation
            // happens.
            val landmark = checkpoint.landmark ?: return
            tracker.trackModelCourseEvent(viewModel.modelCourseId, "landmark_click", true, checkpoint.landmark?.id)
            startActivity(CheckpointDetailActivity.createIntent(requireActivity(), landmark, viewModel.modelCourseId, "model_course_detail"))
        }

        override fun onMemoClick(memo: Memo) {
            tracker.trackModelCourseEvent(viewModel.modelCourseId, "start_memo_click", true, memo.id)
            startActivity(MemoListActivity.createIntentForMemoDetail(requireContext(), memo.id, false, R.string.model_course_memo, "model_course"))
        }

        override fun onMountainClick(mountain: Mountain) {
            tracker.trackModelCourseEvent(viewModel.modelCourseId, "mountain_click", true, mountain.id)
            startActivity(MapDetailActivity.createIntentForMountain(requireContext(), mountain))
        }

        // The goal and start taps log their own event names and also send a screen log for the
        // detail screen. They then pass the landmark name and coordinates to MapNavigator.
        override fun onOpenGoalPointByMap(landmark: Landmark) {
            tracker.trackModelCourseEvent(viewModel.modelCourseId, "goal_access_click", true)
            tracker.sendScreenLog("model_course_detail", viewModel.modelCourseId)
            MapNavigator.openMap(requireContext(), landmark.name, landmark.latitude, landmark.longitude)
        }

        override fun onOpenStartPointByMap(landmark: Landmark) {
            tracker.trackModelCourseEvent(viewModel.modelCourseId, "start_access_click", true)
            tracker.sendScreenLog("model_course_detail", viewModel.modelCourseId)
            MapNavigator.openMap(requireContext(), landmark.name, landmark.latitude, landmark.longitude)
        }

        override fun onSeeAllActivityButtonClick() {
            // Reads topUiState, not the overview streams. With no value or no model course, the
            // tap is dropped before anything is tracked.
            val modelCourse = (viewModel.topUiState.value ?: return).modelCourse ?: return
            val modelCourseId = modelCourse.id
            tracker.trackModelCourseEvent(viewModel.modelCourseId, "activity_all_click", true)
            startActivity(ActivityListActivity.createIntentForModelCourse(requireActivity(), modelCourseId))
        }

        override fun onSeeAllMemoButtonClick() {
            // The event is logged before the guards below, so it is recorded even when no screen
            // opens.
            tracker.trackModelCourseEvent(viewModel.modelCourseId, "start_memo_all_click", true)
            val modelCourse = (viewModel.topUiState.value ?: return).modelCourse ?: return
            // Opens the memo list for the landmark of the first checkpoint only. With no
            // checkpoints, or a first checkpoint without a landmark, nothing opens.
            val landmarkId = (modelCourse.checkpoints?.firstOrNull() ?: return).landmark?.id ?: return
            startActivity(MemoListActivity.createIntentForLandmarkMemoList(requireContext(), landmarkId, R.string.model_course_memo, "model_course"))
        }
    }) }

    companion object {
        /**
         * Takes no arguments; all course data is read from the shared view model.
         */
        fun createInstance(): Fragment {
            return ModelCourseOverviewFragment()
        }
    }

    /**
     * Draws the elevation profile. The middle-state observer calls it after each track point has
     * been given its accumulated distance.
     */
    private fun drawChart(points: List<Point>) {
        // With no points the chart is cleared, so it shows the no-data text set in setupChart.
        if (points.isEmpty()) {
            binding.chart.clear()
            return
        }

        // Clamps the division count to the range 50..200: 30 points give 50, 120 give 120 and 500
        // give 200. ChartDataBuilder.build takes this count and returns the x labels and the line
        // entries.
        val divisionCount = max(50, min(200, points.size))
        val (xValues, entries) = ChartDataBuilder.build(points, divisionCount)
        val dataSet = LineDataSet(entries, "")

        val chartColor = ContextCompat.getColor(requireContext(), R.color.chart_line)
        dataSet.color = chartColor
        dataSet.setDrawCircles(false)

        // 上部にdataSetの値が表示されなくする
        dataSet.setDrawValues(false)

        // 塗りつぶしを有効にする
        dataSet.setDrawFilled(true)

        // 塗りつぶしのdrawableを設定
        dataSet.fillDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.chart_fill)

        // ガイド線(クロスヘア)非表示
        dataSet.setDrawHorizontalHighlightIndicator(false)
        dataSet.setDrawVerticalHighlightIndicator(false)
        dataSet.highlightLineWidth = 1f

        binding.chart.xAxis.valueFormatter = IndexAxisValueFormatter(xValues)

        // ラベルを8つ表示する
        binding.chart.xAxis.setLabelCount(8, true)

        // 表示するラベルを指定
        binding.chart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return xValues[value.toInt()]
            }
        }

        // Left-axis labels are whole metres: 1234.6 becomes "1234m" because toInt truncates.
        binding.chart.axisLeft.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return "${value.toInt()}m"
            }
        }

        // Yグリッドを表示
        binding.chart.axisLeft.setDrawGridLines(true)

        // Y軸で0のラインを表示
        binding.chart.axisLeft.setDrawZeroLine(true)

        // Setting the data and then calling invalidate makes the chart redraw with the new set.
        binding.chart.data = LineData(dataSet)

        binding.chart.invalidate()
    }

    /**
     * The container shows when either flag is set, and the separator only when both are. For
     * example, with only the closed flag set, the container and the prohibited-area warning show,
     * while the separator and both dashed-route texts stay hidden.
     */
    private fun renderCautionIfNeeded(modelCourse: ModelCourse) {
        val shouldShow = modelCourse.isClosedRoutePassedThrough || modelCourse.isDashedRoutePassedThrough
        binding.cautionContainer.visibility = if (shouldShow) View.VISIBLE else View.GONE

        binding.prohibitedAreaWarningTextView.visibility = if (modelCourse.isClosedRoutePassedThrough) View.VISIBLE else View.GONE
        binding.cautionTextSeparator.visibility = if (modelCourse.isClosedRoutePassedThrough && modelCourse.isDashedRoutePassedThrough) View.VISIBLE else View.GONE
        binding.dashedRouteTextView.visibility = if (modelCourse.isDashedRoutePassedThrough) View.VISIBLE else View.GONE
        binding.aboutCymefenMapTextView.visibility = if (modelCourse.isDashedRoutePassedThrough) View.VISIBLE else View.GONE
        // The listener is set on every render, even while the text view is hidden. It opens a
        // fixed help page in WebViewActivity.
        binding.aboutCymefenMapTextView.setOnClickListener {
            val url = "https://help.example/hc/ja/articles/900000968083"
            startActivity(WebViewActivity.createIntent(requireContext(), url))
        }
    }

    /**
     * A null constant leaves the course info view as it was.
     */
    private fun renderCourseInfoIfNeeded(courseConstant: Int?) {
        if (courseConstant == null) return
        binding.courseInfoView.showCourseConstantIfNeeded(courseConstant)
    }

    /**
     * The text stays selectable so it can be copied. A null or blank description hides the view.
     */
    private fun renderDescription(modelCourse: ModelCourse) {
        binding.descriptionTextView.setTextIsSelectable(true)
        binding.descriptionTextView.text = modelCourse.description
        binding.descriptionTextView.visibility = if (modelCourse.description.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    /**
     * Without a map fragment nothing is drawn and the container keeps its previous visibility. The
     * middle-state observer calls setupMap first, inside the same lock.
     */
    private fun renderMap(modelCourse: ModelCourse, landmarkTypes: List<LandmarkType>?) {
        val fl = mapboxFragment ?: return

        // The overlay and the container both open the full map screen.
        binding.mapOverlay.setOnClickListener {
            startModelCourseDetailMapActivity()
        }
        binding.mapContainer.setOnClickListener {
            startModelCourseDetailMapActivity()
        }
        binding.mapContainer.visibility = View.VISIBLE

        fl.drawModelCourse(modelCourse)

        // Caches landmark-type lookups by landmarkTypeId, using key 0 when the landmark or its id
        // is null. The elvis operator treats a stored null as a miss, so an id with no matching
        // type is searched again on each checkpoint.
        val caches = mutableMapOf<Long, LandmarkType?>()
        // The route is already drawn at this point, so a course without checkpoints still shows
        // its line but no landmarks.
        val checkpoints = modelCourse.checkpoints ?: return
        val landmarks = checkpoints.mapNotNull {
            val landmark = it.landmark
            val landmarkType = caches[landmark?.landmarkTypeId ?: 0] ?: landmarkTypes?.firstOrNull { landmarkType -> landmarkType.id == landmark?.landmarkTypeId }
            caches[landmark?.landmarkTypeId ?: 0] = landmarkType
            // A landmark is kept when its type is not found or when isVisible is anything but
            // false, so a null isVisible counts as visible. Both time arguments of CourseLandmark
            // receive the checkpoint's passAt.
            if (landmark != null && (landmarkType == null || landmarkType.isVisible != false)) {
                CourseLandmark(landmark, it.passAt, it.passAt)
            } else {
                null
            }
        }
        // Passes the full, unfiltered landmarkTypes list together with the kept landmarks.
        fl.drawLandmarks(ArrayList(landmarks), landmarkTypes)
    }

    @SuppressLint("SetTextI18n")
    private fun renderSummary(modelCourse: ModelCourse) {
        binding.courseSummary.timeTextView.text = TimeFormatter.formatCourseTime(modelCourse.courseTime)

        // Distances below 1000 show as whole metres, so 850 gives "850" with unit "m". From 1000
        // up, DistanceFormatter converts the distance and it is printed with one decimal, so a
        // result of 1.234 shows as "1.2 km".
        if (modelCourse.distance < 1000) {
            binding.courseSummary.distanceTextView.text = modelCourse.distance.toString()
            binding.courseSummary.distanceUnitTextView.text = "m"
        } else {
            val km = DistanceFormatter.toKilometers(modelCourse.distance)
            binding.courseSummary.distanceTextView.text = String.format("%.1f", km)
            binding.courseSummary.distanceUnitTextView.text = "km"
        }

        binding.courseSummary.cumulativeUpTextView.text = modelCourse.cumulativeUp.toString()
        binding.courseSummary.cumulativeDownTextView.text = modelCourse.cumulativeDown.toString()
    }

    /**
     * Makes the chart display-only, with dragging, scaling and pinch zoom turned off. It also sets
     * the no-data text that appears after drawChart clears the chart.
     */
    private fun setupChart() {
        // グラフ自体のタッチ操作は無効
        binding.chart.isDragEnabled = false

        binding.chart.setScaleEnabled(false)
        binding.chart.setPinchZoom(false)

        // 右下の説明文を非表示にする
        binding.chart.description = null

        // chartの境界線の色を設定
        binding.chart.setBorderColor(ContextCompat.getColor(requireContext(), R.color.chart_border))

        binding.chart.setNoDataText(getString(R.string.no_chart_data))
        binding.chart.setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.chart_no_data))

        //X軸の値をどこに表示するか
        binding.chart.xAxis.position = XAxis.XAxisPosition.BOTTOM

        //凡例($x が 変動する系統が〜 みたいな表示)非表示
        binding.chart.legend.isEnabled = false

        //右側の軸の表示を無効
        binding.chart.axisRight.setDrawLabels(false)
    }

    /**
     * If the map fragment already exists, it is only re-bound to the current scroll view. This
     * matters after view recreation, because binding then points at a new scroll view. Otherwise a
     * new fragment is created with isScrollable set to true and placed in map_fragment_container.
     */
    private fun setupMap(map: Map) {
        if (mapboxFragment != null) {
            mapboxFragment?.setNestedScrollView(binding.scrollView)
            return
        }

        val mapboxFragment = MapboxFragment.createInstance(map, isScrollable = true)
        mapboxFragment.setNestedScrollView(binding.scrollView)
        // commit schedules the transaction rather than running it at once. The field is stored
        // right away, so later emissions reuse this instance instead of creating another.
        childFragmentManager.beginTransaction().replace(R.id.map_fragment_container, mapboxFragment).commit()
        this.mapboxFragment = mapboxFragment
    }

    /**
     * Uses two columns, and the adapter decides how many spans each position takes; a span size of
     * 2 fills the whole row.
     */
    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return adapter.getSpanSize(position)
                }
            }
        }
        binding.recyclerView.adapter = adapter
    }

    private fun setupView() {
        setupChart()
        binding.planCreateButton.setOnClickListener {
            // Reads the middle state at tap time. With no model course yet, the tap does nothing
            // and logs no event. Plan.create builds a plan from the course, and postPlan sends it
            // wrapped in a PlanPost.
            val modelCourse = (viewModel.overviewMiddleUiState.value ?: return@setOnClickListener).modelCourse ?: return@setOnClickListener
            tracker.trackModelCourseEvent(viewModel.modelCourseId, "plan_create_click", true)
            viewModel.postPlan(PlanPost(Plan.create(requireContext(), modelCourse), true))
        }
        setupRecyclerView()
    }

    /**
     * Shared by the overlay and container listeners. It passes the map and course ids that the
     * view model holds.
     */
    private fun startModelCourseDetailMapActivity() {
        tracker.trackModelCourseEvent(viewModel.modelCourseId, "map_click", true)
        startActivity(ModelCourseDetailMapActivity.createIntent(requireActivity(), viewModel.mapId, viewModel.modelCourseId))
    }

    private fun subscribeUi() {
        // Top state fills the text parts of the screen. A null state or a missing course leaves
        // them unchanged.
        viewModel.overviewTopUiState.observe(viewLifecycleOwner) {
            val modelCourse = it?.modelCourse ?: return@observe
            renderCautionIfNeeded(modelCourse)
            renderDescription(modelCourse)
            renderSummary(modelCourse)
            renderCourseInfoIfNeeded(modelCourse.courseConstant)
        }

        // This stream is the one that reveals the content, so the progress bar stays until a model
        // course arrives here.
        viewModel.overviewMiddleUiState.observe(viewLifecycleOwner) { uiState ->
            val modelCourse = uiState.modelCourse ?: return@observe

            binding.progressBar.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE

            binding.mapDetailItemView.setDetailText(modelCourse.map?.name)
            // If the map is null, the tap is still tracked but nothing opens.
            binding.mapDetailItemView.setOnClickListener {
                tracker.trackModelCourseEvent(viewModel.modelCourseId, "map_detail_click", true)
                val map = modelCourse.map ?: return@setOnClickListener
                startActivity(MapDetailActivity.createIntent(requireContext(), map))
            }

            val map = modelCourse.map
            if (map != null) {
                // Locks on the host activity, the same monitor the map-lines observer uses. This
                // keeps map setup and drawing from interleaving with line drawing.
                synchronized(requireActivity()) {
                    setupMap(map)
                    renderMap(modelCourse, uiState.landmarkTypes)
                }
            }

            val modelCourseTracks = uiState.modelCourseTracks
            if (modelCourseTracks != null) {
                // Copies each track's distance into its point's accumulatedDistance, changing the
                // point in place. The chart is redrawn only when tracks are non-null.
                val points = modelCourseTracks.map {
                    val point = it.point
                    point.accumulatedDistance = it.distance
                    point
                }
                drawChart(points)
            }
        }

        viewModel.overviewMiddleDetailUiState.observe(viewLifecycleOwner) {
            // Lines are drawn only if setupMap has already created the map fragment; an emission
            // that arrives earlier is dropped.
            val dbMapRelation = it?.dbMapRelation ?: return@observe
            val lines = dbMapRelation.lines ?: return@observe
            synchronized(requireActivity()) {
                mapboxFragment?.drawMapLines(lines, R.color.map_line, R.color.map_line, false)
            }
        }

        // Null lists become empty, and landmark types are narrowed to those used by at least one
        // checkpoint. With types 1, 2 and 3 and checkpoints only of type 2, the adapter receives
        // just type 2.
        viewModel.overviewBottomUiState.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            val checkpoints = it.modelCourse?.checkpoints ?: listOf()
            val activities = it.modelCourse?.activities ?: listOf()
            val landmarkTypes = it.landmarkTypes?.filter { landmarkType
                -> checkpoints.any { checkpoint -> checkpoint.landmark?.landmarkTypeId == landmarkType.id }
            } ?: listOf()
            val memos = it.firstCheckpointMemos ?: listOf()
            val relatedMountains = it.modelCourse?.relatedMountains ?: listOf()
            adapter.update(checkpoints, activities, landmarkTypes, memos, relatedMountains)
        }

        // Handles one-off effects: showing and hiding progress, and opening the plan editor with
        // the plan carried by the effect.
        viewModel.uiEffect.observe(viewLifecycleOwner) {
            when (it) {
                is ModelCourseDetailViewModel.UiEffect.ShowProgress -> showProgress()
                is ModelCourseDetailViewModel.UiEffect.HideProgress -> dismissProgress()
                is ModelCourseDetailViewModel.UiEffect.OpenPlanEdit -> {
                    startActivity(PlanEditActivity.createIntentForCreateFromExisting(requireActivity(), it.plan, false, "model_course_detail"))
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentModelCourseOverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * setupView runs before subscribeUi, so the chart settings and the adapter are in place before
     * any state is rendered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        subscribeUi()
    }

    /**
     * Jumps to the top of the scroll view without animation.
     */
    override fun scrollToTop() {
        binding.scrollView.scrollTo(0, 0)
    }
}
