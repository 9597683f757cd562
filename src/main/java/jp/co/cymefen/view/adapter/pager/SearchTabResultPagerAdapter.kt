/*
 * Provides a two-page search result pager, with one page for summits and one for maps. Each page
 * is a PagingStateRecyclerView holding its own SearchTabResultAdapter, which forwards render and
 * click events to the Callback. Pages are stored by position when instantiated, and the public
 * methods look them up there, returning quietly for a page not yet created. The keywords array
 * records, per page, the keyword whose results were last delivered. That keyword decides when
 * paging restarts and supplies the keyword for load-more requests.
 */
package jp.co.cymefen.view.adapter.pager

import android.content.Context
import android.location.Location
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.view.adapter.recyclerview.SearchTabResultAdapter
import jp.co.cymefen.view.customview.PagingStateRecyclerView
import jp.co.cymefen.view.customview.RidgeTabLayout
import res.R

class SearchTabResultPagerAdapter(
        private val context: Context,
        private val callback: Callback
) : PagerAdapter(), RidgeTabLayout.OnTabSelectedListener {

    companion object {
        const val TAB_COUNT = 2
        const val TAB_SUMMIT = 0
        const val TAB_MAP = 1
    }

    /**
     * Entries stay after destroyItem, which only detaches the view, until that position is
     * instantiated again.
     */
    private val recyclerViews = arrayOfNulls<PagingStateRecyclerView>(TAB_COUNT)
    private val keywords = arrayOfNulls<String>(TAB_COUNT)

    interface Callback {
        fun onPageSelected(position: Int)
        fun onLoadMore(position: Int, keyword: String, pageIndex: Int)
        fun onSummitRendered(summit: Summit)
        fun onSummitClicked(summit: Summit)
        fun onMapRendered(map: Map)
        fun onMapClicked(map: Map)
    }

    fun handleFailure(position: Int, e: Throwable) {
        val recyclerView = recyclerViews[position] ?: return

        recyclerView.handleFailure(e)
    }

    fun updateItems(position: Int, keyword: String, items: List<Any>, isRefresh: Boolean, location: Location?) {
        val recyclerView = recyclerViews[position] ?: return
        val adapter = recyclerView.rawRecyclerViewAdapter as? SearchTabResultAdapter ?: return

        adapter.location = location
        // The check runs before the keyword is stored below. Storing it first would make every
        // keyword look old, so paging would never reset for a new search.
        if (isNewKeyword(position, keyword)) recyclerView.resetLoadMore()
        recyclerView.handleSuccess(items, isRefresh)
        keywords[position] = keyword
    }

    fun setNestedScrollingEnabled(position: Int, enabled: Boolean) {
        // Every page turns off nested scrolling on the wrapper and its swipe layout. Only the
        // inner list of the given page gets it back, and only when enabled is true.
        for (i in 0 until count) {
            val recyclerView = recyclerViews[i] ?: continue

            recyclerView.let {
                it.isNestedScrollingEnabled = false
                it.swipeRefreshLayout?.isNestedScrollingEnabled = false
                it.rawRecyclerView?.isNestedScrollingEnabled = enabled && position == i
            }
        }
    }

    fun clearPreviousResult() {
        for (i in 0 until count) {
            // Cleared even for pages not yet created, so a later load-more request finds no
            // keyword until new results arrive.
            keywords[i] = null

            val recyclerView = recyclerViews[i] ?: continue
            val adapter = recyclerView.rawRecyclerViewAdapter as? SearchTabResultAdapter ?: return

            recyclerView.resetLoadMore()
            adapter.clear()
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj as PagingStateRecyclerView
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val adapter = SearchTabResultAdapter(
                onSummitRendered = { callback.onSummitRendered(it) },
                onMapRendered = { callback.onMapRendered(it) },
                onSummitClicked = { callback.onSummitClicked(it) },
                onMapClicked = { callback.onMapClicked(it) }
        )
        val recyclerView = PagingStateRecyclerView(context)
        recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        recyclerView.rawRecyclerViewAdapter = adapter
        recyclerView.setEmptyTexts(getPageTitleResId(position), R.string.search_result_empty_text_description)
        recyclerView.setEmptySearchMode(true)
        recyclerView.setOnLoadMoreListener {
            // With no keyword recorded, no load-more request is sent.
            val keyword = keywords[position] ?: return@setOnLoadMoreListener
            // pageIndex comes from this page's own list, so each tab pages independently.
            callback.onLoadMore(position, keyword, recyclerView.pageIndex)
        }
        recyclerViews[position] = recyclerView
        container.addView(recyclerView)
        return recyclerView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return TAB_COUNT
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return context.getString(getPageTitleResId(position))
    }

    private fun getPageTitleResId(position: Int): Int {
        return when (position) {
            // Position 0 gets the summit title, and every other position, including 1, gets the
            // map title.
            TAB_SUMMIT -> R.string.search_result_summit_tab
            else -> R.string.search_result_map_tab
        }
    }

    override fun onTabReselected(position: Int) {
    }

    override fun onTabSelected(position: Int) {
        callback.onPageSelected(position)
        // Moves nested scrolling to the newly selected page so only its list responds.
        setNestedScrollingEnabled(position, true)
    }

    fun isNewKeyword(position: Int, keyword: String): Boolean {
        return keywords[position] != keyword
    }
}
