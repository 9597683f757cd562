/*
 * Wraps a RecyclerView inside a SwipeRefreshLayout and manages page-by-page loading of list data.
 * Callers set rawRecyclerViewAdapter and callbacks, call startRefresh before a request, then
 * report the result through handleSuccess or handleFailure. Those calls switch between the real
 * adapter and an EmptyOrErrorAdapter, append items and advance pageIndex while more pages remain.
 * An EndlessScrollListener built around the current layout manager calls onLoadMoreListener
 * through its onLoadMore only while hasMore is true. Pull-to-refresh resets the paging state
 * before calling onRefreshListener, and detaching from the window clears the callbacks, adapters
 * and listener.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bc.ViewVerticalRecyclerViewBinding
import jp.co.cymefen.R
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.domain.entity.response.BaseObjectListResponse
import jp.co.cymefen.presentation.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.presentation.adapter.recyclerview.EmptyOrErrorAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.IAdapter
import jp.co.cymefen.presentation.listener.EndlessScrollListener

class VerticalRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflated with attachToRoot true, so the bound layout becomes this view's child.
     */
    private val binding: ViewVerticalRecyclerViewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_vertical_recycler_view, this, true)

    private var layoutManager: RecyclerView.LayoutManager? = null
    private var endlessScrollListener: EndlessScrollListener? = null
    var pageIndex: Int = INIT_PAGE_INDEX
        private set
    var pagingNext: String? = null
        private set
    /**
     * Gates onLoadMore; it turns false after an empty first page or a load that reports no more
     * pages, and only resetLoadMore sets it back.
     */
    private var hasMore = true
    var rawRecyclerViewAdapter: RecyclerView.Adapter<*>? = null
        set(adapter) {
            // Assigning here replaces whatever the RecyclerView shows right away, including an
            // EmptyOrErrorAdapter.
            field = adapter
            binding.verticalRecyclerViewRecyclerView.adapter = adapter
        }

    var onLoadMoreListener: (() -> Unit)? = null
        set(value) {
            field = value
            // Only the endlessScrollListener existing at this moment is added or removed, so set
            // this after choosing the layout manager.
            if (field == null) {
                endlessScrollListener?.let { binding.verticalRecyclerViewRecyclerView.removeOnScrollListener(it) }
            } else {
                endlessScrollListener?.let { binding.verticalRecyclerViewRecyclerView.addOnScrollListener(it) }
            }
        }

    var onRefreshListener: (() -> Unit)? = null
        set(value) {
            field = value
            // Pull-to-refresh is usable only while a refresh callback exists.
            binding.verticalRecyclerViewSwipeRefreshLayout.isEnabled = (field != null)
        }

    var emptyOrErrorAdapter: EmptyOrErrorAdapter? = EmptyOrErrorAdapter()
    var isActive = false
        private set

    val rawRecyclerView: RecyclerView
        get() = binding.verticalRecyclerViewRecyclerView

    val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.verticalRecyclerViewSwipeRefreshLayout

    val isInitPageIndex: Boolean
        get() = pageIndex == INIT_PAGE_INDEX

    init {
        // In the layout editor preview nothing is set up and isActive stays false.
        if (!isInEditMode) {
            initRecyclerView()
            initSwipeRefreshLayout()
            emptyOrErrorAdapter = EmptyOrErrorAdapter()
            isActive = true
        }
    }

    private fun initRecyclerView() {
        setLinearLayoutManager()
        binding.verticalRecyclerViewRecyclerView.setHasFixedSize(true)
    }

    private fun initSwipeRefreshLayout() {
        binding.verticalRecyclerViewSwipeRefreshLayout.isEnabled = false
        binding.verticalRecyclerViewSwipeRefreshLayout.setColorSchemeResources(R.color.ridge_key_color_text_link)
        binding.verticalRecyclerViewSwipeRefreshLayout.setOnRefreshListener {
            // Paging is reset before the callback, so the new request sees pageIndex 0 and a null
            // pagingNext.
            if (onRefreshListener != null) {
                resetLoadMore()
                onRefreshListener?.invoke()
            }
        }
    }

    private fun setLinearLayoutManager() {
        val layoutManager = SnapToStartLinearLayoutManager(context)
        this.layoutManager = layoutManager
        binding.verticalRecyclerViewRecyclerView.layoutManager = layoutManager
        // Replaces any previous endless listener, so it tracks the linear manager just installed.
        endlessScrollListener = object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int) {
                if (hasMore) {
                    onLoadMoreListener?.invoke()
                }
            }
        }
    }

    /**
     * layoutManager must be non-null, because the listener below casts the RecyclerView's manager
     * to LinearLayoutManager. Each call adds another ItemOffsetDecoration.
     */
    fun setGridLayoutManager(layoutManager: GridLayoutManager?, margin: Int) {
        this.layoutManager = layoutManager
        binding.verticalRecyclerViewRecyclerView.layoutManager = layoutManager
        binding.verticalRecyclerViewRecyclerView.addItemDecoration(ItemOffsetDecoration(context, margin))
        endlessScrollListener = object : EndlessScrollListener(binding.verticalRecyclerViewRecyclerView.layoutManager as LinearLayoutManager) {
            override fun onLoadMore(page: Int) {
                if (hasMore) {
                    onLoadMoreListener?.invoke()
                }
            }
        }
    }

    // Returns false when the first page is empty and the empty view is shown instead.
    private fun showAdapter(empty: Boolean): Boolean {
        // For example, an empty result at pageIndex 0 shows the empty view, while an empty result
        // at pageIndex 2 keeps the list.
        if (pageIndex == INIT_PAGE_INDEX && empty) {
            hasMore = false
            showEmptyOrErrorAdapter(null)
            return false
        }
        showDefaultAdapter()
        return true
    }

    fun showDefaultAdapter() {
        // Swaps only away from nothing or the empty view, and restores the saved layoutManager
        // because the empty view installed its own.
        if (binding.verticalRecyclerViewRecyclerView.adapter == null || binding.verticalRecyclerViewRecyclerView.adapter is EmptyOrErrorAdapter) {
            binding.verticalRecyclerViewRecyclerView.layoutManager = layoutManager
            binding.verticalRecyclerViewRecyclerView.adapter = rawRecyclerViewAdapter
            binding.verticalRecyclerViewRecyclerView.isVerticalScrollBarEnabled = true
        }
    }

    fun showEmptyOrErrorAdapter(e: Throwable?) {
        // The throwable is passed on even when the empty view is already shown, so its content can
        // update in place.
        emptyOrErrorAdapter?.notifyThrowable(e)
        if (binding.verticalRecyclerViewRecyclerView.adapter == null || binding.verticalRecyclerViewRecyclerView.adapter !is EmptyOrErrorAdapter) {
            // A fresh linear manager, so a grid layout is not applied to the single empty or error
            // view.
            binding.verticalRecyclerViewRecyclerView.layoutManager = SnapToStartLinearLayoutManager(context)
            binding.verticalRecyclerViewRecyclerView.adapter = emptyOrErrorAdapter
            binding.verticalRecyclerViewRecyclerView.isVerticalScrollBarEnabled = false
        }
    }

    fun handleFailure(e: Throwable?) {
        stopRefresh()
        // On later pages the loaded items stay visible and only the toast reports the failure.
        if (isInitPageIndex) {
            showEmptyOrErrorAdapter(e)
        }
        RepositoryErrorBundle.showToast(context, e)
    }

    fun <T> handleSuccess(list: List<T>?, response: BaseObjectListResponse) {
        stopRefresh()
        // With a null list at pageIndex 0, nothing is added and paging stays put. At pageIndex 3
        // with an empty list, the adapter still receives addAll and updateLoadMore runs.
        if (showAdapter(list.isNullOrEmpty())) {
            val adapter = rawRecyclerViewAdapter
            // The spinner is already stopped and the view may already be switched when the
            // exception below is thrown. addAll is told whether this is the first page before
            // updateLoadMore increments pageIndex.
            if (adapter is IAdapter<*>) {
                (adapter as IAdapter<T>).addAll(list, isInitPageIndex)
            } else {
                throw IllegalStateException("Use IAdapter to use handleSuccess")
            }
            updateLoadMore(response)
        }
    }

    @JvmOverloads
    fun <T> handleSuccess(list: List<T>?, hasMore: Boolean, ignoreEmpty: Boolean = false) {
        stopRefresh()
        // With ignoreEmpty, an empty first page keeps the real adapter, for example one showing
        // only headers.
        if (showAdapter(list.isNullOrEmpty() && !ignoreEmpty)) {
            val adapter = rawRecyclerViewAdapter
            if (adapter is IAdapter<*>) {
                (adapter as IAdapter<T>).addAll(list, isInitPageIndex)
            } else {
                throw IllegalStateException("Use IAdapter to use handleSuccess")
            }
            updateLoadMore(hasMore)
        }
    }

    fun startRefresh() {
        // The first page uses the pull-to-refresh spinner, and later pages use the bottom progress
        // view.
        if (isInitPageIndex) {
            binding.verticalRecyclerViewSwipeRefreshLayout.isRefreshing = true
        } else {
            binding.verticalRecyclerViewLoadMoreProgress.visibility = VISIBLE
        }
    }

    fun stopRefresh() {
        binding.verticalRecyclerViewSwipeRefreshLayout.isRefreshing = false
        binding.verticalRecyclerViewLoadMoreProgress.visibility = GONE
    }

    fun updateLoadMore(response: BaseObjectListResponse) {
        // From pageIndex 0, a response with more pages sets pageIndex to 1 and stores paging.next.
        // A response with no more pages leaves both pageIndex and pagingNext unchanged.
        this.hasMore = response.hasMore()
        if (hasMore) {
            pageIndex++
        }
        if (hasMore) {
            pagingNext = response.paging?.next
        }
    }

    fun updateLoadMore(hasMore: Boolean) {
        this.hasMore = hasMore
        if (hasMore) {
            pageIndex++
        }
    }

    fun resetLoadMore() {
        pageIndex = INIT_PAGE_INDEX
        pagingNext = null
        hasMore = true
        // Also resets the scroll listener's own counters so it can fire again from the top.
        endlessScrollListener?.resetState()
    }

    fun disableLoadMore() {
        endlessScrollListener?.setDisableLoadMore(true)
    }

    fun enableLoadMore() {
        endlessScrollListener?.setDisableLoadMore(false)
    }

    fun setEmptyTexts(titleTextId: Int, descTextId: Int, buttonTextId: Int? = null) {
        emptyOrErrorAdapter?.setTexts(titleTextId, descTextId, buttonTextId)
    }

    fun setEmptyTexts(descText: String?, buttonTextId: Int) {
        emptyOrErrorAdapter?.setTexts(descText, buttonTextId)
    }

    fun setEmptyButton(titleTextId: Int, onClickListener: View.OnClickListener, replaceDefault: Boolean = false) {
        emptyOrErrorAdapter?.setButton(titleTextId, onClickListener, replaceDefault)
    }

    fun setEmptySearchMode(enable: Boolean) {
        emptyOrErrorAdapter?.setSearchMode(enable)
    }

    fun setHasHeaderView(hasHeaderView: Boolean) {
        endlessScrollListener?.setHasHeaderView(hasHeaderView)
    }

    /**
     * Does nothing if the manager is not a LinearLayoutManager, GridLayoutManager included. An
     * offset of 0 aligns the item with the top edge.
     */
    fun scrollToPosition(position: Int) {
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }

    fun scrollToTop() {
        binding.verticalRecyclerViewRecyclerView.scrollToPosition(0)
    }

    override fun onDetachedFromWindow() {
        isActive = false
        // Must run while endlessScrollListener is still set, so that the setter can unregister it
        // from the RecyclerView.
        onLoadMoreListener = null
        onRefreshListener = null
        endlessScrollListener = null
        rawRecyclerViewAdapter = null
        emptyOrErrorAdapter = null
        super.onDetachedFromWindow()
    }

    /**
     * Smooth scrolls end with the target item snapped to the start edge, or to the end when the
     * layout is reversed, instead of scrolling just far enough to show it.
     */
    class SnapToStartLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
            val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {
                override fun getVerticalSnapPreference(): Int {
                    return if (reverseLayout) LinearSmoothScroller.SNAP_TO_END else LinearSmoothScroller.SNAP_TO_START
                }
            }
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }
    }

    companion object {

        /**
         * The page index that isInitPageIndex, handleFailure and startRefresh treat as the first
         * page.
         */
        private const val INIT_PAGE_INDEX = 0
    }
}
