/*
 * Pages two notification lists, notices then news, inside a parent fragment, and acts as the
 * RidgeTabLayout listener for them. Tab selection records the position and forwards it to an
 * optional Callback. Reselection, or the public scrollToTopIfPossible() with no argument, scrolls
 * the given or recorded page to its top when that page is resumed and scrollable.
 */
package jp.co.cymefen.presentation.adapter.fragment

import N5.R
import U5.NotificationType
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.co.cymefen.presentation.fragment.IScrollableFragment
import jp.co.cymefen.presentation.fragment.NotificationListFragment
import jp.co.cymefen.presentation.view.RidgeTabLayout

class NotificationTabFragmentPagerAdapter(
    context: Context, private val parentFragment: Fragment, initialPosition: Int
) : FragmentStateAdapter(parentFragment), RidgeTabLayout.OnTabSelectedListener {

    private val fragments: ArrayList<Fragment> = ArrayList()
    val pageTitles: MutableList<String> = ArrayList()

    /**
     * Changed only by onTabSelected, so it holds the last tab selected through this listener,
     * starting from initialPosition.
     */
    private var currentPosition = initialPosition

    companion object {
        const val TAB_COUNT = 2

        /**
         * These indices follow the order in which init fills fragments and pageTitles.
         */
        const val TAB_NOTICE = 0
        const val TAB_NEWS = 1
    }

    var callback: Callback? = null

    init {
        fragments.add(NotificationListFragment.createInstance(NotificationType.NOTICE))
        val noticeTitle = context.getString(R.string.fragmentNotificationList_title_notice)
        pageTitles.add(noticeTitle)

        fragments.add(NotificationListFragment.createInstance(NotificationType.NEWS))
        val newsTitle = context.getString(R.string.fragmentNotificationList_title_news)
        pageTitles.add(newsTitle)
    }

    /**
     * A constant rather than fragments.size, so it must stay equal to the number of pages added in
     * init.
     */
    override fun getItemCount(): Int = TAB_COUNT

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun onTabSelected(position: Int) {
        currentPosition = position

        if (callback != null) {
            callback!!.onPageSelected(position)
        }
    }

    override fun onTabReselected(position: Int) {
        scrollToTopIfPossible(position)
    }

    private fun scrollToTopIfPossible(position: Int) {
        // FragmentStateAdapter tags its pages as "f" + item id
        val fragment = parentFragment.childFragmentManager.findFragmentByTag("f$position")
        if (fragment != null && fragment.isResumed) {
            if (fragment is IScrollableFragment) {
                fragment.scrollToTop()
            }
        }
    }

    fun scrollToTopIfPossible() {
        scrollToTopIfPossible(currentPosition)
    }

    interface Callback {
        fun onPageSelected(position: Int)
    }
}
