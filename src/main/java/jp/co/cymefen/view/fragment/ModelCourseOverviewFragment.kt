/*
 * Shows the overview of one model course: caution notices, description, summary figures, an
 * embedded route map, an elevation chart and a grid of checkpoints, activities, memos and
 * mountains. The fragment holds no course data of its own. It observes four slices of state and an
 * event stream from the activity-scoped CourseViewModel, and redraws each section when its slice
 * changes. Taps in the grid go through the adapter callback, which logs an analytics action and
 * then opens a detail screen or an external map app. The map child fragment is created on the
 * first middle state that has a map and reused after that, and map drawing runs while holding a
 * lock on the host activity.
 */
package jp.co.cymefen.view.fragment

import app.analytics.AppAnalytics
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.CourseDetailBinding2
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import dagger.hilt.android.AndroidEntryPoint
import app.db2.DbLandmarkType
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.CourseLandmark
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.Point
import jp.co.cymefen.domain.entity.request.PlanPost
import jp.co.cymefen.util.AppSettingsLauncher
import jp.co.cymefen.util.ChartDataBuilder
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.view.activity.ActivityDetailActivity
import jp.co.cymefen.view.activity.ActivityListActivity
import jp.co.cymefen.view.activity.CheckpointDetailActivity
import jp.co.cymefen.view.activity.MapDetailActivity
import jp.co.cymefen.view.activity.MemoListActivity
import jp.co.cymefen.view.activity.ModelCourseDetailMapActivity
import jp.co.cymefen.view.activity.PlanEditActivity
import jp.co.cymefen.view.activity.WebViewActivity
import jp.co.cymefen.view.adapter.recyclerview.ModelCourseDetailAdapter
import kotlin.math.max
import kotlin.math.min
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ViewIds
import app.viewmodel.CourseViewModel

@AndroidEntryPoint
class ModelCourseOverviewFragment : Hilt_ModelCourseOverviewFragment(), IScrollableFragment {

    companion object {
        /**
         * Takes no arguments because all course data comes from the shared view model, not from
         * fragment arguments.
         */
        fun createInstance(): Fragment = ModelCourseOverviewFragment()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep views after
     * its view is gone; reading binding outside that window throws.
     */
    private var _binding: CourseDetailBinding2? = null
    private val binding get() = _binding!!

    /**
     * Stays null until setupMap runs with a course map, and renderMap and the line observer do
     * nothing while it is null; after that, later states reuse this instance.
     */
    private var mapboxFragment: MapboxFragment? = null

    private val viewModel by lazy {
        // Scoped to the activity, so this fragment shares one CourseViewModel instance, and
        // therefore the same course state, with the host and its other fragments.
        ViewModelProvider(requireActivity())[CourseViewModel::class.java]
    }

    private val firebaseTracker by lazy {
        // Lazy because requireContext only works once the fragment is attached.
        AppAnalytics.getInstance(requireContext())
    }

    private val adapter: ModelCourseDetailAdapter by lazy {
        // Built on first use in setupRecyclerView; each callback logs its action with the current
        // course id and then starts the matching screen or app.
        ModelCourseDetailAdapter(
            requireContext(),
            object : ModelCourseDetailAdapter.Callback {
                override fun onCheckpointClick(checkpoint: Checkpoint) {
                    // A checkpoint without a landmark ignores the tap, and no analytics event is
                    // logged.
                    val landmark = checkpoint.landmark ?: return
                    firebaseTracker.logModelCourseAction(viewModel.getCourseId(), "landmark_click", checkpoint.landmark?.id)
                    startActivity(
                        CheckpointDetailActivity.createIntent(
                            requireActivity(),
                            landmark,
                            viewModel.getCourseId(),
                            "model_course_detail"
                        )
                    )
                }

                override fun onActivityClick(activity: Activity) {
                    firebaseTracker.logModelCourseAction(viewModel.getCourseId(), "activity_click", activity.id)
                    startActivity(ActivityDetailActivity.createIntent(requireContext(), activity, "model_course_detail"))
                }

                override fun onMountainClick(mountain: Mountain) {
                    firebaseTracker.logModelCourseAction(viewModel.getCourseId(), "mountain_click", mountain.id)
                    startActivity(MapDetailActivity.createIntentForMountain(requireContext(), mountain))
                }

                override fun onSeeAllActivityButtonClick() {
                    // Reads the id from topStateView, not overviewTopStateView; if that has no
                    // course yet, the tap is dropped before anything is logged.
                    val courseId = viewModel.topStateView.value?.modelCourse?.id ?: return
                    firebaseTracker.logModelCourseAction(viewModel.getCourseId(), "activity_all_click")
                    startActivity(ActivityListActivity.createIntentForModelCourse(requireActivity(), courseId))
                }

                override fun onSeeAllMemoButtonClick() {
                    // The log call comes before the null checks, so the tap is recorded even when
                    // the first checkpoint has no landmark and nothing opens.
                    firebaseTracker.logModelCourseAction(viewModel.getCourseId(), "start_memo_all_click")
                    val modelCourse = viewModel.topStateView.value?.modelCourse
                    // The memo list belongs to the landmark of the first checkpoint only, which
                    // matches the firstCheckpointMemos shown in the grid.
                    val landmark = modelCourse?.checkpoints?.firstOrNull()?.landmark ?: return
                    startActivity(
                        MemoListActivity.createIntentForLandmarkMemoList(
                            requireContext(),
                            landmark.id,
                            ResourceIds.memo_model_course,
                            "model_course"
                        )
                    )
                }

                override fun onMemoClick(memo: Memo) {
                    firebaseTracker.logModelCourseAction(viewModel.getCourseId(), "start_memo_click", memo.id)
                    startActivity(
                        MemoListActivity.createIntentForMemoDetail(
                            requireContext(),
                            memo.id,
                            false,
                            ResourceIds.memo_model_course,
                            "model_course"
                        )
                    )
                }

                override fun onOpenStartPointByMap(landmark: Landmark) {
                    // Start and goal taps log the same external-service event and differ only in
                    // the action name; both hand the landmark name and coordinates to an external
                    // map app.
                    firebaseTracker.logModelCourseAction(viewModel.getCourseId(), "start_access_click")
                    firebaseTracker.logExternalService("model_course_detail", viewModel.getCourseId())
                    AppSettingsLauncher.openMapApp(requireContext(), landmark.name, landmark.latitude, landmark.longitude)
                }

                override fun onOpenGoalPointByMap(landmark: Landmark) {
                    firebaseTracker.logModelCourseAction(viewModel.getCourseId(), "goal_access_click")
                    firebaseTracker.logExternalService("model_course_detail", viewModel.getCourseId())
                    AppSettingsLauncher.openMapApp(requireContext(), landmark.name, landmark.latitude, landmark.longitude)
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = CourseDetailBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // setupView runs before subscribeUi so the chart styling, the button listener and the
        // recycler adapter are in place before any observed state is rendered.
        setupView()
        subscribeUi()
    }

    override fun scrollToTop() {
        // Scrolls the outer scroll container, which also holds the map and the chart, back to its
        // origin.
        binding.rootPanel.scrollTo(0, 0)
    }

    private fun setupView() {
        setupChart()
        binding.mapButton.setOnClickListener {
            // The plan is built from the middle-state course; the events observer in subscribeUi
            // opens plan editing when the view model emits OpenPlanEdit.
            val middleStateView = viewModel.overviewMiddleStateView.value ?: return@setOnClickListener
            val course = middleStateView.modelCourse ?: return@setOnClickListener
            firebaseTracker.logModelCourseAction(viewModel.getCourseId(), "plan_create_click")
            viewModel.createPlan(PlanPost(Plan.create(requireContext(), course), true))
        }
        setupRecyclerView()
    }

    private fun subscribeUi() {
        // The top slice drives only text and notice sections; a null state or course leaves the
        // earlier rendering as it was.
        viewModel.overviewTopStateView.observe(viewLifecycleOwner) { stateView ->
            val course = stateView?.modelCourse ?: return@observe
            renderCautionIfNeeded(course)
            renderDescription(course)
            renderSummary(course)
            renderCourseInfoIfNeeded(course.courseConstant)
        }
        viewModel.overviewMiddleStateView.observe(viewLifecycleOwner) { stateView ->
            val course = stateView.modelCourse ?: return@observe
            // The first middle state that has a course ends loading; nothing in this fragment
            // shows the spinner again.
            binding.spinner.visibility = View.GONE
            binding.contentPanel.visibility = View.VISIBLE

            binding.prefItem.also { detailItem ->
                detailItem.setDetailText(course.map?.name.orEmpty())
                detailItem.setOnClickListener {
                    firebaseTracker.logModelCourseAction(viewModel.getCourseId(), "map_detail_click")
                    course.map?.let { startActivity(MapDetailActivity.createIntent(requireContext(), it)) }
                }
            }
            // Setup and drawing share a lock on the activity with the line observer below, so
            // route drawing and line drawing do not run at the same time.
            course.map?.let { map ->
                synchronized(requireActivity()) {
                    setupMap(map)
                    renderMap(course, stateView.landmarkTypes)
                }
            }
            // apply writes each track's distance into its own Point object before charting. A null
            // track list leaves the chart untouched, and an empty one clears it in drawChart.
            stateView.modelCourseTracks
                ?.map { track -> track.point.apply { accumulatedDistance = track.distance } }
                ?.let { drawChart(it) }
        }
        viewModel.overviewMiddleDetailStateView.observe(viewLifecycleOwner) detailStateView@{ stateView ->
            val lines = stateView?.dbMapRelation?.lines ?: return@detailStateView
            synchronized(requireActivity()){
                mapboxFragment?.drawMapLines(lines.filterNotNull(), ColorRes.map_line, ColorRes.map_line, false)
            }
        }
        viewModel.overviewBottomStateView.observe(viewLifecycleOwner) { stateView ->
            if (stateView == null) return@observe
            // Each missing list turns into an empty list, so the adapter always gets five non-null
            // lists.
            val checkpoints = stateView.modelCourse?.checkpoints ?: emptyList()
            val activities = stateView.modelCourse?.activities ?: emptyList()
            // Keeps only types used by at least one checkpoint landmark: for types A, B and C,
            // with checkpoints that use only B, the result is [B].
            val campLandmarkTypes = stateView.landmarkTypes?.filter { landmarkType ->
                checkpoints.any { checkpoint -> checkpoint.landmark?.landmarkTypeId == landmarkType.id }
            } ?: emptyList()
            val memos = stateView.firstCheckpointMemos ?: emptyList()
            val mountains = stateView.modelCourse?.relatedMountains ?: emptyList()

            adapter.update(checkpoints, activities, campLandmarkTypes, memos, mountains)
        }
        // Only the progress and plan-edit events are handled here; every other event is ignored.
        viewModel.eventsView.observe(viewLifecycleOwner) { event ->
            when (event) {
                is CourseViewModel.ViewEvent.ShowProgress -> showProgress()
                is CourseViewModel.ViewEvent.HideProgress -> dismissProgress()
                is CourseViewModel.ViewEvent.OpenPlanEdit -> {
                    startActivity(PlanEditActivity.createIntentForCreateFromExisting(requireActivity(), event.plan, false, "model_course_detail"))
                }
                else -> {}
            }
        }
    }

    private fun renderDescription(course: ModelCourse) = with(binding.overview) {
        // Made selectable so the description text can be copied; a null or blank description hides
        // the view.
        setTextIsSelectable(true)
        setText(course.description)
        visibility = if (course.description.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    /**
     * Numbers and unit strings are written as raw text, so the i18n lint warning is suppressed.
     */
    @SuppressLint("SetTextI18n")
    private fun renderSummary(course: ModelCourse) {
        binding.innerPanel.firstText.text = DateTextFormatter.formatDuration(course.courseTime.toLong())
        // Below 1000 the distance shows as whole metres, for example 850 gives "850" and "m". From
        // 1000 up it is passed through DisplayFormatter.truncateKilometers and printed with one
        // decimal place, followed by "km".
        if (course.distance < 1000) {
            binding.innerPanel.secondText.text = course.distance.toString()
            binding.innerPanel.thirdText.text = "m"
        } else {
            binding.innerPanel.secondText.text =
                "%.1f".format(DisplayFormatter.truncateKilometers(course.distance.toDouble()))
            binding.innerPanel.thirdText.text = "km"
        }
        binding.innerPanel.fourthText.text = course.cumulativeUp.toString()
        binding.innerPanel.fifthText.text = course.cumulativeDown.toString()
    }

    private fun renderCourseInfoIfNeeded(courseConstantType: Int?) {
        // A null constant type leaves infoView unchanged.
        courseConstantType?.let {
            binding.infoView.showCourseConstantIfNeeded(it)
        }
    }

    private fun renderCautionIfNeeded(course: ModelCourse) {
        val isClosedRoute = course.isClosedRoutePassedThrough // 閉鎖ルート
        val isDashedRoute = course.isDashedRoutePassedThrough // 点線ルート
        // Closed route only: panel and name are shown. Dashed route only: panel, statsText and
        // buttonMap are shown. Both: divider2 is also shown between them. Neither: the whole panel
        // is hidden.
        binding.buttonsPanel.visibility = if(isClosedRoute || isDashedRoute) View.VISIBLE else View.GONE
        binding.name.visibility = if(isClosedRoute) View.VISIBLE else View.GONE
        binding.divider2.visibility = if(isDashedRoute && isClosedRoute) View.VISIBLE else View.GONE
        binding.statsText.visibility = if(isDashedRoute) View.VISIBLE else View.GONE
        binding.buttonMap.visibility = if(isDashedRoute) View.VISIBLE else View.GONE
        // The button opens a fixed help page in the in-app web view.
        binding.buttonMap.setOnClickListener{
            startActivity(WebViewActivity.createIntent(requireContext(), "https://help.example/hc/ja/articles/900000968083"))
        }
    }

    private fun drawChart(points: List<Point>) {
        // Clearing the chart makes it show the no-data text set in setupChart.
        if (points.isEmpty()) {
            binding.elevationGraph.clear()
            return
        }
        // Clamps the bar count to 50..200, for example 30 points give 50, 120 give 120 and 500
        // give 200. The builder returns axis labels indexed by x value together with the chart
        // entries.
        val barCount = max(50, min(200, points.size))
        val (labels, entries) = ChartDataBuilder.buildDistanceChart(points, barCount)

        val set1 = LineDataSet(entries, "")
        set1.color = ContextCompat.getColor(requireContext(), ColorRes.line_chart_color)
        set1.setDrawCircles(false)
        set1.setDrawValues(false)
        set1.setDrawFilled(true)
        set1.fillDrawable = ContextCompat.getDrawable(requireContext(), DrawableIds.line_chart_gradient)
        set1.setDrawHorizontalHighlightIndicator(false)
        set1.setDrawVerticalHighlightIndicator(false)
        set1.highlightLineWidth = 1f

        binding.elevationGraph.xAxis.apply {
            valueFormatter = IndexAxisValueFormatter(labels)
            // Forces exactly eight evenly spaced labels along the x axis.
            setLabelCount(8, true)
            // Replaces the IndexAxisValueFormatter set just above, so each label is found by
            // truncating the axis value to an index into labels.
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return labels[value.toInt()]
                }
            }
        }
        binding.elevationGraph.apply {
            axisLeft.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // toInt truncates, so 1234.7 is shown as "1234m".
                    return "${value.toInt()}m"
                }
            }
            axisLeft.setDrawGridLines(true)
            axisLeft.setDrawZeroLine(true)
            data = LineData(set1)
            // Redraws the chart now that the new data is assigned.
            invalidate()
        }
    }

    private fun setupChart() {
        // Dragging and scaling are turned off, so the chart stays fixed at its full range.
        binding.elevationGraph.setDragEnabled(false)
        binding.elevationGraph.setScaleEnabled(false)
        // if disabled, scaling can be done on x- and y-axis separately
        binding.elevationGraph.setPinchZoom(false)
        binding.elevationGraph.description = null

        binding.elevationGraph.apply {
            setBorderColor(ContextCompat.getColor(requireContext(), ColorRes.gray300))
            // Shows the loading text until drawChart assigns data, and again after the chart is
            // cleared for an empty track list.
            setNoDataText(getString(ResourceIds.loading))
            setNoDataTextColor(ContextCompat.getColor(requireContext(), ColorRes.gray100))

            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
            }
            legend.isEnabled = false
            axisRight.setDrawLabels(false)
        }
    }

    private fun setupRecyclerView() {
        // Two-column grid in which the adapter decides, per position, whether an item spans one
        // column or both.
        binding.thumbnailsRecycler.layoutManager = GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return adapter.getSpanSize(position)
                }
            }
        }
        binding.thumbnailsRecycler.adapter = adapter
    }

    private fun renderMap(modelCourse: ModelCourse, landmarkTypes: List<DbLandmarkType>?) {
        // Does nothing until setupMap has created the map fragment; tapping the preview frame or
        // the container opens the full map screen.
        val mapboxFragment = this.mapboxFragment ?: return
        binding.roundRect.setOnClickListener { startModelCourseDetailMapActivity() }
        binding.container.setOnClickListener { startModelCourseDetailMapActivity() }
        binding.container.visibility = View.VISIBLE

        mapboxFragment.drawModelCourse(modelCourse)
        // Caches types by landmark type id, so a type seen again skips the linear search through
        // landmarkTypes.
        val mutableLandmarkTypes = mutableMapOf<Long?, DbLandmarkType>()
        modelCourse.checkpoints?.mapNotNull { checkpoint ->
            val landmarkType = mutableLandmarkTypes[checkpoint.landmark?.landmarkTypeId]
                ?: landmarkTypes?.find {
                    it.id == checkpoint.landmark?.landmarkTypeId
                }

            landmarkType?.let {
                mutableLandmarkTypes[checkpoint.landmark?.landmarkTypeId ?: 0L] = landmarkType
            }
            // Checkpoints without a landmark are dropped, and passAt is used for both times of
            // each CourseLandmark. With type 1 flagged as a checkpoint, type 2 flagged as not, and
            // type 3 unknown, checkpoints of types 1 and 3 are drawn.
            return@mapNotNull checkpoint.landmark?.let {
                // only types explicitly flagged as non-checkpoint are left out
                if (landmarkType?.isCheckpoint != false)
                    CourseLandmark(it, checkpoint.passAt, checkpoint.passAt)
                else null
            }
        }?.let {
            // The full landmarkTypes list is passed along with the filtered landmarks, copied into
            // an ArrayList.
            mapboxFragment.drawLandmarks(ArrayList(it), landmarkTypes)
        }
    }

    private fun startModelCourseDetailMapActivity() {
        // Both the map id and the course id come from the view model, not from the course being
        // rendered.
        firebaseTracker.logModelCourseAction(viewModel.getCourseId(), "map_click")
        startActivity(
            ModelCourseDetailMapActivity.createIntent(
                requireActivity(),
                viewModel.getMapId(),
                viewModel.getCourseId()
            )
        )
    }

    private fun setupMap(map: jp.co.cymefen.domain.entity.Map) {
        // On later states only the nested scroll view is bound again, since rootPanel can be a new
        // view after view recreation; returning here stops duplicate map fragments from being
        // created.
        if (mapboxFragment != null) {
            mapboxFragment?.setNestedScrollView(binding.rootPanel)
            return
        }
        // disableScroll is false, so the map itself can be panned inside the scroll view.
        val fragment = MapboxFragment.createInstance(
            map,
            disableScroll = false
        )
        fragment.setNestedScrollView(binding.rootPanel)

        // replace swaps out whatever fragment is in the container, and the field is set right
        // after commit, so the renderMap call that follows in the same observer sees the new
        // instance.
        childFragmentManager.beginTransaction()
            .replace(ViewIds.container, fragment)
            .commit()
        mapboxFragment = fragment
    }
}
