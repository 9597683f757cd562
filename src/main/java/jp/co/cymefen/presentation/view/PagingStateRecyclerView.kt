/*
 * Wraps a RecyclerView, a SwipeRefreshLayout and a progress bar into one view that runs
 * page-by-page loading of a list. Callers call startRefresh before a request, then one of the
 * handleSuccess overloads or handleFailure. These hide the loading indicators, pick either the
 * caller's adapter or the empty/error adapter, append items through IPagingAdapter and advance
 * pageIndex. Scrolling near the end makes the EndlessScrollListener ask for the next page, but
 * only while hasMore is true. Pull-to-refresh first resets the paging state (pageIndex, hasMore,
 * pagingNext) and then calls the refresh listener.
 */
package jp.co.cymefen.presentation.view

import N5.R
import R5.PagingRecyclerViewBinding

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

import d6.ErrorHandler

import jp.co.cymefen.domain.entity.response.BaseObjectListResponse
import jp.co.cymefen.presentation.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.presentation.adapter.recyclerview.EmptyOrErrorAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.IPagingAdapter
import jp.co.cymefen.presentation.listener.EndlessScrollListener

class PagingStateRecyclerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
    RelativeLayout(
        context,
        attributeSet,
        defStyleAttr,
        defStyleRes
    ) {
    private val binding: PagingRecyclerViewBinding
    private var emptyOrErrorAdapter: EmptyOrErrorAdapter? = EmptyOrErrorAdapter()
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var endlessScrollListener: EndlessScrollListener? = null

    private var onLoadMoreListener: (() -> Unit)? = null
    private var onRefreshListener: (() -> Unit)? = null
    /**
     * The setter also puts the adapter into the RecyclerView straight away, even while the
     * empty/error adapter is on screen. showDefaultAdapter restores this stored value after an
     * empty or error state has been shown.
     */
    var rawRecyclerViewAdapter: RecyclerView.Adapter<*>? = null
        set(value) {
            field = value
            binding.pagingRecyclerViewRecyclerView.adapter = value
        }
    /**
     * True until the first page with more pages remaining has been counted. The handleSuccess
     * overloads pass it to IPagingAdapter.addAll as its second argument.
     */
    val isInitPageIndex: Boolean
        get() = pageIndex == INIT_PAGE_INDEX
    val rawRecyclerView: RecyclerView
        get() = binding.pagingRecyclerViewRecyclerView
    val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.pagingRecyclerViewSwipeRefreshLayout
    /**
     * Goes up by one for each successful page after which more pages remain. For example, two
     * pages that both report hasMore leave it at 2. Only resetLoadMore sets it back to 0.
     */
    var pageIndex = INIT_PAGE_INDEX
        private set
    private var hasMore = true
    /**
     * Set only by the BaseObjectListResponse overload of updateLoadMore. When a response reports
     * no more pages, the previous value is kept; only resetLoadMore clears it to null.
     */
    var pagingNext: String? = null
        private set
    var isActive = false
        private set

    /**
     * Attaches or detaches whichever EndlessScrollListener exists at call time. If the listener is
     * replaced later, setGridLayoutManager handles re-attaching it.
     */
    fun setOnLoadMoreListener(onLoadMoreListener: (() -> Unit)?) {
        this.onLoadMoreListener = onLoadMoreListener
        if (onLoadMoreListener == null) {
            endlessScrollListener?.let {
                binding.pagingRecyclerViewRecyclerView.removeOnScrollListener(it)
            }
        } else {
            endlessScrollListener?.let {
                binding.pagingRecyclerViewRecyclerView.addOnScrollListener(it)
            }
        }
    }

    /**
     * The swipe gesture is enabled only while a refresh callback is present;
     * initSwipeRefreshLayout starts it disabled.
     */
    fun setOnRefreshListener(onRefreshListener: (() -> Unit)?) {
        this.onRefreshListener = onRefreshListener
        binding.pagingRecyclerViewSwipeRefreshLayout.isEnabled = onRefreshListener != null
    }

    /**
     * A null or empty list counts as empty unless ignoreEmpty is true. On page 0, an empty result
     * shows the empty adapter and skips addAll. Otherwise the caller's adapter must be an
     * IPagingAdapter, or this throws. For example, on page 0 with 20 items and hasMore true, it
     * calls addAll(items, true) and pageIndex becomes 1.
     */
    @JvmOverloads
    fun <T> handleSuccess(callback: List<T>?, hasMore: Boolean, ignoreEmpty: Boolean = false) {
        stopRefresh()
        val isEmpty: Boolean = (callback == null || callback.isEmpty()) && !ignoreEmpty
        val showAdapter = showAdapter(isEmpty)
        if (showAdapter) {
            if (rawRecyclerViewAdapter is IPagingAdapter<*>) {
                (rawRecyclerViewAdapter as IPagingAdapter<T>).addAll(callback, isInitPageIndex)
                updateLoadMore(hasMore)
            } else {
                throw IllegalStateException("Use IPagingAdapter to use handleSuccess")
            }
        }
    }

    /**
     * A failure on the first page swaps in the error adapter. On later pages the items already
     * loaded stay visible. In both cases the scroll listener is reset so another load can be
     * triggered, and the error is shown.
     */
    fun handleFailure(e: Throwable?) {
        stopRefresh()
        if (isInitPageIndex) {
            showEmptyOrErrorAdapter(e)
        }
        endlessScrollListener?.resetStateOnLoadMoreFailed()
        ErrorHandler.showError(context, e)
    }

    /**
     * Same flow as the Boolean overload but with no ignoreEmpty flag. hasMore and the next cursor
     * come from the response instead of a parameter.
     */
    fun <T> handleSuccess(callback: List<T>?, pagingResponse: BaseObjectListResponse) {
        stopRefresh()
        val showAdapter = showAdapter(callback == null || callback.isEmpty())
        if (showAdapter) {
            if (rawRecyclerViewAdapter is IPagingAdapter<*>) {
                (rawRecyclerViewAdapter as IPagingAdapter<T>).addAll(callback, isInitPageIndex)
            } else {
                throw IllegalStateException("Use IPagingAdapter to use handleSuccess")
            }
            updateLoadMore(pagingResponse)
        }
    }

    fun setIsTargetPeople(isTargetPeople: Boolean) {
        emptyOrErrorAdapter?.setIsTargetPeople(isTargetPeople)
    }

    /**
     * Only the listener that exists at call time gets this flag; a listener built later by
     * setGridLayoutManager does not receive it.
     */
    fun setHasHeaderView(hasHeaderView: Boolean) {
        endlessScrollListener?.setHasHeaderView(hasHeaderView)
    }

    /**
     * Clears both callbacks, the scroll listener and the adapter (setting it to null also clears
     * the RecyclerView's adapter). After the view is re-attached, callers must set all of these
     * again.
     */
    override fun onDetachedFromWindow() {
        isActive = false
        onLoadMoreListener = null
        onRefreshListener = null
        endlessScrollListener?.let { binding.pagingRecyclerViewRecyclerView.removeOnScrollListener(it) }
        rawRecyclerViewAdapter = null
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // In edit mode the view never becomes active.
        if (!isInEditMode) isActive = true
    }

    private fun initRecyclerView() {
        setLinearLayoutManager()
        binding.pagingRecyclerViewRecyclerView.setHasFixedSize(true)
    }

    private fun initSwipeRefreshLayout() {
        binding.pagingRecyclerViewSwipeRefreshLayout.isEnabled = false
        binding.pagingRecyclerViewSwipeRefreshLayout.setColorSchemeResources(R.color.j0)
        // Resets paging before calling the callback, so the refresh starts again at page 0 with
        // hasMore true.
        binding.pagingRecyclerViewSwipeRefreshLayout.setOnRefreshListener {
            if (onRefreshListener != null) {
                resetLoadMore()
                onRefreshListener?.invoke()
            }
        }
    }

    fun setEmptyButton(
        textResId: Int,
        buttonOnClickListener: View.OnClickListener,
        isPrimary: Boolean = false
    ) {
        emptyOrErrorAdapter?.setButton(textResId, buttonOnClickListener, isPrimary)
    }

    fun setEmptySearchMode(searchMode: Boolean) {
        emptyOrErrorAdapter?.setSearchMode(searchMode)
    }

    fun setEmptyTexts(title: String?, resId: Int) {
        emptyOrErrorAdapter?.setTexts(title, resId)
    }

    fun setEmptyTexts(titleResId: Int, resId: Int, buttonTextResId: Int? = null) {
        emptyOrErrorAdapter?.setTexts(titleResId, resId, buttonTextResId)
    }

    /**
     * Removes the old listener first, because it was built for the previous layout manager. The
     * new listener is attached only if a load-more callback is already set.
     */
    fun setGridLayoutManager(layoutManager: GridLayoutManager, spacingPixel: Int) {
        endlessScrollListener?.let { binding.pagingRecyclerViewRecyclerView.removeOnScrollListener(it) }
        this.layoutManager = layoutManager
        binding.pagingRecyclerViewRecyclerView.layoutManager = layoutManager
        binding.pagingRecyclerViewRecyclerView.addItemDecoration(
            ItemOffsetDecoration(
                context,
                spacingPixel
            )
        )
        // Built against the manager just set; the cast means the grid manager must be a
        // LinearLayoutManager, which GridLayoutManager is. The old listener is removed from the
        // RecyclerView and the new one added when a load-more listener is set.
        endlessScrollListener =
            object : EndlessScrollListener(binding.pagingRecyclerViewRecyclerView.layoutManager as LinearLayoutManager) {
                override fun onLoadMore() {
                    if (hasMore) {
                        onLoadMoreListener?.invoke()
                    }
                }
            }
        if (onLoadMoreListener != null) {
            endlessScrollListener?.let { binding.pagingRecyclerViewRecyclerView.addOnScrollListener(it) }
        }
    }

    /**
     * Builds the default listener but does not attach it; setOnLoadMoreListener with a non-null
     * callback attaches it.
     */
    private fun setLinearLayoutManager() {
        val manager = SnapToStartLinearLayoutManager(context)
        layoutManager = manager
        binding.pagingRecyclerViewRecyclerView.layoutManager =
            manager
        endlessScrollListener =
            object : EndlessScrollListener(manager) {
                // The hasMore check stops further requests after the last page, or after an empty
                // first page, which sets hasMore to false.
                override fun onLoadMore() {
                    if (hasMore) {
                        onLoadMoreListener?.invoke()
                    }
                }
            }
    }

    /**
     * Puts the paging state back to its starting values, so the next handleSuccess call is treated
     * as the first page.
     */
    fun resetLoadMore() {
        pageIndex = INIT_PAGE_INDEX
        pagingNext = null
        hasMore = true
        endlessScrollListener?.resetState()
    }

    /**
     * pageIndex moves only while more pages remain. For example, a last page reported with hasMore
     * false leaves pageIndex where it was.
     */
    fun updateLoadMore(hasMore: Boolean) {
        this.hasMore = hasMore
        if (hasMore) {
            pageIndex += 1
        }
    }

    fun updateLoadMore(pagingResponse: BaseObjectListResponse) {
        hasMore = pagingResponse.hasMore()
        if (hasMore) {
            pageIndex += 1
            pagingNext = pagingResponse.paging?.next
        }
    }

    /**
     * An empty result on page 0 sets hasMore to false, shows the empty view and returns false. An
     * empty result on a later page returns true, so addAll still receives the empty list and
     * updateLoadMore still runs.
     */
    private fun showAdapter(isEmpty: Boolean): Boolean {
        when {
            pageIndex == 0 && isEmpty -> {
                hasMore = false
                showEmptyOrErrorAdapter(null)
                return false
            }

            else -> showDefaultAdapter()
        }
        return true
    }

    /**
     * Switches back only when the empty/error adapter, or no adapter, is showing. It reinstalls
     * the stored layoutManager that showEmptyOrErrorAdapter replaced; in every other case nothing
     * changes.
     */
    fun showDefaultAdapter() {
        when {
            binding.pagingRecyclerViewRecyclerView.adapter is EmptyOrErrorAdapter || binding.pagingRecyclerViewRecyclerView.adapter == null -> {
                binding.pagingRecyclerViewRecyclerView.layoutManager = layoutManager
                binding.pagingRecyclerViewRecyclerView.adapter = rawRecyclerViewAdapter
                binding.pagingRecyclerViewRecyclerView.setVerticalScrollBarEnabled(true)
            }
        }
    }

    /**
     * notifyThrowable runs even when the empty/error adapter is already showing. The empty-result
     * path passes null here. Installing a fresh linear manager leaves the stored layoutManager
     * untouched for showDefaultAdapter to restore.
     */
    fun showEmptyOrErrorAdapter(e: Throwable?) {
        emptyOrErrorAdapter?.notifyThrowable(e)
        when {
            binding.pagingRecyclerViewRecyclerView.adapter == null || binding.pagingRecyclerViewRecyclerView.adapter !is EmptyOrErrorAdapter -> {
                binding.pagingRecyclerViewRecyclerView.layoutManager = SnapToStartLinearLayoutManager(
                    context
                )
                binding.pagingRecyclerViewRecyclerView.adapter = emptyOrErrorAdapter
                binding.pagingRecyclerViewRecyclerView.setVerticalScrollBarEnabled(false)
            }
        }
    }

    /**
     * The first page uses the swipe spinner and later pages use the progress bar; stopRefresh
     * hides both.
     */
    fun startRefresh() {
        if (isInitPageIndex) {
            binding.pagingRecyclerViewSwipeRefreshLayout.isRefreshing = true
        } else {
            binding.pagingRecyclerViewProgressBar.visibility = VISIBLE
        }
    }

    fun stopRefresh() {
        binding.pagingRecyclerViewSwipeRefreshLayout.isRefreshing = false
        binding.pagingRecyclerViewProgressBar.visibility = GONE
    }

    /**
     * Aligns the item with the top edge through the stored manager. It does nothing when that
     * manager is null or is not a LinearLayoutManager.
     */
    fun scrollToPosition(position: Int) {
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }

    fun scrollToTop() {
        binding.pagingRecyclerViewRecyclerView.scrollToPosition(0)
    }

    companion object {
        private const val INIT_PAGE_INDEX = 0
    }

    /**
     * binding must be assigned here before anything reads it. In edit mode the view is only
     * inflated: no layout manager, listeners or active state are set up.
     */
    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.q8, this, true
        )
        if (!isInEditMode) {
            initRecyclerView()
            initSwipeRefreshLayout()
            emptyOrErrorAdapter = EmptyOrErrorAdapter()
            isActive = true
        }
    }

    /**
     * Overrides smoothScrollToPosition so the target item ends at the start edge. The stock
     * LinearSmoothScroller vertical preference is SNAP_TO_ANY, which stops at whichever edge is
     * reached first.
     */
    class SnapToStartLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
        override fun smoothScrollToPosition(
            recyclerView: RecyclerView,
            state: RecyclerView.State,
            position: Int,
        ) {
            val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {
                override fun getVerticalSnapPreference(): Int {
                    // Snap the target to the start edge, or to the end edge for reversed layouts
                    return if (reverseLayout) SNAP_TO_END else SNAP_TO_START
                }
            }
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }
    }
}
