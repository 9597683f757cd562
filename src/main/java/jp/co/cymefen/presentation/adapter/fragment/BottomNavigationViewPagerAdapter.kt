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
 * The order of additions is the page order and createFragment follows it, so positions 0 to 4 map to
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
     * Builds a fresh fragment each time for a position; the adapter may ask for a page again
     * after removing it.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> HomeTabFragment.createInstance()
            1 -> SearchTabFragment.createInstance()
            2 -> ClimbTabFragment.createInstance()
            3 -> NotificationTabFragment.createInstance()
            else -> UserDetailFragment.createInstance(null)
        }
    }

    override fun getItemCount(): Int = fragments.size
}
