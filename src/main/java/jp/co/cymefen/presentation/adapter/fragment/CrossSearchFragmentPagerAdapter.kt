/*
 * Builds seven search result pages in init and coordinates them with a custom tab layout, passing
 * the shared search parameter to each factory that accepts one. The adapter holds the latest
 * parameter and the selected position. startSearch replaces the parameter and pushes it only to
 * the page on screen. onTabSelected pushes it to a newly selected page, but only when that page's
 * own parameter differs. Reselecting a tab scrolls its page to the top, and callback hears of
 * every selection.
 */
package jp.co.cymefen.presentation.adapter.fragment

import N5.N_2

import androidx.fragment.app.Fragment
import androidx.fragment.app.q_2

import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.presentation.fragment.ActivityListFragment
import jp.co.cymefen.presentation.fragment.CommunityListFragment
import jp.co.cymefen.presentation.fragment.IScrollableFragment
import jp.co.cymefen.presentation.fragment.ISearchableFragment
import jp.co.cymefen.presentation.fragment.JournalListFragment
import jp.co.cymefen.presentation.fragment.MapListFragment
import jp.co.cymefen.presentation.fragment.MountainListFragment
import jp.co.cymefen.presentation.fragment.OfficialListFragment
import jp.co.cymefen.presentation.fragment.UserListFragment
import jp.co.cymefen.presentation.fragment.CymefenBaseFragment
import jp.co.cymefen.presentation.model.ActivityListType
import jp.co.cymefen.presentation.model.MountainListType
import jp.co.cymefen.presentation.model.UserListType
import jp.co.cymefen.presentation.view.RidgeTabLayout

class CrossSearchFragmentPagerAdapter(
    private val fragmentActivity: q_2,
    private var parameter: SearchParameter,
    isSearchable: Boolean,
    private var position: Int,
) : androidx.viewpager2.adapter.a_2(fragmentActivity), RidgeTabLayout.OnTabSelectedListener {
    private val fragments = mutableListOf<Fragment>()
    val pageTitles = mutableListOf<String>()
    /**
     * Called after the adapter has already updated its own position and synced the search state of
     * the selected page.
     */
    var callback: Callback? = null

    init {
        fragments.add(ActivityListFragment.createInstance(ActivityListType.SEARCH, 0L, 0L, parameter, isSearchable, true))
        pageTitles.add(fragmentActivity.getString(N_2.v))

        fragments.add(JournalListFragment.create(JournalListFragment.JournalType.CrossSearch(), parameter))
        pageTitles.add(fragmentActivity.getString(N_2.a9))

        fragments.add(MountainListFragment.createInstance(MountainListType.SEARCH))
        pageTitles.add(fragmentActivity.getString(N_2.ed))

        fragments.add(MapListFragment.createInstance(parameter))
        pageTitles.add(fragmentActivity.getString(N_2.Qa))

        fragments.add(UserListFragment.createInstance(UserListType.CROSSING_SEARCH, 0L))
        pageTitles.add(fragmentActivity.getString(N_2.Nn))

        fragments.add(OfficialListFragment.createInstance())
        pageTitles.add(fragmentActivity.getString(N_2.ie))

        fragments.add(CommunityListFragment.createInstance())
        pageTitles.add(fragmentActivity.getString(N_2.k2))
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Looks in the activity's fragment manager with "f" plus the position, for example "f3"; the
     * result is null when no such page exists yet.
     */
    private fun getFragment(position: Int): Fragment? {
        return fragmentActivity.supportFragmentManager.g0("f$position")
    }

    /**
     * True only for a page that is scrollable, is the base fragment type and reports that it is
     * visible and resumed; false for null.
     */
    private fun isAliveScrollableFragment(fragment: Fragment?): Boolean {
        return fragment is IScrollableFragment && fragment is CymefenBaseFragment && fragment.isOnUserVisibleResume()
    }

    private fun isAliveSearchableFragment(fragment: Fragment?): Boolean {
        return fragment is ISearchableFragment && fragment is CymefenBaseFragment && fragment.isOnUserVisibleResume()
    }

    /**
     * Brings a newly selected page up to date. Nothing happens if the page is missing, is not
     * searchable or has no parameter yet. Otherwise the stored parameter is applied only when it
     * differs, and the page is told whether it is currently visible and resumed.
     */
    private fun startSearchOnTabSelected() {
        val fragment = getFragment(position)
        if (fragment !is ISearchableFragment) {
            return
        }

        val isOnUserVisibleResume = fragment is CymefenBaseFragment && fragment.isOnUserVisibleResume()
        val parameterOfFragment = fragment.getParameter() ?: return
        if (!parameter.hasSameParameter(parameterOfFragment)) {
            fragment.setSearchParameter(parameter, isOnUserVisibleResume)
        }
    }

    override fun onTabReselected(position: Int) {
        val fragment = getFragment(position)
        if (!isAliveScrollableFragment(fragment)) {
            return
        }

        if (fragment is IScrollableFragment) {
            fragment.scrollToTop()
        }
    }

    override fun onTabSelected(position: Int) {
        // Must be stored before the sync, because startSearchOnTabSelected reads this field to
        // find the page.
        this.position = position
        startSearchOnTabSelected()

        callback?.onTabSelected(position)
    }

    /**
     * Pages other than the current one keep their old parameter until they are selected, at which
     * point startSearchOnTabSelected hands them this one.
     */
    fun startSearch(parameter: SearchParameter) {
        this.parameter = parameter

        val fragment = getFragment(position)
        if (isAliveSearchableFragment(fragment)) {
            // The repeated type check lets the compiler treat the page as searchable inside this
            // block.
            if (fragment is ISearchableFragment) {
                fragment.setSearchParameter(parameter, true)
            }
        }

        // Scrolling happens after the new parameter is set, and only when the current page is
        // alive and scrollable.
        if (isAliveScrollableFragment(fragment)) {
            if (fragment is IScrollableFragment) {
                fragment.scrollToTop()
            }
        }
    }

    interface Callback {
        fun onTabSelected(position: Int)
    }
}
