/*
 * Supplies the two pages of a home tab pager, Timeline then Discovery, and passes RidgeTabLayout
 * tab events on to the host's callbacks. Each page fragment is built in init together with its
 * title, so an index into fragments matches the same index into pageTitles. onTabSelected records
 * currentPosition, and the public scrollToTopIfPossible later uses it to scroll the page being
 * shown. Title lookups convert between positions and HomeHomeTab values by comparing localized
 * strings.
 */
package jp.co.cymefen.view.adapter.fragment

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import jp.co.cymefen.view.customview.RidgeTabLayout
import jp.co.cymefen.view.fragment.DiscoveryFragment
import jp.co.cymefen.view.fragment.IScrollableFragment
import jp.co.cymefen.view.fragment.TimelineFragment
import jp.co.cymefen.view.model.HomeHomeTab

class HomeTabFragmentPagerAdapter(
    context: Context,
    private val parentFragment: Fragment,
    private var currentPosition: Int,
    private val onPageSelected: (Int) -> Unit,
    private val onPageReselected: () -> Unit,
) : FragmentStateAdapter(parentFragment), RidgeTabLayout.OnTabSelectedListener {
    private val fragments: MutableList<Fragment> = mutableListOf()
    var pageTitles: MutableList<String> = mutableListOf()

    init {
        fragments.add(TimelineFragment.createInstance())
        pageTitles.add(context.getString(HomeHomeTab.Timeline.titleResId))

        fragments.add(DiscoveryFragment.createInstance())
        pageTitles.add(context.getString(HomeHomeTab.Discovery.titleResId))
    }

    private fun scrollToTopIfPossible(position: Int) {
        // ViewPager2 registers each page under "f" plus its item id. getItemId is not overridden,
        // so the id equals the position, and position 1 is found as "f1".
        val tag = "f$position"
        val fragment = parentFragment.childFragmentManager.findFragmentByTag(tag)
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

    /**
     * Reselection does not scroll here; the host decides what to do through onPageReselected.
     */
    override fun onTabReselected(position: Int) {
        onPageReselected()
    }

    fun getTabPosition(context: Context, homeHomeTab: HomeHomeTab): Int? {
        // Example: with titles [Timeline title, Discovery title], asking for Discovery yields 1,
        // and a tab whose title is not in the list gives null.
        val index = pageTitles.indexOf(context.getString(homeHomeTab.titleResId))
        return if (index == -1) {
            null
        } else {
            index
        }
    }

    fun getHomeHomeTab(context: Context, position: Int): HomeHomeTab? {
        val title = pageTitles.getOrNull(position) ?: return null
        val list = HomeHomeTab.entries
        return list.firstOrNull { context.getString(it.titleResId) == title }
    }
}
