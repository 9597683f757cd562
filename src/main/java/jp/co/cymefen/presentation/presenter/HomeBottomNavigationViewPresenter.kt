/*
 * Keeps a bottom navigation bar and a ViewPager2 with swiping turned off in step for the home
 * screen. Each HomeTab's ordinal is its page index and its itemId is its menu item. Menu taps and
 * showTab calls both end in the private onNavigationItemSelected, which updates the status bar and
 * then handles the tab. When the index changes, it passes the index to the pager, notifies
 * Callback and refreshes the activity's back-press handling. When the index is unchanged, it
 * forwards a reselect instead. Page fragments are found by the name makeFragmentName builds, which
 * is how deep-link parameters, back presses and layout changes reach the Home and Search
 * fragments.
 */
package jp.co.cymefen.presentation.presenter

import N5.G_2
import N5.H_2
import N5.J_2
import N5.K_2

import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.a_2
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView

import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.activity.HomeActivity
import jp.co.cymefen.presentation.activity.CymefenBaseAppCompatActivity
import jp.co.cymefen.presentation.adapter.fragment.HomeBottomNavigationViewPagerAdapter
import jp.co.cymefen.presentation.fragment.HomeTabFragment
import jp.co.cymefen.presentation.fragment.SearchTabFragment
import jp.co.cymefen.presentation.fragment.CymefenBaseFragment
import jp.co.cymefen.presentation.model.HomeHomeTab
import jp.co.cymefen.presentation.model.HomeTab

/**
 * primaryItem must be a valid HomeTab index, because the constructor indexes HomeTab.entries with
 * it and throws otherwise. The activity must also be a HomeActivity, since back-press updates cast
 * it.
 */
class HomeBottomNavigationViewPresenter(
    private val activity: CymefenBaseAppCompatActivity,
    private val bottomNavigationView: BottomNavigationView,
    private val viewPager: ViewPager2,
    private val fragmentManager: FragmentManager,
    primaryItem: Int,
    user: User?,
    private val callback: Callback,
) : NavigationBarView.OnItemSelectedListener {
    /**
     * Receives the new index only when the selected tab actually changes, not on a reselect.
     */
    interface Callback {
        fun onBottomNavigationViewSelected(position: Int)
    }

    /**
     * Index of the page last shown, compared in onNavigationItemSelected to tell a switch from a
     * reselect.
     */
    private var primaryItem = -1
    private val tabs: HashMap<Int, Int> = HashMap<Int, Int>()

    /**
     * The notice-tab badge currently attached, or null, which lets updateNoticeTab avoid adding a
     * second one.
     */
    private var badge: View? = null
    private val fragmentPagerAdapter: a_2

    init {
        for ((index, treeTab) in HomeTab.entries.withIndex()) {
            tabs.put(index, treeTab.itemId)
        }

        this.primaryItem = primaryItem
        fragmentPagerAdapter = HomeBottomNavigationViewPagerAdapter(this.activity)
        viewPager.setAdapter(fragmentPagerAdapter)
        // The limit is larger than the tab count, so ViewPager2 keeps every tab page alive instead
        // of recreating it on a switch.
        viewPager.setOffscreenPageLimit(HomeTab.entries.size + 1)
        viewPager.j(primaryItem, false)
        // Swiping is off, so pages change only through the bottom bar or showTab.
        viewPager.setUserInputEnabled(false)

        // Users with an even id (or no user) get the alternate climb tab icon
        if ((user?.id ?: 0L) % 2 == 0L) {
            val menu = bottomNavigationView.getMenu()
            menu.findItem(J_2.zs).setIcon(AppCompatResources.getDrawable(this.activity, H_2.T0))
        }

        // primaryItem already equals this index, so the posted selection takes the reselect branch
        // and does not fire the callback.
        showTab(HomeTab.entries[primaryItem])
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Unknown menu ids fall back to Home, and returning true keeps the tapped item shown as
        // selected.
        return onNavigationItemSelected(HomeTab.entries.toTypedArray().find { tab -> tab.itemId == item.itemId } ?: HomeTab.Home)
    }

    private fun onNavigationItemSelected(tab: HomeTab, map: Map<String, String>? = null): Boolean {
        changeStatusBarIconColor(tab.itemId)
        val index = tab.ordinal
        val fragment = getFragment(index)

        // For example, with Home (0) current, choosing Search stores Search's ordinal and passes
        // it to viewPager.j. Choosing Home again only asks a CymefenBaseFragment in its
        // user-visible resume to handle the reselect.
        if (primaryItem != index) {
            primaryItem = index
            callback.onBottomNavigationViewSelected(index)
            viewPager.j(index, false)

            updateBackPressedCallbackStatus(index)
        } else if (fragment is CymefenBaseFragment) {
            if (fragment.isOnUserVisibleResume) {
                fragment.onBottomNavigationBarFragmentReselected()
            }
        }

        if (map != null) {
            handleDeepLinkParams(fragment, tab, map)
        }

        return true
    }

    private fun changeStatusBarIconColor(itemId: Int) {
        // Only the J_2.ys item passes true; every other tab passes false.
        val toLight = itemId == J_2.ys
        activity.changeStatusBarColor(toLight)
    }

    private fun getFragment(index: Int): Fragment? {
        // Looks up through the activity's support fragment manager, whereas the other lookups use
        // the fragmentManager passed in.
        return activity.getSupportFragmentManager().g0(makeFragmentName(index))
    }

    private fun handleDeepLinkParams(fragment: Fragment?, tab: HomeTab, map: Map<String, String>) {
        // Parameters apply only when the found fragment has the tab's type, so they are dropped if
        // that fragment does not exist yet.
        if (fragment is HomeTabFragment && tab == HomeTab.Home) {
            val homeHomeTab = when (map["subtab"]) {
                "timeline" -> HomeHomeTab.Timeline
                "rental" -> HomeHomeTab.Rental
                "travel" -> HomeHomeTab.Travel
                "premium" -> HomeHomeTab.Premium
                "home" -> HomeHomeTab.Home
                "insurance" -> HomeHomeTab.Insurance
                "store" -> HomeHomeTab.Store
                "furusato" -> HomeHomeTab.Furusato
                else -> null
            }

            // A missing or unrecognised subtab value leaves the Home fragment's current sub-tab as
            // it is.
            if (homeHomeTab != null) {
                fragment.showTab(homeHomeTab)
            }
        } else if (fragment is SearchTabFragment && tab == HomeTab.Search) {
            fragment.expandExploreBottomSheet(map["explore_type"])
        }
    }

    private fun makeFragmentName(index: Int): String {
        // Index 2 yields "f2", and every lookup here relies on pages being registered under this
        // name.
        return "f" + index
    }

    private fun removeAllFragments() {
        // All existing tab fragments go into one transaction that ends with a single k call, and
        // tabs without a fragment are skipped.
        val fragmentTransaction = fragmentManager.n()

        for (i in HomeTab.entries.indices) {
            val fragment = fragmentManager.g0(makeFragmentName(i))
            if (fragment != null) {
                fragmentTransaction.o(fragment)
            }
        }

        fragmentTransaction.k()
    }

    private fun updateBackPressedCallbackStatus(index: Int) {
        // Any tab other than Search turns the activity's back-press callback off.
        var enableBackPressedCallback = false

        if (index == HomeTab.Search.ordinal) {
            val fragment = fragmentManager.g0(makeFragmentName(HomeTab.Search.ordinal))
            if (fragment is SearchTabFragment) {
                enableBackPressedCallback = fragment.isVisible && fragment.hasBackPressConsumer()
            }
        }

        (activity as HomeActivity).enableBackPressedCallback(enableBackPressedCallback)
    }

    fun consumeBackPress() {
        val fragment = fragmentManager.g0(makeFragmentName(HomeTab.Search.ordinal))
        if (fragment is SearchTabFragment) {
            // A hidden Search fragment leaves the back press unhandled here.
            if (fragment.isVisible) {
                (fragment as SearchTabFragment).consumeBackPress()
            }
        }
    }

    fun destroy() {
        removeAllFragments()
    }

    fun getClimbTabItemView(): View {
        return bottomNavigationView.findViewById<View>(J_2.zs)
    }

    fun getSearchTabItemView(): View {
        return bottomNavigationView.findViewById<View>(J_2.Ds)
    }

    fun notifyFragmentHeightChanged() {
        val fragment = fragmentManager.g0(makeFragmentName(HomeTab.Search.ordinal))
        if (fragment is SearchTabFragment) {
            // Skipped until the Search fragment is added, so earlier calls do nothing.
            if (fragment.isAdded) {
                (fragment as SearchTabFragment).addOnGlobalLayoutListener()
            }
        }
    }

    fun showTab(homeTab: HomeTab, map: Map<String, String>? = null) {
        // Posting queues the work on the bar's message queue, so it runs only after the current
        // call, including the constructor, has returned.
        bottomNavigationView.post {
            bottomNavigationView.setSelectedItemId(homeTab.itemId)
            onNavigationItemSelected(homeTab, map)
        }
    }

    fun updateNoticeTab(visible: Boolean) {
        // Showing a badge that is already shown does nothing. Hiding it, or showing one when none
        // exists, first removes any old badge.
        if (visible && badge != null) {
            return
        }

        val itemView = bottomNavigationView.findViewById<ViewGroup>(J_2.Cs)

        if (badge != null) {
            itemView.removeView(badge)
            badge = null
        }

        if (!visible) return

        val context = bottomNavigationView.getContext()
        // Inflating against the bar without attaching gives the view its layout params, which are
        // then copied into FrameLayout params and placed with margins taken from dimensions.
        val badgeView = LayoutInflater.from(context).inflate(K_2.o8, bottomNavigationView, false)
        val params = FrameLayout.LayoutParams(badgeView.layoutParams)
        params.gravity = Gravity.CENTER_HORIZONTAL
        params.topMargin = context.resources.getDimension(G_2.o).toInt()
        params.leftMargin = context.resources.getDimension(G_2.f).toInt()
        itemView.addView(badgeView, params)

        badge = badgeView
    }
}
