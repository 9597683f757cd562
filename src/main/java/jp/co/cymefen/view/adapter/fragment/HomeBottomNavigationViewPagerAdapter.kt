/*
 * Backs the five bottom navigation pages: home, search, climb, recommend and a user detail page.
 * The fragments list is filled in init only to fix the page count. createFragment builds new
 * instances by position, so the list's own instances are never handed to the pager.
 */
package jp.co.cymefen.view.adapter.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import jp.co.cymefen.view.fragment.ClimbTabFragment
import jp.co.cymefen.view.fragment.HomeTabFragment
import jp.co.cymefen.view.fragment.RecommendTabFragment
import jp.co.cymefen.view.fragment.SearchTabFragment
import jp.co.cymefen.view.fragment.UserDetailFragment

class HomeBottomNavigationViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    private val fragments: MutableList<Fragment> = mutableListOf()

    override fun getItemCount(): Int {
        return fragments.count()
    }

    // A fresh fragment each time, since the adapter may ask for a page again after removing it.
    override fun createFragment(position: Int): Fragment {
        // Positions 0 to 3 map to fixed tabs; every other position, in practice 4, gets the user
        // detail page created with null.
        return when (position) {
            0 -> HomeTabFragment.createInstance()
            1 -> SearchTabFragment.createInstance()
            2 -> ClimbTabFragment.createInstance()
            3 -> RecommendTabFragment.createInstance()
            else -> UserDetailFragment.createInstance(null)
        }
    }

    /**
     * Keep this order and count in line with the when branches in createFragment, since only the
     * list size is used.
     */
    init {
        fragments.add(HomeTabFragment.createInstance())
        fragments.add(SearchTabFragment.createInstance())
        fragments.add(ClimbTabFragment.createInstance())
        fragments.add(RecommendTabFragment.createInstance())
        fragments.add(UserDetailFragment.createInstance(null))
    }
}
