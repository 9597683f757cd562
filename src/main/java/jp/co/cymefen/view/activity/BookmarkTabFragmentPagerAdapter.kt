/*
 * Gives a ViewPager2 the three bookmark list fragments and handles tab events from RidgeTabLayout.
 * The fragments and titles are built once in the constructor in the same order, and getContentType
 * maps the same indices to analytics labels. Selecting a tab calls the owner's callback, and
 * reselecting a tab scrolls the shown fragment to the top.
 */
package jp.co.cymefen.view.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.co.cymefen.view.customview.RidgeTabLayout
import jp.co.cymefen.view.fragment.ActivityListFragment
import jp.co.cymefen.view.fragment.IScrollableFragment
import jp.co.cymefen.view.fragment.ModelCourseListFragment
import jp.co.cymefen.view.fragment.MountainListFragment
import jp.co.cymefen.view.model.ActivityListType
import jp.co.cymefen.view.model.ModelCourseListType
import jp.co.cymefen.view.model.MountainListType
import app.res.ResourceIds

class BookmarkTabFragmentPagerAdapter(private val fragmentActivity: FragmentActivity, private val onPageSelected: (tabIndex: Int) -> Unit) : FragmentStateAdapter(fragmentActivity), RidgeTabLayout.OnTabSelectedListener {
    /**
     * createFragment hands out these prebuilt instances, so each position always yields the same
     * fragment object.
     */
    private val fragments = listOf<Fragment>(
        MountainListFragment.createInstance(MountainListType.BOOKMARK),
        ModelCourseListFragment.createInstance(ModelCourseListType.BOOKMARK),
        ActivityListFragment.createInstance(ActivityListType.BOOKMARK)
    )
    val pageTitles = listOf(
        fragmentActivity.getString(ResourceIds.mountainTabTitle),
        fragmentActivity.getString(ResourceIds.modelCourseTabTitle),
        fragmentActivity.getString(ResourceIds.activityTabTitle)
    )

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * Any index outside 0 to 2 yields an empty label.
     */
    fun getContentType(tabIndex: Int): String {
        return when (tabIndex) {
            0 -> "mountain"
            1 -> "model_course"
            2 -> "activity"
            else -> ""
        }
    }

    override fun onTabSelected(tabIndex: Int) {
        onPageSelected(tabIndex)
    }

    override fun onTabReselected(tabIndex: Int) {
        scrollToTopIfPossible(tabIndex)
    }

    /**
     * The default item id of FragmentStateAdapter equals the position, so the position builds the
     * tag directly.
     */
    private fun scrollToTopIfPossible(position: Int) {
        // the pager adapter tags its fragments as "f" followed by the item id
        val fragment = fragmentActivity.supportFragmentManager.findFragmentByTag("f$position")
        // A null lookup also fails this check, so a page that isn't created yet is skipped
        // quietly.
        if (fragment !is IScrollableFragment) return
        // ViewPager2 caps offscreen pages below resumed, so only the page on screen is scrolled.
        if (!fragment.isResumed) return

        fragment.scrollToTop()
    }
}
