/*
 * Wraps a RecyclerView, a swipe-to-refresh layout and a progress bar from one inflated binding
 * into a paging list that switches between the caller's content adapter and an empty-or-error
 * adapter. Callers pass each load result to handleUiState. It shows the matching spinner, pauses
 * the end-of-list scroll listener while loading, then picks which adapter to display. The scroll
 * listener calls back only after setOnLoadMoreListener has attached it, and pull-to-refresh stays
 * disabled until setOnRefreshListener gets a non-null callback. The saved layout manager is put
 * back whenever content returns, because the empty state installs its own linear one.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorRes
import app.ui.binding.RefreshableListBinding
import jp.co.cymefen.view.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.view.adapter.recyclerview.EmptyOrErrorAdapter
import jp.co.cymefen.view.listener.EndlessScrollListener

/**
 * ページングに対応したリストを表示するView。
 */
class PagingStatelessRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Setting this shows the adapter at once, whatever is on screen; showDefaultAdapter later
     * reads it back to restore content after the empty or error row.
     */
    var rawRecyclerViewAdapter: RecyclerView.Adapter<*>? = null
        set(value) {
            field = value
            binding.recyclerView.adapter = value
        }

    /**
     * ロードモアを検知した時に追加でリクエストする必要があれば、このコールバックを使用する。
     */
    private var onLoadMoreListener: (() -> Unit)? = null

    /**
     * 更新要求を検知した時に追加でリクエストする必要があれば、このコールバックを使用する。
     */
    private var onRefreshListener: (() -> Unit)? = null

    /**
     * Passing true as the third argument attaches the inflated layout inside this RelativeLayout.
     */
    private val binding: RefreshableListBinding = RefreshableListBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Kept apart from the RecyclerView's own manager because the empty state replaces that one;
     * scrollToPosition and showDefaultAdapter read this field.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var endlessScrollListener: EndlessScrollListener? = null
    private var emptyOrErrorAdapter: EmptyOrErrorAdapter? = EmptyOrErrorAdapter()

    /**
     * In the layout editor nothing is set up, so the scroll listener stays null and every call
     * made through it with ?. does nothing.
     */
    init {
        if (!isInEditMode) {
            initRecyclerView()
            initSwipeRefreshLayout()
            emptyOrErrorAdapter = EmptyOrErrorAdapter()
        }
    }

    fun setEmptyTexts(emptyTitle: String, emptyTitleRes: Int) {
        emptyOrErrorAdapter?.setTexts(emptyTitle, emptyTitleRes)
    }

    fun setEmptyTexts(emptyTitle: Int, emptyMessage: Int, emptyButtonTitle: Int? = null) {
        emptyOrErrorAdapter?.setTexts(emptyTitle, emptyMessage, emptyButtonTitle)
    }

    /**
     * An error while isRefresh is false leaves the current list on screen; only a refresh error
     * switches to the error row.
     */
    private fun handleError(isRefresh: Boolean, error: Throwable) {
        if (isRefresh) {
            showEmptyOrErrorAdapter(error)
        }
    }

    private fun initRecyclerView() {
        setLinearLayoutManager()
        binding.recyclerView.setHasFixedSize(true)
    }

    private fun initSwipeRefreshLayout() {
        binding.refreshLayout.isEnabled = false
        binding.refreshLayout.setColorSchemeResources(ColorRes.swipeRefreshColor)
        // Pull-to-refresh resets the paging state before asking for fresh data, so the next
        // load-more counts from the start again.
        binding.refreshLayout.setOnRefreshListener {
            if (onRefreshListener != null) {
                resetLoadMore()
                onRefreshListener?.invoke()
            }
        }
    }

    private fun setLinearLayoutManager() {
        val layoutManager = SnapToStartLinearLayoutManager(context)
        this.layoutManager = layoutManager
        binding.recyclerView.layoutManager = layoutManager
        // The listener is only built here; setOnLoadMoreListener attaches it to the RecyclerView
        // later.
        endlessScrollListener = object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore() {
                onLoadMoreListener?.invoke()
            }
        }
    }

    /** The list itself under the property name that the fragments read. */
    @get:JvmName("rawRecyclerView")
    val rawRecyclerView: RecyclerView
        get() = binding.recyclerView

    fun getRawRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    /**
     * Checks run in order: loading indicator first, then error, then empty, then content. For
     * example, isLoading false, error null and isEmpty false restores the content adapter and runs
     * onSuccess; with isEmpty true, onSuccess is skipped.
     */
    fun handleUiState(
        isLoading: Boolean,
        isRefresh: Boolean,
        error: Throwable?,
        isEmpty: Boolean,
        onSuccess: () -> Unit,
    ) {
        if (isLoading) {
            startRefresh(isRefresh)
            // Turning the listener off while a request runs keeps further scrolling from firing a
            // second load-more for the same page.
            endlessScrollListener?.isEnabled = false
        } else {
            stopRefresh()
            endlessScrollListener?.isEnabled = true
        }

        if (error != null) {
            handleError(isRefresh, error)
            return
        }

        if (isEmpty) {
            showEmptyOrErrorAdapter(null)
            return
        }

        showDefaultAdapter()
        onSuccess.invoke()
    }

    override fun onDetachedFromWindow() {
        // References are cleared on detach, so a view that is attached again has no listeners or
        // adapter until they are set again. The scroll listener is only unhooked and the empty or
        // error row kept, so both work again once the listeners are set.
        onLoadMoreListener = null
        onRefreshListener = null
        endlessScrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        rawRecyclerViewAdapter = null
        super.onDetachedFromWindow()
    }

    fun resetLoadMore() {
        endlessScrollListener?.resetState()
    }

    fun resetStateOnLoadMoreFailed() {
        endlessScrollListener?.resetStateOnLoadMoreFailed()
    }

    /**
     * Offset 0 puts the item's top at the list's top; a GridLayoutManager also passes this cast.
     */
    fun scrollToPosition(position: Int) {
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }

    fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    fun setEmptyButton(textRes: Int, buttonOnClickListener: View.OnClickListener, isOutlinedButton: Boolean = false) {
        emptyOrErrorAdapter?.setButton(textRes, buttonOnClickListener, isOutlinedButton)
    }

    fun setEmptySearchMode(isEmptySearchMode: Boolean) {
        emptyOrErrorAdapter?.setSearchMode(isEmptySearchMode)
    }

    /**
     * The old scroll listener is detached first because the new one tracks the grid manager; the
     * new one is attached only when a load-more callback is already set.
     */
    fun setGridLayoutManager(gridLayoutManager: GridLayoutManager, dimenRes: Int) {
        endlessScrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        layoutManager = gridLayoutManager
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.addItemDecoration(ItemOffsetDecoration(context, dimenRes))
        // A GridLayoutManager is a LinearLayoutManager, so the cast holds. If
        // setOnLoadMoreListener() already ran, the new listener takes the old one's place.
        endlessScrollListener = object : EndlessScrollListener(binding.recyclerView.layoutManager as LinearLayoutManager) {
            override fun onLoadMore() {
                onLoadMoreListener?.invoke()
            }
        }
        if (onLoadMoreListener != null) {
            endlessScrollListener?.let { binding.recyclerView.addOnScrollListener(it) }
        }
    }

    /**
     * Null detaches the current scroll listener; a non-null callback attaches it, which may be the
     * grid listener built by setGridLayoutManager.
     */
    fun setOnLoadMoreListener(listener: (() -> Unit)?) {
        onLoadMoreListener = listener
        if(listener == null) {
            endlessScrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        } else {
            endlessScrollListener?.let { binding.recyclerView.addOnScrollListener(it) }
        }
    }

    fun setOnRefreshListener(listener: (() -> Unit)?) {
        onRefreshListener = listener
        // The swipe gesture is enabled only while a callback is set.
        binding.refreshLayout.isEnabled = listener != null
    }

    fun showDefaultAdapter() {
        // Returns when any adapter other than the empty or error one is showing, so content
        // already on screen is not set again.
        if (binding.recyclerView.adapter != null && binding.recyclerView.adapter !is EmptyOrErrorAdapter) {
            return
        }

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = rawRecyclerViewAdapter
        binding.recyclerView.isVerticalScrollBarEnabled = true
    }

    fun showEmptyOrErrorAdapter(throwable: Throwable?) {
        // The throwable is passed on before the early return, so a later error or an empty result
        // still updates a row that is already shown.
        emptyOrErrorAdapter?.notifyThrowable(throwable)
        if (binding.recyclerView.adapter != null && binding.recyclerView.adapter is EmptyOrErrorAdapter) {
            return
        }
        // A fresh linear manager lays out the empty or error adapter as a plain list even when
        // content uses a grid; the grid stays saved in layoutManager for showDefaultAdapter.
        binding.recyclerView.layoutManager = SnapToStartLinearLayoutManager(context)
        binding.recyclerView.adapter = emptyOrErrorAdapter
        binding.recyclerView.isVerticalScrollBarEnabled = false
    }

    fun startRefresh(isRefresh: Boolean) {
        // A pull-to-refresh shows the swipe spinner; any other load shows the progress bar
        // instead.
        if (isRefresh) {
            binding.refreshLayout.isRefreshing = true
        } else {
            binding.progressBar.visibility = VISIBLE
        }
    }

    /**
     * Both indicators are cleared because the caller does not say which one was shown.
     */
    fun stopRefresh() {
        binding.refreshLayout.isRefreshing = false
        binding.progressBar.visibility = GONE
    }

    /**
     * smoothScrollToPosition()でスクロールした際、対象アイテムを先頭（reverseLayoutの場合は末尾）に合わせるLinearLayoutManager。
     */
    class SnapToStartLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
        /**
         * Builds a new scroller on each call whose vertical snap aligns the target with the top
         * edge, or with the bottom edge when reverseLayout is set.
         */
        override fun smoothScrollToPosition(
            recyclerView: RecyclerView, state: RecyclerView.State, position: Int
        ) {
            val linearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
                override fun getVerticalSnapPreference(): Int {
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
