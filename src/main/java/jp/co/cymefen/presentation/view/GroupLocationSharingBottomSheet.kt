/*
 * A bottom sheet that lists group members' shared locations and lets the user toggle whether they
 * are shown. The view is its own LifecycleOwner, so the view model's LiveData list reaches the
 * adapter only while the sheet is attached and started. setup must run before show, before hide
 * and before any collapse, because these use the lateinit view model. The behavior is built on
 * each attach, so show, hide and isShowing also need the view attached. Sliding fades the shared
 * background view; collapsing hides it and tells the view model.
 */
package jp.co.cymefen.presentation.view

import R5.GroupLocationSharingBottomSheetBinding
import W5.DisplayUtil
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import d6.ViewUtil
import jp.co.cymefen.R
import jp.co.cymefen.presentation.activity.GroupLocationSharingCodeActivity
import jp.co.cymefen.presentation.adapter.recyclerview.GroupLocationSharingMemberListAdapter
import jp.co.cymefen.presentation.presenter.LockableBottomSheetBehavior
import jp.co.cymefen.presentation.viewmodel.LogViewModel

class GroupLocationSharingBottomSheet @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), LifecycleOwner {
    private val binding: GroupLocationSharingBottomSheetBinding
    private var backgroundView: View? = null
    private val adapter = GroupLocationSharingMemberListAdapter()
    private lateinit var viewModel: LogViewModel
    private lateinit var behavior: LockableBottomSheetBehavior<GroupLocationSharingBottomSheet>
    /**
     * Declared var so a reattach can replace it. ON_CREATE in init lets setup register an observer
     * before the first attach, and that observer starts receiving once ON_START arrives.
     */
    private var lifecycleRegistry = LifecycleRegistry(this)

    init {
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_group_location_sharing_bottom_sheet, this, true)
        this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    private fun bindView() {
        binding.codeButton.setOnClickListener { getContext().startActivity(GroupLocationSharingCodeActivity.createIntent(getContext())) }
        binding.memberLocationSwitch.setOnCheckedChangeListener { _, isChecked -> viewModel.onGroupMemberLocationsVisibilityChanged(isChecked) }
    }

    private fun subscribeUi() {
        // LiveData ignores observe with a DESTROYED owner, so a setup made while detached
        // registers nothing; the reattach branch then subscribes again.
        viewModel.groupLocationSharingListItems.observe(this, Observer { items -> adapter.submitList(items) })
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    fun hide() {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    /**
     * True only when fully expanded; dragging and settling count as not showing.
     */
    val isShowing: Boolean get() = behavior.state == BottomSheetBehavior.STATE_EXPANDED

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A registry destroyed at an earlier detach cannot start again, so a reattached sheet
        // gets a new one and observes the list again.
        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
            lifecycleRegistry = LifecycleRegistry(this)
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            if (::viewModel.isInitialized) subscribeUi()
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)

        // This cast throws ClassCastException unless the sheet's parent is a CoordinatorLayout.
        val layoutParams = layoutParams as CoordinatorLayout.LayoutParams
        // Each attach builds a new behavior that starts from its default state, so a sheet that
        // was expanded before a detach is not restored.
        behavior = LockableBottomSheetBehavior<GroupLocationSharingBottomSheet>()
        behavior.setSkipCollapsed(true)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    backgroundView?.visibility = View.GONE
                    // This runs after a user swipe and also after hide(), since both end in
                    // STATE_COLLAPSED.
                    viewModel.onGroupLocationSharingBottomSheetHide()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                backgroundView?.visibility = View.VISIBLE
                // slideOffset goes from 0 when collapsed to 1 when expanded, so a sheet halfway
                // open shows the background at alpha 0.5.
                backgroundView?.alpha = slideOffset
            }
        })
        layoutParams.behavior = behavior

        // Let the sheet be swiped only while the member list is scrolled to its top
        binding.memberList.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        val canScrollUp = binding.memberList.canScrollVertically(-1)
                        // If the list is scrolled down when the touch starts, swiping is turned
                        // off so the drag scrolls the list; at the top, the sheet can be swiped.
                        behavior.setSwipeEnabled(!canScrollUp)
                    }
                    // Swiping is turned back on when the finger lifts, so the lock lasts for one
                    // gesture.
                    MotionEvent.ACTION_UP -> behavior.setSwipeEnabled(true)
                }
                // Returning false leaves every event with the list; this listener only switches
                // the behavior.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
        binding.memberList.setAdapter(adapter)
        binding.memberList.setHasFixedSize(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // ON_DESTROY on detach removes the LiveData observer, so the view model keeps no detached
        // sheet; a reattached sheet starts a new registry.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    fun setup(viewModel: LogViewModel, backgroundView: View) {
        this.viewModel = viewModel
        this.backgroundView = backgroundView
        bindView()
        subscribeUi()
    }

    fun show() {
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        // A null value unchecks the switch. If this changes the switch state, the listener from
        // bindView sends the same value back to the view model.
        binding.memberLocationSwitch.isChecked = viewModel.isGroupMemberLocationsVisible.value ?: false
        viewModel.loadGroupMemberLocationsIfJoined()
    }

    fun updateBottomSheetHeight(systemBarInsets: Insets) {
        // Display height minus both system bar insets, e.g. 2400 - 96 - 48 = 2256.
        val height = DisplayUtil.getDisplaySize(context).y - systemBarInsets.top - systemBarInsets.bottom
        val v = binding.getRoot()
        ViewUtil.setHeight(v, height)
    }
}
