/*
 * Serves eight search result pages to a ViewPager2 and keeps them in step with one shared
 * SearchParameter. The activity, journal, map and model course pages receive the parameter when
 * created. startSearch replaces the parameter and pushes it to the page at the current position.
 * Selecting a tab hands it to the newly shown page if that page holds a different one. Pages are
 * found by tag in the activity's fragment manager, and scroll or search only while
 * isOnUserVisibleResume holds. A page that is not visibly resumed still receives a changed
 * parameter on tab selection, with shouldSearch false.
 */
package jp.co.cymefen.view.adapter.fragment

import app.res.ResourceIds

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.view.customview.RidgeTabLayout
import jp.co.cymefen.view.fragment.ActivityListFragment
import jp.co.cymefen.view.fragment.CommunityListFragment
import jp.co.cymefen.view.fragment.IScrollableFragment
import jp.co.cymefen.view.fragment.ISearchableFragment
import jp.co.cymefen.view.fragment.JournalListFragment
import jp.co.cymefen.view.fragment.MapListFragment
import jp.co.cymefen.view.fragment.ModelCourseListFragment
import jp.co.cymefen.view.fragment.MountainListFragment
import jp.co.cymefen.view.fragment.OfficialListFragment
import jp.co.cymefen.view.fragment.UserListFragment
import jp.co.cymefen.view.fragment.CymefenBaseFragment
import jp.co.cymefen.view.model.ActivityListType
import jp.co.cymefen.view.model.MountainListType
import jp.co.cymefen.view.model.UserListType

class CrossSearchFragmentPagerAdapter(
    private val fragmentActivity: FragmentActivity,
    private var parameter: SearchParameter,
    shouldSearch: Boolean,
    private var position: Int
) : FragmentStateAdapter(fragmentActivity), RidgeTabLayout.OnTabSelectedListener {

    private val fragments = mutableListOf<Fragment>()
    val pageTitles = mutableListOf<String>()

    override fun getItemCount(): Int {
        return fragments.count()
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
    /**
     * Notified after the adapter has stored the new position and updated that page's parameter.
     */
    var callback: Callback? = null

    interface Callback {
        fun onTabSelected(position: Int)
    }

    init {
        fragments.add(
            ActivityListFragment.createInstance(
                ActivityListType.SEARCH,
                parameter = parameter,
                enableLandmarkSearch = true
            )
        )
        pageTitles.add(fragmentActivity.getString(ResourceIds.activityTitle))

        fragments.add(JournalListFragment.create(JournalListFragment.JournalType.CrossSearch(), parameter))
        pageTitles.add(fragmentActivity.getString(ResourceIds.journalTitle))

        fragments.add(MountainListFragment.createInstance(MountainListType.SEARCH))
        pageTitles.add(fragmentActivity.getString(ResourceIds.mountainTitle))

        fragments.add(MapListFragment.createInstance(parameter))
        pageTitles.add(fragmentActivity.getString(ResourceIds.mapTitle))

        fragments.add(ModelCourseListFragment.createInstance(parameter))
        pageTitles.add(fragmentActivity.getString(ResourceIds.modelCourseTitle))

        fragments.add(UserListFragment.createInstance(UserListType.CROSSING_SEARCH, 0L))
        pageTitles.add(fragmentActivity.getString(ResourceIds.userTitle))

        fragments.add(OfficialListFragment.createInstance())
        pageTitles.add(fragmentActivity.getString(ResourceIds.officialTitle))

        fragments.add(CommunityListFragment.createInstance())
        pageTitles.add(fragmentActivity.getString(ResourceIds.communityTitle))
    }

    private fun getFragment(position: Int): Fragment? {
        return fragmentActivity.supportFragmentManager.findFragmentByTag("f$position")
    }

    /**
     * True only for a page that can scroll, is a CymefenBaseFragment and is visibly resumed; a
     * null fragment gives false.
     */
    private fun isAliveScrollableFragment(fragment: Fragment?): Boolean {
        return fragment is IScrollableFragment && fragment is CymefenBaseFragment && fragment.isOnUserVisibleResume
    }

    /**
     * Same test as isAliveScrollableFragment, but for pages that accept a search parameter.
     */
    private fun isAliveSearchableFragment(fragment: Fragment?): Boolean {
        return fragment is ISearchableFragment && fragment is CymefenBaseFragment && fragment.isOnUserVisibleResume
    }

    /**
     * Scrolls the reselected page to the top if alive; the stored position is left unchanged.
     */
    override fun onTabReselected(position: Int) {
        val fragment = getFragment(position)
        if (isAliveScrollableFragment(fragment)) {
            (fragment as IScrollableFragment).scrollToTop()
        }
    }

    /**
     * Order matters: startSearchOnTabSelected reads the stored position, and the callback runs
     * only after the page has the parameter.
     */
    override fun onTabSelected(position: Int) {
        this.position = position
        startSearchOnTabSelected()
        callback?.onTabSelected(position)
    }

    /**
     * The parameter is stored even if the current page isn't alive, so a later tab selection can
     * still hand it over. A live searchable page searches at once, and a live scrollable page
     * returns to the top.
     */
    fun startSearch(parameter: SearchParameter) {
        this.parameter = parameter

        val fragment = getFragment(position)
        if (isAliveSearchableFragment(fragment)) {
            (fragment as ISearchableFragment).setSearchParameter(parameter, true)
        }
        if (isAliveScrollableFragment(fragment)) {
            (fragment as IScrollableFragment).scrollToTop()
        }
    }

    /**
     * Only a page whose getParameter is non-null and differs is updated; a page returning null is
     * left alone. The search runs immediately only when the page is visibly resumed; otherwise the
     * page just keeps the parameter.
     */
    private fun startSearchOnTabSelected() {
        val fragment = getFragment(position)
        if (fragment is ISearchableFragment) {
            val shouldSearch = fragment is CymefenBaseFragment && fragment.isOnUserVisibleResume
            val parameter = fragment.getParameter()
            if (parameter != null && !this.parameter.hasSameParameter(parameter)) {
                fragment.setSearchParameter(this.parameter, shouldSearch)
            }
        }
    }
}
