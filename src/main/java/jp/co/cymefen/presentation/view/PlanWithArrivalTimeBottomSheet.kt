/*
 * Lists a plan's checkpoints with predicted arrival times in a bottom sheet inside a
 * CoordinatorLayout, and fades a separate background view while the sheet slides.
 * onAttachedToWindow installs a new LockableBottomSheetBehavior on the layout params. setup stores
 * the data sources and the background view. show runs the prediction use case, builds a fresh
 * adapter and expands the sheet, so both attach and setup must come before show.
 */
package jp.co.cymefen.presentation.view

import N5.R
import R5.PlanWithArrivalTimeBottomSheetBinding
import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Coord
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.usecase.ArrivalTimePredictionUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.presentation.adapter.decoration.StickyHeaderDecoration
import jp.co.cymefen.presentation.adapter.recyclerview.PlanWithArrivalTimeBottomSheetAdapter
import jp.co.cymefen.presentation.presenter.LockableBottomSheetBehavior

class PlanWithArrivalTimeBottomSheet @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = DataBindingUtil.inflate<PlanWithArrivalTimeBottomSheetBinding>(
        LayoutInflater.from(context), R.layout.plan_with_arrival_time_bottom_sheet, this, true
    )
    /**
     * Replaced on every attach, and hide, isShowing and show all read it, so calling any of them
     * before the first attach throws UninitializedPropertyAccessException.
     */
    private lateinit var behavior: LockableBottomSheetBehavior<PlanWithArrivalTimeBottomSheet>
    /**
     * Nullable and only touched through safe calls, so the slide and state callbacks do nothing
     * until setup supplies it.
     */
    private var backgroundView: View? = null
    /**
     * Set only by setup, and show reads it and the three fields below, so calling show first
     * throws.
     */
    private lateinit var localDbRepo: LocalDbRepository
    private lateinit var mapUseCase: MapUseCase
    private lateinit var arrivalTimePredictionUseCase: ArrivalTimePredictionUseCase
    private lateinit var preferenceRepo: PreferenceRepository

    interface PlanWithArrivalTimeBottomSheetCallback {
        fun onClickPremiumLimit()
    }

    /**
     * Collapsing fires onStateChanged, which hides the background view.
     */
    fun hide() {
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Only the fully expanded state counts; dragging, settling and collapsed all return false.
     */
    fun isShowing(): Boolean {
        return behavior.state == BottomSheetBehavior.STATE_EXPANDED

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Throws ClassCastException unless the parent is a CoordinatorLayout, which is what reads
        // the behavior assigned below.
        val layoutParams = layoutParams as CoordinatorLayout.LayoutParams

        behavior = LockableBottomSheetBehavior<PlanWithArrivalTimeBottomSheet>().apply {
            skipCollapsed = true
        }
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                backgroundView?.visibility = View.VISIBLE
                // The offset is used directly as opacity, so a sheet halfway between collapsed and
                // expanded (offset 0.5) gives a half-transparent background.
                backgroundView?.alpha = slideOffset
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Set to GONE rather than left transparent, so the background stops taking space
                // and touches once the sheet is down.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) backgroundView?.visibility = View.GONE
            }
        })

        layoutParams.behavior = behavior

        // Let the sheet be dragged only while the list is scrolled to its top
        binding.recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // canScrollVertically(-1) is false only at the list's top, so a press
                        // there allows swiping and a press lower in the list locks it for that
                        // gesture.
                        behavior.isSwipeEnabled = !binding.recyclerView.canScrollVertically(-1)
                    }
                    MotionEvent.ACTION_UP -> {
                        // Reset at the end of every gesture so the next one starts unlocked.
                        behavior.isSwipeEnabled = true
                    }
                }
                // Never intercepts, so the RecyclerView keeps handling the touch itself.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }

    fun setup(localDbRepo: LocalDbRepository, mapUseCase: MapUseCase, arrivalTimePredictionUseCase: ArrivalTimePredictionUseCase,
              preferenceRepo: PreferenceRepository, backgroundView: View) {
        this.localDbRepo = localDbRepo
        this.mapUseCase = mapUseCase
        this.arrivalTimePredictionUseCase = arrivalTimePredictionUseCase
        this.preferenceRepo = preferenceRepo
        this.backgroundView = backgroundView
    }

    fun show(plan: Plan, location: Location?, callback: PlanWithArrivalTimeBottomSheetCallback? = null) {
        val mapId = preferenceRepo.shownMapId
        // A shown map id of 0 skips the lookup and leaves the category list, and so the landmark
        // list below, empty.
        val allLandmarkCategories = if (mapId == 0L) listOf() else mapUseCase.getLandmarkCategories(mapId)
        // Only the category with id 35 supplies landmarks for restTimeList; if none matches, that
        // list is empty.
        val restTimeCategory = allLandmarkCategories.firstOrNull { it.categoryId == 35L }
        val savedLocalActivityId = preferenceRepo.lastSaveActivity
        val arrivedLandmarks = localDbRepo.getDbArrivedLandmarkListAll()
        val arrivalLandmarks = arrivalTimePredictionUseCase.createArrivalLandmarks(plan.checkpointWithMultiplier, arrivedLandmarks)
        val sectionIds = arrivalTimePredictionUseCase.createSectionIds(arrivalLandmarks)
        // Tracks of the activity whose id is stored as lastSaveActivity, oldest first, feed the
        // time prediction.
        val savedLocalActivityTrackList = localDbRepo.getDbTracksByDbActivityTimeAsc(savedLocalActivityId)
        val restTimeList = if (restTimeCategory != null) {
            mapUseCase.getLandmarks(mapId, restTimeCategory.categoryId) ?: listOf()
        } else {
            listOf()
        }
        // Without a location fix the prediction receives null instead of a current coordinate.
        val currentCoord = if (location != null) Coord(latitude = location.latitude, longitude = location.longitude) else null
        val arrivalTimeList = arrivalTimePredictionUseCase.predictArrivalTimes(plan.checkpointWithMultiplier, arrivedLandmarks,
            arrivalLandmarks, savedLocalActivityTrackList, restTimeList, currentCoord)
        val startTimeMillis = arrivalTimePredictionUseCase.getStartTimeMillis(preferenceRepo.lastSaveActivity, plan)
        val isCompleted = if (arrivedLandmarks.isEmpty()) {
            true
        } else {
            arrivalTimePredictionUseCase.isCompleted(plan.checkpointWithMultiplier, arrivedLandmarks)
        }
        val adapter = PlanWithArrivalTimeBottomSheetAdapter(context, plan, sectionIds, arrivalTimeList, startTimeMillis, isCompleted, preferenceRepo.isPremium)
        // Premium users get no adapter callback. For other users the click is passed on to the
        // caller's callback, and dropped if none was given.
        if (!preferenceRepo.isPremium) {
            adapter.setCallback(object : PlanWithArrivalTimeBottomSheetAdapter.Callback {
                override fun onClickPremiumLimit() {
                    callback?.onClickPremiumLimit()
                }
            })
        }
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // The notice appears when no section id is non-null, which includes an empty list, because
        // any returns false there.
        binding.notificationTextView.visibility = if (sectionIds.any { it != null }) View.GONE else View.VISIBLE
        binding.courseView.showCourseConstantIfNeeded(plan.courseConstant, context.getString(R.string.minutes_of_generated_course))
        binding.courseView.showCourseTimeMultiplierIfNeeded(plan)
        binding.recyclerView.adapter = adapter
        // Sticky header decorations from earlier show() calls are removed before a new one is
        // added.
        for (i in binding.recyclerView.itemDecorationCount - 1 downTo 0) {
            // Walking from the last index down keeps the earlier indices valid after a removal:
            // with [A, Sticky, Sticky], indices 2 and 1 are removed and A at 0 stays.
            if (binding.recyclerView.getItemDecorationAt(i) is StickyHeaderDecoration) binding.recyclerView.removeItemDecorationAt(i)
        }
        binding.recyclerView.addItemDecoration(StickyHeaderDecoration(adapter))
        // The adapter supplies a position and a pixel offset, and both are converted to Int. A
        // layout manager other than LinearLayoutManager skips the scroll.
        val pos = adapter.initialScrollPositionWithOffset
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(pos.first.toInt(), pos.second.toInt())
    }
}
