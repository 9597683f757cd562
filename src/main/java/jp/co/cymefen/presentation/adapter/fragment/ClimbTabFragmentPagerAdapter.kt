/*
 * Supplies the three pages and titles of a tab pager, all built once in init, and reacts to a
 * custom tab layout's selection events. Selecting a tab records the position and forwards it to
 * onPageSelected. Reselecting a tab, or calling scrollToTopIfPossible from outside, scrolls the
 * matching page to the top, but only when that page is resumed and scrollable.
 */
package jp.co.cymefen.presentation.adapter.fragment

import N5.N_2

import android.content.Context

import androidx.fragment.app.Fragment

import jp.co.cymefen.presentation.fragment.DownloadedMapListFragment
import jp.co.cymefen.presentation.fragment.IScrollableFragment
import jp.co.cymefen.presentation.fragment.PlanListFragment
import jp.co.cymefen.presentation.fragment.StartWithoutMapFragment
import jp.co.cymefen.presentation.view.RidgeTabLayout

class ClimbTabFragmentPagerAdapter(
    context: Context,
    private val parentFragment: Fragment,
    private var currentPosition: Int
) : androidx.viewpager2.adapter.a_2(parentFragment), RidgeTabLayout.OnTabSelectedListener {
    private val fragments = mutableListOf<Fragment>()
    val pageTitles = mutableListOf<String>()

    /**
     * Titles are added in the same order as fragments, so index i in both lists is the same tab;
     * the TAB_* constants depend on this order.
     */
    init {
        fragments.add(DownloadedMapListFragment.createInstance())
        pageTitles.add(context.getString(N_2.Kj))

        fragments.add(PlanListFragment.createInstance(false))
        pageTitles.add(context.getString(N_2.qf))

        fragments.add(StartWithoutMapFragment.createInstance())
        pageTitles.add(context.getString(N_2.dl))
    }

    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = TAB_COUNT

    fun scrollToTopIfPossible() {
        scrollToTopIfPossible(currentPosition)
    }

    private fun scrollToTopIfPossible(position: Int) {
        // The page is requested with "f" plus the position, for example "f1" for the second tab; a
        // null result or a page that is not resumed means nothing scrolls.
        val fragment = parentFragment.childFragmentManager.g0("f${position}")
        if (fragment == null || !fragment.isResumed) {
            return
        }
        if (fragment is IScrollableFragment) {
            fragment.scrollToTop()
        }
    }

    override fun onTabReselected(position: Int) {
        scrollToTopIfPossible(position)
    }

    override fun onTabSelected(position: Int) {
        // Stored so that the public scrollToTopIfPossible acts on the tab selected most recently.
        currentPosition = position
        onPageSelected?.invoke(position)
    }

    /**
     * Optional listener; when it is null, selection only updates currentPosition.
     */
    var onPageSelected: ((Int) -> Unit)? = null

    companion object {
        const val TAB_COUNT = 3
        const val TAB_SAVED_MAPS = 0
        const val TAB_PLAN = 1
        const val TAB_START_WITHOUT_MAP = 2
    }
}
