/*
 * Shows the climb screen as a set of pages in a ViewPager2, with tabs from
 * ClimbTabFragmentPagerAdapter and a RidgeTabLayout, plus a toolbar title and three action views
 * whose visibility depends on the chosen tab. The chosen tab index is stored through userUseCase.
 * updatePageSelectedState stores it, logs analytics, sets the title, and shows or hides the title
 * view and the two plan buttons. That update runs when the adapter reports a page change, when the
 * fragment becomes visible to the user, and whenever isPlanEmpty or isMapEmpty is assigned. The
 * binding and adapter exist only between onCreateView and onDestroyView.
 */
package jp.co.cymefen.view.fragment

import app.analytics.AppAnalytics
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.TabbedScreenBinding
import androidx.core.graphics.Insets as SystemBarInsets
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.activity.DownloadedMapListDeleteActivity
import jp.co.cymefen.view.activity.PlanEditActivity
import jp.co.cymefen.view.activity.PlanIntroActivity
import jp.co.cymefen.view.adapter.fragment.ClimbTabFragmentPagerAdapter
import jp.co.cymefen.view.customview.RidgeTabLayout
import app.view.increaseTouchSlop

@AndroidEntryPoint
class ClimbTabFragment : Hilt_ClimbTabFragment() {
    @Inject
    lateinit var userUseCase: UserUseCase

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: TabbedScreenBinding? = null

    private val binding: TabbedScreenBinding get() = _binding!!

    private var fragmentPagerAdapter: ClimbTabFragmentPagerAdapter? = null

    /**
     * The setter reads binding, so it may only be assigned while the view exists; it re-applies
     * visibility for the stored tab without logging analytics.
     */
    var isPlanEmpty: Boolean = true
        set(value) {
            field = value
            updatePageSelectedState(userUseCase.getSelectedClimbPageTab(), true)
        }
    var isMapEmpty: Boolean = true
        set(value) {
            field = value
            updatePageSelectedState(userUseCase.getSelectedClimbPageTab(), true)
        }

    private fun bindView() {
        // The stored tab drives both the adapter and setCurrentItem, with smooth scrolling off, so
        // the screen reopens on the last tab with no animation.
        val position = userUseCase.getSelectedClimbPageTab()
        val adapter = ClimbTabFragmentPagerAdapter(requireContext(), this, position)
        // Page changes from the adapter use the default skipAnalytics of false, so each swipe or
        // tab change is logged.
        adapter.onPageSelected = { updatePageSelectedState(it) }

        // ViewPager2 keeps up to four pages on each side of the current one alive.
        binding.viewPager.offscreenPageLimit = 4
        binding.viewPager.adapter = adapter
        binding.viewPager.setCurrentItem(position, false)
        binding.viewPager.increaseTouchSlop()
        binding.tabLayout.setTabMode(RidgeTabLayout.TabMode.FIXED)
        binding.tabLayout.setupWithViewPager2(binding.viewPager, adapter.pageTitles)
        // The adapter also serves as the tab listener, so tab taps and swipes reach the same
        // page-selection logic.
        binding.tabLayout.setOnTabSelectedListener(adapter)
        // Kept so updatePageSelectedState can read the page titles; until then the toolbar title
        // resolves to null.
        fragmentPagerAdapter = adapter

        binding.titleView.setOnClickListener {
            startActivity(DownloadedMapListDeleteActivity.createIntent(requireContext(), false))
        }

        binding.primaryButton.setOnClickListener {
            startActivity(PlanEditActivity.createIntentForCreate(requireActivity(), null, "climb_tab_plan_menu"))
        }
        binding.secondaryButton.setOnClickListener {
            startActivity(PlanIntroActivity.createIntent(requireActivity(), true, "climb_tab_plan_menu"))
        }
    }

    // 選択タブを保存し、ツールバーのタイトルと各ボタンの表示を更新する
    private fun updatePageSelectedState(position: Int, skipAnalytics: Boolean = false) {
        // Example: position 1 with isPlanEmpty false shows both plan buttons and hides the title
        // view; position 0 with isMapEmpty true hides all three views.
        userUseCase.setSelectedClimbPageTab(position)
        if (!skipAnalytics) AppAnalytics.getInstance(requireContext()).logClimbView(position)

        binding.toolbar.title = fragmentPagerAdapter?.pageTitles?.get(position)

        // 地図(0)の時のみ 表示したい
        binding.titleView.visibility = if (position == 0 && !isMapEmpty) View.VISIBLE else View.GONE

        val isPlanTab = position == 1
        binding.primaryButton.visibility = if (isPlanTab && !isPlanEmpty) View.VISIBLE else View.GONE
        binding.secondaryButton.visibility = if (isPlanTab) View.VISIBLE else View.GONE
    }

    /**
     * Reselecting this screen's bottom navigation item scrolls the current page to the top when
     * the adapter can.
     */
    override fun onBottomNavigationBarFragmentReselected() {
        super.onBottomNavigationBarFragmentReselected()
        fragmentPagerAdapter?.scrollToTopIfPossible()
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        // Restores state from storage and logs a view event each time the fragment becomes visible
        // to the user.
        updatePageSelectedState(userUseCase.getSelectedClimbPageTab())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TabbedScreenBinding.inflate(inflater, container, false)
        bindView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The tab listener is removed while the binding is still set, before the adapter and
        // binding are released.
        binding.tabLayout.removeOnTabSelectedListener()
        fragmentPagerAdapter = null
        _binding = null
    }

    override fun onSystemBarInsetsAttached(insets: SystemBarInsets) {
        super.onSystemBarInsetsAttached(insets)
        // Insets can arrive when no view exists, so this returns early instead of reaching the
        // throwing getter.
        if (_binding == null) return
        // Top inset padding keeps the content below the status bar.
        binding.root.setPadding(0, insets.top, 0, 0)
        binding.root.setBackgroundColor(Color.WHITE)
    }

    companion object {
        fun createInstance(): ClimbTabFragment = ClimbTabFragment()
    }
}
