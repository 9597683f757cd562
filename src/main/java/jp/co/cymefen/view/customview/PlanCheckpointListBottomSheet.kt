/*
 * Hosts a checkpoint list in a bottom sheet that lives in a CoordinatorLayout and is driven by a
 * three-state sheet behavior. setup builds the adapter, wires the list's touch handling and
 * subscribes to the view model's map commands and sheet-state events. onAttachedToWindow creates
 * the behavior and registers a callback that switches the adapter between its expanded and
 * collapsed rendering. setup and onAttachedToWindow may run in either order: setup tolerates a
 * null behavior, and attach checks whether the adapter exists. The callback and the sheet-state
 * observer share isShown, prevState and preciousState, so the sheet returns to its last position
 * when it is selected again.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.BottomSheetBinding
import jp.co.cymefen.util.DensityUtils
import extension.resetLayout
import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.adapter.decoration.StickyHeaderDecoration
import jp.co.cymefen.view.adapter.recyclerview.PlanCourseTimeAdapter
import jp.co.cymefen.view.presenter.ThreeStateBottomSheetBehavior
import app.res.DimenIds
import app.viewmodel.PlanEditViewModel

class PlanCheckpointListBottomSheet @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Runs after the adapter reports a course-time change, once the coach-sheet check in setup has
     * run.
     */
    var onCourseTimeChanged: (() -> Unit)? = null
    private val binding: BottomSheetBinding
    private var behavior: ThreeStateBottomSheetBehavior<PlanCheckpointListBottomSheet>? = null
    private lateinit var adapter: PlanCourseTimeAdapter
    private var viewModel: PlanEditViewModel? = null
    /**
     * True while the view model selects this sheet; prevState is updated only while it is true, so
     * hiding the sheet does not overwrite the remembered position.
     */
    private var isShown = false

    // State restored when the sheet is shown again
    private var prevState = BottomSheetBehavior.STATE_COLLAPSED

    // Last state reported by the behavior callback
    private var preciousState = BottomSheetBehavior.STATE_HIDDEN

    /**
     * The adapter re-renders only when the sheet enters or leaves STATE_EXPANDED. Collapsed to
     * expanded calls renderExpandedView, expanded to collapsed or hidden calls
     * renderCollapsedView, and collapsed to hidden calls neither.
     */
    private val stateChangedCallback = object : ThreeStateBottomSheetBehavior.Callback {
        override fun onStateChanged(newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    if (preciousState != BottomSheetBehavior.STATE_EXPANDED) adapter.renderExpandedView()
                    if (isShown) prevState = BottomSheetBehavior.STATE_EXPANDED
                    preciousState = BottomSheetBehavior.STATE_EXPANDED
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    if (preciousState == BottomSheetBehavior.STATE_EXPANDED) adapter.renderCollapsedView()
                    if (isShown) prevState = BottomSheetBehavior.STATE_COLLAPSED
                    preciousState = BottomSheetBehavior.STATE_COLLAPSED
                }
                BottomSheetBehavior.STATE_HIDDEN -> {
                    if (preciousState == BottomSheetBehavior.STATE_EXPANDED) adapter.renderCollapsedView()
                    if (isShown) prevState = BottomSheetBehavior.STATE_HIDDEN
                    preciousState = BottomSheetBehavior.STATE_HIDDEN
                }
            }
        }
    }

    init {
        binding = BottomSheetBinding.inflate(LayoutInflater.from(context), this, true)

        resetLayout()
        // Adds 48dp, converted to pixels, as bottom padding on the list.
        binding.listView.setPadding(0, 0, 0, DensityUtils.dpToPx(48))
    }

    private fun addCheckpoints(checkpoints: List<Checkpoint>) {
        behavior?.let {
            // Both conditions must hold: there are no route checkpoints and the sheet is hidden. A
            // null view model makes this false, because the comparison with true fails on null.
            val addCheckpointBySearch = viewModel?.routeCheckpoints?.isNullOrEmpty() == true && it.state == BottomSheetBehavior.STATE_HIDDEN
            val openSheet = addCheckpointBySearch && !DisplayHelper.isTablet(context)

            // Checkpoints are always added; the flags decide only whether the sheet opens on a
            // phone.
            adapter.addCheckpoints(checkpoints)
            if (openSheet) {
                it.state = BottomSheetBehavior.STATE_COLLAPSED
                // Recorded here as well, so a later change to expanded calls renderExpandedView.
                preciousState = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    private fun subscribeUi(lifecycleOwner: LifecycleOwner, viewModel: PlanEditViewModel) {
        // Routes each map event to the adapter or the list. ScrollToBottom targets the last index,
        // itemCount - 1.
        viewModel.mapCommands.observe(lifecycleOwner) {
            when (it) {
                is PlanEditViewModel.MapEvent.AddCheckpoints -> addCheckpoints(it.checkpoints)
                is PlanEditViewModel.MapEvent.ResetCheckpoints -> adapter.resetCheckpoints(it.checkpoints)
                is PlanEditViewModel.MapEvent.Redraw -> adapter.redraw()
                is PlanEditViewModel.MapEvent.ScrollToBottom -> binding.listView.scrollToPosition(adapter.itemCount - 1)
                is PlanEditViewModel.MapEvent.UpdateMultiplier -> adapter.updateCourseTimeMultiplier(it.multiplier)
                is PlanEditViewModel.MapEvent.UpdateStartTime -> adapter.updateStartTime(it.day, it.hour, it.min)
            }
        }

        // Selecting this sheet restores prevState. Any other selection first saves the current
        // state and then hides the sheet. Example: the user expands the sheet, then another sheet
        // is selected, so prevState becomes COLLAPSED; when this sheet is reselected it opens
        // collapsed, not expanded.
        viewModel.sheetState.observe(lifecycleOwner) {
            behavior?.state = if (it == PlanEditViewModel.BottomSheetState.CheckpointListBottomSheet) {
                isShown = true
                prevState
            } else {
                // An expanded state is saved as collapsed, and a null behavior is saved as
                // collapsed. isShown is cleared before the HIDDEN state is assigned, so the
                // callback for that change leaves prevState alone.
                if (isShown) prevState = if (behavior?.state == BottomSheetBehavior.STATE_EXPANDED) BottomSheetBehavior.STATE_COLLAPSED else behavior?.state ?: BottomSheetBehavior.STATE_COLLAPSED
                isShown = false
                BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }

    /**
     * Bottom padding is the status bar height plus 141dp.
     */
    fun applyStatusBarHeight(statusBarHeight: Int) {
        binding.contentLayout.setPadding(
            0,
            0,
            0,
            statusBarHeight + DensityUtils.dpToPx(141)
        )
    }


    /**
     * Shows the coach sheet through the view model before clearing every course time in the
     * adapter.
     */
    fun clearAllCheckpoints() {
        viewModel?.showCoachSheet()
        adapter.clearAllCourseTimes()
    }


    /**
     * Creates a new behavior on each attach, using the peek height from resources. The cast
     * requires the parent to supply CoordinatorLayout.LayoutParams. expandedHeight is applied only
     * when maxHeight was set to a nonzero value.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val height = context.resources.getDimension(DimenIds.BOTTOM_SHEET_PEEK_HEIGHT).toInt()
        behavior = ThreeStateBottomSheetBehavior(height)
        (layoutParams as CoordinatorLayout.LayoutParams).behavior = behavior
        behavior?.halfExpandedHeight =
            context.resources.getDimension(DimenIds.BOTTOM_SHEET_HALF_EXPANDED_HEIGHT).toInt()
        if (maxHeight != 0) {
            behavior?.expandedHeight = maxHeight
        }

        behavior?.callback = stateChangedCallback

        // Runs only if setup already ran. On a phone with route checkpoints, the sheet is
        // collapsed.
        if (::adapter.isInitialized) {
            if (!viewModel?.routeCheckpoints.isNullOrEmpty() && !DisplayHelper.isTablet(context)) {
                if (behavior?.state != BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        }

        // Called last, once the behavior and its callback are in place.
        viewModel?.updateSheetForCheckpoints()
    }

    /**
     * Must be called before any map event or state callback reaches the adapter.
     */
    fun setup(lifecycleOwner: LifecycleOwner, viewModel: PlanEditViewModel) {
        this.viewModel = viewModel

        // The adapter's callbacks feed back into the sheet. A course-time change with no
        // checkpoints left shows the coach sheet. Tapping a between-time expands the sheet. The
        // remaining clicks delegate to the view model.
        adapter = PlanCourseTimeAdapter(
            context,
            viewModel.mapLines,
            viewModel.routePlanner,
            onCourseTimeChanged = {
                if (viewModel.routeCheckpoints.isEmpty()) viewModel.showCoachSheet()
                onCourseTimeChanged?.invoke()
            },
            onCourseTimeBetweenClicked = { behavior?.let { it.state = BottomSheetBehavior.STATE_EXPANDED } },
            onAllClearClicked = { viewModel.showDeleteConfirm() },
            onReverseClicked = { viewModel.onReverseRouteClick() },
            onMultiplierClicked = { viewModel.showMultiplierPicker() },
            onSetStartTimeClicked = { h, m, s -> viewModel.showTimePicker(h, m, s) }
        )

        binding.listView.adapter = adapter
        binding.listView.layoutManager = LinearLayoutManager(context)
        binding.listView.addItemDecoration(StickyHeaderDecoration(adapter))
        binding.listView.itemAnimator = null
        // Lets the list force the behavior to intercept touches.
        binding.listView.parentForceToInterceptTouchEvent = {
            behavior?.forceToInterceptTouchEvent = it
        }
        // On ACTION_DOWN, swiping the sheet is enabled only when the list cannot scroll up. A drag
        // at the list's top then moves the sheet, while elsewhere it scrolls the list. ACTION_UP
        // re-enables swiping. Returning false leaves every event to the list.
        binding.listView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        behavior?.swipeEnabled = !binding.listView.canScrollVertically(-1)
                    }
                    MotionEvent.ACTION_UP -> {
                        behavior?.swipeEnabled = true
                    }
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallow: Boolean) {
            }
        })
        // Starts in collapsed rendering, matching the initial non-expanded preciousState.
        adapter.renderCollapsedView()

        // The behavior is null if the view is not attached yet; onAttachedToWindow repeats this
        // check.
        if (!viewModel.routeCheckpoints.isNullOrEmpty()) {
            if (!DisplayHelper.isTablet(context)) {
                behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        subscribeUi(lifecycleOwner, viewModel)
    }

    /**
     * Pushed into an existing behavior at once, and applied again on the next attach when nonzero.
     */
    var maxHeight: Int = 0
        set(value) {
            behavior?.expandedHeight = value
            field = value
        }
}
