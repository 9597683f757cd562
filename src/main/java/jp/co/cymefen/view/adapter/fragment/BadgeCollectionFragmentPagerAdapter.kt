/*
 * Serves three fixed badge pages to a ViewPager2 and listens to the tab bar. The init block fills
 * fragments and pageTitles in the same order, so index i of each describes the same page.
 * Selecting a tab records its position and forwards it to onPageSelected. Reselecting only calls
 * onPageReselected. scrollToTopIfPossible acts on the page at the recorded position.
 */
package jp.co.cymefen.view.adapter.fragment

import app.res.ResourceIds

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import jp.co.cymefen.view.customview.RidgeTabLayout
import jp.co.cymefen.view.fragment.BadgeAllListFragment
import jp.co.cymefen.view.fragment.BadgeCampaignFragment
import jp.co.cymefen.view.fragment.BadgeRecommendFragment
import jp.co.cymefen.view.fragment.IScrollableFragment

class BadgeCollectionFragmentPagerAdapter(
    private val fragmentActivity: FragmentActivity,
    currentPosition: Int,
    private val onPageSelected: (Int) -> Unit,
    private val onPageReselected: () -> Unit
) : FragmentStateAdapter(fragmentActivity), RidgeTabLayout.OnTabSelectedListener {

    /**
     * Set only by onTabSelected; scrollToTopIfPossible reads it to find the visible page.
     */
    private var currentPosition = currentPosition

    private val fragments: MutableList<Fragment> = mutableListOf()
    var pageTitles: MutableList<String>

    override fun getItemCount(): Int {
        return fragments.count()
    }

    /**
     * Returns the instance built in init rather than a new one on each call.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    init {
        pageTitles = mutableListOf()

        fragments.add(BadgeRecommendFragment.createInstance())
        pageTitles.add(fragmentActivity.getString(ResourceIds.badgeRecommendTitle))

        fragments.add(BadgeCampaignFragment.createInstance())
        pageTitles.add(fragmentActivity.getString(ResourceIds.badgeCampaignTitle))

        fragments.add(BadgeAllListFragment.createInstance())
        pageTitles.add(fragmentActivity.getString(ResourceIds.badgeAllListTitle))
    }

    fun scrollToTopIfPossible() {
        // FragmentStateAdapter tags its fragments "f" plus the item id, which defaults to the
        // position. Nothing happens if the page is absent, not resumed, or cannot scroll.
        val fragment = fragmentActivity.supportFragmentManager.findFragmentByTag("f" + currentPosition)
        if (fragment is IScrollableFragment && fragment.isResumed) {
            fragment.scrollToTop()
        }
    }

    override fun onTabReselected(position: Int) {
        onPageReselected()
    }

    override fun onTabSelected(position: Int) {
        currentPosition = position
        onPageSelected(position)
    }
}
