/*
 * Backs a two-page support project screen, overview then comments, with both fragments built from
 * the same project at construction. It also acts as the RidgeTabLayout listener. Selecting a tab
 * passes its index to the optional onPageSelected lambda, and reselecting it scrolls that page to
 * the top if it is resumed and implements IScrollableFragment.
 */
package jp.co.cymefen.presentation.adapter.fragment

import N5.R
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.presentation.fragment.IScrollableFragment
import jp.co.cymefen.presentation.fragment.SupportCommentListFragment
import jp.co.cymefen.presentation.fragment.SupportOverviewFragment
import jp.co.cymefen.presentation.view.RidgeTabLayout

class SupportTabFragmentPagerAdapter(
    context: Context,
    private val parentFragment: FragmentActivity,
    initialPage: Int,
    project: SupportProject
) : FragmentStateAdapter(parentFragment), RidgeTabLayout.OnTabSelectedListener {

    private val fragments = listOf(
        SupportOverviewFragment.createInstance(project),
        SupportCommentListFragment.createInstance(project)
    )
    /**
     * Same order as fragments, so pageTitles[i] names page i.
     */
    val pageTitles = listOf(
        context.getString(R.string.support_overview),
        context.getString(R.string.support_comments)
    )

    private var currentPosition = initialPage

    /**
     * May stay null, in which case tab selections only update the recorded position.
     */
    var onPageSelected: ((position: Int) -> Unit)? = null

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun onTabSelected(position: Int) {
        currentPosition = position

        if (onPageSelected != null) {
            onPageSelected?.invoke(position)
        }
    }

    override fun onTabReselected(position: Int) {
        scrollToTopIfPossible(position)
    }

    private fun scrollToTopIfPossible(position: Int) {
        // FragmentStateAdapter tags its pages as "f" + item id
        val fragment = parentFragment.supportFragmentManager.findFragmentByTag("f$position")
        if (fragment != null && fragment.isResumed) {
            if (fragment is IScrollableFragment) {
                fragment.scrollToTop()
            }
        }
    }
}
