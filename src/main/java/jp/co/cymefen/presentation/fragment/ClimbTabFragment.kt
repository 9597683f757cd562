/*
 * Hosts a tabbed pager with a toolbar whose title and action buttons follow the selected tab. The
 * selected index lives in userUseCase.selectedTab. bindView reads it to build the pager, and each
 * user-visible resume reads it again. updatePageSelectedState writes it whenever a page is
 * selected or either empty flag changes. Tab 0 shows the saved-map edit button unless isMapEmpty
 * is set. Tab 1 shows the create-plan button unless isPlanEmpty is set, and always shows help.
 * bindView, called from onCreateView, must run before any state update, since that update reads
 * binding and the pager adapter.
 */
package jp.co.cymefen.presentation.fragment

import R5.ClimbTabBinding

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.Insets
import androidx.core.view.isGone
import androidx.core.view.isVisible

import d6.ViewPagerUtils

import dagger.hilt.android.AndroidEntryPoint

import e6.Tracker

import javax.inject.Inject

import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.activity.DownloadedMapListDeleteActivity
import jp.co.cymefen.presentation.activity.PlanEditActivity
import jp.co.cymefen.presentation.activity.PlanIntroActivity
import jp.co.cymefen.presentation.adapter.fragment.ClimbTabFragmentPagerAdapter
import jp.co.cymefen.presentation.view.RidgeTabLayout

@AndroidEntryPoint
class ClimbTabFragment : Hilt_ClimbTabFragment() {
    companion object {
        fun createInstance(): ClimbTabFragment {
            return ClimbTabFragment()
        }
    }

    private lateinit var binding: ClimbTabBinding
    /**
     * This field is nullable so it can be dropped in onDestroyView. When it is null, the toolbar
     * title becomes null and reselecting the tab does not scroll.
     */
    private var fragmentPagerAdapter: ClimbTabFragmentPagerAdapter? = null

    @Inject lateinit var userUseCase: UserUseCase

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ClimbTabBinding.inflate(inflater, container, false)
        bindView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // When the view is destroyed, the tab listener is removed and the adapter that was built
        // with this fragment is released. The next onCreateView builds fresh ones.
        binding.tabLayout.removeOnTabSelectedListener()
        fragmentPagerAdapter = null
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        // init is false here, so the restored tab is also reported to Tracker, not just redrawn.
        updatePageSelectedState(userUseCase.selectedTab, false)
    }

    override fun onSystemBarInsetsAttached(insets: Insets) {
        super.onSystemBarInsetsAttached(insets)
        // Insets can arrive before onCreateView has inflated the binding; in that case nothing is
        // applied.
        if (!::binding.isInitialized) {
            return
        }
        // Padding the root by the top inset keeps the toolbar below the status bar, and the white
        // background fills that strip.
        binding.root.setPadding(0, insets.top, 0, 0)
        binding.root.setBackgroundColor(Color.WHITE)
    }

    override fun onBottomNavigationBarFragmentReselected() {
        super.onBottomNavigationBarFragmentReselected()
        fragmentPagerAdapter?.scrollToTopIfPossible()
    }

    /**
     * Setting either flag redraws the buttons for the current tab with init true, so no Tracker
     * page is sent. For example, setting isMapEmpty to false while tab 0 is selected shows
     * editSavedMapButton. The setter uses binding, so it must only run after onCreateView.
     */
    var isMapEmpty: Boolean = true
        set(value) {
            field = value
            updatePageSelectedState(userUseCase.selectedTab, true)
        }
    var isPlanEmpty: Boolean = true
        set(value) {
            field = value
            updatePageSelectedState(userUseCase.selectedTab, true)
        }

    private fun bindView() {
        val selectedTab = userUseCase.selectedTab
        val adapter = ClimbTabFragmentPagerAdapter(requireContext(), this, selectedTab).apply {
            setOnPageSelected {
                updatePageSelectedState(it)
            }
        }

        binding.viewPager.apply {
            // Keeps four pages on each side of the current one alive, so switching tabs does not
            // recreate them.
            offscreenPageLimit = 4
            this.adapter = adapter
            // Passing false jumps straight to the stored tab without animating through the pages
            // in between.
            setCurrentItem(selectedTab, false)
            ViewPagerUtils.configure(this)
        }
        binding.tabLayout.apply {
            tabMode = RidgeTabLayout.TabMode.FIXED
            setupWithViewPager2(binding.viewPager, adapter.pageTitles)
            // The pager adapter also serves as the tab-selection listener, so tab taps and swipes
            // go through the same adapter.
            setOnTabSelectedListener(adapter)
        }
        // This is only stored after the pager and tabs are set up. Any state update before this
        // point sees a null adapter and sets a null title.
        fragmentPagerAdapter = adapter

        binding.editSavedMapButton.setOnClickListener {
            val intent = DownloadedMapListDeleteActivity.createIntent(
                requireContext(),
                false
            )
            startActivity(intent)
        }
        binding.createPlanButton.setOnClickListener {
            val intent = PlanEditActivity.createIntentForCreate(
                requireActivity(),
                null,
                "climb_tab_plan_menu"
            )
            startActivity(intent)
        }
        binding.helpPlanButton.setOnClickListener {
            val intent = PlanIntroActivity.createIntent(
                requireActivity(),
                true,
                "climb_tab_plan_menu"
            )
            startActivity(intent)
        }
    }

    /**
     * Persists the index first, then optionally tracks the page, then redraws. Example: index 1
     * with isPlanEmpty true hides the edit and create buttons and shows help.
     */
    private fun updatePageSelectedState(selectedTabIndex: Int, init: Boolean = false) {
        userUseCase.selectedTab = selectedTabIndex
        if (!init) {
            Tracker.get(requireContext()).setPage(selectedTabIndex)
        }
        binding.toolbar.title = fragmentPagerAdapter?.pageTitles?.get(selectedTabIndex)
        binding.editSavedMapButton.isGone = selectedTabIndex != 0 || isMapEmpty
        binding.createPlanButton.isGone = selectedTabIndex != 1 || isPlanEmpty
        binding.helpPlanButton.isVisible = selectedTabIndex == 1
    }
}
