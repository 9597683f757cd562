package jp.co.cymefen.presentation.adapter.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.co.cymefen.presentation.fragment.ClimbTabFragment
import jp.co.cymefen.presentation.fragment.HomeTabFragment
import jp.co.cymefen.presentation.fragment.NotificationTabFragment
import jp.co.cymefen.presentation.fragment.SearchTabFragment
import jp.co.cymefen.presentation.fragment.UserDetailFragment

/**
 * Pages are built once here; the order of additions is the page order, so positions 0 to 4 map to
 * home, search, climb, notification and user.
 */
class BottomNavigationViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    private val fragments = mutableListOf<Fragment>()

    init {
        fragments.add(HomeTabFragment.createInstance())
        fragments.add(SearchTabFragment.createInstance())
        fragments.add(ClimbTabFragment.createInstance())
        fragments.add(NotificationTabFragment.createInstance())
        fragments.add(UserDetailFragment.createInstance(null))
    }

    /**
     * Returns the same instance each time for a position; the adapter never builds a fresh
     * fragment here.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int = fragments.size
}
