/*
 * Supplies three model course pages to a ViewPager2 and also listens to a RidgeTabLayout.
 * Selecting a tab forwards its index to the onPageSelected lambda, and reselecting the current tab
 * asks that page to scroll to its top. Page fragments are built once with the adapter and later
 * found again through the activity's fragment manager by their tag.
 */
package jp.co.cymefen.presentation.adapter.fragment

import N5.R
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.co.cymefen.presentation.fragment.IScrollableFragment
import jp.co.cymefen.presentation.fragment.ModelCourseAccessInfoFragment
import jp.co.cymefen.presentation.fragment.ModelCourseFeatureFragment
import jp.co.cymefen.presentation.fragment.ModelCourseOverviewFragment
import jp.co.cymefen.presentation.view.RidgeTabLayout

class ModelCourseTabFragmentPagerAdapter(
    context: Context,
    private val parentFragment: FragmentActivity,
    private val onPageSelected: (Int) -> Unit
) : FragmentStateAdapter(parentFragment), RidgeTabLayout.OnTabSelectedListener {
    private val fragments = listOf(
        ModelCourseFeatureFragment.createInstance(),
        ModelCourseAccessInfoFragment.createInstance(),
        ModelCourseOverviewFragment.createInstance()
    )

    /**
     * Index-aligned with fragments, so each title labels the page at the same position.
     */
    val pageTitles = listOf(
        context.getString(R.string.model_course_surroundings),
        context.getString(R.string.model_course_access),
        context.getString(R.string.model_course_course)
    )

    override fun getItemCount() = fragments.size

    /**
     * Returns the instance built at construction; position must be 0 to 2, or the list access
     * throws.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun onTabSelected(position: Int) {
        onPageSelected(position)
    }

    override fun onTabReselected(position: Int) {
        scrollToTopIfPossible(position)
    }

    private fun scrollToTopIfPossible(position: Int) {
        // FragmentStateAdapter tags its pages as "f" + item id
        val fragment = parentFragment.supportFragmentManager.findFragmentByTag("f$position")
        // Skips pages that are not yet added, not resumed, or not IScrollableFragment.
        if (fragment != null && fragment.isResumed) {
            if (fragment is IScrollableFragment) {
                fragment.scrollToTop()
            }
        }
    }
}
