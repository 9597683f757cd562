/*
 * Supplies the three bookmark list pages to a ViewPager2 and reacts to taps on the tab strip.
 * Fragments, titles and content-type strings all share one index order: mountains, model courses,
 * then activities. Fragments and titles are built once, when the adapter is constructed. Selecting
 * a tab forwards its position to the callback, and reselecting one asks that page to scroll to the
 * top.
 */
package jp.co.cymefen.presentation.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.co.cymefen.R
import jp.co.cymefen.presentation.fragment.ActivityListFragment
import jp.co.cymefen.presentation.fragment.IScrollableFragment
import jp.co.cymefen.presentation.fragment.ModelCourseListFragment
import jp.co.cymefen.presentation.fragment.MountainListFragment
import jp.co.cymefen.presentation.model.ActivityListType
import jp.co.cymefen.presentation.model.ModelCourseListType
import jp.co.cymefen.presentation.model.MountainListType
import jp.co.cymefen.presentation.view.RidgeTabLayout

class BookmarkTabFragmentPagerAdapter(
    private val fragmentActivity: FragmentActivity,
    private val onPageSelected: (Int) -> Unit,
) : FragmentStateAdapter(fragmentActivity), RidgeTabLayout.OnTabSelectedListener {

    private val fragments = listOf(
        MountainListFragment.createInstance(MountainListType.BOOKMARK),
        ModelCourseListFragment.createInstance(ModelCourseListType.BOOKMARK),
        ActivityListFragment.createInstance(ActivityListType.BOOKMARK),
    )

    private val pageTitles = listOf(
        fragmentActivity.getString(R.string.ed),
        fragmentActivity.getString(R.string.L2),
        fragmentActivity.getString(R.string.v),
    )

    private fun scrollToTopIfPossible(position: Int) {
        // FragmentStateAdapter tags each fragment it adds "f" plus its item id, and by default the
        // item id equals the position. So position 1 finds the fragment tagged "f1".
        val fragment = fragmentActivity.supportFragmentManager.findFragmentByTag("f$position")
        // If the page has not been created yet, the lookup gives null and nothing happens. Pages
        // that are not resumed or cannot scroll are also left alone.
        if (fragment is IScrollableFragment && fragment.isResumed) {
            fragment.scrollToTop()
        }
    }

    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the instance built at construction for that index rather than a new fragment.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]

    fun getPageTitles(): List<String> = pageTitles

    /**
     * For example, index 1 gives "model_course" and 5 gives "".
     */
    fun getContentType(tabIndex: Int): String =
        when (tabIndex) {
            0 -> "mountain"
            1 -> "model_course"
            2 -> "activity"
            else -> ""
        }

    override fun onTabReselected(position: Int) {
        scrollToTopIfPossible(position)
    }

    override fun onTabSelected(position: Int) {
        onPageSelected(position)
    }
}
