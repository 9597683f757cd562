/*
 * Feeds a ViewPager2 with seven search result pages, building each page and its title together in
 * init so that page i and title i share an index. As the tab listener it records the selected
 * position, hands the stored search parameter to that page when the page holds a different one,
 * and then forwards the selection to callback. startSearch replaces the stored parameter and
 * applies it to the current page only while that page is resumed and visible to the user. Pages
 * are looked up through the activity's fragment manager rather than kept as references to the live
 * fragments.
 */
package jp.co.cymefen.presentation.adapter.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.presentation.activity.JournalListActivity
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
import jp.co.cymefen.presentation.view.RidgeTabLayout
import mc.R

class SearchFragmentPagerAdapter(private val fragmentActivity: FragmentActivity, parameter: SearchParameter, position: Int) :
    FragmentStateAdapter(fragmentActivity), RidgeTabLayout.OnTabSelectedListener {

    var callback: Callback? = null
    /**
     * Latest search parameter. startSearch replaces it, and tab selection copies it to the newly
     * selected page.
     */
    private var parameter: SearchParameter
    /**
     * Index of the selected tab. It starts at the constructor value and is updated by
     * onTabSelected; it picks the page that startSearch and startSearchOnTabSelected act on.
     */
    private var position: Int
    private val fragments: MutableList<Fragment> = ArrayList()

    /**
     * Filled in step with fragments, so a tab's title sits at the same index as its page.
     */
    val pageTitles: MutableList<String> = ArrayList()

    init {
        this.parameter = parameter
        this.position = position

        fragments.add(ActivityListFragment.createInstance(ActivityListType.SEARCH, parameter = parameter))
        pageTitles.add(fragmentActivity.getString(R.string.activity))
        fragments.add(JournalListFragment.create(JournalListActivity.JournalType.User(null), parameter))
        pageTitles.add(fragmentActivity.getString(R.string.journal))
        fragments.add(MountainListFragment.createInstance(MountainListType.SEARCH))
        pageTitles.add(fragmentActivity.getString(R.string.mt))
        fragments.add(MapListFragment.createInstance(parameter))
        pageTitles.add(fragmentActivity.getString(R.string.map))
        fragments.add(UserListFragment.Builder(8).build())
        pageTitles.add(fragmentActivity.getString(R.string.user))
        fragments.add(OfficialListFragment.createInstance())
        pageTitles.add(fragmentActivity.getString(R.string.official_account_short))
        fragments.add(CommunityListFragment.createInstance())
        pageTitles.add(fragmentActivity.getString(R.string.community_short))
    }

    /**
     * Uses the "f" + item id tag that FragmentStateAdapter gives its fragments; the item id equals
     * the position here. It returns null if that page has not been created yet.
     */
    private fun getFragment(position: Int): Fragment? {
        return fragmentActivity.supportFragmentManager.findFragmentByTag("f$position")
    }

    /**
     * Both checks pass only for a page that has the interface and is a CymefenBaseFragment that is
     * currently resumed and visible to the user.
     */
    private fun isAliveScrollableFragment(fragment: Fragment?): Boolean {
        return fragment is IScrollableFragment && fragment is CymefenBaseFragment && fragment.isOnUserVisibleResume
    }

    private fun isAliveSearchableFragment(fragment: Fragment?): Boolean {
        return fragment is ISearchableFragment && fragment is CymefenBaseFragment && fragment.isOnUserVisibleResume
    }

    /**
     * Unlike startSearch, this updates the page even when it is hidden and passes that visibility
     * on. It does nothing if the page has no parameter yet or already holds an equal one.
     */
    private fun startSearchOnTabSelected() {
        val fragment = getFragment(position)
        if (fragment is ISearchableFragment) {
            val isVisible = fragment is CymefenBaseFragment && fragment.isOnUserVisibleResume
            val currentParameter = (fragment as ISearchableFragment).parameter ?: return
            if (!parameter.hasSameParameter(currentParameter)) {
                fragment.setSearchParameter(parameter, isVisible)
            }
        }
    }

    /**
     * Returns the instance built in init for that index.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Scrolls to the top only when the reselected page is resumed and visible.
     */
    override fun onTabReselected(position: Int) {
        val fragment = getFragment(position)
        if (isAliveScrollableFragment(fragment)) {
            (fragment as IScrollableFragment).scrollToTop()
        }
    }

    override fun onTabSelected(position: Int) {
        // Must come before startSearchOnTabSelected, which reads position to find the page.
        this.position = position
        startSearchOnTabSelected()
        callback?.onTabSelected(position)
    }

    /**
     * The parameter is stored even when the current page is not live, so the next tab selection
     * can still deliver it.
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

    interface Callback {
        fun onTabSelected(position: Int)
    }
}
