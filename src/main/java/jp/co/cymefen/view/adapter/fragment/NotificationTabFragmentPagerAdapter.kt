/*
 * Holds the notice and news notification lists as two tab pages of a ViewPager2 inside a parent
 * fragment. Each page is a NotificationListFragment configured by a NotificationType. Tab
 * selection records currentPosition and notifies an optional Callback. Reselection scrolls the
 * chosen page to the top, and the public scrollToTopIfPossible scrolls the last recorded page.
 */
package jp.co.cymefen.view.adapter.fragment

import app.res.ResourceIds
import app.cymefen.core.NotificationType

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import jp.co.cymefen.view.customview.RidgeTabLayout
import jp.co.cymefen.view.fragment.IScrollableFragment
import jp.co.cymefen.view.fragment.NotificationListFragment

class NotificationTabFragmentPagerAdapter(
    context: Context,
    private val parentFragment: Fragment,
    private var currentPosition: Int,
) : FragmentStateAdapter(parentFragment), RidgeTabLayout.OnTabSelectedListener {
    /**
     * The position constants match the order in which pages are added in init: notice at 0, news
     * at 1.
     */
    companion object {
        const val TAB_NOTICE = 0
        const val TAB_NEWS = 1
        const val TAB_COUNT = 2
    }

    interface Callback {
        fun onPageSelected(position: Int)
    }

    private var callback: Callback? = null
    fun getCallback(): Callback? {
        return callback
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    private val fragments = ArrayList<Fragment>()
    private val pageTitles = ArrayList<String>()

    init {
        fragments.add(NotificationListFragment.createInstance(NotificationType.NOTICE))
        pageTitles.add(context.getString(ResourceIds.notification_tab_notice))

        fragments.add(NotificationListFragment.createInstance(NotificationType.NEWS))
        pageTitles.add(context.getString(ResourceIds.notification_tab_news))
    }

    override fun getItemCount(): Int {
        // The count comes from TAB_COUNT, not from fragments. The two must stay equal, or
        // createFragment indexes out of range.
        return TAB_COUNT
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    fun getPageTitles(): List<String> {
        return pageTitles
    }

    override fun onTabSelected(position: Int) {
        currentPosition = position
        // With no callback set, selection only updates currentPosition.
        callback?.onPageSelected(position)
    }

    override fun onTabReselected(position: Int) {
        scrollToTopIfPossible(position)
    }

    private fun scrollToTopIfPossible(position: Int) {
        val tag = "f$position"
        // Pages sit in the parent's childFragmentManager, where ViewPager2 tags them "f" plus
        // position.
        val fragment = parentFragment.childFragmentManager.findFragmentByTag(tag)
        if (fragment != null && fragment.isResumed) {
            if (fragment is IScrollableFragment) {
                fragment.scrollToTop()
            }
        }
    }

    fun scrollToTopIfPossible() {
        scrollToTopIfPossible(currentPosition)
    }
}
