/*
 * Serves the three climb pages inside a parent fragment, whose child fragment manager holds them.
 * The page count comes from TAB_COUNT, while init fills fragments and pageTitles in the order the
 * TAB_ constants name. Selecting a tab records the position and calls the optional onPageSelected.
 * Reselecting a tab scrolls that tab's page to the top when it is resumed and scrollable.
 */
package jp.co.cymefen.view.adapter.fragment

import app.res.ResourceIds

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import jp.co.cymefen.view.customview.RidgeTabLayout
import jp.co.cymefen.view.fragment.DownloadedMapListFragment
import jp.co.cymefen.view.fragment.IScrollableFragment
import jp.co.cymefen.view.fragment.PlanListFragment
import jp.co.cymefen.view.fragment.StartWithoutMapFragment

class ClimbTabFragmentPagerAdapter(
    context: Context,
    private val parentFragment: Fragment,
    currentPosition: Int
): FragmentStateAdapter(parentFragment), RidgeTabLayout.OnTabSelectedListener {

    private var currentPosition = currentPosition

    private val fragments: MutableList<Fragment> = mutableListOf()
    val pageTitles: MutableList<String> = mutableListOf()

    var onPageSelected: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        // Must equal the number of pages added in init; a larger value would make createFragment
        // index past the list.
        return TAB_COUNT
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    init {
        fragments.add(DownloadedMapListFragment.createInstance())
        pageTitles.add(context.getString(ResourceIds.savedMapsTitle))

        fragments.add(PlanListFragment.createInstance(false))
        pageTitles.add(context.getString(ResourceIds.planTitle))

        fragments.add(StartWithoutMapFragment.createInstance())
        pageTitles.add(context.getString(ResourceIds.startWithoutMapTitle))
    }

    fun scrollToTopIfPossible() {
        scrollToTopIfPossible(currentPosition)
    }

    private fun scrollToTopIfPossible(position: Int) {
        // Pages of an adapter built on a fragment live in its childFragmentManager under "f" plus
        // the item id, here the position.
        val fragment = parentFragment.childFragmentManager.findFragmentByTag("f$position")
        if (fragment == null) return
        if (fragment.isResumed && fragment is IScrollableFragment) {
            fragment.scrollToTop()
        }
    }

    /**
     * Uses the reselected position directly, not currentPosition.
     */
    override fun onTabReselected(position: Int) {
        scrollToTopIfPossible(position)
    }

    override fun onTabSelected(position: Int) {
        currentPosition = position
        onPageSelected?.invoke(position)
    }

    /**
     * Page indices; they follow the order of additions in init.
     */
    companion object {
        const val TAB_SAVED_MAPS = 0
        const val TAB_PLAN = 1
        const val TAB_START_WITHOUT_MAP = 2
        const val TAB_COUNT = 3
    }
}
