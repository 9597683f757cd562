/*
 * Serves the three model course pages to a ViewPager2 hosted directly by an activity: overview,
 * features and access info. Titles are listed in the same order as the fragments. Tab selection is
 * forwarded to onPageSelected, and reselecting a tab scrolls that tab's page back to the top.
 */
package jp.co.cymefen.view.adapter.fragment

import app.res.ResourceIds

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import jp.co.cymefen.view.customview.RidgeTabLayout
import jp.co.cymefen.view.fragment.IScrollableFragment
import jp.co.cymefen.view.fragment.ModelCourseAccessInfoFragment
import jp.co.cymefen.view.fragment.ModelCourseFeatureFragment
import jp.co.cymefen.view.fragment.ModelCourseOverviewFragment

class ModelCourseTabFragmentPagerAdapter(
    context: Context,
    private val parentFragment: FragmentActivity,
    private val onPageSelected: (Int) -> Unit,
) : FragmentStateAdapter(parentFragment), RidgeTabLayout.OnTabSelectedListener {

    private val fragments: List<Fragment> = listOf(
        ModelCourseOverviewFragment.createInstance(),
        ModelCourseFeatureFragment.createInstance(),
        ModelCourseAccessInfoFragment.createInstance()
    )

    val pageTitles: List<String> = listOf(
        context.getString(ResourceIds.model_course_tab_overview),
        context.getString(ResourceIds.model_course_tab_feature),
        context.getString(ResourceIds.model_course_tab_access_info)
    )

    private fun scrollToTopIfPossible(position: Int) {
        val tag = "f$position"
        // The host is an activity, so pages live in its supportFragmentManager under ViewPager2's
        // "f" plus position tag.
        val fragment = parentFragment.supportFragmentManager.findFragmentByTag(tag)
        // Only a page that is resumed and scrollable is asked to scroll. Pages that are not yet
        // created or not resumed are skipped.
        if (fragment != null && fragment.isResumed && fragment is IScrollableFragment) {
            fragment.scrollToTop()
        }
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun onTabSelected(position: Int) {
        onPageSelected(position)
    }

    override fun onTabReselected(position: Int) {
        scrollToTopIfPossible(position)
    }
}
