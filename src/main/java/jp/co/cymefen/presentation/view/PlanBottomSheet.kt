/*
 * A bottom-sheet view that lists a plan's checkpoints and routings in a RecyclerView backed by
 * PlanCourseTimeAdapter, and moves itself among states 3, 4 and 5 of a
 * ThreeStateBottomSheetBehavior. setup creates the adapter and wires its callbacks, and
 * onAttachedToWindow creates the behavior and installs it on the CoordinatorLayout params.
 * preciousState records the last state the sheet reached, so the adapter is re-rendered only when
 * the sheet enters or leaves state 3. setup must run before any adapter-backed member is used, and
 * clearAllCheckpoints and addCheckpoints also need the view attached first so that behavior
 * exists.
 */
package jp.co.cymefen.presentation.view

import N5.G_2 as Dimen
import N5.K_2 as Layout

import R5.Fe

import W5.E0_2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import d6.V_2
import d6.t_2

import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.Routing
import jp.co.cymefen.presentation.adapter.decoration.StickyHeaderDecoration
import jp.co.cymefen.presentation.adapter.recyclerview.PlanCourseTimeAdapter
import jp.co.cymefen.presentation.presenter.ThreeStateBottomSheetBehavior

class PlanBottomSheet @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * A value set before attach is stored here and applied in onAttachedToWindow, while a value
     * set after attach goes straight to the behavior.
     */
    var maxHeight: Int = 0
        set(value) {
            // Needed because behavior is lateinit and only exists after onAttachedToWindow has
            // run.
            if (::behavior.isInitialized) {
                behavior.setExpandedHeight(value)
            }
            field = value
        }

    private val binding: Fe = DataBindingUtil.inflate(LayoutInflater.from(context), Layout.s8, this, true)
    private lateinit var behavior: ThreeStateBottomSheetBehavior<PlanBottomSheet>
    /**
     * Starts at 5 to match the state the sheet is assumed to have before any checkpoints are
     * added.
     */
    private var preciousState = 5
    private lateinit var adapter: PlanCourseTimeAdapter
    /**
     * Each of these delegating getters throws if setup has not been called yet.
     */
    val checkpoints: ArrayList<Checkpoint>
        get() = adapter.checkpoints
    val lastCheckpoint: Checkpoint
        get() = adapter.lastCheckpoint
    val routings: List<Routing>
        get() = adapter.routings
    val routingIds: List<Long>
        get() = adapter.routingIds

    init {
        V_2.s(this)
        binding.rvPlanCourseTime.setPadding(0, 0, 0, t_2.b(48))
    }

    var onCourseTimeChanged: (() -> Unit)? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val peekHeight = context.resources.getDimension(Dimen.x).toInt()
        behavior = ThreeStateBottomSheetBehavior(peekHeight)
        // The cast throws unless this view's direct parent is a CoordinatorLayout.
        val params = layoutParams as CoordinatorLayout.LayoutParams
        params.behavior = behavior
        val halfExpandedRatioHeight = context.resources.getDimension(Dimen.y).toInt()
        behavior.setHalfExpandedHeight(halfExpandedRatioHeight)
        // 0 means unset, so the behavior keeps its own expanded height.
        if(maxHeight != 0) {
            behavior.setExpandedHeight(maxHeight)
        }
        behavior.setCallback(stateChangedCallback)
        // Attaching before setup leaves the behavior configured but the state untouched.
        if (!::adapter.isInitialized) {
            return
        }
        if (adapter.checkpoints.isEmpty() || E0_2.o(context)) {
            return
        }

        // Only a sheet that already has checkpoints, with E0_2.o(context) false, is moved to state
        // 4 on attach.
        if (behavior.state != 4) {
            behavior.state = 4
        }
    }

    fun updateCourseTimeMultiplier(multiplier: Double) {
        adapter.updateCourseTimeMultiplier(multiplier)
    }

    fun clearAllCheckpoints() {
        adapter.clearAllCourseTimes()
        // The local state is reset together with the behavior, so the callback does not see a
        // stale 3 and re-render the adapter.
        preciousState = 5
        behavior.state = 5
    }

    fun addCheckpoints(checkpoints: List<Checkpoint>) {
        // This is computed before the add, because the adapter list is never empty afterwards. For
        // example, an empty list in state 5 with E0_2.o false gives true, so the sheet opens to 4.
        val isFirst = adapter.checkpoints.isEmpty() && behavior.state == 5 && !E0_2.o(context)
        adapter.addCheckpoints(checkpoints)
        if (isFirst) {
            behavior.state = 4
            preciousState = 4
        }
    }

    fun addRoutings(routings: List<Routing>) {
        adapter.addRoutings(routings)
    }

    fun applyStatusBarHeight(statusBarHeight: Int) {
        binding.tvPlanRouteHint.setPadding(0, 0, 0, statusBarHeight + t_2.b(141))
    }

    // Switches the adapter between expanded and collapsed rendering when the sheet enters or leaves state 3
    private val stateChangedCallback: ThreeStateBottomSheetBehavior.Callback = object : ThreeStateBottomSheetBehavior.Callback {
        override fun onStateChanged(newState: Int) {
            when (newState) {
                3 -> {
                    if (preciousState != 3) {
                        adapter.renderExpandedView()
                    }
                    preciousState = 3
                }

                4 -> {
                    // Moving from 3 to 4 or to 5 swaps the adapter back to collapsed rendering,
                    // and any other transition keeps the current rendering.
                    if (preciousState == 3) {
                        adapter.renderCollapsedView()
                    }
                    preciousState = 4
                }

                5 -> {
                    if (preciousState == 3) {
                        adapter.renderCollapsedView()
                    }
                    preciousState = 5
                }
            }
        }
    }

    fun setup(plan: Plan, routings: List<Routing>) {
        adapter = PlanCourseTimeAdapter(context, plan, routings)
        binding.rvPlanCourseTime.adapter = adapter
        binding.rvPlanCourseTime.layoutManager = LinearLayoutManager(context)
        binding.rvPlanCourseTime.addItemDecoration(
            StickyHeaderDecoration(adapter)
        )
        // The RecyclerView can force its parent behavior to take touch events. The lambda reads
        // behavior only when it is invoked, so it still works if setup ran before attach.
        binding.rvPlanCourseTime.setParentForceToInterceptTouchEvent { forceInterceptTouchEvent: Boolean ->
            behavior.setForceToInterceptTouchEvent(forceInterceptTouchEvent)
        }
        // Collapsed rendering is the starting point, which matches preciousState never being 3 at
        // this moment.
        adapter.renderCollapsedView()
        adapter.setOnCourseTimeChanged {
            // Hides the sheet when the last checkpoint has been removed.
            if (checkpoints.size == 0) {
                behavior.state = 5
            }
            onCourseTimeChanged?.invoke()
        }
        adapter.setOnCourseTimeBetweenClicked {
            behavior.state = 3
        }
        if (adapter.checkpoints.isNotEmpty() && !E0_2.o(context)) {
            // Before attach this is skipped, and onAttachedToWindow applies the same move to state
            // 4 later.
            if (::behavior.isInitialized) {
                behavior.state = 4
            }
        }
    }
}
