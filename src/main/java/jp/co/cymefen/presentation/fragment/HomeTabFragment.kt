/*
 * Hosts a tabbed home screen: a pager (binding.R) fed by HomeTabFragmentPagerAdapter and linked to
 * a RidgeTabLayout (binding.N), where every page change goes through updatePageSelectedState to
 * log, save the index and switch tab-dependent views. Lifecycle hooks drive the side work.
 * onResume checks the timeline and store badges and refreshes the premium views.
 * onUserVisibleResume runs a priority chain that takes exactly one branch per call. The two result
 * launchers re-run that chain when their screens return, so popups appear one after another. Bus
 * events redraw the balance text or the premium views, and Rx subscriptions are added to the
 * inherited disposables.
 */
package jp.co.cymefen.presentation.fragment

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DimenRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import d6.scaleIn
import d6.scaleOut
import d6.setOnSingleClickListener
import d6.setup
import dagger.hilt.android.AndroidEntryPoint
import e6.BrazeTracker
import e6.FirebaseTracker
import e6.RemoteConfig
import i6.DomoAmountEvent
import i6.DomoUsedEvent
import i6.PremiumStatusEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.StoreRepository
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.ToolTipUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.activity.CrossSearchActivity
import jp.co.cymefen.presentation.activity.DomoDashboardActivity
import jp.co.cymefen.presentation.activity.HomeActivity
import jp.co.cymefen.presentation.activity.JournalEditActivity
import jp.co.cymefen.presentation.activity.PremiumLpActivity
import jp.co.cymefen.presentation.activity.WebViewActivity
import jp.co.cymefen.presentation.adapter.fragment.HomeTabFragmentPagerAdapter
import jp.co.cymefen.presentation.model.HomeHomeTab
import jp.co.cymefen.presentation.view.NotificationInstructionDialog
import jp.co.cymefen.presentation.view.RidgeDialog
import jp.co.cymefen.presentation.view.RidgeTabLayout
import kotlinx.coroutines.launch
import R5.FragmentHomeTabBinding
import W5.AmountFormatter
import W5.CoroutineErrorHandler
import W5.KeyboardUtils
import W5.PermissionUtils
import W5.SubscriptionNavigator
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class HomeTabFragment : Hilt_HomeTabFragment() {
    /**
     * Assigned in onCreateView; onSystemBarInsetsAttached checks isInitialized so insets that
     * arrive before the view exists are ignored.
     */
    private lateinit var binding: FragmentHomeTabBinding
    /**
     * Nulled in onDestroyView, so showTab, goneNotificationBadge and the badge and premium checks
     * treat a null adapter as having no tab positions.
     */
    private var fragmentPagerAdapter: HomeTabFragmentPagerAdapter? = null
    /**
     * Time of the last timeline feed check. Starting at 0 means the first qualifying onResume
     * always checks, because 0 plus 15 minutes is far below the current time.
     */
    private var lastBadgeTimeMillis = 0L



    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    @Inject
    lateinit var storeRepository: StoreRepository

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var domoUseCase: DomoUseCase

    @Inject
    lateinit var toolTipUseCase: ToolTipUseCase

    @Inject
    lateinit var remoteConfig: RemoteConfig

    /**
     * Lazy because requireContext() only works once the fragment is attached; the first use comes
     * from a click or a tab change.
     */
    private val firebaseTracker by lazy { FirebaseTracker.getInstance(requireContext()) }
    private val brazeTracker by lazy { BrazeTracker.getInstance(requireContext()) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        subscribeBus()
    }

    /**
     * Registered in a property initializer, so registration happens during construction, as the
     * Activity Result API requires. The result itself is ignored; returning only re-runs the popup
     * chain so the next eligible popup can show.
     */
    private val premiumLpLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        showIntroOrTooltipIfNeeded()
    }

    /**
     * A grant and a denial are handled the same way. The notification branch was already marked
     * shown, so the chain moves on to a later branch.
     */
    private val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        showIntroOrTooltipIfNeeded()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeTabBinding.inflate(inflater, container, false)

        binding.O.apply {
            inflateMenu(R.menu.g)
            menu.findItem(R.id.vp).setOnMenuItemClickListener {
                startActivity(CrossSearchActivity.createIntent(requireActivity(), 0))
                true
            }
        }

        binding.C.setOnClickListener {
            startActivity(DomoDashboardActivity.createIntent(requireActivity()))
        }

        // Restores the saved index. The adapter gets two callbacks: one for page selection and one
        // that scrolls to the top.
        val currentTab = userUseCase.lastSelectedTabIndex()
        fragmentPagerAdapter = HomeTabFragmentPagerAdapter(requireContext(), this, currentTab, { tabPosition ->
            updatePageSelectedState(tabPosition)
        }, {
            scrollToTopAndExpandAppbar()
        })

        binding.R.adapter = fragmentPagerAdapter
        // Keeps every page except the current one alive offscreen. For example, with 5 pages the
        // limit is 4, so no page is recreated when switching tabs.
        binding.R.offscreenPageLimit = fragmentPagerAdapter!!.itemCount - 1
        // false jumps straight to the restored page without a scroll animation.
        binding.R.setCurrentItem(currentTab, false)
        binding.R.setup()

        binding.N.run {
            tabMode = RidgeTabLayout.TabMode.SCROLLABLE
            tabStyle = RidgeTabLayout.TabStyle.BUTTON
            // The adapter acts as the tab-selected listener; onDestroyView removes it before
            // dropping the adapter.
            setOnTabSelectedListener(fragmentPagerAdapter!!)
            setupWithViewPager2(binding.R, fragmentPagerAdapter!!.getPageTitles())
        }

        // Both store buttons log their Firebase event before they open a fixed URL in
        // WebViewActivity.
        binding.J.setOnClickListener {
            firebaseTracker.logEvent("x_view_home_store_favorite_click")
            startActivity(WebViewActivity.createIntent(requireContext(), "https://store.shop.example/favorites?utm_source=app&utm_medium=app_home_store_tab&utm_campaign=favorite"))
        }

        binding.D.setOnClickListener {
            firebaseTracker.logEvent("x_view_home_store_cart_click")
            startActivity(WebViewActivity.createIntent(requireContext(), "https://store.shop.example/cart?utm_source=app&utm_medium=app_home_store_tab&utm_campaign=cart"))
        }

        binding.H.setOnClickListener {
            requireContext().startActivity(JournalEditActivity.createIntent(requireContext(), null))
        }

        // P and F share one handler; setOnSingleClickListener guards against repeated taps
        // starting several user fetches.
        binding.P.setOnSingleClickListener { _ ->
            onClickPremiumButton()
        }

        binding.F.setOnSingleClickListener { _ ->
            onClickPremiumButton()
        }

        // Applies the tab-dependent views for the restored tab directly, so nothing is logged or
        // saved while the view is being created.
        animateFab(currentTab)
        updateFavoriteAndCartButtonContainerVisibilityIfNeeded(currentTab)
        renderDomoAmount()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listener so the tab layout never calls the adapter after the next line
        // drops it.
        binding.N.removeOnTabSelectedListener()
        fragmentPagerAdapter = null
    }

    override fun onBottomNavigationBarFragmentReselected() {
        super.onBottomNavigationBarFragmentReselected()
        scrollToTopAndExpandAppbar()
    }

    /**
     * Popups run here rather than in onResume. updatePageSelectedState then logs and saves the
     * current tab again on each visible resume.
     */
    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        showIntroOrTooltipIfNeeded()
        updatePageSelectedState(binding.R.currentItem)
    }

    override fun onResume() {
        super.onResume()
        loadToShowTimelineNotificationBadgeIfNeeded()
        updatePremiumButtonVisibilityIfNeeded()
        showStoreNotificationBadgeIfNeeded()
    }

    override fun onSystemBarInsetsAttached(insets: Insets) {
        super.onSystemBarInsetsAttached(insets)
        if (!this::binding.isInitialized) return
        // Pads the root by the top system bar inset so the content begins below the status bar.
        binding.root.setPadding(0, insets.top, 0, 0)
        binding.root.setBackgroundColor(Color.WHITE)
    }

    fun showTab(tab: HomeHomeTab) {
        // A tab the adapter does not contain gives a negative position, which the next line
        // ignores.
        val tabPosition = fragmentPagerAdapter?.getTabPosition(requireContext(), tab) ?: return
        if (tabPosition < 0) return
        binding.N.onTabSelected(tabPosition)
    }

    fun goneNotificationBadge(homeHomeTab: HomeHomeTab) {
        val tabPosition = fragmentPagerAdapter?.getTabPosition(requireContext(), homeHomeTab) ?: return
        binding.N.goneNotificationBadgeViewIfNeeded(tabPosition)
    }

    fun updateSubscriptionPriceChangeViewVisibilityIfNeeded() {
        // Non-premium users never see the price-change view. Premium users get a subscription that
        // toggles it on each emitted value.
        if (!userUseCase.isPremiumUser()) {
            hideSubscriptionPriceChangeView()
            return
        }

        disposables.add(
            userUseCase.observePriceChange()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isPriceChanged ->
                    if (isPriceChanged) {
                        showSubscriptionPriceChangeView()
                    } else {
                        hideSubscriptionPriceChangeView()
                    }
                },
        )
    }

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        // Both balance events only redraw the balance text; any other event type is ignored.
        when (event) {
            is DomoAmountEvent, is DomoUsedEvent -> {
                renderDomoAmount()
            }
            is PremiumStatusEvent -> {
                updatePremiumButtonVisibilityIfNeeded()
            }
        }
    }

    /**
     * Runs on every page selection: first analytics, then saving the index, then the tab-specific
     * views.
     */
    private fun updatePageSelectedState(position: Int) {
        firebaseTracker.logTabSelected(position)
        brazeTracker.logTabSelected(position)
        userUseCase.saveLastSelectedTabIndex(position)
        animateFab(position)
        updateFavoriteAndCartButtonContainerVisibilityIfNeeded(position)
        updatePremiumButtonVisibilityIfNeeded()
        hideKeyboardIfNeeded(position)
    }

    private fun animateFab(position: Int) {
        // This compares the pager position with the enum ordinal, so it is correct only while the
        // page order matches the HomeHomeTab declaration order. The same holds for the Store and
        // Timeline checks below.
        if (position == HomeHomeTab.Timeline.ordinal) {
            binding.H.scaleIn()
        } else {
            binding.H.scaleOut()
        }
    }

    private fun updateFavoriteAndCartButtonContainerVisibilityIfNeeded(position: Int) {
        binding.I.isVisible = position == HomeHomeTab.Store.ordinal
    }

    private fun hideKeyboardIfNeeded(position: Int) {
        // The Store tab leaves the keyboard open; every other tab hides it.
        if (position == HomeHomeTab.Store.ordinal) return
        KeyboardUtils.hideKeyboard(binding.root)
    }

    private fun loadToShowTimelineNotificationBadgeIfNeeded() {
        val selectedIndex = binding.R.currentItem
        // No badge is needed while the Timeline tab is already showing.
        if (selectedIndex == HomeHomeTab.Timeline.ordinal) return

        // Check for new timeline feeds at most once every 15 minutes
        val currentTimeMillis = System.currentTimeMillis()
        // Throttle example: a check at 10:00 blocks the one at 10:10, and 10:16 passes. The
        // timestamp is saved before the fetch, so a failed fetch still uses up the window.
        if (lastBadgeTimeMillis + TimeUnit.MINUTES.toMillis(15) > currentTimeMillis) return
        lastBadgeTimeMillis = currentTimeMillis

        val latestFeedId = userUseCase.savedLatestFeedId()
        // Fetches only the newest feed. If its id differs from the saved latest id, a badge goes
        // on the Timeline tab position.
        disposables.add(
            userUseCase.fetchFeeds(null, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { feedsResponse ->
                    if (feedsResponse.feeds.isNotEmpty() && feedsResponse.feeds[0].id != latestFeedId) {
                        binding.N.visibleNotificationBadgeView(HomeHomeTab.Timeline.ordinal)
                    }
                },
        )
    }

    private fun updatePremiumButtonVisibilityIfNeeded() {
        val selectedIndex = binding.R.currentItem
        val premiumTabPosition = fragmentPagerAdapter?.getTabPosition(requireContext(), HomeHomeTab.Premium)

        // With a null adapter, premiumTabPosition is null and never equals the current index, so K
        // stays hidden.
        binding.K.isVisible = premiumTabPosition == selectedIndex
        binding.Q.isVisible = !userUseCase.isPremiumUser()
        // Q is shown and G is hidden for non-premium users; for premium users it is the other way
        // round.
        binding.G.isGone = !userUseCase.isPremiumUser()
    }

    private fun onClickPremiumButton() {
        // Re-fetches the current user before opening the premium page. The visibility refresh runs
        // only after that fetch succeeds, and a failure shows a toast without navigating.
        disposables.add(
            userUseCase.fetchUser(userUseCase.getCurrentUser().id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { _ ->
                        updatePremiumButtonVisibilityIfNeeded()
                        startActivity(PremiumLpActivity.createIntent(requireContext(), "home_premium_tab"))
                    },
                    { error -> showErrorToast(error) },
                ),
        )
    }

    private fun showStoreNotificationBadgeIfNeeded() {
        // Runs on every onResume with no throttle. CoroutineErrorHandler receives any exception
        // from the repository calls.
        lifecycleScope.launch(CoroutineErrorHandler()) {
            val latestArticle = storeRepository.getStoreArticles(1).firstOrNull() ?: return@launch
            val readPublishedAt = preferenceRepository.getHomeStoreReadArticlePublishedAt()
            // Example: read publishedAt 100 and newest 120 gives a badge; equal values give none.
            if (readPublishedAt < latestArticle.publishedAt) {
                val storeTabPosition = fragmentPagerAdapter?.getTabPosition(requireContext(), HomeHomeTab.Store) ?: return@launch
                binding.N.visibleNotificationBadgeView(storeTabPosition)
            }
        }
    }

    private fun showIntroOrTooltipIfNeeded() {
        val isNotPremiumUser = !userUseCase.isPremiumUser()

        // The interval is given in days by remote config and converted here, so 7 becomes
        // 604800000 ms.
        val shouldShowPremiumPopup = isNotPremiumUser && toolTipUseCase.shouldShow(
            "key_premium_popup_for_free_user",
            TimeUnit.DAYS.toMillis(remoteConfig.getPremiumPopupIntervalDays()),
        )

        // Only applies on API 33 and up, where POST_NOTIFICATIONS is a runtime permission, and
        // only while it is not granted and the dialog has never been marked shown.
        val shouldShowNotificationPermissionDialog = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !PermissionUtils.hasPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) && !toolTipUseCase.hasBeenShown("key_notification_permission_popup")
        val shouldShowTabUpdate = !toolTipUseCase.hasBeenShown("key_tab_update_tool_tip") && userUseCase.getCurrentUser().isNewUser

        // Branch order sets priority: premium popup, then the notification dialog, then the tab
        // tooltip, and the price-change check only when none of those apply.
        if (shouldShowPremiumPopup) {
            val user = userUseCase.findCurrentUser()
            // isNewUser falls back to false when findCurrentUser returns null, while
            // shouldShowTabUpdate reads getCurrentUser directly.
            val isNewUser = user?.isNewUser ?: false
            premiumLpLauncher.launch(PremiumLpActivity.createIntentForHomeIntro(requireContext(), isNewUser))
            toolTipUseCase.clearShown("key_premium_popup_for_free_user")
            toolTipUseCase.setPremiumIntroEnabled(false)
        } else if (shouldShowNotificationPermissionDialog) {
            NotificationInstructionDialog.show(requireContext()) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
            // Marked shown as soon as the dialog opens, whatever the user chooses, so it never
            // appears a second time.
            toolTipUseCase.markShown("key_notification_permission_popup")
        } else if (shouldShowTabUpdate) {
            toolTipUseCase.markShown("key_tab_update_tool_tip")
            (requireActivity() as HomeActivity).showTooltipTabUpdate()
        } else {
            updateSubscriptionPriceChangeViewVisibilityIfNeeded()
        }
    }

    private fun renderDomoAmount() {
        binding.C.text = AmountFormatter.format(domoUseCase.getBalance())
    }

    private fun showSubscriptionPriceChangeView() {
        // An early return while M is visible stops the dialog and the logging from repeating when
        // premium status is checked again.
        if (binding.M.isVisible) return

        // Only the positive button marks the dialog as shown. Closing it any other way lets it
        // appear again the next time the banner is shown.
        if (!toolTipUseCase.hasBeenShown("key_subscription_price_change_dialog_again")) {
            firebaseTracker.logEvent("x_view_price_change_dialog")
            RidgeDialog(requireContext()).apply {
                title(R.string.sl)

                contentView(View.inflate(requireContext(), R.layout.V2, null))

                positiveButton(R.string.rd) {
                    toolTipUseCase.markShown("key_subscription_price_change_dialog_again")
                    SubscriptionNavigator.open(requireContext())
                }
            }.show()
        }

        // Resizes the app bar with the R.dimen.r dimension; hiding the banner switches it to
        // R.dimen.q.
        updateAppBarHeight(R.dimen.r)
        firebaseTracker.logEvent("x_view_price_change_banner")
        binding.M.isVisible = true
        binding.L.setOnClickListener {
            firebaseTracker.logButtonClick("confirm")
            SubscriptionNavigator.open(requireContext())
        }
    }

    private fun hideSubscriptionPriceChangeView() {
        // The early return keeps repeated hides from resizing the app bar again.
        if (binding.M.isGone) return

        updateAppBarHeight(R.dimen.q)
        binding.M.isGone = true
    }

    private fun updateAppBarHeight(@DimenRes dimenRes: Int) {
        // Changes the height in the existing layout params object; getDimension is truncated to
        // whole pixels.
        val layoutParams = binding.B.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.height = resources.getDimension(dimenRes).toInt()
    }

    private fun scrollToTopAndExpandAppbar() {
        // Expands the app bar, then asks the adapter to scroll its current page; a null adapter
        // skips the scroll.
        binding.B.setExpanded(true)
        fragmentPagerAdapter?.scrollToTopIfPossible()
    }

    companion object {
        /**
         * The factory takes no arguments, so the fragment's state comes from injected use cases
         * and repositories rather than a Bundle.
         */
        fun createInstance(): Fragment {
            return HomeTabFragment()
        }
    }
}
