/*
 * Wraps a RecyclerView in a swipe-to-refresh layout and keeps paging state, so callers only report
 * each result. A caller calls startRefresh and loads a page, then calls handleSuccess or
 * handleFailure. These stop the indicators, choose between the caller's adapter and an
 * EmptyOrErrorAdapter, hand items to IPagingAdapter.addAll and advance pageIndex while more pages
 * remain. An EndlessScrollListener, rebuilt whenever the layout manager is set, asks
 * onLoadMoreListener for the next page only while hasMore is true. A swipe resets pageIndex to
 * zero before onRefreshListener runs, and detaching drops the listeners and the adapter.
 */
package jp.co.cymefen.view.customview

import app.res.ColorRes
import app.ui.binding.RefreshableListBinding
import app.extension.showErrorToast
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import jp.co.cymefen.domain.entity.response.BaseObjectListResponse
import jp.co.cymefen.view.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.view.adapter.recyclerview.EmptyOrErrorAdapter
import jp.co.cymefen.view.adapter.recyclerview.IPagingAdapter
import jp.co.cymefen.view.listener.EndlessScrollListener

class PagingStateRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding: RefreshableListBinding
    /**
     * Set to false by a response with no more pages or by an empty first page; it gates both
     * endless-scroll listeners, and resetLoadMore sets it back to true.
     */
    private var hasMore: Boolean = true
    /**
     * Kept across a detach, so a list attached again still shows the texts and button set on it.
     */
    private var emptyOrErrorAdapter: EmptyOrErrorAdapter? = EmptyOrErrorAdapter()
    private var onLoadMoreListener: (() -> Unit)? = null
    private var onRefreshListener: (() -> Unit)? = null
    /**
     * Setting this installs the adapter at once, even over a showing empty/error view; setting
     * null clears the list's adapter.
     */
    var rawRecyclerViewAdapter: RecyclerView.Adapter<*>? = null
        set(value) {
            field = value
            binding.recyclerView.adapter = rawRecyclerViewAdapter
        }
    /**
     * Counts pages received while more remained; 0 means the next result counts as the first page,
     * which decides the flag passed to addAll and whether empty or failed results show the
     * empty/error view.
     */
    var pageIndex: Int = 0
        private set
    /**
     * The next-page value from the last response that still had more pages; it is null after a
     * reset.
     */
    var pagingNext: String? = null
        private set
    var isActive = false
        private set

    /**
     * The manager for the caller's adapter, kept so showDefaultAdapter can restore it after the
     * empty view installed its own.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var endlessScrollListener: EndlessScrollListener? = null

    init {
        binding = RefreshableListBinding.inflate(LayoutInflater.from(context), this, true)
        // In the layout editor none of the list wiring runs and isActive stays false.
        if (!isInEditMode) {
            initRecyclerView()
            initSwipeRefreshLayout()
            emptyOrErrorAdapter = EmptyOrErrorAdapter()
            isActive = true
        }
    }

    fun setOnLoadMoreListener(onLoadMoreListener: (() -> Unit)?) {
        this.onLoadMoreListener = onLoadMoreListener
        // Clearing the listener detaches the scroll listener; setting one attaches the current
        // endlessScrollListener.
        if (onLoadMoreListener == null) {
            endlessScrollListener?.let {
                binding.recyclerView.removeOnScrollListener(it)
            }
        } else {
            endlessScrollListener?.let {
                binding.recyclerView.addOnScrollListener(it)
            }
        }
    }

    fun setOnRefreshListener(onRefreshListener: (() -> Unit)?) {
        this.onRefreshListener = onRefreshListener
        // Swipe-to-refresh can be used only while a listener is set.
        binding.refreshLayout.isEnabled = onRefreshListener != null
    }

    private fun initRecyclerView() {
        setLinearLayoutManager()
        binding.recyclerView.setHasFixedSize(true)
    }

    private fun initSwipeRefreshLayout() {
        binding.refreshLayout.isEnabled = false
        binding.refreshLayout.setColorSchemeResources(ColorRes.swipeRefreshColor)
        binding.refreshLayout.setOnRefreshListener {
            // resetLoadMore runs first, so results the listener brings in are treated as the first
            // page.
            if (onRefreshListener != null) {
                resetLoadMore()
                onRefreshListener?.invoke()
            }
        }
    }

    fun handleFailure(throwable: Throwable?) {
        stopRefresh()
        // Only a failure on the first page replaces the list with the error view; a failed later
        // page keeps loaded items and only resets the scroll listener's load-more state. The toast
        // shows in both cases.
        if (isInitPageIndex()) showEmptyOrErrorAdapter(throwable)
        endlessScrollListener?.resetStateOnLoadMoreFailed()
        context.showErrorToast(throwable)
    }

    fun setIsTargetPeople(isTargetPeople: Boolean) {
        emptyOrErrorAdapter?.setIsTargetPeople(isTargetPeople)
    }

    fun setEmptySearchMode(isSearchMode: Boolean) {
        emptyOrErrorAdapter?.setSearchMode(isSearchMode)
    }

    fun setEmptyButton(textResId: Int, buttonOnClickListener: OnClickListener, isOutlined: Boolean = false) {
        emptyOrErrorAdapter?.setButton(textResId, buttonOnClickListener, isOutlined)
    }

    fun setEmptyTexts(titleResId: Int, descriptionResId: Int, iconResId: Int? = null) {
        emptyOrErrorAdapter?.setTexts(titleResId, descriptionResId, iconResId)
    }

    fun setEmptyTexts(title: String?, descriptionResId: Int) {
        emptyOrErrorAdapter?.setTexts(title, descriptionResId)
    }

    private fun setLinearLayoutManager() {
        val linearLayoutManager = SnapToStartLinearLayoutManager(context)
        layoutManager = linearLayoutManager
        binding.recyclerView.layoutManager = linearLayoutManager
        // Built here but attached only by setOnLoadMoreListener.
        endlessScrollListener = object : EndlessScrollListener(linearLayoutManager) {
            override fun onLoadMore() {
                if (hasMore) onLoadMoreListener?.invoke()
            }
        }
    }

    fun setGridLayoutManager(gridLayoutManager: GridLayoutManager?, itemOffset: Int) {
        // The old listener is bound to the previous layout manager, so it is removed before one is
        // built for the grid.
        endlessScrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        layoutManager = gridLayoutManager
        binding.recyclerView.let {
            it.layoutManager = this.layoutManager
            it.addItemDecoration(ItemOffsetDecoration(context, itemOffset))
        }
        // GridLayoutManager extends LinearLayoutManager, so this cast holds for a grid.
        endlessScrollListener = object : EndlessScrollListener(binding.recyclerView.layoutManager as LinearLayoutManager) {
            override fun onLoadMore() {
                if (hasMore) onLoadMoreListener?.invoke()
            }
        }
        // Attached only when a load-more listener is already set, the same rule
        // setOnLoadMoreListener keeps.
        if (onLoadMoreListener != null) {
            endlessScrollListener?.let { binding.recyclerView.addOnScrollListener(it) }
        }
    }

    // rawRecyclerViewAdapter が IPagingAdapter でない場合は例外を投げる
    fun <T : Any> handleSuccess(
        listObjects: List<T>?, response: BaseObjectListResponse
    ) {
        stopRefresh()
        val isEmpty = listObjects.isNullOrEmpty()
        // showAdapter returns false for an empty first page; the empty view is then shown, and
        // neither items nor paging state change.
        if (showAdapter(isEmpty)) {
            rawRecyclerViewAdapter.let { adapter ->
                check(adapter is IPagingAdapter<*>) { "Use IPagingAdapter to use handleSuccess" }
                @Suppress("UNCHECKED_CAST") adapter as IPagingAdapter<T>
                adapter.addAll(listObjects, isInitPageIndex())
            }
            updateLoadMore(response)
        }
    }

    @JvmOverloads
    fun <T : Any> handleSuccess(
        listObjects: List<T>?, hasMore: Boolean, ignoreEmpty: Boolean = false
    ) {
        stopRefresh()
        val isEmpty = listObjects.isNullOrEmpty()
        // With ignoreEmpty, an empty first page still goes to the adapter and the empty view is
        // not shown.
        if (showAdapter(isEmpty && !ignoreEmpty)) {
            rawRecyclerViewAdapter.let { adapter ->
                check(adapter is IPagingAdapter<*>) { "Use IPagingAdapter to use handleSuccess" }
                @Suppress("UNCHECKED_CAST") adapter as IPagingAdapter<T>
                adapter.addAll(listObjects, isInitPageIndex())
            }
            updateLoadMore(hasMore)
        }
    }

    fun updateLoadMore(baseObjectListResponse: BaseObjectListResponse) {
        hasMore = baseObjectListResponse.hasMore()
        // For example, a first page with more to come moves pageIndex from 0 to 1, so later empty
        // results or failures no longer show the empty/error view.
        if (hasMore) pageIndex++
        if (hasMore) pagingNext = baseObjectListResponse.paging?.next
    }

    fun updateLoadMore(hasMore: Boolean) {
        this.hasMore = hasMore
        // On the last page pageIndex stays where it is.
        if (hasMore) pageIndex++
    }

    fun setHasHeaderView(hasHeaderView: Boolean) {
        endlessScrollListener?.hasHeaderView = hasHeaderView
    }

    fun scrollToPosition(position: Int) {
        layoutManager?.also {
            // Only linear managers, grids included, get the offset scroll; other managers leave
            // the list unmoved.
            if (it is LinearLayoutManager) {
                it.scrollToPositionWithOffset(position, 0)
            }
        }
    }

    fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    fun isInitPageIndex() = pageIndex == INIT_PAGE_INDEX

    fun resetLoadMore() {
        pageIndex = INIT_PAGE_INDEX
        pagingNext = null
        hasMore = true
        // Also resets the scroll listener, so the next near-end scroll can trigger a load again.
        endlessScrollListener?.resetState()
    }

    private fun showAdapter(isEmptyList: Boolean): Boolean {
        // For example, pageIndex 0 with an empty list sets hasMore to false and shows the empty
        // view, while pageIndex 2 with an empty list still shows the caller's adapter.
        if (pageIndex == INIT_PAGE_INDEX && isEmptyList) {
            hasMore = false
            showEmptyOrErrorAdapter(null)
            return false
        } else {
            showDefaultAdapter()
        }
        return true
    }

    fun getRawRecyclerView() = binding.recyclerView

    // The list as its Kotlin callers read it (getRawRecyclerView() keeps that name for its own callers).
    val rawRecyclerView: RecyclerView
        @JvmName("rawRecyclerView") get() = binding.recyclerView

    val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.refreshLayout

    fun showDefaultAdapter() {
        // Swaps only when nothing or the empty/error adapter is installed, so calls for later
        // pages keep the caller's adapter and its scroll position.
        if (binding.recyclerView.adapter == null || binding.recyclerView.adapter is EmptyOrErrorAdapter) {
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = rawRecyclerViewAdapter
            binding.recyclerView.isVerticalScrollBarEnabled = true
        }
    }

    fun showEmptyOrErrorAdapter(throwable: Throwable?) {
        // The throwable is handed over even when the empty/error view is already showing;
        // showAdapter passes null for an empty result.
        emptyOrErrorAdapter?.notifyThrowable(throwable)
        if (binding.recyclerView.adapter == null || binding.recyclerView.adapter !is EmptyOrErrorAdapter) {
            // A fresh manager is used, leaving the stored one for showDefaultAdapter to restore.
            binding.recyclerView.layoutManager = SnapToStartLinearLayoutManager(context)
            binding.recyclerView.adapter = emptyOrErrorAdapter
            binding.recyclerView.isVerticalScrollBarEnabled = false
        }
    }

    fun startRefresh() {
        // The first page uses the swipe indicator, while later pages show the progress bar.
        if (isInitPageIndex()) {
            binding.refreshLayout.isRefreshing = true
        } else {
            binding.progressBar.visibility = VISIBLE
        }
    }

    fun stopRefresh() {
        binding.refreshLayout.isRefreshing = false
        binding.progressBar.visibility = GONE
    }

    override fun onDetachedFromWindow() {
        // Clears callbacks and the adapter so the detached view no longer triggers loads;
        // reattaching needs the listeners and adapter set again. The scroll listener is only
        // unhooked, so setting the load-more listener again hooks it back.
        isActive = false
        onLoadMoreListener = null
        onRefreshListener = null
        endlessScrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        rawRecyclerViewAdapter = null
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) isActive = true
    }

    /**
     * Used for the caller's default list and each time the empty/error view is installed.
     */
    class SnapToStartLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
            // スクロール先のアイテムを先頭（reverseLayout 時は末尾）に合わせる
            val linearSmoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
                override fun getVerticalSnapPreference(): Int {
                    return if (reverseLayout) SNAP_TO_END else SNAP_TO_START
                }
            }
            linearSmoothScroller.targetPosition = position
            startSmoothScroll(linearSmoothScroller)
        }
    }

    companion object {
        private const val INIT_PAGE_INDEX: Int = 0
    }
}
