/*
 * Wraps a RecyclerView in a swipe-refresh layout with a progress indicator, and swaps between the
 * caller's content adapter and an EmptyOrErrorAdapter according to load state. Callers report each
 * state change through handleUiState, which toggles the spinners, enables or pauses endless-scroll
 * loading, and picks which adapter is shown. The content layout manager is kept in a field because
 * the empty/error state installs its own, and showDefaultAdapter puts it back. Pull-to-refresh and
 * load-more stay inactive until their callbacks are set, and all callbacks and adapters are
 * dropped on detach.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.R
import jp.co.cymefen.databinding.PagingRecyclerViewBinding
import jp.co.cymefen.presentation.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.presentation.adapter.recyclerview.EmptyOrErrorAdapter
import jp.co.cymefen.presentation.listener.EndlessScrollListener

class PagingStatelessRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding: PagingRecyclerViewBinding

    /**
     * Receives the empty/error configuration forwarded by the setEmpty* methods. After detach it
     * is null, and those setters then do nothing.
     */
    private var emptyOrErrorAdapter: EmptyOrErrorAdapter? = EmptyOrErrorAdapter()
    private var endlessScrollListener: EndlessScrollListener? = null
    /**
     * Content layout manager that showDefaultAdapter restores, since showEmptyOrErrorAdapter
     * replaces the RecyclerView's manager.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var onLoadMoreListener: (() -> Unit)? = null
    private var onRefreshListener: (() -> Unit)? = null
    /**
     * Kept apart from the RecyclerView's current adapter, which may be the empty/error one at any
     * moment.
     */
    private var rawRecyclerViewAdapter: RecyclerView.Adapter<*>? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.paging_recycler_view, this, true)
        // Setup is skipped in the layout editor preview, where only the inflated layout is drawn.
        if (!isInEditMode) {
            initRecyclerView()
            initSwipeRefreshLayout()
            emptyOrErrorAdapter = EmptyOrErrorAdapter()
        }
    }

    private fun initRecyclerView() {
        setLinearLayoutManager()
        binding.pagingRecyclerViewRecyclerView.setHasFixedSize(true)
    }

    private fun initSwipeRefreshLayout() {
        // Pulling stays disabled until setOnRefreshListener supplies a callback.
        binding.pagingRecyclerViewSwipeRefreshLayout.isEnabled = false
        binding.pagingRecyclerViewSwipeRefreshLayout.setColorSchemeResources(R.color.primary)
        binding.pagingRecyclerViewSwipeRefreshLayout.setOnRefreshListener {
            // A pull with no callback does nothing. Otherwise the endless-scroll state is reset
            // before the refresh callback runs.
            onRefreshListener?.let {
                resetLoadMore()
                it()
            }
        }
    }

    private fun setLinearLayoutManager() {
        layoutManager = SnapToStartLinearLayoutManager(context)
        binding.pagingRecyclerViewRecyclerView.layoutManager = layoutManager
        // The listener is only built here. It is attached to the RecyclerView later, by
        // setOnLoadMoreListener.
        endlessScrollListener = object : EndlessScrollListener(layoutManager as LinearLayoutManager) {
            override fun onLoadMore() {
                onLoadMoreListener?.let {
                    it()
                }
            }
        }
    }

    fun getRawRecyclerView(): RecyclerView {
        return binding.pagingRecyclerViewRecyclerView
    }

    fun getRawRecyclerViewAdapter(): RecyclerView.Adapter<*>? {
        return rawRecyclerViewAdapter
    }

    /**
     * For example, with isLoading=false, error=null and isEmpty=false, this hides both spinners,
     * re-enables load-more, shows the content adapter and runs onSuccess. If error is set but
     * isSwipeRefresh is false, handleError makes no adapter switch and the current content stays
     * visible.
     */
    fun handleUiState(isLoading: Boolean, isSwipeRefresh: Boolean, error: Throwable?, isEmpty: Boolean, onSuccess: () -> Unit) {
        if (isLoading) {
            startRefresh(isSwipeRefresh)
            // Load-more is paused while a request is running, so scrolling cannot trigger another
            // page load at the same time.
            endlessScrollListener?.setEnabled(false)
        } else {
            stopRefresh()
            endlessScrollListener?.setEnabled(true)
        }

        if (error != null) {
            handleError(isSwipeRefresh, error)
        } else {
            if (isEmpty) {
                showEmptyOrErrorAdapter(null)
            } else {
                showDefaultAdapter()
                onSuccess()
            }
        }
    }

    /**
     * showError comes from handleUiState's isSwipeRefresh flag, so only errors during a swipe
     * refresh replace the list.
     */
    private fun handleError(showError: Boolean, e: Throwable) {
        if (showError) {
            showEmptyOrErrorAdapter(e)
        }
    }

    /**
     * Callbacks and adapters are released here, so the view keeps no caller objects alive after it
     * leaves the window.
     */
    override fun onDetachedFromWindow() {
        onLoadMoreListener = null
        onRefreshListener = null
        endlessScrollListener = null
        setRawRecyclerViewAdapter(null)
        emptyOrErrorAdapter = null

        super.onDetachedFromWindow()
    }

    fun resetLoadMore() {
        endlessScrollListener?.resetState()
    }

    fun scrollToPosition(position: Int) {
        // The safe cast turns the call into a no-op for managers that are not LinearLayoutManager.
        // GridLayoutManager is a subclass, so grids still scroll.
        val linearLayoutManager = layoutManager as? LinearLayoutManager
        linearLayoutManager?.scrollToPositionWithOffset(position, 0)
    }

    fun scrollToTop() {
        binding.pagingRecyclerViewRecyclerView.scrollToPosition(0)
    }

    fun setEmptyButton(@StringRes buttonTextRes: Int, buttonOnClickListener: View.OnClickListener, isOutlined: Boolean = false) {
        emptyOrErrorAdapter?.setButton(buttonTextRes, buttonOnClickListener, isOutlined)
    }

    fun setEmptySearchMode(isSearchMode: Boolean) {
        emptyOrErrorAdapter?.setSearchMode(isSearchMode)
    }

    fun setEmptyTexts(text: String, @DrawableRes imageResId: Int) {
        emptyOrErrorAdapter?.setTexts(text, imageResId)
    }

    fun setEmptyTexts(@StringRes titleResId: Int, @StringRes messageResId: Int, @DrawableRes imageResId: Int? = null) {
        emptyOrErrorAdapter?.setTexts(titleResId, messageResId, imageResId)
    }

    /**
     * Each call adds another ItemOffsetDecoration. The new endless listener replaces the field but
     * is attached only by a later setOnLoadMoreListener call.
     */
    fun setGridLayoutManager(layoutManager: GridLayoutManager, itemOffset: Int) {
        this.layoutManager = layoutManager
        binding.pagingRecyclerViewRecyclerView.layoutManager = layoutManager
        binding.pagingRecyclerViewRecyclerView.addItemDecoration(ItemOffsetDecoration(context, itemOffset))

        // The cast succeeds because GridLayoutManager extends LinearLayoutManager.
        endlessScrollListener = object : EndlessScrollListener(binding.pagingRecyclerViewRecyclerView.layoutManager as LinearLayoutManager) {
            override fun onLoadMore() {
                onLoadMoreListener?.let {
                    it()
                }
            }
        }
    }

    fun setOnLoadMoreListener(onLoadMoreListener: (() -> Unit)?) {
        this.onLoadMoreListener = onLoadMoreListener
        // Null detaches the current endless listener, and a callback attaches it. The RecyclerView
        // attaches whichever listener instance the field holds at this moment.
        if (onLoadMoreListener == null) {
            if (endlessScrollListener != null) binding.pagingRecyclerViewRecyclerView.removeOnScrollListener(endlessScrollListener!!)
        } else {
            if (endlessScrollListener != null) binding.pagingRecyclerViewRecyclerView.addOnScrollListener(endlessScrollListener!!)
        }
    }

    fun setOnRefreshListener(onRefreshListener: (() -> Unit)?) {
        this.onRefreshListener = onRefreshListener
        // The swipe gesture is enabled exactly when a refresh callback exists.
        binding.pagingRecyclerViewSwipeRefreshLayout.isEnabled = onRefreshListener != null
    }

    fun setRawRecyclerViewAdapter(rawRecyclerViewAdapter: RecyclerView.Adapter<*>?) {
        this.rawRecyclerViewAdapter = rawRecyclerViewAdapter
        binding.pagingRecyclerViewRecyclerView.adapter = this.rawRecyclerViewAdapter
    }

    fun showDefaultAdapter() {
        // The swap happens only when no adapter is set or the empty/error one is showing. Repeated
        // success calls therefore leave the content adapter and its scroll position alone.
        if (binding.pagingRecyclerViewRecyclerView.adapter == null || binding.pagingRecyclerViewRecyclerView.adapter is EmptyOrErrorAdapter) {
            binding.pagingRecyclerViewRecyclerView.layoutManager = layoutManager
            binding.pagingRecyclerViewRecyclerView.adapter = rawRecyclerViewAdapter
            binding.pagingRecyclerViewRecyclerView.isVerticalScrollBarEnabled = true
        }
    }

    fun showEmptyOrErrorAdapter(e: Throwable?) {
        // This runs before the check, so the adapter receives the new throwable (null for plain
        // empty) even when it is already displayed.
        emptyOrErrorAdapter?.notifyThrowable(e)
        if (binding.pagingRecyclerViewRecyclerView.adapter == null || binding.pagingRecyclerViewRecyclerView.adapter !is EmptyOrErrorAdapter) {
            // A fresh linear manager is used because the stored content manager may be a grid,
            // which would lay the single empty/error view out in columns.
            binding.pagingRecyclerViewRecyclerView.layoutManager = SnapToStartLinearLayoutManager(context)
            binding.pagingRecyclerViewRecyclerView.adapter = emptyOrErrorAdapter
            binding.pagingRecyclerViewRecyclerView.isVerticalScrollBarEnabled = false
        }
    }

    fun startRefresh(isSwipeRefresh: Boolean) {
        // A swipe refresh shows the pull spinner, and any other load shows the central progress
        // view.
        if (isSwipeRefresh) binding.pagingRecyclerViewSwipeRefreshLayout.isRefreshing = true else binding.pagingRecyclerViewProgress.visibility = VISIBLE
    }

    fun stopRefresh() {
        // Both indicators are cleared, whichever one startRefresh turned on.
        binding.pagingRecyclerViewSwipeRefreshLayout.isRefreshing = false
        binding.pagingRecyclerViewProgress.visibility = GONE
    }

    /**
     * Smooth scrolls with this manager end with the target item aligned to the list's leading edge
     * instead of just coming into view.
     */
    class SnapToStartLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
            val linearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
                override fun getVerticalSnapPreference(): Int {
                    // In a reversed layout the leading edge is the bottom, so the snap goes to the
                    // end there.
                    return if (reverseLayout) {
                        SNAP_TO_END
                    } else {
                        SNAP_TO_START
                    }
                }
            }
            linearSmoothScroller.targetPosition = position
            startSmoothScroll(linearSmoothScroller)
        }
    }
}
