/*
 * Shows a route search result Plan as a list inside a bottom sheet that must be a direct child of
 * a CoordinatorLayout. setup supplies the background view and must run before the sheet slides, or
 * the background is never shown. onAttachedToWindow builds the behavior and the list's touch
 * handling once. show, hide and isShowing all read that behavior, so they may be called only after
 * the first attach. While the sheet moves, the background fades with the slide offset, and it is
 * hidden again once the sheet collapses.
 */
package jp.co.cymefen.presentation.view

import N5.R
import R5.RouteSearchResultPlanBottomSheetBinding
import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.presentation.adapter.decoration.StickyHeaderDecoration
import jp.co.cymefen.presentation.adapter.recyclerview.PlanRouteSearchResultBottomSheetAdapter
import jp.co.cymefen.presentation.presenter.LockableBottomSheetBehavior

class RouteSearchResultPlanBottomSheet @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated into this layout and attached at once, so the sheet's content exists from
     * construction on.
     */
    private val binding = DataBindingUtil.inflate<RouteSearchResultPlanBottomSheetBinding>(
        LayoutInflater.from(context),
        R.layout.route_search_result_plan_bottom_sheet,
        this,
        true
    )

    private lateinit var preferenceRepo: PreferenceRepository
    private lateinit var localDbRepo: LocalDbRepository
    private lateinit var mapUseCase: MapUseCase
    private lateinit var behavior: LockableBottomSheetBehavior<RouteSearchResultPlanBottomSheet>
    private var backgroundView: View? = null
    private var stickyHeaderDecoration: StickyHeaderDecoration? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The cast throws ClassCastException unless the parent is a CoordinatorLayout.
        val layoutParams = layoutParams as CoordinatorLayout.LayoutParams
        // On a later attach, the existing behavior is put back, so the callback and the item touch
        // listener are not registered a second time.
        if (::behavior.isInitialized) {
            layoutParams.behavior = behavior
            return
        }
        behavior = LockableBottomSheetBehavior<RouteSearchResultPlanBottomSheet>().apply {
            skipCollapsed = true
        }
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                backgroundView?.let { v ->
                    v.visibility = VISIBLE
                    // Alpha follows the sheet's position, for example 0.5 when the sheet is
                    // halfway between collapsed and expanded.
                    v.alpha = slideOffset
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // Other states leave the background as onSlide last set it.
                        backgroundView?.visibility = GONE
                    }
                    else -> {}
                }
            }
        })
        layoutParams.behavior = behavior

        binding.recyclerView.addOnItemTouchListener(object: RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // canScrollVertically(-1) is true while the list can still scroll up.
                        // Sheet swiping is therefore enabled only when a touch starts with the
                        // list at its top, so a drag inside a scrolled list moves the list and not
                        // the sheet.
                        behavior.setSwipeEnabled(
                            !binding.recyclerView.canScrollVertically(-1)
                        )
                    }
                    MotionEvent.ACTION_UP -> {
                        // Swiping is enabled again when the finger lifts, so the lock applies only
                        // to the current gesture.
                        behavior.setSwipeEnabled(true)
                    }
                }
                // Returning false never steals the gesture, so the RecyclerView keeps its own
                // scrolling.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }

    fun setup(
        localDbRepo: LocalDbRepository,
        mapUseCase: MapUseCase,
        preferenceRepo: PreferenceRepository,
        backgroundView: View
    ) {
        this.localDbRepo = localDbRepo
        this.mapUseCase = mapUseCase
        this.preferenceRepo = preferenceRepo
        this.backgroundView = backgroundView
    }

    fun show(plan: Plan, userLocation: Location?) {
        // With no user location the nearby flag is false. Otherwise
        // isLocationNearbyFirstCheckpoint decides it, and the adapter receives it.
        val isNearbyUserLocation = userLocation?.let {
            isLocationNearbyFirstCheckpoint(plan, it)
        } ?: run {
            false
        }
        val adapter = PlanRouteSearchResultBottomSheetAdapter(context, plan, isNearbyUserLocation)

        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        binding.recyclerView.adapter = adapter
        // The previous plan's decoration is replaced, so only the current sticky headers are drawn.
        stickyHeaderDecoration?.let { binding.recyclerView.removeItemDecoration(it) }
        stickyHeaderDecoration = StickyHeaderDecoration(adapter)
        binding.recyclerView.addItemDecoration(stickyHeaderDecoration!!)
    }

    fun hide() {
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * True only in STATE_EXPANDED; dragging, settling and collapsed all report false.
     */
    val isShowing: Boolean
        get() = behavior.state == BottomSheetBehavior.STATE_EXPANDED
}
