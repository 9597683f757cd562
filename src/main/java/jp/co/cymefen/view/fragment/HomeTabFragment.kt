/*
 * Hosts the home screen's tabbed pager. It has a toolbar with search and notification actions, a
 * button showing the spendable domo amount, a tab layout bound to a ViewPager2, and a floating
 * button that shows only on the Timeline tab. onCreateView builds the views and subscribes to the
 * event bus and the badge view model, whose uiState drives the tab, toolbar and activity badges.
 * Each time the tab becomes visible, showIntroOrTooltipIfNeeded shows at most one prompt in a
 * fixed priority: deferred deep link, premium page, notification permission, then a tutorial.
 * Closing the premium page, answering the permission request or returning from a deep link runs
 * that method again, so the next prompt can appear.
 */
package jp.co.cymefen.view.fragment

import android.Manifest
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics.AppAnalytics
import app.analytics.RemoteConfigManager
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ActivityTabsBinding
import event.DomoAmountChangedEvent
import event.DomoEvent
import androidx.core.graphics.Insets as SystemBarInsets
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.DeepLinkParser
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.view.activity.CrossSearchActivity
import jp.co.cymefen.view.activity.DomoDashboardActivity
import jp.co.cymefen.view.activity.HomeActivity
import jp.co.cymefen.view.activity.JournalEditActivity
import jp.co.cymefen.view.activity.NotificationActivity
import jp.co.cymefen.view.activity.PremiumBoostLpActivity
import jp.co.cymefen.view.activity.PremiumLpActivity
import jp.co.cymefen.view.adapter.fragment.HomeTabFragmentPagerAdapter
import jp.co.cymefen.view.customview.NotificationInstructionDialog
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.customview.RidgeTabLayout
import jp.co.cymefen.view.fragment.dialog.RecommendedUsersBottomSheetDialogFragment
import jp.co.cymefen.view.model.HomeHomeTab
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.viewmodel.BadgeViewModel3
import app.view.fadeIn
import app.view.fadeOut
import app.view.increaseTouchSlop
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class HomeTabFragment : Hilt_HomeTabFragment() {
    @Inject
    lateinit var internalUrlUseCase: NotificationUrlRouter

    @Inject
    lateinit var toolTipUseCase: ToolTipPreferences

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var remoteConfig: RemoteConfigManager

    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    @Inject
    lateinit var domoUseCase: DomoUseCase

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: ActivityTabsBinding? = null
    private val binding: ActivityTabsBinding get() = _binding!!
    private val viewModel: BadgeViewModel3 by viewModels()
    private var fragmentPagerAdapter: HomeTabFragmentPagerAdapter? = null
    /**
     * Registered at construction because the Activity Result API requires launchers to exist
     * before the fragment starts. The result is ignored: returning only re-runs the prompt chain,
     * and by then the premium timestamp is recorded, so the chain moves on to a later prompt.
     */
    private val premiumLpLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        showIntroOrTooltipIfNeeded()
    }
    /**
     * Runs the prompt chain again whether the permission was granted or denied.
     */
    private val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        showIntroOrTooltipIfNeeded()
    }
    /**
     * Lazy because requireContext works only once the fragment is attached.
     */
    private val firebaseTracker by lazy { AppAnalytics.getInstance(requireContext()) }
    /**
     * One-shot flag set when a deep link is opened and consumed by the next onResume.
     */
    private var showIntroOrTooltipAfterHandlingDeepLink = false

    companion object {
        fun createInstance(): Fragment {
            return HomeTabFragment()
        }
    }

    /**
     * Domo events only re-render the amount button; every other event goes to the badge view
     * model.
     */
    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        when (event) {
            is DomoAmountChangedEvent, is DomoEvent -> renderDomoAmount()
            else -> viewModel.onBadgeEvent(event)
        }
    }

    /**
     * The binding must be inflated before bindView and subscribeUi touch it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ActivityTabsBinding.inflate(inflater, container, false)
        bindView()
        subscribeBus()
        subscribeUi()
        // Refresh is also requested in onResume; the throttled call is expected to absorb the
        // duplicate.
        viewModel.refreshBadgesThrottled()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed before the adapter reference and the binding are dropped, so the
        // tab layout no longer holds the adapter.
        binding.tabLayout.removeOnTabSelectedListener()
        fragmentPagerAdapter = null
        _binding = null
    }

    override fun onBottomNavigationBarFragmentReselected() {
        super.onBottomNavigationBarFragmentReselected()
        scrollToTopAndExpandAppbar()
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        showIntroOrTooltipIfNeeded()
        updatePageSelectedState(binding.viewPager.currentItem)
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshBadgesThrottled()
        // ディープリンクを開いた後に戻ってきたら、続きのイントロ / ツールチップを表示する
        if (showIntroOrTooltipAfterHandlingDeepLink) {
            // Cleared before the call so that a later resume does not re-run the chain.
            showIntroOrTooltipAfterHandlingDeepLink = false
            showIntroOrTooltipIfNeeded()
        }
    }

    override fun onSystemBarInsetsAttached(insets: SystemBarInsets) {
        super.onSystemBarInsetsAttached(insets)
        // Insets can arrive while no view exists, and the binding getter would throw then.
        if (_binding == null) return
        binding.root.setPadding(0, insets.top, 0, 0)
        binding.root.setBackgroundColor(Color.WHITE)
    }

    fun showTab(tab: HomeHomeTab) {
        // Does nothing before the view is created, because the adapter is null then; a negative
        // position is ignored.
        val position = fragmentPagerAdapter?.getTabPosition(requireContext(), tab) ?: return
        if (position >= 0) {
            binding.tabLayout.onTabSelected(position)
        }
    }

    private fun bindView() {
        binding.toolbar.inflateMenu(R.menu.home_toolbar)
        binding.toolbar.menu.findItem(R.id.cross_search).setOnMenuItemClickListener {
            startActivity(CrossSearchActivity.createIntent(requireActivity(), 0))
            return@setOnMenuItemClickListener true
        }
        binding.toolbar.menu.findItem(R.id.notification).setOnMenuItemClickListener {
            startActivity(NotificationActivity.createIntent(requireContext()))
            return@setOnMenuItemClickListener true
        }
        binding.actionButton.setOnClickListener {
            startActivity(DomoDashboardActivity.createIntent(requireActivity(), "home"))
        }

        // The starting page is taken from viewModel.timelineBadgeCount, and the same value sets
        // the initial floating button state below.
        val selectedTabPosition = viewModel.timelineBadgeCount
        fragmentPagerAdapter = HomeTabFragmentPagerAdapter(
            context = requireContext(),
            parentFragment = this,
            currentPosition = selectedTabPosition,
            onPageSelected = { position -> updatePageSelectedState(position) },
            onPageReselected = { scrollToTopAndExpandAppbar() },
        )
        binding.viewPager.adapter = fragmentPagerAdapter
        // Keeps every page alive off-screen; with three tabs the limit is 2.
        binding.viewPager.offscreenPageLimit = fragmentPagerAdapter!!.itemCount - 1
        binding.viewPager.setCurrentItem(selectedTabPosition, false)
        binding.viewPager.increaseTouchSlop()

        binding.tabLayout.setTabMode(RidgeTabLayout.TabMode.FIXED)
        // The adapter receives tab selections and was given the callbacks above, which route
        // reselection to scrolling and selection to updatePageSelectedState.
        binding.tabLayout.setOnTabSelectedListener(fragmentPagerAdapter!!)
        binding.tabLayout.setupWithViewPager2(binding.viewPager, fragmentPagerAdapter!!.pageTitles)

        binding.floatingButton.setOnClickListener {
            requireContext().startActivity(JournalEditActivity.createIntent(requireContext(), null))
        }
        animateFab(selectedTabPosition)
        renderDomoAmount()
    }

    private fun renderDomoAmount() {
        // Re-read from the use case on each call, so domo bus events show the current amount.
        binding.actionButton.setText(DisplayFormatter.formatCount(domoUseCase.spendableDomoAmount))
    }

    private fun scrollToTopAndExpandAppbar() {
        binding.appBar.setExpanded(true)
        fragmentPagerAdapter?.scrollToTopIfPossible()
    }

    private fun updatePageSelectedState(position: Int) {
        // Logging happens only when the position maps to a tab; the badge view model and the
        // floating button are updated for any position.
        val tab = fragmentPagerAdapter?.getHomeHomeTab(requireContext(), position)
        if (tab != null) {
            firebaseTracker.logHomeTab(tab)
        }
        viewModel.onTabSelected(position)
        animateFab(position)
    }

    private fun showIntroOrTooltipIfNeeded() {
        // Every condition is computed before branching, but only the first matching branch acts.
        val hasDeferredDeepLink = preferenceRepository.getDeferredDeepLink().isNotEmpty()
        val shouldShowPremiumLp = !userUseCase.isPremium() &&
            toolTipUseCase.hasElapsed(
                "key_premium_popup_for_free_user",
                TimeUnit.DAYS.toMillis(remoteConfig.getPopupIntervalDays()),
            )
        val shouldShowNotificationPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !PermissionHelper.isPermissionGranted(requireContext(), Manifest.permission.POST_NOTIFICATIONS) &&
            !toolTipUseCase.getFlag("key_notification_permission_popup")
        val shouldShowTabUpdateTooltip = !toolTipUseCase.getFlag("key_tab_update_tool_tip") &&
            userUseCase.requireUser().isNewUser()
        val shouldShowRecommendedUsers = RemoteConfigManager.getInstance().getAbTestGroup().isCarouselOrCheckbox &&
            !toolTipUseCase.getFlag("key_recommended_users_bottom_sheet_shown")

        // If trying to open a deep link just after app install,
        // handle it before the tutorial.
        if (hasDeferredDeepLink) {
            // The link is cleared before it is handled, so a later call never handles it again,
            // even if the user cancels.
            val url = preferenceRepository.getDeferredDeepLink()
            preferenceRepository.clearDeferredDeepLink()

            // Sets the resume flag so the chain continues after the link's screen closes. Progress
            // is dismissed on success, or by the exception handler on failure.
            val openDeepLink = {
                showIntroOrTooltipAfterHandlingDeepLink = true
                showProgress()
                lifecycleScope.launch(
                    CoroutineExceptionHandler { _, ex ->
                        showErrorToast(ex)
                        dismissProgress()
                    }
                ) {
                    internalUrlUseCase.handleNotificationUrl(requireActivity(), url)
                    dismissProgress()
                }
            }
            // Friend referral links open directly; any other link asks for confirmation first.
            // Cancel re-runs the chain, which, with the link cleared, moves on to the premium
            // check.
            if (DeepLinkParser.isFriendReferralLink(url)) {
                openDeepLink.invoke()
            } else {
                RidgeDialog(requireContext()).apply {
                    title(R.string.dialog_deep_link_title)
                    positiveButton(R.string.ok_button) { openDeepLink.invoke() }
                    negativeButton(R.string.cancel_button) { showIntroOrTooltipIfNeeded() }
                    show()
                    showKeyboardIfInputExist()
                }
            }
            return
        }

        // まずプレミアムLPを表示
        if (shouldShowPremiumLp) {
            // Falls back to false when there is no user, unlike the tooltip check above, which
            // uses requireUser.
            val isNewUser = userUseCase.getUser()?.isNewUser() ?: false
            // An active campaign selects the boost landing page instead of the regular one.
            if (RemoteConfigManager.getInstance().isCampaignActive()) {
                premiumLpLauncher.launch(PremiumBoostLpActivity.createIntentForHomeIntro(requireContext(), isNewUser))
            } else {
                premiumLpLauncher.launch(PremiumLpActivity.createIntentForHomeIntro(requireContext(), isNewUser))
            }
            // Save timestamp
            toolTipUseCase.recordTimestamp("key_premium_popup_for_free_user")
            // Returning stops the chain; the launcher result callback resumes it after the page
            // closes.
            toolTipUseCase.setShouldShowLivingPlace(false)
            return
        }

        // The flag is set as soon as the dialog is shown, so it appears at most once, even if its
        // callback never launches the permission request.
        if (shouldShowNotificationPermission) {
            NotificationInstructionDialog.show(requireContext()) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }

            // Save flag
            toolTipUseCase.setFlag("key_notification_permission_popup")

            // プレミアムLP、通知OKダイアログのあとにチュートリアルを表示する
            return
        }

        // チュートリアル
        if (shouldShowTabUpdateTooltip) {
            // Save flag
            toolTipUseCase.setFlag("key_tab_update_tool_tip")

            (requireActivity() as HomeActivity).showTooltipTabUpdate()
        } else if (shouldShowRecommendedUsers) {
            (RecommendedUsersBottomSheetDialogFragment.createInstance()).show(parentFragmentManager, null)
            // The screen view is logged and the flag set right after show, so the sheet is offered
            // at most once.
            firebaseTracker.logScreenView("x_recommended_users_sheet")

            // Save flag - 一度だけ表示する
            toolTipUseCase.setFlag("key_recommended_users_bottom_sheet_shown")
        }
    }

    /**
     * The floating button is visible only on the Timeline tab; every other position fades it out.
     */
    private fun animateFab(position: Int) {
        if (position == HomeHomeTab.Timeline.ordinal) {
            binding.floatingButton.fadeIn()
        } else {
            binding.floatingButton.fadeOut()
        }
    }

    private fun subscribeUi() {
        // Observes with the view lifecycle owner, so updates stop at onDestroyView, before the
        // binding is cleared.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.tabLayout.isVisibleOrGoneNotificationBadgeView(HomeHomeTab.Timeline.ordinal, state.showTimelineTabBadge)
            val notificationIcon = ContextCompat.getDrawable(
                requireContext(),
                if (state.showNotificationMenuBadge) R.drawable.home_icon__notification_on else R.drawable.home_icon__notification,
            )
            // The icon is swapped between the on and off drawables rather than shown as an overlay
            // badge.
            binding.toolbar.menu.findItem(R.id.notification).icon = notificationIcon
            (requireActivity() as? HomeActivity)?.updateHomeTabBadge(state.hasAnyBadge)
        }
    }

    /**
     * Called by HomeFragment's pull-to-refresh. This tab holds no subscription price-change view
     * (its binding has none), so there is nothing to show or hide.
     */
    fun updateSubscriptionPriceChangeViewVisibilityIfNeeded() {}
}
