/*
 * Drives a bottom navigation bar and a ViewPager2 that show one fragment per HomeTab, where the
 * page index is the tab's ordinal. Selections from the bar and calls to showTab both end in the
 * private onNavigationItemSelected. It updates the status bar, then either switches the page and
 * reports the index to Callback or tells the current fragment it was reselected, and finally
 * forwards any deep-link parameters. Each tab's fragment is found by the name makeFragmentName
 * gives for its ordinal, and destroy hands all of them to one transaction.
 */
package jp.co.cymefen.presentation.presenter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.a_2
import com.google.android.material.navigation.NavigationBarView

import jp.co.cymefen.presentation.activity.CymefenBaseAppCompatActivity
import jp.co.cymefen.presentation.adapter.fragment.BottomNavigationViewPagerAdapter
import jp.co.cymefen.presentation.fragment.HomeTabFragment
import jp.co.cymefen.presentation.fragment.SearchTabFragment
import jp.co.cymefen.presentation.fragment.CymefenBaseFragment
import jp.co.cymefen.presentation.model.HomeHomeTab
import jp.co.cymefen.presentation.model.HomeTab

import mc.R
import mc.f0_2
import mc.i0_2
import mc.j0_2

class BottomNavigationViewPresenter(
    private val activity: CymefenBaseAppCompatActivity,
    private val bottomNavigationView: BottomNavigationView,
    private val viewPager: ViewPager2,
    private val fragmentManager: FragmentManager,
    primaryItem: Int,
    private val callback: Callback
) : NavigationBarView.c_2 {
    private val tabs = HashMap<Int, Int>()
    /**
     * Ordinal of the tab last shown; choosing the same ordinal again counts as a reselection
     * rather than a page change.
     */
    private var primaryItem = -1
    private var badge: View? = null
    private val fragmentPagerAdapter: FragmentStateAdapter

    fun destroy() {
        removeAllFragments()
    }

    val climbTabItemView: View
        get() = bottomNavigationView.findViewById(R.id.tab_climb)
    val searchTabItemView: View
        get() = bottomNavigationView.findViewById(R.id.tab_search)
    /**
     * Name under which the pager adapter holds the Search fragment, e.g. "f1" if Search has
     * ordinal 1.
     */
    val searchTabFragmentName: String
        get() = makeFragmentName(HomeTab.Search.ordinal)

    fun notifyFragmentHeightChanged() {
        val fragment = fragmentManager.i0(makeFragmentName(HomeTab.Search.ordinal))
        // The Search fragment may not exist yet or may not be attached, so the listener is added
        // only for an attached SearchTabFragment.
        if (fragment is SearchTabFragment && fragment.isAdded) {
            fragment.addOnGlobalLayoutListener()
        }
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // Maps the menu item back to its HomeTab, and an unmatched id falls back to Home;
        // returning true lets the bar show the item as selected.
        return onNavigationItemSelected(HomeTab.values().find { it.itemId == menuItem.itemId } ?: HomeTab.Home)
    }

    fun showTab(homeTab: HomeTab, deepLinkParams: Map<String, String>? = null) {
        // Deferred with post, so both the bar's selected item and the page switch happen later on
        // the UI thread, not inside the caller.
        bottomNavigationView.post(Runnable {
            bottomNavigationView.selectedItemId = homeTab.itemId
            onNavigationItemSelected(homeTab, deepLinkParams)
        })
    }

    fun updateNoticeTab(notice: Boolean) {
        // At most one badge is kept: true with a badge returns here, false removes any badge, and
        // true without a badge inflates and adds a new one.
        if (notice && badge != null) return
        val bottomNavigationTabItemView: a_2 = bottomNavigationView.findViewById(R.id.tab_notification)
        if (badge != null) {
            bottomNavigationTabItemView.removeView(badge)
            badge = null
        }
        if (notice) {
            val context = bottomNavigationView.context
            val view = LayoutInflater.from(context).inflate(j0_2.Z7, bottomNavigationView, false)
            // Copies the inflated layout params into FrameLayout params so gravity and the margins
            // read from dimension resources can be set.
            val params = FrameLayout.LayoutParams(view.layoutParams)
            params.gravity = Gravity.CENTER_HORIZONTAL
            params.topMargin = context.resources.getDimension(f0_2.p).toInt()
            params.leftMargin = context.resources.getDimension(f0_2.f).toInt()
            bottomNavigationTabItemView.addView(view, params)
            badge = view
        }
    }

    private fun onNavigationItemSelected(tab: HomeTab, deepLinkParams: Map<String, String>? = null): Boolean {
        changeStatusBarIconColor(tab.itemId)
        val index = tab.ordinal
        val fragment = getFragment(index)
        // Only a change of tab moves the pager and notifies the callback; choosing the current tab
        // instead calls the reselect hook, if the fragment is a CymefenBaseFragment resumed and
        // visible to the user.
        if (primaryItem != index) {
            primaryItem = index
            callback.onBottomNavigationViewSelected(index)
            viewPager.j(index, false)
        } else if (fragment is CymefenBaseFragment && fragment.isOnUserVisibleResume) {
            fragment.onBottomNavigationBarFragmentReselected()
        }
        // Deep-link parameters apply on both paths, to the fragment looked up before the switch,
        // which may be null if its page was never created.
        if (deepLinkParams != null) {
            handleDeepLinkParams(fragment, tab, deepLinkParams)
        }
        return true
    }

    private fun changeStatusBarIconColor(itemId: Int) {
        activity.changeStatusBarColor(itemId == i0_2.fs)
    }

    private fun handleDeepLinkParams(fragment: Fragment?, tab: HomeTab, deepLinkParams: Map<String, String>) {
        if (fragment is HomeTabFragment) {
            val homeHomeTab = if (tab == HomeTab.Home) {
                // A missing or unknown subtab gives null, so the Home fragment's showTab is not
                // called.
                when (deepLinkParams["subtab"]) {
                    "timeline" -> HomeHomeTab.Timeline
                    "rental" -> HomeHomeTab.Rental
                    "travel" -> HomeHomeTab.Travel
                    "premium" -> HomeHomeTab.Premium
                    "home" -> HomeHomeTab.Home
                    "store" -> HomeHomeTab.Store
                    "furusato" -> HomeHomeTab.Furusato
                    else -> null
                }
            } else {
                null
            }
            if (homeHomeTab != null) {
                fragment.showTab(homeHomeTab)
            }
        } else if (fragment is SearchTabFragment && tab == HomeTab.Search) {
            // Search reacts only to explore_type=activity_area; any other value is ignored.
            if (deepLinkParams["explore_type"] == "activity_area") {
                fragment.expandExploreBottomSheetWithActivityArea()
            }
        }
    }

    private fun getFragment(index: Int): Fragment? {
        return activity.supportFragmentManager.i0(makeFragmentName(index))
    }

    // ViewPager2's FragmentStateAdapter tags its fragments as "f" + position
    private fun makeFragmentName(index: Int): String {
        return "f$index"
    }

    /**
     * Collects the fragments for every tab ordinal into one transaction, skipping ordinals whose
     * fragment was never created, and finishes it with a single call after the loop.
     */
    private fun removeAllFragments() {
        val transaction = fragmentManager.p()
        for (i in HomeTab.values().indices) {
            val tag = makeFragmentName(i)
            val fragment = fragmentManager.i0(tag)
            if (fragment != null) {
                transaction.o(fragment)
            }
        }
        transaction.k()
    }

    interface Callback {
        fun onBottomNavigationViewSelected(position: Int)
    }

    init {
        for ((i, railsTab) in HomeTab.values().withIndex()) {
            tabs[i] = railsTab.itemId
        }
        // Set before showTab, so the first posted selection sees an equal index: it neither moves
        // the pager again nor calls the callback.
        this.primaryItem = primaryItem
        fragmentPagerAdapter = BottomNavigationViewPagerAdapter(activity)
        viewPager.adapter = fragmentPagerAdapter
        // A limit above the tab count keeps every tab's fragment alive instead of recreating it on
        // each switch.
        viewPager.offscreenPageLimit = HomeTab.values().size + 1
        viewPager.j(primaryItem, false)
        // Swiping is off, so pages change only through the navigation bar or showTab.
        viewPager.setUserInputEnabled(false)
        // primaryItem must be a valid HomeTab ordinal, or this indexing throws.
        showTab(HomeTab.values()[primaryItem])
    }
}
