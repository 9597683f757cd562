/*
 * Supplies the two search result tabs, summits and maps, each a PagingStateRecyclerView with its
 * own SearchTabResultAdapter, and routes rendering, clicks, paging and tab selection to the
 * Callback. Per-tab views and the last keyword shown are kept in two arrays indexed by tab
 * position. updateItems fills these arrays, and the load-more listener reads the keyword back, so
 * paging waits until a first result for that tab has arrived. clearPreviousResult resets keywords
 * and list contents, while setNestedScrollingEnabled keeps nested scrolling only on the selected
 * tab's inner list.
 */
package jp.co.cymefen.presentation.adapter.pager

import android.content.Context
import android.location.Location
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.presentation.adapter.recyclerview.SearchTabResultAdapter
import jp.co.cymefen.presentation.view.PagingStateRecyclerView
import jp.co.cymefen.presentation.view.RidgeTabLayout
import N5.R

class SearchTabResultPagerAdapter(private val context: Context, private val callback: Callback) : PagerAdapter(), RidgeTabLayout.OnTabSelectedListener {

    /**
     * Set when a tab is instantiated and null until then. Every method here skips a null slot.
     */
    private val recyclerViews = Array<PagingStateRecyclerView?>(TAB_COUNT) { null }
    /**
     * The keyword whose results the tab last received. Null means none yet, which isNewKeyword
     * treats as a new keyword.
     */
    private val keywords = Array<String?>(TAB_COUNT) { null }

    /**
     * Any position other than TAB_SUMMIT gets the map title.
     */
    private fun getPageTitleResId(position: Int) = if (position == TAB_SUMMIT) {
        R.string.tab_summit
    } else {
        R.string.tab_map
    }

    fun clearPreviousResult() {
        for (i in 0 until count) {
            keywords[i] = null
            val recyclerView = recyclerViews[i] ?: continue
            val recyclerViewAdapter = recyclerView.rawRecyclerViewAdapter;
            // A non-matching adapter ends the whole method, not just this iteration, and leaves
            // later tabs uncleared.
            val adapter = ((recyclerViewAdapter as? SearchTabResultAdapter) ?: return)
            recyclerView.resetLoadMore();
            adapter.clear()
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount() = TAB_COUNT

    override fun isViewFromObject(view: View, obj: Any) = view == obj as PagingStateRecyclerView

    override fun getPageTitle(position: Int) = context.getString(getPageTitleResId(position))

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val adapter = SearchTabResultAdapter(
            { callback.onSummitRendered(it) },
            { callback.onMapRendered(it) },
            { callback.onSummitClicked(it) },
            { callback.onMapClicked(it) })
        val recyclerView = PagingStateRecyclerView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            rawRecyclerViewAdapter = adapter
            setEmptyTexts(getPageTitleResId(position), R.string.empty_search)
            setEmptySearchMode(true)
            // Nothing is requested until updateItems has stored a keyword for this tab. pageIndex
            // is read from this PagingStateRecyclerView.
            setOnLoadMoreListener {
                val keyword = keywords[position] ?: return@setOnLoadMoreListener
                callback.onLoadMore(position, keyword, pageIndex)
            }
        }
        recyclerViews[position] = recyclerView
        container.addView(recyclerView)
        return recyclerView
    }

    override fun onTabReselected(position: Int) {
    }

    override fun onTabSelected(position: Int) {
        callback.onPageSelected(position)
        setNestedScrollingEnabled(position, true)
    }

    fun setNestedScrollingEnabled(position: Int, enabled: Boolean) {
        for (i in 0 until count) {
            val recyclerView = recyclerViews[i]
            // The outer views never nest-scroll. Only the selected tab's inner RecyclerView does,
            // and only while enabled is true.
            recyclerView?.setNestedScrollingEnabled(false)
            recyclerView?.swipeRefreshLayout?.isNestedScrollingEnabled = false
            recyclerView?.rawRecyclerView?.isNestedScrollingEnabled = (enabled && (position == i))
        }
    }

    fun updateItems(position: Int, keyword: String, items: List<Any>, isLastPage: Boolean, location: Location?) {
        val adapterRef = recyclerViews[position]?.rawRecyclerViewAdapter;
        val adapter = ((adapterRef as? SearchTabResultAdapter) ?: return)
        adapter.setLocation(location)
        // Compared before the keyword is stored below. For example, if 'fuji' is stored and 'kita'
        // arrives, paging resets first, while a repeated 'fuji' skips the reset.
        if (isNewKeyword(position, keyword)) {
            recyclerViews[position]?.resetLoadMore()
        }
        recyclerViews[position]?.handleSuccess(items, isLastPage)
        // Stored last so the comparison above sees the previous keyword, and so later load-more
        // requests use this one.
        keywords[position] = keyword
    }

    fun handleFailure(position: Int, throwable: Throwable) {
        recyclerViews[position]?.handleFailure(throwable)
    }

    fun isNewKeyword(position: Int, keyword: String) = keywords[position] != keyword

    companion object {
        const val TAB_SUMMIT = 0
        const val TAB_MAP = 1
        const val TAB_COUNT = 2
    }

    interface Callback {
        fun onPageSelected(position: Int)
        fun onLoadMore(position: Int, keyword: String, nextIndex: Int)
        fun onSummitRendered(summit: Summit)
        fun onMapRendered(map: Map)
        fun onSummitClicked(summit: Summit)
        fun onMapClicked(map: Map)
    }
}
