/*
 * Shows a list of selected landmarks inside a bottom sheet on a CoordinatorLayout and keeps the
 * sheet and a SearchViewModel in step. setup stores the view model, wires clicks and the adapter,
 * then observes the selected landmarks, the premium flag and the requested sheet state. Attaching
 * to a window sizes the sheet from view-model offsets, reports each settled position back, and
 * blocks sheet drags while the list is scrolled down. setup must run before attachment, since
 * attaching reads the view model.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIds
import app.ui.binding.InterceptableListBinding
import app.view.setLinkText
import extension.setupView
import app.viewmodel.SearchViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import jp.co.cymefen.view.adapter.recyclerview.LandmarkSearchBottomSheetAdapter
import jp.co.cymefen.view.adapter.recyclerview.observer.ScrollToTopAdapterDataObserver
import jp.co.cymefen.view.presenter.LockableBottomSheetBehavior

class LandmarkSearchBottomSheet @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var viewModel: SearchViewModel
    /**
     * One instance serves every attach; it is installed on this view's CoordinatorLayout params
     * each time the view is attached.
     */
    private val behavior = LockableBottomSheetBehavior<LayerSettingBottomSheet>()
    private val binding = InterceptableListBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter by lazy {
        LandmarkSearchBottomSheetAdapter()
    }
    /**
     * Becomes true after the first attach, so the sheet callback, touch listener and data observer
     * are each added once.
     */
    private var listenersAdded = false

    init {
        setupView()
    }

    /**
     * Stores the view model first, because onAttachedToWindow and subscribeUi both read it.
     */
    private fun bindView(viewModel: SearchViewModel) {
        this.viewModel = viewModel

        binding.containerFrame.setOnClickListener {
            viewModel.toggleBottomSheet()
        }
        binding.actionButton.setOnClickListener {
            viewModel.postSelectedLandmarks()
        }
        binding.listView.adapter = adapter
        binding.titleText.setLinkText(ResourceIds.landmark_search_bottom_sheet_text, ResourceIds.landmark_search_bottom_sheet_text) {
            viewModel.openHelpPage()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The top limit and the expanded offset both come from the map-center offset, so full
        // expansion stops there, not at the parent's top.
        behavior.maxHeight = viewModel.getMapCenterOffset()
        behavior.expandedOffset = viewModel.getMapCenterOffset()
        // With isFitToContents off, the half state shows 35% of the parent's height, e.g. 700 px
        // in a 2000 px parent.
        behavior.halfExpandedRatio = 0.35f
        behavior.peekHeight = viewModel.getBottomMargin()
        behavior.isFitToContents = false
        behavior.skipCollapsed = false

        // Only settled states are mapped; dragging, settling and hidden leave the view-model
        // position unchanged.
        if (!listenersAdded) behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        viewModel.setBottomSheetPosition(SearchViewModel.BottomSheetPosition.MAX)
                    }
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        viewModel.setBottomSheetPosition(SearchViewModel.BottomSheetPosition.HALF)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        viewModel.setBottomSheetPosition(SearchViewModel.BottomSheetPosition.MIN)
                    }
                }
            }
        })
        // Throws ClassCastException unless the parent is a CoordinatorLayout.
        val coordinatorParams = this.layoutParams as CoordinatorLayout.LayoutParams
        coordinatorParams.behavior = behavior
        // Every attach resets the sheet to half-expanded, whatever position it had before.
        behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED

        if (!listenersAdded) binding.listView.addOnItemTouchListener(
            object : RecyclerView.OnItemTouchListener {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    when (e.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // A touch that starts while the list cannot scroll up (it is at its
                            // top) may drag the sheet; otherwise the gesture scrolls the list and
                            // the sheet stays locked.
                            behavior.swipeEnabled = !binding.listView.canScrollVertically(-1)
                        }
                        MotionEvent.ACTION_UP -> {
                            // Unlocks after the finger lifts, so the next touch is judged afresh.
                            behavior.swipeEnabled = true
                        }
                    }

                    // Returning false never consumes the event, so the list still scrolls
                    // normally.
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                }
            }
        )

        // Scroll the list back to the top when its data changes
        if (!listenersAdded) binding.listView.adapter?.registerAdapterDataObserver(ScrollToTopAdapterDataObserver(binding.listView, true))
        // A later attach adds none of these again.
        listenersAdded = true
        binding.listView.itemAnimator = null
    }

    private fun subscribeUi(lifecycleOwner: LifecycleOwner) {
        viewModel.getSelectedLandmarkList().observe(lifecycleOwner) {
            // An empty selection shows the footer and hides the bottom action area; any entry
            // reverses both.
            binding.footerLayout.isGone = it.isNotEmpty()
            binding.bottomLayout.isVisible = it.isNotEmpty()
            adapter.submitList(it)
        }
        viewModel.getIsPremium().observe(lifecycleOwner) {
            // The emitted flag is ignored; each change just rereads the bottom margin as the peek
            // height.
            behavior.peekHeight = viewModel.getBottomMargin()
        }
        viewModel.getPeekHeight().observe(lifecycleOwner) {
            // The emitted value is applied directly as a BottomSheetBehavior state.
            behavior.state = it
        }
    }

    fun setup(lifecycleOwner: LifecycleOwner, viewModel: SearchViewModel) {
        // bindView must come before subscribeUi because the observers read viewModel.
        bindView(viewModel)
        subscribeUi(lifecycleOwner)
    }
}
