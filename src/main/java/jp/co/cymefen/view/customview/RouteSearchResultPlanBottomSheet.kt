/*
 * Hosts a plan's route search result list in a bottom sheet that must sit inside a
 * CoordinatorLayout. The sheet behavior is created on first attach and reused when the view is
 * reattached. Its callback fades a background view in while the sheet slides and hides it once the
 * sheet collapses. Callers attach the view, call setup to pass in the background view, then use
 * show, hide and isShowing. These three all need the behavior, so they fail if the view has never
 * been attached.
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
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.InterceptableListBinding3
import com.google.android.material.bottomsheet.BottomSheetBehavior
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.view.adapter.decoration.StickyHeaderDecoration
import jp.co.cymefen.view.adapter.recyclerview.PlanRouteSearchResultBottomSheetAdapter
import jp.co.cymefen.view.presenter.LockableBottomSheetBehavior

class RouteSearchResultPlanBottomSheet @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    private lateinit var localDbRepo: LocalDbRepository
    private lateinit var mapUseCase: MapUseCase
    private lateinit var preferenceRepo: PreferenceRepository
    private lateinit var behavior: LockableBottomSheetBehavior<RouteSearchResultPlanBottomSheet>
    /**
     * Null until setup runs; until then the sheet callbacks leave the background untouched.
     */
    private var backgroundView: View? = null
    private var stickyHeaderDecoration: StickyHeaderDecoration? = null
    private val binding: InterceptableListBinding3

    init {
        binding = InterceptableListBinding3.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The cast requires the parent to be a CoordinatorLayout. On reattach, the existing behavior,
     * with its state and callbacks, is set again rather than building a second one with duplicate
     * listeners.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val layoutParams = getLayoutParams() as CoordinatorLayout.LayoutParams
        if (::behavior.isInitialized) {
            layoutParams.setBehavior(behavior)
            return
        }
        behavior = LockableBottomSheetBehavior<RouteSearchResultPlanBottomSheet>()
        behavior.setSkipCollapsed(true)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    if (backgroundView != null) {
                        backgroundView!!.visibility = GONE
                    }
                }
            }

            // slideOffset drives alpha directly: it moves toward 1 as the sheet nears expanded, so
            // halfway up (0.5) gives a half-transparent background.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (backgroundView != null) {
                    backgroundView!!.visibility = VISIBLE
                }
                if (backgroundView != null) {
                    backgroundView!!.alpha = slideOffset
                }
            }
        })
        layoutParams.setBehavior(behavior)
        binding.listRecyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    // On touch-down, swipeEnabled is set true only when the list is already at its
                    // top, so a downward drag scrolls the list first. On touch-up it is set back
                    // to true.
                    MotionEvent.ACTION_DOWN -> behavior.swipeEnabled = !binding.listRecyclerView.canScrollVertically(-1)
                    MotionEvent.ACTION_UP -> behavior.swipeEnabled = true
                }
                // Returning false never takes the gesture away from the RecyclerView; this
                // listener only watches it.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }

    fun setup(localDbRepo: LocalDbRepository, mapUseCase: MapUseCase, preferenceRepo: PreferenceRepository, backgroundView: View) {
        this.localDbRepo = localDbRepo
        this.mapUseCase = mapUseCase
        this.preferenceRepo = preferenceRepo
        this.backgroundView = backgroundView
    }

    fun show(plan: Plan, location: Location?) {
        // Without a location, the first checkpoint is never treated as nearby.
        val isLocationNearbyFirstCheckpoint = if (location != null) RouteSearchResultPlanBottomSheetKt.isLocationNearbyFirstCheckpoint(plan, location) else false
        val adapter = PlanRouteSearchResultBottomSheetAdapter(context, plan, isLocationNearbyFirstCheckpoint)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        binding.listRecyclerView.setAdapter(adapter)
        // The previous plan's decoration is replaced, so only the current sticky headers are drawn.
        stickyHeaderDecoration?.let { binding.listRecyclerView.removeItemDecoration(it) }
        stickyHeaderDecoration = StickyHeaderDecoration(adapter)
        binding.listRecyclerView.addItemDecoration(stickyHeaderDecoration!!)
    }

    /**
     * Only the fully expanded state counts, so a sheet that is being dragged or is settling
     * reports false.
     */
    val isShowing: Boolean
        get() = behavior.getState() == BottomSheetBehavior.STATE_EXPANDED

    /**
     * Collapsing fires onStateChanged with STATE_COLLAPSED, which hides the background view.
     */
    fun hide() {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }
}
