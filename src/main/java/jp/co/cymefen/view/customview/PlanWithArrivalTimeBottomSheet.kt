/*
 * A bottom sheet that lists a plan's checkpoints with predicted arrival times and expands over a
 * dimmed background view. `setup` must run before `show`, because `show` reads the repositories
 * and use cases it stores. `behavior` is only created in `onAttachedToWindow`, so `isShowing`,
 * `show` and `hide` need the view to be attached first. `show` gathers arrived points, the
 * activity track and landmark lines, asks `PlanProgressCalculator` for dates and predictions, then
 * builds a fresh adapter and expands the sheet. A touch listener hands drags to the list until it
 * reaches its top, and only then lets the sheet swipe.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.CourseInfoBinding2
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.PlanProgressCalculator
import jp.co.cymefen.view.adapter.decoration.StickyHeaderDecoration
import jp.co.cymefen.view.adapter.recyclerview.PlanWithArrivalTimeBottomSheetAdapter
import jp.co.cymefen.view.presenter.LockableBottomSheetBehavior
import app.res.ResourceIds

class PlanWithArrivalTimeBottomSheet @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attributeSet, defStyleAttr) {
    private lateinit var arrivalTimePredictionUseCase: PlanProgressCalculator
    private lateinit var preferenceRepo: PreferenceRepository
    private lateinit var localDbRepo: LocalDbRepository
    private lateinit var mapUseCase: MapUseCase
    /**
     * Assigned only in onAttachedToWindow; reading it before the view is attached throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var behavior: LockableBottomSheetBehavior<PlanWithArrivalTimeBottomSheet>
    private val binding: CourseInfoBinding2
    /**
     * Overlay whose alpha follows the sheet's slide; it stays null until setup, so the callbacks
     * use safe calls.
     */
    private var backgroundView: View? = null

    init {
        // Passing true attaches the inflated layout directly to this LinearLayout.
        binding = CourseInfoBinding2.inflate(LayoutInflater.from(context), this, true)
    }

    fun setup(
        localDbRepo: LocalDbRepository,
        mapUseCase: MapUseCase,
        arrivalTimePredictionUseCase: PlanProgressCalculator,
        preferenceRepo: PreferenceRepository,
        backgroundView: View
    ) {
        this.localDbRepo = localDbRepo
        this.mapUseCase = mapUseCase
        this.arrivalTimePredictionUseCase = arrivalTimePredictionUseCase
        this.preferenceRepo = preferenceRepo
        this.backgroundView = backgroundView
    }

    fun isShowing(): Boolean {
        // Only the fully expanded state counts, so dragging or settling states return false.
        return behavior.state == BottomSheetBehavior.STATE_EXPANDED
    }

    fun show(
        plan: Plan,
        currentLocation: Location?,
        callback: PlanWithArrivalTimeBottomSheetCallback? = null,
    ) {
        val shownMapId = preferenceRepo.getShownMapId()

        // A stored map id of 0 skips the layer lookup, which leaves landmarkLayer null and
        // allLandmarkPoints empty.
        val layers = if (shownMapId == 0L) emptyList() else mapUseCase.getLayers(shownMapId)
        // Only the layer with id 35 supplies landmark lines; if it is absent, predictions get an
        // empty landmark list.
        val landmarkLayer = layers.firstOrNull { it.id == 35L }
        val checkpointArrivedPoints = mapUseCase.getArrivedPoints()
        val checkpointArrivedDates =
            arrivalTimePredictionUseCase.calcCheckpointArrivedDates(plan.checkpointWithMultiplier, checkpointArrivedPoints)
        val checkpointArrivedDayNumbers = arrivalTimePredictionUseCase.toDayNumbers(checkpointArrivedDates)
        // Track points of the last saved activity, in ascending time order.
        val allActivityPoints = localDbRepo.getDbTracksByDbActivityTimeAsc(preferenceRepo.getLastSaveActivity())
        val allLandmarkPoints = if (landmarkLayer != null) {
            mapUseCase.getMapLines(shownMapId, landmarkLayer.id)
        } else {
            emptyList()
        }
        // Without a location, a null coordinate is passed to predictArrivalTimes.
        val currentCoord = if (currentLocation != null) Coord(currentLocation.latitude, currentLocation.longitude) else null
        val arrivalTimes = arrivalTimePredictionUseCase.predictArrivalTimes(
            plan.checkpointWithMultiplier,
            checkpointArrivedPoints,
            checkpointArrivedDates,
            allActivityPoints,
            allLandmarkPoints,
            currentCoord
        )
        val nearestLandmarkId = arrivalTimePredictionUseCase.findNearestLandmarkId(preferenceRepo.getLastSaveActivity(), plan)
        val isTrackEmpty = checkpointArrivedPoints.isEmpty()
        // An empty arrived-point list makes isPlanCompleted true without asking the calculator.
        val isPlanCompleted = if (isTrackEmpty) true else arrivalTimePredictionUseCase.isPlanCompleted(plan.checkpointWithMultiplier, checkpointArrivedPoints)
        val adapter = PlanWithArrivalTimeBottomSheetAdapter(context, plan, checkpointArrivedDayNumbers, arrivalTimes, nearestLandmarkId, isPlanCompleted, preferenceRepo.isPremium())
        // The adapter callback is only wired for non-premium users, so for premium users
        // onClickPremiumLimit is never forwarded.
        if (!preferenceRepo.isPremium()) {
            adapter.callback =
                object : PlanWithArrivalTimeBottomSheetAdapter.Callback {
                    override fun onClickPremiumLimit() {
                        callback?.onClickPremiumLimit()
                    }
                }
        }
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // The title shows when there are no day numbers at all; for example [null, null] makes it
        // visible and [null, 1] hides it.
        binding.titleText.visibility = if (checkpointArrivedDayNumbers.isNullOrEmpty() || checkpointArrivedDayNumbers.all { it == null }) VISIBLE else GONE
        binding.courseInfo.showCourseConstantIfNeeded(plan.courseConstant, context.getString(ResourceIds.course_estimated_time_calculation_method_tooltip))
        binding.courseInfo.showCourseTimeMultiplierIfNeeded(plan)
        binding.recyclerView.adapter = adapter
        // Sticky header decorations from earlier show() calls are removed before a new one is
        // added.
        for (i in binding.recyclerView.itemDecorationCount - 1 downTo 0) {
            if (binding.recyclerView.getItemDecorationAt(i) is StickyHeaderDecoration) binding.recyclerView.removeItemDecorationAt(i)
        }
        binding.recyclerView.addItemDecoration(StickyHeaderDecoration(adapter))
        // The pair holds the adapter position and then the pixel offset; the `as?` cast skips the
        // scroll when the layout manager is not a LinearLayoutManager.
        val currentPositionWithOffset = adapter.getInitialScrollPositionWithOffset()
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
            currentPositionWithOffset.first,
            currentPositionWithOffset.second
        )
    }

    fun hide() {
        // Collapsing fires onStateChanged, which hides backgroundView.
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    interface PlanWithArrivalTimeBottomSheetCallback {
        fun onClickPremiumLimit()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Throws ClassCastException unless the parent is a CoordinatorLayout.
        val params2 = layoutParams as CoordinatorLayout.LayoutParams
        // A new behavior with its callback is built on every attach and replaces the previous one
        // in the layout params.
        behavior = LockableBottomSheetBehavior()
        behavior.setSkipCollapsed(true)
        behavior.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    backgroundView?.visibility = View.VISIBLE
                    // slideOffset runs from 0 when collapsed to 1 when expanded, so halfway up the
                    // overlay is at alpha 0.5.
                    backgroundView?.alpha = slideOffset
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        backgroundView?.visibility = View.GONE
                    }
                }
            }
        )
        params2.behavior = behavior

        binding.recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Returns true while the list is not at its top; sheet swiping is then
                        // turned off so the drag scrolls the list instead.
                        val isRecyclerViewCanScroll = binding.recyclerView.canScrollVertically(-1)
                        behavior.swipeEnabled = !isRecyclerViewCanScroll
                    }

                    MotionEvent.ACTION_UP -> {
                        // Swiping is turned back on when the finger lifts, ready for the next
                        // gesture.
                        behavior.swipeEnabled = true
                    }
                }
                // Returning false never intercepts, so the list still handles every touch itself.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }
}
