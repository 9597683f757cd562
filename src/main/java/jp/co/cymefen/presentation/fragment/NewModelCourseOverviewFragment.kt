/*
 * Shows the overview tab of a model course: caution notices, description, a summary block, a
 * Mapbox map with the route and landmarks, an elevation chart and a two-column list of
 * checkpoints, activities, memos and mountains. The data comes from a view model shared with the
 * host activity, and each of its state streams fills its own part of the screen, so sections
 * appear as their data arrives. Map drawing from two of those streams runs under a lock on the
 * activity, and the map child fragment is created once and then reused. Taps log an event through
 * the tracker before opening another screen, handing a place to a map app or posting a plan.
 */
package jp.co.cymefen.presentation.fragment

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
import dagger.hilt.android.AndroidEntryPoint
import gc.LandmarkType
import hc.FragmentNewModelCourseOverviewBinding
import jp.co.cymefen.R
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.CourseLandmark
import jp.co.cymefen.domain.entity.Checkpoint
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
import jp.co.cymefen.presentation.viewmodel.NewModelCourseDetailViewModel
import kotlin.math.max
import kotlin.math.min
import nc.ChartDataBuilder
import nc.DistanceFormatter
import nc.MapAppLauncher
import nc.TimeFormatter
import vc.Tracker

/**
 * Implements IScrollableFragment so the host can reset the scroll position; all state is read from
 * the activity-scoped view model rather than from fragment arguments.
 */
@AndroidEntryPoint
class NewModelCourseOverviewFragment : CymefenBaseFragment(), IScrollableFragment {
    companion object {
        /**
         * Takes no arguments because the course to show is already held by the view model that the
         * activity owns.
         */
        fun createInstance(): Fragment {
            return NewModelCourseOverviewFragment()
        }
    }

    /**
     * Lazy because requireContext throws until the fragment is attached.
     */
    private val tracker: Tracker by lazy {
        Tracker.getInstance(requireContext())
    }

    /**
     * Assigned in onCreateView; any access before that throws.
     */
    private lateinit var binding: FragmentNewModelCourseOverviewBinding
    /**
     * Stays null until a middle state with a map arrives; setupMap uses it as a guard so the child
     * fragment is added once.
     */
    private var mapboxFragment: MapboxFragment? = null

    /**
     * Each callback reads viewModel.modelCourseId at click time, so the logged id is the current
     * one even though the adapter is built once.
     */
    private val adapter: ModelCourseDetailAdapter by lazy {
        ModelCourseDetailAdapter(requireContext(), object : ModelCourseDetailAdapter.Callback {
            override fun onSeeAllActivityButtonClick() {
                // Does nothing, and logs nothing, while the top state has not loaded.
                val modelCourse = viewModel.topUiState.value?.modelCourse ?: return
                tracker.trackModelCourseEvent(viewModel.modelCourseId, "activity_all_click", true)
                startActivity(ActivityListActivity.createIntentForModelCourse(requireActivity(), modelCourse.id))
            }

            override fun onActivityClick(activity: Activity) {
                tracker.trackModelCourseEvent(viewModel.modelCourseId, "activity_click", true, activity.id)
                startActivity(ActivityDetailActivity.createIntent(requireContext(), activity, "model_course_detail"))
            }

            override fun onSeeAllMemoButtonClick() {
                // The event is logged before the lookup, so a tap is counted even when the course
                // has no checkpoint or its first checkpoint has no landmark and nothing opens.
                tracker.trackModelCourseEvent(viewModel.modelCourseId, "start_memo_all_click", true)
                val firstLandmark = viewModel.topUiState.value?.modelCourse?.checkpoints?.firstOrNull()?.landmark ?: return
                startActivity(MemoListActivity.createIntentForLandmarkMemoList(requireContext(), firstLandmark.id, R.string.memo_posted_title, "model_course"))
            }

            override fun onCheckpointClick(checkpoint: Checkpoint) {
                // Checkpoints without a landmark ignore taps without logging.
                val landmark = checkpoint.landmark ?: return
                tracker.trackModelCourseEvent(viewModel.modelCourseId, "landmark_click", true, landmark.id)
                startActivity(CheckpointDetailActivity.createIntent(requireActivity(), landmark, viewModel.modelCourseId, "model_course_detail"))
            }

            override fun onMemoClick(memo: Memo) {
                tracker.trackModelCourseEvent(viewModel.modelCourseId, "start_memo_click", true, memo.id)
                startActivity(MemoListActivity.createIntentForMemoDetail(requireContext(), memo.id, false, R.string.memo_posted_title, "model_course"))
            }

            override fun onMountainClick(mountain: Mountain) {
                tracker.trackModelCourseEvent(viewModel.modelCourseId, "mountain_click", true, mountain.id)
                startActivity(MapDetailActivity.createIntentForMountain(requireContext(), mountain))
            }

            override fun onOpenStartPointByMap(landmark: Landmark) {
                tracker.trackModelCourseEvent(viewModel.modelCourseId, "start_access_click", true)
                // Two events are logged for one tap: the access click and the source screen.
                tracker.trackModelCourseSource("model_course_detail", viewModel.modelCourseId)
                MapAppLauncher.openMap(requireContext(), landmark.name, landmark.latitude, landmark.longitude)
            }

            override fun onOpenGoalPointByMap(landmark: Landmark) {
                tracker.trackModelCourseEvent(viewModel.modelCourseId, "goal_access_click", true)
                tracker.trackModelCourseSource("model_course_detail", viewModel.modelCourseId)
                MapAppLauncher.openMap(requireContext(), landmark.name, landmark.latitude, landmark.longitude)
            }
        })
    }

    /**
     * Scoped to the activity, so this fragment gets the same instance as anything else in that
     * activity.
     */
    private val viewModel: NewModelCourseDetailViewModel by lazy {
        ViewModelProvider(requireActivity()).get(NewModelCourseDetailViewModel::class.java)
    }

    //--------------------------------------------------------------------
    // Lifecycle
    //--------------------------------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container here; the fragment manager adds the returned root itself.
        binding = FragmentNewModelCourseOverviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Chart styling and the adapter are set up before observers are registered, so any state
        // delivered afterwards finds them ready.
        setupView()
        subscribeUi()
    }

    //--------------------------------------------------------------------
    // Public Method
    //--------------------------------------------------------------------

    override fun scrollToTop() {
        // The outer NestedScrollView holds every section, so this returns the whole tab to the
        // top.
        binding.nestedScrollView.scrollTo(0, 0)
    }

    //--------------------------------------------------------------------
    // Private Method
    //--------------------------------------------------------------------

    private fun subscribeUi() {
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed even
        // if the fragment itself survives.
        viewModel.overviewTopUiState.observe(viewLifecycleOwner) {
            it?.modelCourse?.let { modelCourse -> renderModelCourseTopData(modelCourse) }
        }

        viewModel.overviewMiddleUiState.observe(viewLifecycleOwner) {
            // The progress bar is hidden and the map section shown just when the course is
            // present.
            it.modelCourse?.let { modelCourse ->
                binding.progressBar.visibility = View.GONE
                binding.mapDetailLayout.visibility = View.VISIBLE
                binding.mapDetailItemView.setDetailText(modelCourse.map?.name)
                // The listener is replaced on each emission, so it opens the map of the latest
                // course.
                binding.mapDetailItemView.setOnClickListener {
                    tracker.trackModelCourseEvent(viewModel.modelCourseId, "map_detail_click", true)
                    modelCourse.map?.let { map -> startActivity(MapDetailActivity.createIntent(requireContext(), map)) }
                }

                // The same activity lock is taken by the line drawing below; setupMap must run
                // before renderMap, which returns early while mapboxFragment is null.
                modelCourse.map?.let { map ->
                    synchronized(requireActivity()) {
                        setupMap(map)
                        renderMap(modelCourse, it.landmarkTypes)
                    }
                }

                // Copies each track's distance into its point's accumulatedDistance; apply returns
                // the same point, so the tracks' points are changed in place before being charted.
                // A null track list leaves the chart untouched.
                it.modelCourseTracks?.map { track ->
                    track.point.apply { accumulatedDistance = track.distance }
                }?.let { points ->
                    drawChart(points)
                }
            }
        }

        // If this state arrives before a map fragment exists, mapboxFragment is null and no lines
        // are drawn.
        viewModel.overviewMiddleDetailUiState.observe(viewLifecycleOwner) {
            it?.dbMapRelation
                ?.lines
                ?.let { mapLines ->
                    synchronized(requireActivity()) {
                        mapboxFragment?.drawMapLines(mapLines, R.color.grey_600, R.color.grey_600, false)
                    }
                }
        }

        viewModel.overviewBottomUiState.observe(viewLifecycleOwner) {
            it ?: return@observe
            val course = it.modelCourse
            val checkpoints = course?.checkpoints ?: emptyList()
            val activities = course?.activities ?: emptyList()
            // Keeps the landmark types used by at least one checkpoint's landmark: with types 1, 2
            // and 3 and checkpoints only of type 2, the list passed on is just type 2.
            val landmarkTypes = it.landmarkTypes?.filter { landmarkType ->
                checkpoints.any { checkpoint -> checkpoint.landmark?.landmarkTypeId == landmarkType.id }
            } ?: emptyList()
            val memos = it.firstCheckpointMemos ?: emptyList()
            val mountains = course?.relatedMountains ?: emptyList()
            // Any missing part is passed as an empty list, so the adapter gets a full set of lists
            // on every update.
            adapter.update(checkpoints, activities, landmarkTypes, memos, mountains)
        }

        viewModel.uiEffect.observe(viewLifecycleOwner) {
            when (it) {
                is NewModelCourseDetailViewModel.UiEffect.ShowProgress -> showProgress()
                is NewModelCourseDetailViewModel.UiEffect.HideProgress -> dismissProgress()
                is NewModelCourseDetailViewModel.UiEffect.ErrorToast -> RepositoryErrorBundle.showToast(requireContext(), it.throwable)
                is NewModelCourseDetailViewModel.UiEffect.TransitionToPlanEdit -> {
                    // Opens the plan carried by the effect in the plan editor.
                    startActivity(
                        PlanEditActivity.createIntentForCreateFromExisting(requireActivity(), it.plan, false, "model_course_detail")
                    )
                }
            }
        }
    }

    private fun setupMap(map: Map) {
        // Guard that keeps one map child fragment per view.
        if (mapboxFragment != null) return
        mapboxFragment = MapboxFragment.createInstance(map, is3DDisabled = true)
        mapboxFragment?.nestedScrollView = binding.nestedScrollView
        // replace swaps whatever is in the wrapper layout for the new map fragment.
        childFragmentManager.beginTransaction()
            .replace(R.id.map_wrapper_layout, mapboxFragment!!)
            .commit()
    }

    private fun setupView() {
        setupChart()

        binding.planCreateButton.setOnClickListener {
            // Reads the course from the middle state, not the top one; before that state arrives a
            // tap does nothing and logs nothing.
            val course = viewModel.overviewMiddleUiState.value?.modelCourse ?: return@setOnClickListener
            tracker.trackModelCourseEvent(viewModel.modelCourseId, "plan_create_click", true)
            viewModel.postPlan(PlanPost(Plan.create(requireContext(), course), true))
        }

        setupRecyclerView()
    }

    private fun setupChart() {
        binding.run {
            chart.apply {
                // Touches on the chart neither pan nor zoom it.
                setDragEnabled(false)
                setScaleEnabled(false)
                setPinchZoom(false)

                description = null
                setBorderColor(ContextCompat.getColor(requireContext(), R.color.divider))

                setNoDataText(getString(R.string.no_chart_data_available))
                setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))

                xAxis.apply {
                    position = XAxis.XAxisPosition.BOTTOM
                }

                legend.isEnabled = false
                // The right axis keeps no labels; elevation labels come from the left axis,
                // formatted in drawChart.
                axisRight.setDrawLabels(false)
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            // Two-column grid; the adapter decides per position whether an item takes one or both
            // columns.
            layoutManager = GridLayoutManager(requireContext(), 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return this@NewModelCourseOverviewFragment.adapter.getSpanSize(position)
                    }
                }
            }
            adapter = this@NewModelCourseOverviewFragment.adapter
        }
    }

    private fun renderModelCourseTopData(course: ModelCourse) {
        renderCautionIfNeeded(course)
        renderDescription(course)
        renderSummary(course)
        // Missing ratings count as level 0, which leaves the fitness view as it was.
        renderFitnessLevel(course.ratings?.fitnessLevel ?: 0)
    }

    @SuppressLint("SetTextI18n")
    private fun renderSummary(modelCourse: ModelCourse) {
        binding.summary.run {
            timeTextView.text = TimeFormatter.format(modelCourse.courseTime)
            // Below 1000 the raw value is shown with "m": 850 gives "850 m"; otherwise
            // DistanceFormatter.toKilometers is shown with one decimal, and format uses the
            // default locale's decimal separator.
            if (modelCourse.distance < 1000) {
                distanceTextView.text = "${modelCourse.distance}"
                distanceUnitTextView.text = "m"
            } else {
                val kmText = "%.1f".format(DistanceFormatter.toKilometers(modelCourse.distance))
                distanceTextView.text = kmText
                distanceUnitTextView.text = "km"
            }
            cumulativeUpTextView.text = "${modelCourse.cumulativeUp}"
            cumulativeDownTextView.text = "${modelCourse.cumulativeDown}"
        }
    }

    private fun renderDescription(modelCourse: ModelCourse) {
        binding.run {
            // Selectable so the user can copy the description.
            descriptionTextView.setTextIsSelectable(true)
            descriptionTextView.text = modelCourse.description
            // Hidden when the description is null or blank.
            descriptionTextView.visibility = if (!modelCourse.description.isNullOrBlank()) View.VISIBLE else View.GONE
        }
    }

    private fun renderCautionIfNeeded(modelCourse: ModelCourse) {
        // Container shows if either flag is set; the separator shows only if both are set. With
        // the closed-route flag alone, the container and warning show while the separator and the
        // dashed-route texts stay hidden.
        val hasPrefecture = modelCourse.isClosedRoutePassedThrough
        val hasMap = modelCourse.isDashedRoutePassedThrough
        binding.run {
            cautionContainer.visibility = if (hasPrefecture || hasMap) View.VISIBLE else View.GONE
            prohibitedAreaWarningTextView.visibility = if (hasPrefecture) View.VISIBLE else View.GONE
            cautionTextSeparator.visibility = if (hasPrefecture && hasMap) View.VISIBLE else View.GONE
            dashedRouteTextView.visibility = if (hasMap) View.VISIBLE else View.GONE
            aboutCymefenMapTextView.visibility = if (hasMap) View.VISIBLE else View.GONE
            // The link text opens a fixed help page in WebViewActivity.
            aboutCymefenMapTextView.setOnClickListener {
                val url = "https://help.example/hc/ja/articles/900000968083"
                startActivity(WebViewActivity.createIntent(requireContext(), url))
            }
        }
    }

    private fun renderFitnessLevel(fitnessLevel: Int) {
        // With no else branch, a level of 0 or less keeps the view's existing visibility.
        if (fitnessLevel > 0) {
            binding.fitnessLevelView.visibility = View.VISIBLE
            binding.fitnessLevelView.setFitnessLevel(fitnessLevel)
        }
    }

    private fun renderMap(modelCourse: ModelCourse, landmarkTypes: List<LandmarkType>?) {
        // Returns if the map fragment was not created, so the caller must run setupMap first.
        val map = mapboxFragment ?: return
        binding.apply {
            mapCardView.setOnClickListener { startModelCourseDetailMapActivity() }
            mapButton.setOnClickListener { startModelCourseDetailMapActivity() }
            mapButton.visibility = View.VISIBLE
        }

        map.drawModelCourse(modelCourse)
        // Only checkpoints that carry a landmark are drawn.
        modelCourse.checkpoints?.filter { it.landmark != null }?.let { checkpoints ->
            // Landmark types already looked up, keyed by landmark type id
            val seen = linkedMapOf<Long, LandmarkType?>()
            val landmarks = checkpoints.map { checkpoint ->
                val landmark = checkpoint.landmark
                val landmarkTypeId = landmark?.landmarkTypeId
                // A hit in seen skips the list search; a miss, or a cached null, falls back to a
                // linear find. A null type id is stored under key 0. With two checkpoints of type
                // 5, the second reads type 5 from seen.
                val landmarkType = landmarkTypeId
                    ?.let { seen[it] }
                    ?: landmarkTypes?.find { it.id == landmark?.landmarkTypeId }
                seen[landmarkTypeId ?: 0L] = landmarkType

                // A landmark is dropped only when its type is found and showOnMap is false;
                // landmarks of unknown type are still drawn. passAt is passed for both time
                // arguments.
                if (landmarkType?.showOnMap != false) {
                    CourseLandmark(landmark!!, checkpoint.passAt, checkpoint.passAt)
                } else {
                    null
                }
            }.filterNotNull()
            // Copied into an ArrayList, the list type that drawLandmarks takes.
            map.drawLandmarks(ArrayList(landmarks), landmarkTypes)
        }
    }

    private fun startModelCourseDetailMapActivity() {
        tracker.trackModelCourseEvent(viewModel.modelCourseId, "map_click", true)
        // The map id comes from the view model together with the course id.
        startActivity(ModelCourseDetailMapActivity.createIntent(requireActivity(), viewModel.mapId, viewModel.modelCourseId))
    }

    private fun drawChart(points: List<Point>) {
        // Clearing shows the no-data text set in setupChart.
        if (points.isEmpty()) {
            binding.chart.clear()
            return
        }
        // Sample count is clamped to 50..200: 30 points give 50, 120 give 120, 500 give 200.
        val pointNum = max(50, min(200, points.size))

        // The pair's first element supplies the x-axis labels and the second the line entries.
        val chartData = ChartDataBuilder.build(points, pointNum)

        val dataSet = LineDataSet(chartData.second, "")
        dataSet.run {
            // The line itself is transparent; only the area filled with the drawable shows.
            color = ContextCompat.getColor(requireContext(), R.color.transparent)
            setDrawCircles(false)
            setDrawValues(false)
            setDrawFilled(true)
            fillDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.background_chart)
            setDrawHorizontalHighlightIndicator(false)
            setDrawVerticalHighlightIndicator(false)
            highlightLineWidth = 1f
        }

        val labels = chartData.first
        binding.chart.xAxis.run {
            valueFormatter = IndexAxisValueFormatter(labels)
            // Forces exactly eight evenly spaced x labels.
            setLabelCount(8, true)
            // This formatter replaces the IndexAxisValueFormatter set above and indexes the labels
            // by the x value cut to an int.
            valueFormatter = object : com.github.mikephil.charting.formatter.ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return labels[value.toInt()]
                }
            }
        }

        binding.chart.axisLeft.run {
            valueFormatter = object : com.github.mikephil.charting.formatter.ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Elevation is truncated and suffixed with "m": 1234.7 becomes "1234m".
                    return "${value.toInt()}m"
                }
            }
            setDrawGridLines(true)
            setDrawZeroLine(true)
        }

        binding.chart.data = LineData(dataSet)

        // Redraws the chart with the new data set.
        binding.chart.invalidate()
    }
}
