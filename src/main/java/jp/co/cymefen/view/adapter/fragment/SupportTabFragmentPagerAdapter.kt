/*
 * Shows a support project's overview and comment list as two tab pages in an activity-hosted
 * ViewPager2, with both fragments built from the same SupportProject. Selecting a tab records
 * currentPosition and invokes onPageSelected if one has been assigned. Reselecting a tab scrolls
 * that page to the top when it is resumed and scrollable.
 */
package jp.co.cymefen.view.adapter.fragment

import app.res.ResourceIds

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.view.customview.RidgeTabLayout
import jp.co.cymefen.view.fragment.IScrollableFragment
import jp.co.cymefen.view.fragment.SupportCommentListFragment
import jp.co.cymefen.view.fragment.SupportOverviewFragment

class SupportTabFragmentPagerAdapter(
    context: Context,
    private val parentFragment: FragmentActivity,
    private var currentPosition: Int,
    project: SupportProject,
) : FragmentStateAdapter(parentFragment), RidgeTabLayout.OnTabSelectedListener {
    /**
     * Assigned after construction; while it is null, selection only updates currentPosition.
     */
    var onPageSelected: ((Int) -> Unit)? = null

    private val fragments: List<Fragment> = listOf(
        SupportOverviewFragment.createInstance(project = project),
        SupportCommentListFragment.createInstance(project = project),
    )

    /**
     * Titles follow the fragment order: overview first, comments second.
     */
    private val pageTitles: List<String> = listOf(
        context.getString(ResourceIds.support_tab_overview),
        context.getString(ResourceIds.support_tab_comments)
    )

    private fun scrollToTopIfPossible(position: Int) {
        val tag = "f$position"
        // Pages belong to the activity's supportFragmentManager, where ViewPager2 tags them "f"
        // plus position.
        val fragment = parentFragment.supportFragmentManager.findFragmentByTag(tag)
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

    fun getPageTitles(): List<String> {
        return pageTitles
    }

    override fun onTabSelected(position: Int) {
        currentPosition = position
        onPageSelected?.invoke(position)
    }

    override fun onTabReselected(position: Int) {
        scrollToTopIfPossible(position)
    }
}
