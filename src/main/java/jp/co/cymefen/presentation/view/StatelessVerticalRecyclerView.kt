/*
 * Wraps a vertical list in a swipe-to-refresh layout with a progress view, and swaps between a
 * caller-supplied list adapter and an EmptyOrErrorAdapter for empty or error states. The init
 * block sets up a snap-to-start linear layout and a load-more scroll listener. Callers then supply
 * the adapter and refresh and load-more callbacks, and switch between showDefaultAdapter and
 * showEmptyOrErrorAdapter as results or errors arrive. The stored layoutManager is kept separately
 * from the one on screen so the list layout can be restored after the empty or error view took
 * over.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.annotation.StringRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.o_2

import bc.ur

import jp.co.cymefen.R
import jp.co.cymefen.presentation.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.presentation.adapter.recyclerview.EmptyOrErrorAdapter
import jp.co.cymefen.presentation.listener.EndlessScrollListener

import yc.z_2
import id.a_2

class StatelessVerticalRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding: ur

    private var rawRecyclerViewAdapter: RecyclerView.h_2<*>? = null
    private var emptyOrErrorAdapter: EmptyOrErrorAdapter? = EmptyOrErrorAdapter()
    private var onRefreshListener: a_2<z_2>? = null
    private var endlessScrollListener: EndlessScrollListener? = null
    private var layoutManager: RecyclerView.p_2? = null

    /**
     * Smooth scrolling ends with the target item aligned to the start edge rather than just
     * brought into view, so scrolling to item 10 leaves it at the top. With reverseLayout it
     * aligns to the end edge instead.
     */
    class SnapToStartLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.a0_2, position: Int) {
            val linearSmoothScroller = object : o_2(recyclerView.context) {
                override fun getVerticalSnapPreference(): Int {
                    return if (reverseLayout) {
                        SNAP_TO_END
                    } else SNAP_TO_START
                }
            }
            linearSmoothScroller.setTargetPosition(position)
            startSmoothScroll(linearSmoothScroller)
        }
    }

    init {
        binding = androidx.databinding.g_2.h(LayoutInflater.from(context), R.layout.view_vertical_recycler_view, this, true)

        // Skips list and refresh setup in the layout editor preview.
        if (!isInEditMode) {
            initRecyclerView()
            initSwipeRefreshLayout()
            emptyOrErrorAdapter = EmptyOrErrorAdapter()
        }
    }

    private fun initRecyclerView() {
        setLinearLayoutManager()
        binding.verticalRecyclerViewRecyclerView.setHasFixedSize(true)
    }

    private fun initSwipeRefreshLayout() {
        binding.verticalRecyclerViewSwipeRefresh.let {
            it.isEnabled = false
            it.setColorSchemeResources(R.color.ridge_key_color_text_link)
            // Load-more paging is reset before the callback runs, so a refresh starts paging again
            // from its first state. A swipe with no listener set does nothing.
            it.setOnRefreshListener {
                if (onRefreshListener != null) {
                    resetLoadMore()
                    onRefreshListener?.invoke()
                }
            }
        }
    }

    private fun setLinearLayoutManager() {
        layoutManager = SnapToStartLinearLayoutManager(context)
        binding.verticalRecyclerViewRecyclerView.layoutManager = layoutManager

        // The scroll listener is only built here. It is attached to the list when
        // onLoadMoreListener is assigned.
        endlessScrollListener = object : EndlessScrollListener(layoutManager as LinearLayoutManager) {
            override fun onLoadMore(page: Int) {
                onLoadMoreListener?.invoke()
            }
        }
    }

    /**
     * Clearing onLoadMoreListener first makes its setter detach the scroll listener while that
     * listener is still referenced. Nulling endlessScrollListener before that would leave the
     * listener attached.
     */
    override fun onDetachedFromWindow() {
        // Do not leak
        onLoadMoreListener = null
        onRefreshListener = null
        endlessScrollListener = null
        setRawRecyclerViewAdapter(null)
        emptyOrErrorAdapter = null

        super.onDetachedFromWindow()
    }

    fun setEmptyTexts(message: String?, @StringRes title: Int) {
        emptyOrErrorAdapter?.setTexts(message, title)
    }

    /**
     * Replaces the stored layout and builds a new load-more listener for it. Setting
     * onLoadMoreListener after this call attaches the new listener.
     */
    fun setGridLayoutManager(layoutManager: GridLayoutManager?, spacing: Int) {
        this.layoutManager = layoutManager
        binding.verticalRecyclerViewRecyclerView.layoutManager = layoutManager
        binding.verticalRecyclerViewRecyclerView.addItemDecoration(ItemOffsetDecoration(context, spacing))

        endlessScrollListener = object : EndlessScrollListener(binding.verticalRecyclerViewRecyclerView.layoutManager as LinearLayoutManager) {
            override fun onLoadMore(page: Int) {
                onLoadMoreListener?.invoke()
            }
        }
    }

    var onLoadMoreListener: a_2<z_2>? = null
        set(onLoadMoreListener) {
            field = onLoadMoreListener
            if (onLoadMoreListener == null) {
                endlessScrollListener?.let { binding.verticalRecyclerViewRecyclerView.removeOnScrollListener(it) }
            } else {
                endlessScrollListener?.let { binding.verticalRecyclerViewRecyclerView.addOnScrollListener(it) }
            }
        }

    fun setOnRefreshListener(onRefreshListener: a_2<z_2>?) {
        this.onRefreshListener = onRefreshListener
        // The swipe gesture is on only while a refresh callback is set. It starts off in
        // initSwipeRefreshLayout.
        binding.verticalRecyclerViewSwipeRefresh.isEnabled = onRefreshListener != null
    }

    /**
     * Passing null also removes the adapter from the list, which onDetachedFromWindow relies on.
     */
    fun setRawRecyclerViewAdapter(rawRecyclerViewAdapter: RecyclerView.h_2<*>?) {
        this.rawRecyclerViewAdapter = rawRecyclerViewAdapter
        binding.verticalRecyclerViewRecyclerView.adapter = this.rawRecyclerViewAdapter
    }

    /**
     * Acts only while nothing or the empty or error adapter is shown. It restores the stored
     * layout, which may be a grid, together with the caller's adapter.
     */
    fun showDefaultAdapter() {
        if (binding.verticalRecyclerViewRecyclerView.adapter == null || binding.verticalRecyclerViewRecyclerView.adapter is EmptyOrErrorAdapter) {
            binding.verticalRecyclerViewRecyclerView.layoutManager = layoutManager
            binding.verticalRecyclerViewRecyclerView.adapter = rawRecyclerViewAdapter
            binding.verticalRecyclerViewRecyclerView.isVerticalScrollBarEnabled = true
        }
    }

    /**
     * The error is always passed to the empty or error adapter, even if that adapter is already on
     * screen. The swap uses a new linear layout so the empty or error view never takes a grid's
     * columns.
     */
    fun showEmptyOrErrorAdapter(e: Throwable?) {
        emptyOrErrorAdapter?.notifyThrowable(e)
        if (binding.verticalRecyclerViewRecyclerView.adapter == null || binding.verticalRecyclerViewRecyclerView.adapter !is EmptyOrErrorAdapter) {
            binding.verticalRecyclerViewRecyclerView.layoutManager = SnapToStartLinearLayoutManager(context)
            binding.verticalRecyclerViewRecyclerView.adapter = emptyOrErrorAdapter
            binding.verticalRecyclerViewRecyclerView.isVerticalScrollBarEnabled = false
        }
    }

    /**
     * True shows the swipe spinner, and false shows the separate progress view. stopRefresh hides
     * both either way.
     */
    fun startRefresh(byScrollView: Boolean) {
        if (byScrollView) {
            binding.verticalRecyclerViewSwipeRefresh.isRefreshing = true
        } else {
            binding.verticalRecyclerViewProgress.visibility = VISIBLE
        }
    }

    fun stopRefresh() {
        binding.verticalRecyclerViewSwipeRefresh.isRefreshing = false
        binding.verticalRecyclerViewProgress.visibility = GONE
    }

    fun setEmptyTexts(@StringRes buttonId: Int, @StringRes title: Int, @StringRes message: Int? = null) {
        emptyOrErrorAdapter?.setTexts(buttonId, title, message)
    }

    fun disableLoadMore() {
        endlessScrollListener?.setDisableLoadMore(true)
    }

    fun enableLoadMore() {
        endlessScrollListener?.setDisableLoadMore(false)
    }

    fun getRawRecyclerView(): RecyclerView {
        return binding.verticalRecyclerViewRecyclerView
    }

    fun getRawRecyclerViewAdapter(): RecyclerView.h_2<*>? {
        return rawRecyclerViewAdapter
    }

    /**
     * Nothing happens when quiet is false.
     */
    fun handleError(quiet: Boolean, throwable: Throwable?) {
        if (quiet) showEmptyOrErrorAdapter(throwable)
    }

    fun resetLoadMore() {
        endlessScrollListener?.resetState()
    }

    fun scrollToPosition(position: Int) {
        // Offset 0 puts the item flush with the top edge. For a GridLayoutManager this branch also
        // runs, because it is a LinearLayoutManager.
        if (layoutManager is LinearLayoutManager) {
            (layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(position, 0)
        }
    }

    fun scrollToTop() {
        binding.verticalRecyclerViewRecyclerView.scrollToPosition(0)
    }

    fun setEmptyButton(@StringRes textResId: Int, buttonOnClickListener: View.OnClickListener, isContact: Boolean = false) {
        emptyOrErrorAdapter?.setButton(textResId, buttonOnClickListener, isContact)
    }

    /**
     * This only replaces the held adapter. If the old one is already on screen it stays there,
     * while later texts and errors go to the new one.
     */
    fun setEmptyOrErrorAdapter(emptyOrErrorAdapter: EmptyOrErrorAdapter?) {
        this.emptyOrErrorAdapter = emptyOrErrorAdapter
    }

    fun setEmptySearchMode(isSearchMode: Boolean) {
        emptyOrErrorAdapter?.setSearchMode(isSearchMode)
    }

    /**
     * Passed on to the current load-more listener only. A listener built later by
     * setGridLayoutManager does not get this setting.
     */
    fun setHasHeaderView(hasHeaderView: Boolean) {
        endlessScrollListener?.setHasHeaderView(hasHeaderView)
    }
}
