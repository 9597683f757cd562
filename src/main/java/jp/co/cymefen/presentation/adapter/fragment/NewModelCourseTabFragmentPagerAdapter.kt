/*
 * Backs a three-page pager of course detail tabs and also acts as the tab bar's listener. Pages
 * are built once up front and returned by position, with titles kept in the same order. Selecting
 * a tab is forwarded to the caller's callback, and reselecting a tab scrolls that page to the top
 * when it can.
 */
package jp.co.cymefen.presentation.adapter.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.co.cymefen.R
import jp.co.cymefen.presentation.fragment.IScrollableFragment
import jp.co.cymefen.presentation.fragment.NewModelCourseAccessInfoFragment
import jp.co.cymefen.presentation.fragment.NewModelCourseFeatureFragment
import jp.co.cymefen.presentation.fragment.NewModelCourseOverviewFragment
import jp.co.cymefen.presentation.view.RidgeTabLayout

class NewModelCourseTabFragmentPagerAdapter(
    context: Context,
    private val parentFragment: FragmentActivity,
    private val onPageSelected: (position: Int) -> Unit
) : FragmentStateAdapter(parentFragment), RidgeTabLayout.OnTabSelectedListener {

    /**
     * These instances are created once with the adapter and reused, so createFragment returns the
     * same object for a given position every time.
     */
    private val fragments = listOf<Fragment>(
        NewModelCourseFeatureFragment.createInstance(),
        NewModelCourseAccessInfoFragment.createInstance(),
        NewModelCourseOverviewFragment.createInstance()
    )

    /**
     * The title at index i labels the page at fragments[i], so both lists must keep the same order
     * and length.
     */
    val pageTitles = listOf(
        context.getString(R.string.new_model_course_detail_feature),
        context.getString(R.string.new_model_course_detail_access),
        context.getString(R.string.new_model_course_detail_overview)
    )

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    /**
     * This only reports the position; moving the pager to that page is left to the onPageSelected
     * callback.
     */
    override fun onTabSelected(position: Int) {
        onPageSelected(position)
    }

    override fun onTabReselected(position: Int) {
        scrollToTopIfPossible(position)
    }

    private fun scrollToTopIfPossible(position: Int) {
        // FragmentStateAdapter tags its fragments as "f" + item id
        val fragment = parentFragment.supportFragmentManager.findFragmentByTag("f" + position)
        // Fragments that are not yet added, not resumed, or unable to scroll are skipped, so
        // reselecting such a tab does nothing.
        if (fragment != null && fragment.isResumed && fragment is IScrollableFragment) {
            fragment.scrollToTop()
        }
    }
}
