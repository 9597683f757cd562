/*
 * Supplies a two-page pager of plan lists, the first built with false and the second with true,
 * and also acts as the tab listener for that pager. Selecting a tab records the page and passes it
 * to an optional callback. Reselecting a tab, or calling the public scroll method, finds the live
 * fragment by its pager tag and scrolls it to the top if it is resumed and scrollable.
 */
package jp.co.cymefen.presentation.adapter.fragment

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import jp.co.cymefen.R
import jp.co.cymefen.presentation.fragment.IScrollableFragment
import jp.co.cymefen.presentation.fragment.PlanListFragment
import jp.co.cymefen.presentation.view.tabs.Tabs

class PlanFragmentPagerAdapter(
    context: Context,
    private val fm: FragmentManager,
    private val viewPagerId: Int
) : FragmentPagerAdapter(fm), Tabs.OnTabSelectedListener {

    /**
     * fragments and strings are filled in the same order in init, so index i of each describes the
     * same page.
     */
    private val fragments: ArrayList<Fragment> = arrayListOf()
    private val strings: ArrayList<String> = arrayListOf()
    private var callback: Callback? = null
    /**
     * Starts at 0 and changes only in onTabSelected, so the no-argument scroll targets the first
     * page until a tab is picked.
     */
    private var primaryItem = 0

    init {
        // 有効な予定
        fragments.add(PlanListFragment.createInstance(false))
        strings.add(context.getString(R.string.enabled_plan))

        // 終了した予定
        fragments.add(PlanListFragment.createInstance(true))
        strings.add(context.getString(R.string.finished_plan))
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(i: Int): Fragment {
        return fragments[i]
    }

    override fun getPageTitle(i: Int): CharSequence? {
        return strings[i]
    }

    override fun onTabReselected(i: Int) {
        scrollToTopIfPossible(i)
    }

    override fun onTabSelected(i: Int) {
        primaryItem = i
        if (callback != null) {
            callback!!.onPageSelected(primaryItem)
        }
    }

    fun scrollToTopIfPossible() {
        scrollToTopIfPossible(primaryItem)
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    private fun scrollToTopIfPossible(i: Int) {
        // FragmentPagerAdapter tags each page fragment with "android:switcher:<view
        // id>:<position>", so viewPagerId must be the pager's view id or the lookup returns null
        // and nothing scrolls.
        val fragment =
            fm.findFragmentByTag(
                "android:switcher:" + viewPagerId.toString() + ":" + i.toString()
            )
        if (fragment != null && fragment.isResumed && fragment is IScrollableFragment) {
            (fragment as IScrollableFragment).scrollToTop()
        }
    }

    interface Callback {
        fun onPageSelected(position: Int)
    }
}
