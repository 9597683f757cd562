/*
 * Bottom sheet that lists checkpoints and course times in a RecyclerView and drives a three-state
 * sheet behavior. The view model and adapter come from setup, but the behavior is only created in
 * onAttachedToWindow, so the other methods need setup first and the state changes also need the
 * view attached. Setup and attach may run in either order. Each checks whether the other has run
 * and, when checkpoints exist outside the first launch, opens the sheet half expanded. A state
 * callback switches the adapter between expanded and collapsed rendering.
 */
package jp.co.cymefen.view.customview

import D7.PlanViewModel

import res.Dimens

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager

import e7.PlanBottomSheetBinding

import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.domain.entity.Routing
import jp.co.cymefen.util.AppUtil
import jp.co.cymefen.view.adapter.decoration.StickyHeaderDecoration
import jp.co.cymefen.view.adapter.recyclerview.PlanCourseTimeAdapter
import jp.co.cymefen.view.presenter.ThreeStateBottomSheetBehavior

import s7.UnitUtil

import v7.t

class PlanBottomSheet @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var behavior: ThreeStateBottomSheetBehavior<PlanBottomSheet>
    private val binding: PlanBottomSheetBinding
    private lateinit var adapter: PlanCourseTimeAdapter
    // Sheet states: 3 = expanded, 4 = half expanded, 5 = hidden
    private var preciousState = 5
    var onCourseTimeChanged: (() -> Unit)? = null

    /**
     * The value is stored even before attach. The setter forwards it to an existing behavior, and
     * onAttachedToWindow applies any nonzero stored value to the new one.
     */
    var maxHeight = 0
        set(value) {
            if (this::behavior.isInitialized) {
                behavior.setExpandedHeight(value)
            }
            field = value
        }

    /**
     * The list is rendered expanded only on entering state 3 and collapsed only on leaving it. So
     * 5 to 4 calls nothing, while 3 to 4 or 3 to 5 collapses the list.
     */
    private val stateChangedCallback = object : ThreeStateBottomSheetBehavior.Callback {
        override fun onStateChanged(newState: Int) {
            if (newState == 3) {
                if (preciousState != 3) {
                    adapter.renderExpandedView()
                }
                preciousState = 3
            } else if (newState == 4) {
                if (preciousState == 3) {
                    adapter.renderCollapsedView()
                }
                preciousState = 4
            } else if (newState == 5) {
                if (preciousState == 3) {
                    adapter.renderCollapsedView()
                }
                preciousState = 5
            }
        }
    }

    private lateinit var viewModel: PlanViewModel

    init {
        binding = PlanBottomSheetBinding.inflate(LayoutInflater.from(context), this, true)

        t()
        binding.recyclerView.setPadding(0, 0, 0, UnitUtil.b(48))
    }

    fun addCheckpoints(checkpoints: List<Checkpoint>) {
        // Evaluated before the adapter gets the new checkpoints. The sheet opens half expanded
        // only if the view model had no checkpoints and the sheet was hidden beforehand, outside
        // the first launch.
        val shouldOpenInfo = viewModel.checkpoints().isEmpty() && behavior.state == 5 && !AppUtil.isFirstLaunch(context)
        adapter.addCheckpoints(checkpoints)
        if (shouldOpenInfo) {
            behavior.state = 4
            preciousState = 4
        }
    }

    fun addRoutings(routings: List<Routing>) {
        adapter.addRoutings(routings)
    }

    fun applyStatusBarHeight(statusBarHeight: Int) {
        binding.bottomLayout.setPadding(0, 0, 0, statusBarHeight + UnitUtil.b(141))
    }

    fun clearAllCheckpoints() {
        adapter.clearAllCourseTimes()
        // Set to 5 before the behavior changes, so a callback for state 5 finds no move away from
        // 3 and skips the collapsed render.
        preciousState = 5
        behavior.state = 5
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val collapsedHeight = (context.resources.getDimension(Dimens.A)).toInt()
        // A new behavior is built on every attach, which is why the heights and callback are
        // applied again below.
        behavior = ThreeStateBottomSheetBehavior(collapsedHeight)
        (layoutParams as CoordinatorLayout.f_2).o(behavior)

        val halfExpandedHeight = (context.resources.getDimension(Dimens.B)).toInt()
        behavior.setHalfExpandedHeight(halfExpandedHeight)

        if (maxHeight != 0) {
            behavior.setExpandedHeight(maxHeight)
        }

        behavior.setCallback(stateChangedCallback)

        // Only takes effect when setup ran before attach; otherwise setup does the same opening
        // itself.
        if (this::adapter.isInitialized) {
            if (viewModel.checkpoints().isNotEmpty()) {
                if (!AppUtil.isFirstLaunch(context)) {
                    if (behavior.state != 4) {
                        behavior.state = 4
                    }
                }
            }
        }
    }

    fun resetCheckpoints(checkpoints: List<Checkpoint>) {
        adapter.resetCheckpoints(checkpoints)
    }

    fun setup(viewModel: PlanViewModel) {
        this.viewModel = viewModel

        adapter = PlanCourseTimeAdapter(context, viewModel.courseTimeUseCase())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.addItemDecoration(StickyHeaderDecoration(adapter))
        // The lambda reads behavior only when the list calls it, not now, so setup may run before
        // attach.
        binding.recyclerView.setParentForceToInterceptTouchEvent { behavior.setForceToInterceptTouchEvent(it) }
        adapter.renderCollapsedView()

        // Hides the sheet once the view model has no checkpoints left, then notifies the outside
        // listener.
        adapter.setOnCourseTimeChanged {
            if (viewModel.checkpoints().isEmpty()) {
                behavior.state = 5
            }
            onCourseTimeChanged?.invoke()
        }

        adapter.setOnCourseTimeBetweenClicked {
            behavior.state = 3
        }

        if (viewModel.checkpoints().isNotEmpty()) {
            if (!AppUtil.isFirstLaunch(context)) {
                if (this::behavior.isInitialized) {
                    behavior.state = 4
                }
            }
        }
    }

    fun updateCourseTimeMultiplier(multiplier: Double) {
        adapter.updateCourseTimeMultiplier(multiplier)
    }
}
