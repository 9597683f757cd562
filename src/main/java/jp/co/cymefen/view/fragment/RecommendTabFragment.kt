/*
 * Hosts a ViewPager2 of recommend tabs linked to a RidgeTabLayout, and keeps tab badges, a
 * premium-only panel and analytics in step with the selected page. onCreateView inflates the
 * binding, bindView builds the pager adapter, and subscribeUi observes the StoreTabViewModel's
 * badge state and one-off events. The adapter calls updatePageSelectedState on page changes, which
 * logs the tab, stores the index in the view model and recomputes the premium views. The view
 * model's selectedTabIndex outlives the view, so it restores the page and feeds
 * onUserVisibleResume's logging.
 */
package jp.co.cymefen.view.fragment

import androidx.core.graphics.Insets as SystemBarInsets
import app.analytics.BrazeTracker
import app.analytics.AppAnalytics
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.TabbedPagerBinding2
import app.view.increaseTouchSlop
import app.view.setDebouncedClickListener
import app.viewmodel.StoreTabViewModel
import app.viewmodel.StoreTabViewModel.StoreTabEvent
import jp.co.cymefen.view.activity.HomeActivity
import jp.co.cymefen.view.activity.PremiumShortLpActivity
import jp.co.cymefen.view.adapter.fragment.RecommendTabFragmentPagerAdapter
import jp.co.cymefen.view.customview.RidgeTabLayout
import jp.co.cymefen.view.model.RecommendTab

@AndroidEntryPoint
class RecommendTabFragment : Hilt_RecommendTabFragment() {

    private var _binding: TabbedPagerBinding2? = null
    /**
     * Throws outside the onCreateView to onDestroyView window, so callbacks that may arrive
     * without a view check _binding first.
     */
    private val binding get() = _binding!!
    private var fragmentPagerAdapter: RecommendTabFragmentPagerAdapter? = null

    private val viewModel: StoreTabViewModel by viewModels()
    private val brazeTracker by lazy { BrazeTracker.getInstance(requireContext()) }
    private val firebaseTracker by lazy { AppAnalytics.getInstance(requireContext()) }

    companion object {
        fun createInstance() = RecommendTabFragment()
    }

    private fun bindView() {
        val selectedTabIndex = viewModel.selectedTabIndex

        RecommendTabFragmentPagerAdapter(
            requireContext(),
            this,
            selectedTabIndex,
            ::updatePageSelectedState,
            { fragmentPagerAdapter?.scrollToTopIfPossible() },
        ).also {
            fragmentPagerAdapter = it
            binding.wallpaperUserImage.adapter = it
            // Keeps every page alive beside the current one: with four tabs the limit is 3.
            binding.wallpaperUserImage.offscreenPageLimit = it.itemCount - 1
            // Jumps without animation to the index kept in the view model, so a recreated view
            // reopens the last tab.
            binding.wallpaperUserImage.setCurrentItem(selectedTabIndex, false)

            binding.wallpaperUserImage.increaseTouchSlop()

            binding.mapsList.setTabMode(RidgeTabLayout.TabMode.SCROLLABLE)
            binding.mapsList.setOnTabSelectedListener(it)
            binding.mapsList.setupWithViewPager2(binding.wallpaperUserImage, it.pageTitles)
        }

        // Both buttons trigger the same premium status refresh, debounced against repeated taps.
        binding.privacyPolicyButton.setDebouncedClickListener { viewModel.refreshPremiumStatus() }
        binding.button.setDebouncedClickListener { viewModel.refreshPremiumStatus() }
    }

    private fun logRecommendTab(position: Int) {
        // Logs nothing when the adapter is gone or has no tab for the position; otherwise
        // brazeTracker gets tab.value and firebaseTracker the tab itself.
        fragmentPagerAdapter?.getRecommendTab(requireContext(), position)?.let { tab ->
            brazeTracker.trackRecommendView(tab.value)
            firebaseTracker.logRecommendTab(tab)
        }
    }

    private fun subscribeUi() {
        // Badges are indexed by RecommendTab ordinal, so this relies on tab positions following
        // the enum's order; the host's badge shows when any badge does, and non-HomeActivity hosts
        // are skipped by the safe cast.
        viewModel.badgeState.observe(viewLifecycleOwner) { state ->
            binding.mapsList.isVisibleOrGoneNotificationBadgeView(
                RecommendTab.Store.ordinal,
                state.showStoreTabBadge,
            )
            binding.mapsList.isVisibleOrGoneNotificationBadgeView(
                RecommendTab.Furusato.ordinal,
                state.showFurusatoTabBadge,
            )
            (requireActivity() as? HomeActivity)?.updateRecommendTabBadge(state.hasAnyBadge())
        }
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is StoreTabEvent.ShowErrorToast -> showErrorToast(event.throwable)
                is StoreTabEvent.UpdatePremiumButtonVisibility -> updatePremiumButtonVisibilityIfNeeded()
                is StoreTabEvent.StartPremiumLpActivity -> {
                    startActivity(PremiumShortLpActivity.createIntentForRecommendPremiumTab(requireContext()))
                }
            }
        }
    }

    /**
     * Runs on each page selection via the adapter, so the view model's index follows the visible
     * page.
     */
    private fun updatePageSelectedState(position: Int) {
        logRecommendTab(position)
        viewModel.onTabSelected(position)
        updatePremiumButtonVisibilityIfNeeded()
    }

    private fun updatePremiumButtonVisibilityIfNeeded() {
        val currentItem = binding.wallpaperUserImage.currentItem
        val premiumPosition = fragmentPagerAdapter?.getTabPosition(requireContext(), RecommendTab.Premium)
        // If Premium sits at position 2 and currentItem is 2 the panel is VISIBLE; any other page,
        // or a null adapter, gives GONE.
        binding.content.visibility = if (premiumPosition != null && currentItem == premiumPosition) View.VISIBLE else View.GONE
        // errorLayout and containerToolbar are shown for opposite premium states, whatever page is
        // current.
        binding.errorLayout.visibility = if (!viewModel.isPremiumUser()) View.VISIBLE else View.GONE
        binding.containerToolbar.isVisible = viewModel.isPremiumUser()
    }

    override fun onBottomNavigationBarFragmentReselected() {
        super.onBottomNavigationBarFragmentReselected()

        fragmentPagerAdapter?.scrollToTopIfPossible()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TabbedPagerBinding2.inflate(inflater, container, false)
        bindView()
        subscribeUi()
        subscribeBus()
        viewModel.refreshBadges()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Both cleanups run before _binding is cleared because the listener removal goes through
        // the binding.
        binding.mapsList.removeOnTabSelectedListener()
        fragmentPagerAdapter = null

        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Recomputed on each resume so the premium views reflect isPremiumUser at that moment.
        updatePremiumButtonVisibilityIfNeeded()
    }

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        viewModel.onRequestFailed(event)
    }

    override fun onSystemBarInsetsAttached(systemBarInsets: SystemBarInsets) {
        super.onSystemBarInsetsAttached(systemBarInsets)
        // Insets can arrive when no view exists; without this check binding would throw.
        if (_binding == null) return
        binding.root.setPadding(0, systemBarInsets.top, 0, 0)
        binding.root.setBackgroundColor(Color.WHITE)
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()

        logRecommendTab(viewModel.selectedTabIndex)
    }

    fun showTab(tab: RecommendTab) {
        val recommendTabPosition = fragmentPagerAdapter?.getTabPosition(requireContext(), tab)
        // A null position (no adapter) or a negative one is ignored.
        if (recommendTabPosition != null && recommendTabPosition >= 0) {
            binding.mapsList.onTabSelected(recommendTabPosition)
        }
    }
}
