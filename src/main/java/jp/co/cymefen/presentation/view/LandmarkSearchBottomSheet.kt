/*
 * A landmark search list shown as a bottom sheet inside a CoordinatorLayout, driven by a
 * LandmarkSearchViewModel. setup must run before the view is attached: it stores the view model
 * and binds the list adapter and LiveData observers, and onAttachedToWindow then reads the view
 * model's heights to configure the sheet behavior. Sheet state flows both ways: view model state
 * updates are pushed into the behavior, and behavior state changes and slide positions go back to
 * the view model. The listeners and the observer added on attach are removed on detach.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import d6.applyDefaults
import d6.setLink
import jp.co.cymefen.presentation.adapter.recyclerview.LandmarkSearchBottomSheetAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.observer.ScrollToTopAdapterDataObserver
import jp.co.cymefen.presentation.presenter.LockableBottomSheetBehavior
import jp.co.cymefen.presentation.viewmodel.LandmarkSearchViewModel
import N5.R
import R5.LandmarkSearchBottomSheetBinding

class LandmarkSearchBottomSheet @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * This must be set through setup before onAttachedToWindow or the bottom sheet callback uses
     * it, or reading it throws.
     */
    private lateinit var viewModel: LandmarkSearchViewModel

    private val binding = DataBindingUtil.inflate<LandmarkSearchBottomSheetBinding>(
        LayoutInflater.from(context), R.layout.view_landmark_search_bottom_sheet, this, true
    )
    /**
     * This is installed on the CoordinatorLayout params in onAttachedToWindow. Its swipe flag is
     * switched by the item touch listener.
     */
    private val behavior = LockableBottomSheetBehavior<LayerSettingBottomSheet>()
    private val adapter: LandmarkSearchBottomSheetAdapter by lazy {
        LandmarkSearchBottomSheetAdapter()
    }

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) = viewModel.onBottomSheetStateChanged(newState)
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Example: parent height 800 and top 300 give 800 - 300 = 500.
                viewModel.visibleBottomSheetHeightPx = (bottomSheet.parent as View).height - bottomSheet.top
            }
        }

    /**
     * This always returns false, so the list keeps every touch. It only decides whether the sheet
     * may also be dragged.
     */
    private val itemTouchListener = object : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    // RecyclerViewがtopまでスクロールしていない場合はスワイプ操作を不可に
                    behavior.isSwipeEnabled = !binding.recyclerView.canScrollVertically(-1)
                }
                MotionEvent.ACTION_UP -> behavior.isSwipeEnabled = true
                else -> {}
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }

    private val scrollToTopObserver = ScrollToTopAdapterDataObserver(binding.recyclerView, true)
    /**
     * Keeps the exact adapter the observer was registered on, so detach unregisters that one even
     * if the adapter has been replaced since.
     */
    private var observedAdapter: RecyclerView.Adapter<*>? = null

    init {
        applyDefaults()
    }

    private fun bindView(lifecycleOwner: LifecycleOwner, viewModel: LandmarkSearchViewModel) {
        this.viewModel = viewModel

        binding.lifecycleOwner = lifecycleOwner
        binding.viewModel = viewModel

        binding.recyclerView.adapter = adapter

        // Clicking the link only forwards to the view model's help handler.
        binding.aboutLandmarkSearchTextView.setLink(R.string.about_landmark_search, R.string.about_landmark_search) {
            viewModel.onHelpButtonClick()
        }
    }

    private fun subscribeUi(lifecycleOwner: LifecycleOwner) {
        viewModel.items.observe(lifecycleOwner) {
            // For example, an empty list shows the empty text and hides the title, and one item
            // does the reverse.
            binding.emptyTextLayout.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            binding.titleTextLayout.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            adapter.submitList(it)
        }

        // The premium value is not used itself. Each emission only makes the sheet read the
        // collapsed height from the view model again.
        viewModel.isPremium.observe(lifecycleOwner) {
            behavior.peekHeight = viewModel.bottomSheetCollapsedHeightPx
        }

        viewModel.bottomSheetBehaviorState.observe(lifecycleOwner) {
            // Setting the state here fires onStateChanged, which reports the state back to the
            // view model.
            behavior.state = it
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        behavior.apply {
            maxHeight = viewModel.bottomSheetMaxHeightPx
            halfExpandedRatio = 0.35f
            peekHeight = viewModel.bottomSheetCollapsedHeightPx
            isSkipCollapsed = false
            addBottomSheetCallback(bottomSheetCallback)
        }
        (layoutParams as CoordinatorLayout.LayoutParams).behavior = behavior
        behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED

        binding.recyclerView.addOnItemTouchListener(itemTouchListener)

        // The adapter is only non-null here if setup ran before attach. Otherwise no scroll-to-top
        // observer is registered.
        binding.recyclerView.adapter?.let {
            // 新しく追加された時にスクロールさせる
            it.registerAdapterDataObserver(scrollToTopObserver)
            observedAdapter = it
        }
        // アイテムアニメーション無効にする
        binding.recyclerView.itemAnimator = null
    }

    override fun onDetachedFromWindow() {
        // Removing everything added in onAttachedToWindow keeps repeated attach cycles from
        // stacking duplicate callbacks and listeners.
        behavior.removeBottomSheetCallback(bottomSheetCallback)
        binding.recyclerView.removeOnItemTouchListener(itemTouchListener)
        observedAdapter?.unregisterAdapterDataObserver(scrollToTopObserver)
        observedAdapter = null
        super.onDetachedFromWindow()
    }

    fun setup(lifecycleOwner: LifecycleOwner, viewModel: LandmarkSearchViewModel) {
        // bindView must come first, because subscribeUi reads the viewModel field that it sets.
        bindView(lifecycleOwner, viewModel)
        subscribeUi(lifecycleOwner)
    }
}
