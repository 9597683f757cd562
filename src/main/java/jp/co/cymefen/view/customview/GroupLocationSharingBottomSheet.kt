/*
 * A bottom sheet for a CoordinatorLayout that lists group members from a LogViewModel and holds a
 * switch for being visible to others. It is its own LifecycleOwner: created when built, started on
 * attach and destroyed on detach, so its LiveData observer lives only while the view is in a
 * window. setup must run before the switch or sliding callbacks fire, because viewModel is
 * lateinit. The behavior is made in onAttachedToWindow, so show, hide and isShowing need the view
 * attached first. Sliding fades the background view by the slide offset, and collapsing hides it
 * and asks the view model for a coach mark.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwitchListBinding2
import app.view.setHeightPx
import com.google.android.material.bottomsheet.BottomSheetBehavior
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.activity.GroupLocationSharingCodeActivity
import jp.co.cymefen.view.adapter.recyclerview.GroupLocationSharingMemberListAdapter
import jp.co.cymefen.view.presenter.LockableBottomSheetBehavior
import jp.co.cymefen.viewmodel.LogViewModel
import androidx.core.graphics.Insets as SystemBarInsets

class GroupLocationSharingBottomSheet @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr), LifecycleOwner {

    /**
     * Rebuilt on every attach and set into the CoordinatorLayout params, so show, hide and
     * isShowing throw if called before the first attach.
     */
    private lateinit var behavior: LockableBottomSheetBehavior<GroupLocationSharingBottomSheet>
    private val binding = SwitchListBinding2.inflate(LayoutInflater.from(context), this, true)
    private lateinit var viewModel: LogViewModel
    private val adapter = GroupLocationSharingMemberListAdapter()
    /**
     * A var because onAttachedToWindow swaps in a new registry after a detach has destroyed this
     * one.
     */
    private var registry = LifecycleRegistry(this)
    /**
     * Stays null until setup, and the callbacks use safe calls, so sliding before setup changes
     * nothing in the background.
     */
    private var backgroundView: View? = null

    override val lifecycle: Lifecycle
        get() = registry

    init {
        // Reaching CREATED here lets setup register its observer before attach; LiveData delivers
        // values only once ON_START arrives in onAttachedToWindow.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    private fun bindView() {
        binding.button.setOnClickListener {
            context.startActivity(GroupLocationSharingCodeActivity.createIntent(context))
        }
        // Each change goes straight to the view model, including the setChecked in show when that
        // value differs from the switch's current state.
        binding.switchItem.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setVisibleToOthers(isChecked)
        }
    }

    private fun subscribeUi() {
        // Bound to this sheet's lifecycle, so ON_DESTROY at detach removes the observer.
        viewModel.groupListItems.observe(this) {
            adapter.submitList(it)
        }
    }

    fun hide() {
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun isShowing(): Boolean {
        return behavior.state == BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A registry destroyed at an earlier detach cannot start again, so a reattached sheet
        // gets a new one and observes the list again.
        if (registry.currentState == Lifecycle.State.DESTROYED) {
            registry = LifecycleRegistry(this)
            registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            if (::viewModel.isInitialized) subscribeUi()
        }
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        val param = layoutParams as CoordinatorLayout.LayoutParams
        behavior = LockableBottomSheetBehavior<GroupLocationSharingBottomSheet>()
        behavior.skipCollapsed = true
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    backgroundView?.visibility = View.GONE
                    // Reads the lateinit viewModel, so a collapse before setup would throw.
                    viewModel.showMemberAgainCoachMarkIfNeeded()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                backgroundView?.visibility = View.VISIBLE
                // Between collapsed and expanded the offset runs from 0 to 1, so a sheet halfway
                // open gives the background an alpha of 0.5.
                backgroundView?.alpha = slideOffset
            }
        })
        param.behavior = behavior
        // Allow swiping the sheet only while the list is scrolled to its top
        binding.list.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    // The decision is made on ACTION_DOWN and reset on ACTION_UP, and returning
                    // false leaves every touch to the list.
                    MotionEvent.ACTION_UP -> {
                        behavior.swipeEnabled = true
                    }
                    MotionEvent.ACTION_DOWN -> {
                        // canScrollVertically(-1) is true while rows are hidden above, so a drag
                        // that starts below the top scrolls the list instead of the sheet.
                        behavior.swipeEnabled = !binding.list.canScrollVertically(-1)
                    }
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
        binding.list.setAdapter(adapter)
        binding.list.setHasFixedSize(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // ON_DESTROY removes the list observer, so the view model keeps no detached sheet; a
        // reattached sheet starts a new registry.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    fun setup(viewModel: LogViewModel, backgroundView: View) {
        this.viewModel = viewModel
        this.backgroundView = backgroundView
        bindView()
        subscribeUi()
    }

    fun show() {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Falls back to unchecked while the view model has no value yet.
        binding.switchItem.setChecked(viewModel.isVisibleToOthers.value ?: false)
        viewModel.reloadMembers()
    }

    fun updateBottomSheetHeight(systemBarInsets: SystemBarInsets) {
        val screenHeight = DisplayHelper.getDisplaySize(context).y
        // For example, a 2400 px screen with a 96 px top inset and a 48 px bottom inset gives a
        // sheet 2256 px tall.
        val height = screenHeight - systemBarInsets.top - systemBarInsets.bottom
        binding.root.setHeightPx(height)
    }
}
