/*
 * Backs a five-page pager for bottom navigation; each page is created once in init, and its index
 * follows the insertion order.
 */
package jp.co.cymefen.presentation.adapter.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.q_2

import jp.co.cymefen.presentation.fragment.ClimbTabFragment
import jp.co.cymefen.presentation.fragment.HomeTabFragment
import jp.co.cymefen.presentation.fragment.NotificationTabFragment
import jp.co.cymefen.presentation.fragment.SearchTabFragment
import jp.co.cymefen.presentation.fragment.UserDetailFragment

class HomeBottomNavigationViewPagerAdapter(fragmentActivity: q_2) : androidx.viewpager2.adapter.a_2(fragmentActivity) {
    private val fragments = mutableListOf<Fragment>()

    init {
        fragments.add(HomeTabFragment.createInstance())
        fragments.add(SearchTabFragment.createInstance())
        fragments.add(ClimbTabFragment.createInstance())
        fragments.add(NotificationTabFragment.createInstance())
        fragments.add(UserDetailFragment.createInstance(null))
    }

    /**
     * Returns the instance stored at this index, so each position always gets the same fragment
     * object.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
