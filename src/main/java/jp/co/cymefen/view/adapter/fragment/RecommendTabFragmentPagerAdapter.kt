/*
 * Supplies the five pages of the recommend tab pager: a recommendation feed, a store and three web
 * pages, one of whose addresses comes from UrlBuilder. Fragments and titles are appended in pairs
 * in init, so an index into fragments matches the same index into pageTitles. Tab selection
 * records currentPosition and calls onPageSelected, while reselection is handed to
 * onPageReselected. The public scrollToTopIfPossible scrolls the recorded page, and positions and
 * RecommendTab values are mapped through their localized titles.
 */
package jp.co.cymefen.view.adapter.fragment

import app.cymefen.core.UrlBuilder

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import jp.co.cymefen.view.customview.RidgeTabLayout
import jp.co.cymefen.view.fragment.IScrollableFragment
import jp.co.cymefen.view.fragment.RecommendFragment
import jp.co.cymefen.view.fragment.StoreFragment
import jp.co.cymefen.view.fragment.WebViewFragment
import jp.co.cymefen.view.model.RecommendTab

class RecommendTabFragmentPagerAdapter(
    context: Context,
    private val parentFragment: Fragment,
    private var currentPosition: Int,
    private val onPageSelected: (Int) -> Unit,
    private val onPageReselected: () -> Unit,
) : FragmentStateAdapter(parentFragment), RidgeTabLayout.OnTabSelectedListener {
    private val fragments: MutableList<Fragment> = mutableListOf()
    var pageTitles: MutableList<String> = mutableListOf()

    init {
        fragments.add(RecommendFragment.createInstance())
        pageTitles.add(context.getString(RecommendTab.Top.titleResId))

        fragments.add(StoreFragment.createInstance())
        pageTitles.add(context.getString(RecommendTab.Store.titleResId))

        fragments.add(WebViewFragment.createInstance("https://hikingapp.example/insurance?utm_source=hikingapp&utm_medium=app&utm_campaign=home_inner_tab"))
        pageTitles.add(context.getString(RecommendTab.Insurance.titleResId))

        fragments.add(WebViewFragment.createInstance(UrlBuilder.getPremiumHomeTabUrl(), 80))
        pageTitles.add(context.getString(RecommendTab.Premium.titleResId))

        fragments.add(WebViewFragment.createInstance("https://furusato.hikingapp.example?inapp=true&utm_source=hikingapp&utm_medium=app&utm_campaign=home_inner_tab"))
        pageTitles.add(context.getString(RecommendTab.Furusato.titleResId))
    }

    private fun scrollToTopIfPossible(position: Int) {
        // This matches ViewPager2's "f" plus item id tag; getItemId is not overridden, so the item
        // id is the position.
        val tag = "f$position"
        val fragment = parentFragment.childFragmentManager.findFragmentByTag(tag)
        // A page that is not an IScrollableFragment, or is not resumed, is left untouched.
        if (fragment is IScrollableFragment) {
            if (fragment.isResumed) {
                fragment.scrollToTop()
            }
        }
    }

    fun scrollToTopIfPossible() {
        scrollToTopIfPossible(currentPosition)
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun onTabSelected(position: Int) {
        currentPosition = position
        onPageSelected(position)
    }

    override fun onTabReselected(position: Int) {
        onPageReselected()
    }

    fun getTabPosition(context: Context, recommendTab: RecommendTab): Int? {
        // Example: the Store tab's title is second in pageTitles, so it yields 1, while a title
        // that is not found gives null.
        val index = pageTitles.indexOf(context.getString(recommendTab.titleResId))
        return if (index == -1) {
            null
        } else {
            index
        }
    }

    fun getRecommendTab(context: Context, position: Int): RecommendTab? {
        val title = pageTitles.getOrNull(position) ?: return null
        // Returns the first RecommendTab whose localized title equals the page title, or null for
        // a position out of range.
        return RecommendTab.entries.firstOrNull { context.getString(it.titleResId) == title }
    }
}
