/*
 * Builds the pages and titles of an inner tab pager and relays tab layout events to the two
 * callbacks passed in. The page list is not fixed, because one web page is added only when
 * remoteConfig.m() returns true. getTabPosition therefore finds a tab by its title instead of a
 * constant index. onTabSelected keeps currentPosition up to date so that scrollToTopIfPossible
 * targets the selected page.
 */
package jp.co.cymefen.presentation.adapter.fragment

import android.content.Context

import androidx.fragment.app.Fragment

import e6.d_2

import jp.co.cymefen.presentation.fragment.HomeFragment
import jp.co.cymefen.presentation.fragment.IScrollableFragment
import jp.co.cymefen.presentation.fragment.StoreFragment
import jp.co.cymefen.presentation.fragment.TimelineFragment
import jp.co.cymefen.presentation.fragment.WebViewFragment
import jp.co.cymefen.presentation.model.HomeHomeTab
import jp.co.cymefen.presentation.view.RidgeTabLayout

import U5.h_2

class HomeTabFragmentPagerAdapter(
    context: Context,
    private val parentFragment: Fragment,
    private var currentPosition: Int,
    private val onPageSelected: (Int) -> Unit,
    private val onPageReselected: () -> Unit,
) : androidx.viewpager2.adapter.a_2(parentFragment), RidgeTabLayout.OnTabSelectedListener {
    private val fragments = mutableListOf<Fragment>()
    private val remoteConfig = d_2.b.a()
    var pageTitles = mutableListOf<String>()

    init {
        fragments.add(HomeFragment.createInstance())
        pageTitles.add(context.getString(HomeHomeTab.Home.titleResId))

        fragments.add(TimelineFragment.createInstance())
        pageTitles.add(context.getString(HomeHomeTab.Timeline.titleResId))

        fragments.add(StoreFragment.createInstance())
        pageTitles.add(context.getString(HomeHomeTab.Store.titleResId))

        // When this page is skipped, every later tab moves down by one; for example, the Premium
        // page becomes index 3 instead of 4.
        if (remoteConfig.m()) {
            fragments.add(WebViewFragment.createInstance(h_2.a.a()))
            pageTitles.add(context.getString(HomeHomeTab.Insurance.titleResId))
        }

        fragments.add(WebViewFragment.createInstance(h_2.a.i(), 72))
        pageTitles.add(context.getString(HomeHomeTab.Premium.titleResId))

        fragments.add(WebViewFragment.createInstance(h_2.a.c()))
        pageTitles.add(context.getString(HomeHomeTab.Rental.titleResId))

        fragments.add(WebViewFragment.createInstance(h_2.a.d()))
        pageTitles.add(context.getString(HomeHomeTab.Travel.titleResId))

        fragments.add(WebViewFragment.createInstance("https://furusato.example?utm_source=mountainapp&utm_medium=app&utm_campaign=home_inner_tab"))
        pageTitles.add(context.getString(HomeHomeTab.Furusato.titleResId))
    }

    fun scrollToTopIfPossible() {
        scrollToTopIfPossible(currentPosition)
    }

    private fun scrollToTopIfPossible(position: Int) {
        // The page is requested with "f" plus the position, and it scrolls only when it is
        // scrollable and resumed; otherwise nothing happens.
        val fragment = parentFragment.childFragmentManager.g0("f$position")
        if (fragment is IScrollableFragment && fragment.isResumed) {
            fragment.scrollToTop()
        }
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * The reselected position is not passed on; the owner decides what onPageReselected does.
     */
    override fun onTabReselected(position: Int) {
        onPageReselected.invoke()
    }

    override fun onTabSelected(position: Int) {
        currentPosition = position
        onPageSelected.invoke(position)
    }

    /**
     * Matches by title text, so it returns the first tab with that title, or -1 when the tab was
     * never added, such as Insurance when the init condition was false.
     */
    fun getTabPosition(context: Context, homeHomeTab: HomeHomeTab): Int {
        return pageTitles.indexOf(context.getString(homeHomeTab.titleResId))
    }
}
