/*
 * Binds a bottom navigation bar to a ViewPager2 of home tabs, one page per HomeTab entry in
 * ordinal order, with swiping turned off. Menu selections are mapped to a HomeTab and passed to
 * the private overload. That overload sets the status bar colour, then either switches page and
 * notifies Callback or forwards a reselect to the fragment. After that it applies any deep-link
 * params. Tab fragments are found by the tag "f" plus the tab index. showTab posts its work to the
 * bar, so it runs after pending view work.
 */
package jp.co.cymefen.view.presenter

import app.res.DrawableIds
import app.res.ViewIds
import android.view.MenuItem
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import jp.co.cymefen.view.activity.HomeActivity
import jp.co.cymefen.view.activity.CymefenBaseAppCompatActivity
import jp.co.cymefen.view.adapter.fragment.HomeBottomNavigationViewPagerAdapter
import jp.co.cymefen.view.fragment.HomeTabFragment
import jp.co.cymefen.view.fragment.RecommendTabFragment
import jp.co.cymefen.view.fragment.SearchTabFragment
import jp.co.cymefen.view.fragment.CymefenBaseFragment
import jp.co.cymefen.view.model.HomeHomeTab
import jp.co.cymefen.view.model.HomeTab
import jp.co.cymefen.view.model.RecommendTab

/**
 * primaryItem must be a valid index into HomeTab.entries, because init indexes the entries with it
 * directly.
 */
class HomeBottomNavigationViewPresenter(
    private val activity: CymefenBaseAppCompatActivity,
    private val bottomNavigationView: BottomNavigationView,
    private val viewPager: ViewPager2,
    private val fragmentManager: FragmentManager,
    primaryItem: Int,
    private val callback: Callback,
): NavigationBarView.OnItemSelectedListener {
    interface Callback{
        fun onBottomNavigationViewSelected(position: Int)
    }

    /**
     * Maps each page position to its tab's menu item id.
     */
    private val tabs = hashMapOf<Int, Int>()
    /**
     * Index of the tab currently shown; -1 only until init assigns it.
     */
    private var primaryItem = -1
    private val fragmentPagerAdapter: FragmentStateAdapter

    init{
        for ((index, item) in HomeTab.entries.withIndex()) {
            tabs[index] = item.itemId
        }

        this.primaryItem = primaryItem

        fragmentPagerAdapter = HomeBottomNavigationViewPagerAdapter(activity)
        viewPager.adapter = fragmentPagerAdapter
        // The limit is larger than the number of other pages, so every tab page is kept alive once
        // created.
        viewPager.offscreenPageLimit = HomeTab.entries.size + 1
        viewPager.setCurrentItem(primaryItem, false)
        viewPager.isUserInputEnabled = false

        // A null tint list shows the menu icons in their own colours, which updateHomeTab and
        // updateRecommendTab swap.
        bottomNavigationView.itemIconTintList = null
        // primaryItem is already this index, so the posted selection takes the reselect branch.
        // The callback is therefore not told about the initial tab.
        showTab(HomeTab.entries[primaryItem])
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Unknown menu ids fall back to Home. Params are null, so no deep-link handling runs.
        return onNavigationItemSelected(HomeTab.entries.find { it.itemId == item.itemId } ?: HomeTab.Home,null)
    }

    private fun onNavigationItemSelected(tab: HomeTab, params: Map<String, String?>?): Boolean {
        // Passes the tab's menu item id, which is compared against one specific tab item id.
        changeStatusBarIconColor(tab.itemId)
        val index = tab.ordinal
        val fragment = getFragment(index)
        // On a new tab: update state, notify the caller, jump without animation, then re-evaluate
        // back handling. Reselecting the current tab only notifies its fragment, and only if that
        // fragment is resumed and visible.
        if (primaryItem != index) {
            primaryItem = index
            callback.onBottomNavigationViewSelected(primaryItem)
            viewPager.setCurrentItem(primaryItem, false)
            updateBackPressedCallbackStatus(primaryItem)
        } else {
            if (fragment is CymefenBaseFragment && fragment.isOnUserVisibleResume) {
                fragment.onBottomNavigationBarFragmentReselected()
            }
        }
        // Params are applied in both branches, after any page switch.
        params?.run {
            handleDeepLinkParams(fragment, tab, this)
        }
        return true
    }

    private fun changeStatusBarIconColor(index: Int) {
        activity.changeStatusBarColor(index == ViewIds.statusBarColorTabItem)
    }

    private fun getFragment(index: Int): Fragment? {
        return activity.supportFragmentManager.findFragmentByTag(makeFragmentName(index))
    }

    private fun handleDeepLinkParams(
        fragment: Fragment?,
        tab: HomeTab,
        params: Map<String, String?>
    ) {
        // Each branch needs both the fragment type and the matching tab. A missing or unknown
        // subtab falls back to the first sub-tab, so subtab "discovery" shows Discovery and "foo"
        // shows Timeline.
        if (fragment is HomeTabFragment && tab == HomeTab.Home) {
            val homeTab = when (params["subtab"]) {
                "timeline" -> HomeHomeTab.Timeline
                "discovery" -> HomeHomeTab.Discovery
                else -> HomeHomeTab.Timeline
            }
            fragment.showTab(homeTab)
            return
        }

        if (fragment is RecommendTabFragment && tab == HomeTab.Recommend) {
            val recommendTab: RecommendTab = when (params["subtab"]) {
                "top" -> RecommendTab.Top
                "store" -> RecommendTab.Store
                "furusato" -> RecommendTab.Furusato
                "premium" -> RecommendTab.Premium
                "insurance" -> RecommendTab.Insurance
                else -> RecommendTab.Top
            }
            fragment.showTab(recommendTab)
            return
        }

        if (fragment is SearchTabFragment && tab == HomeTab.Search) {
            // explore_type is passed through as-is and may be null.
            fragment.expandExploreBottomSheet(params["explore_type"])
            return
        }
    }

    private fun makeFragmentName(index: Int): String {
        return "f$index"
    }

    /**
     * Removes every tab fragment found, in one transaction. commitAllowingStateLoss avoids an
     * exception if the activity state is already saved.
     */
    private fun removeAllFragments() {
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        for (i in HomeTab.entries.indices) {
            val fragmentName = makeFragmentName(i)
            val fragment: Fragment? = fragmentManager.findFragmentByTag(fragmentName)
            if (fragment != null) {
                fragmentTransaction.remove(fragment)
            }
        }
        fragmentTransaction.commitAllowingStateLoss()
    }

    fun getClimbTabItemView(): View {
        return bottomNavigationView.findViewById(ViewIds.homeTabClimb)
    }

    fun getSearchTabItemView(): View {
        return bottomNavigationView.findViewById(ViewIds.homeTabSearch)
    }

    private fun updateBackPressedCallbackStatus(index: Int) {
        // The activity's back callback is enabled only on the Search tab, and only when its
        // fragment is visible and reports a back-press consumer. Every other tab disables it.
        val enabled: Boolean = if (index == HomeTab.Search.ordinal) {
            val fragmentName: String = makeFragmentName(HomeTab.Search.ordinal)
            val fragment: Fragment? = fragmentManager.findFragmentByTag(fragmentName)
            fragment is SearchTabFragment && fragment.isVisible && fragment.hasBackPressConsumer()
        } else {
            false
        }
        (activity as HomeActivity).enableBackPressedCallback(enabled)
    }

    /**
     * Does nothing unless the Search fragment exists and is visible.
     */
    fun consumeBackPress() {
        val fragmentName: String = makeFragmentName(HomeTab.Search.ordinal)
        val fragment: Fragment? = fragmentManager.findFragmentByTag(fragmentName)
        if (fragment is SearchTabFragment && fragment.isVisible) {
            fragment.consumeBackPress()
        }
    }

    fun notifyFragmentHeightChanged() {
        val fragmentName: String = makeFragmentName(HomeTab.Search.ordinal)
        val fragment: Fragment? = fragmentManager.findFragmentByTag(fragmentName)
        // Requires only that the Search fragment is added, not visible.
        if (fragment is SearchTabFragment && fragment.isAdded) {
            fragment.addOnGlobalLayoutListener()
        }
    }

    fun showTab(tab: HomeTab, params: Map<String, String?>? = null) {
        // Sets the bar's highlighted item and then runs the same selection logic, with params for
        // deep links.
        bottomNavigationView.post {
            bottomNavigationView.selectedItemId = tab.itemId
            onNavigationItemSelected(tab, params)
        }
    }

    /**
     * Swaps the Home icon between its active and normal drawables.
     */
    fun updateHomeTab(active: Boolean) {
        bottomNavigationView.menu.findItem(ViewIds.homeTabHome).icon = AppCompatResources.getDrawable(
            activity,
            if (active) DrawableIds.homeTabActive else DrawableIds.homeTab
        )
    }

    fun updateRecommendTab(active: Boolean) {
        bottomNavigationView.menu.findItem(ViewIds.homeTabRecommend).icon = AppCompatResources.getDrawable(
            activity,
            if (active) DrawableIds.recommendTabActive else DrawableIds.recommendTab
        )
    }

    /**
     * Removes the tab fragments from the fragment manager.
     */
    fun destroy() {
        removeAllFragments()
    }
}
