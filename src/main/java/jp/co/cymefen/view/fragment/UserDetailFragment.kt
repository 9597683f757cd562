/*
 * Shows a user's profile: a header with a collapsing toolbar above a two-column grid of sections,
 * all driven by a view model. onCreateView creates the binding, the header behavior, the adapter
 * and the grid, and renders the toolbar menu. It then observes two streams from the view model: UI
 * state lists go to the adapter, and one-shot events open screens, show toasts or update the
 * toolbar. Event-bus messages either reload everything or patch one item. The two result launchers
 * reload data after an editor returns RESULT_OK, and the binding exists only between onCreateView
 * and onDestroyView.
 */
package jp.co.cymefen.view.fragment

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import androidx.core.graphics.Insets as SystemBarInsets
import helper.PremiumStatusFormatter
import app.analytics.AppAnalytics
import app.res.ColorRes
import app.res.DimenIds
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.ResourceIdsSecondary
import app.res.ViewIds
import app.ui.binding.ProfileHeaderBinding2
import androidx.core.view.children
import app.viewmodel.UserDetailViewModel2 as UserDetailViewModel
import app.viewmodel.UserDetailViewModel2.Event
import app.cymefen.core.UrlBuilder
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import event.ActivityDeletedEvent
import event.ReloadEvent as ActivityRepostedEvent
import cymefen.wrapper.ActivitySavedEvent
import event.ActivitySubmittedEvent as ActivityUpdatedEvent
import event.ActivityUploadEvent
import event.BadgeChallengeCountChangedEvent as BadgeCountChangedEvent
import event.BadgeChallengeChangedEvent as BadgeUpdatedEvent
import event.DomoAmountChangedEvent
import event.DomoAmountChangedEvent as DomoAmountChangedEvent2
import event.UserListUpdatedEvent as FollowChangedEvent
import event.JournalDeletedEvent
import cymefen.wrapper.JournalEvent
import event.JournalSavedEvent
import event.MemoDeleteEvent as MemoDeletedEvent
import event.MemoUpdateEvent as MemoEvent
import event.MemoUpdatedEvent
import event.AccountUpdatedEvent as ProfileUpdatedEvent
import event.AccountUpdatedEvent as SettingsChangedEvent
import event.UserEvent
import event.UserEvent as UserUpdatedEvent
import javax.inject.Inject
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.util.ClipboardHelper
import jp.co.cymefen.util.ShareHelper
import jp.co.cymefen.view.activity.ActivityDetailActivity
import jp.co.cymefen.view.activity.ActivityListActivity
import jp.co.cymefen.view.activity.BadgeCollectionActivity
import jp.co.cymefen.view.activity.BadgeDetailActivity
import jp.co.cymefen.view.activity.BadgeOtherUserListActivity
import jp.co.cymefen.view.activity.BookmarkActivity
import jp.co.cymefen.view.activity.ClimbedMountainListActivity
import jp.co.cymefen.view.activity.DashboardActivity
import jp.co.cymefen.view.activity.DomoDashboardActivity
import jp.co.cymefen.view.activity.FriendReferralActivity
import jp.co.cymefen.view.activity.ImageActivity
import jp.co.cymefen.view.activity.InsuranceAndRescueSupportSettingsActivity
import jp.co.cymefen.view.activity.JournalDetailActivity
import jp.co.cymefen.view.activity.JournalListActivity
import jp.co.cymefen.view.activity.LoginActivity
import jp.co.cymefen.view.activity.MemoListActivity
import jp.co.cymefen.view.activity.MessageDetailActivity
import jp.co.cymefen.view.activity.MessageListActivity
import jp.co.cymefen.view.activity.MyActivityListActivity
import jp.co.cymefen.view.activity.OfficialPromotionActivity
import jp.co.cymefen.view.activity.PremiumPurchaseActivity
import jp.co.cymefen.view.activity.PremiumShortLpActivity
import jp.co.cymefen.view.activity.ProfileBadgeEditActivity
import jp.co.cymefen.view.activity.ProfileEditActivity
import jp.co.cymefen.view.activity.QrCodeActivity
import jp.co.cymefen.view.activity.ReportSelectCategoryActivity
import jp.co.cymefen.view.activity.SettingsActivity
import jp.co.cymefen.view.activity.UserDetailActivity
import jp.co.cymefen.view.activity.UserListActivity
import jp.co.cymefen.view.activity.WebViewActivity
import jp.co.cymefen.view.activity.CymefenInsuranceAndRescueSupportSettingsActivity
import jp.co.cymefen.view.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.view.adapter.recyclerview.UserDetailAdapter
import jp.co.cymefen.view.customview.ConfirmFollowDialog
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.presenter.UserDetailBehavior
import jp.co.cymefen.view.viewholder.ProfileHeaderViewHolder

@AndroidEntryPoint
class UserDetailFragment : Hilt_UserDetailFragment() {

    /**
     * Backing field for the view binding. It is non-null only from the start of onCreateView until
     * the end of onDestroyView.
     */
    private var _binding: ProfileHeaderBinding2? = null

    /**
     * Throws a NullPointerException outside the view's lifetime. Callbacks that can arrive after
     * the view is gone must check _binding first, as onSystemBarInsetsAttached does.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment, so it outlives view re-creation and configuration changes. State
     * such as isSelf and the current user is read from it rather than kept here.
     */
    private val viewModel: UserDetailViewModel by viewModels()

    /**
     * Assigned in setupView during onCreateView; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var behavior: UserDetailBehavior
    /**
     * Assigned in setupAdapter; the span-size lookup and the UI state observer both read it, so
     * setupAdapter must run before either.
     */
    private lateinit var adapter: UserDetailAdapter
    /**
     * Used only to route links tapped in the user's description.
     */
    @Inject
    lateinit var internalUrlUseCase: NotificationUrlRouter
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment reaches CREATED. Cancelled or other results leave the screen untouched.
     */
    private val accountEditLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The user is updated in the view model before behavior.update reads it back, so
                // the collapsing toolbar shows the edited profile.
                viewModel.updateUser()
                behavior.update(viewModel.getUser())
            }
        }
    /**
     * Shared by both insurance settings screens. Unlike the profile editor, an OK result here
     * triggers a full load instead of a user-only update.
     */
    private val insuranceEditLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.load()
            }
        }
    /**
     * Lazy because requireContext throws before the fragment is attached. The first use is in
     * onCreateView, by which time a context exists.
     */
    private val firebaseTracker: AppAnalytics by lazy { AppAnalytics.getInstance(requireContext()) }

    /**
     * Order matters. The binding must exist before setupView, and setupAdapter must precede
     * setupRecyclerView and subscribeUi, which use the adapter. renderMenu runs once here with the
     * initial user and again on each UpdateMenu event.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ProfileHeaderBinding2.inflate(inflater, container, false)
        // Logged on every view creation, so returning from the back stack logs again.
        firebaseTracker.logUser(viewModel.getUser().id, viewModel.isSelf)

        setupView()
        setupAdapter()
        setupRecyclerView()
        renderMenu(viewModel.getUser())
        subscribeUi()
        subscribeBus()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example on the back stack. Clearing the binding
        // here and detaching the adapter from the list lets the old view hierarchy be collected.
        binding.recyclerView.adapter = null
        _binding = null
    }

    /**
     * Expands the app bar and scrolls to the first item. The custom layout manager snaps that item
     * to the top of the list.
     */
    override fun onBottomNavigationBarFragmentReselected() {
        super.onBottomNavigationBarFragmentReselected()
        binding.appBar.setExpanded(true)
        binding.recyclerView.smoothScrollToPosition(0)
    }

    /**
     * Checks run top to bottom and the first match wins, so a type in the reload list never
     * reaches the targeted branches below. Several aliases name the same class, for example
     * ProfileUpdatedEvent and SettingsChangedEvent. Null and unlisted events are ignored.
     */
    override fun onSubscribeEventBus(event: Any?) {
        if (event is UserUpdatedEvent ||
            event is ActivityUploadEvent ||
            event is ActivityDeletedEvent ||
            event is ActivityUpdatedEvent ||
            event is JournalDeletedEvent ||
            event is MemoUpdatedEvent ||
            event is JournalSavedEvent ||
            event is ProfileUpdatedEvent ||
            event is UserEvent ||
            event is BadgeUpdatedEvent ||
            event is SettingsChangedEvent ||
            event is ActivityRepostedEvent ||
            event is MemoDeletedEvent ||
            event is FollowChangedEvent
        ) {
            viewModel.load()
        } else if (event is ActivitySavedEvent) {
            // Replaces one saved activity in place instead of reloading the whole profile; the
            // journal and memo branches do the same.
            viewModel.replaceActivity(event.activity)
        } else if (event is JournalEvent) {
            viewModel.replaceJournal(event.journal)
        } else if (event is MemoEvent) {
            viewModel.replaceMemo(event.memo)
        } else if (event is DomoAmountChangedEvent2 || event is DomoAmountChangedEvent) {
            // Only the point balance is refreshed; the other profile data stays as loaded.
            viewModel.refreshPointBalance()
        } else if (event is BadgeCountChangedEvent) {
            viewModel.setChallengeBadgeCount(event.count)
        }
    }

    private fun setupView() {
        // True only when hosted directly by UserDetailActivity. renderMenu repeats the same check
        // to decide whether to show a back arrow.
        val isUserDetailActivity = (requireActivity() is UserDetailActivity)

        // Receives the user as it is at view creation; later changes reach it through update and
        // refreshed. The trailing lambda is how the behavior asks for a reload.
        behavior = UserDetailBehavior(binding.root, viewModel.getUser(), isUserDetailActivity) {
            viewModel.load()
        }

        binding.toolbar.overflowIcon = ContextCompat.getDrawable(requireContext(), DrawableIds.overflowIcon)
        binding.avatarImage.setOnClickListener {
            // The user is read at tap time, so the latest image is opened. Without an image, the
            // tap does nothing; the cover image below follows the same rule.
            viewModel.getUser().image?.let { image ->
                startActivity(ImageActivity.createIntent(requireActivity(), image.mediumUrl))
            }
        }
        // With no outline provider the avatar view casts no elevation shadow and gets no
        // outline-based clipping.
        binding.avatarImage.outlineProvider = null
        binding.imageRight.setOnClickListener {
            viewModel.getUser().coverImage?.let { coverImage ->
                startActivity(ImageActivity.createIntent(requireActivity(), coverImage.mediumUrl))
            }
        }
    }

    private fun setupAdapter() {
        // Each callback either opens a screen directly or delegates to the view model, which may
        // answer through the event stream handled in subscribeUi.
        adapter = UserDetailAdapter(object : ProfileHeaderViewHolder.Callback {
            override fun onAccountEditClick() {
                // Goes through the launcher rather than startActivity, so an OK result refreshes
                // the user and the collapsing toolbar.
                accountEditLauncher.launch(ProfileEditActivity.createIntent(requireContext()))
            }

            override fun onMessageClick() {
                // On one's own profile this opens the message list; on another user's profile it
                // opens a conversation with that user.
                if (viewModel.isSelf) {
                    startActivity(MessageListActivity.createIntent(requireActivity()))
                } else {
                    startActivity(MessageDetailActivity.createIntent(requireActivity(), viewModel.getUser()))
                }
            }

            override fun onDomoStatisticsClick() {
                startActivity(DomoDashboardActivity.createIntent(requireActivity(), "mypage"))
            }

            override fun onBookmarkClick() {
                startActivity(BookmarkActivity.createIntent(requireActivity()))
            }

            override fun onStatisticsClick() {
                startActivity(DashboardActivity.createIntent(requireActivity(), "mypage"))
            }

            override fun onClimbedMountainListClick() {
                startActivity(ClimbedMountainListActivity.createIntent(requireActivity(), viewModel.getUser().id))
            }

            override fun onBadgeCollectionClick() {
                startActivity(BadgeCollectionActivity.createIntent(requireActivity()))
            }

            override fun onFriendReferralClick() {
                // No screen is started here. FriendReferralActivity is opened only when the view
                // model emits OpenFriendReferralActivity.
                viewModel.markFriendReferralDotSeen()
            }

            override fun onFollowOrUnfollowClick() {
                followOrUnfollow()
            }

            override fun onFollowerUserListClick() {
                startActivity(UserListActivity.createIntentForFollowerUserList(requireActivity(), viewModel.getUser().id))
            }

            override fun onFollowUserListClick() {
                startActivity(UserListActivity.createIntentForFollowUserList(requireActivity(), viewModel.getUser().id))
            }

            override fun onUserDescriptionLinkClick(url: String) {
                // Exceptions thrown inside the coroutine go to this handler and become an error
                // toast instead of crashing. lifecycleScope cancels the work when the fragment is
                // destroyed.
                val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                    showErrorToast(throwable)
                }
                lifecycleScope.launch(exceptionHandler) {
                    internalUrlUseCase.handleNotificationUrl(requireActivity(), url)
                }
            }

            override fun onPremiumStatusClick() {
                startActivity(PremiumPurchaseActivity.createIntent(requireActivity()))
            }

            override fun onPremiumBenefitClick() {
                startActivity(WebViewActivity.createIntent(requireContext(), UrlBuilder.getPremiumUrl()))
            }

            override fun onPremiumGuidanceClick() {
                startActivity(PremiumShortLpActivity.createIntent(requireActivity(), "mypage"))
            }

            override fun onInsuranceBannerClick() {
                // Navigation to an insurance settings screen happens only when one of the two
                // insurance events arrives in subscribeUi.
                viewModel.loadInsuranceInfo()
            }

            override fun onQrCodeClick() {
                startActivity(QrCodeActivity.createIntent(requireActivity()))
            }

            override fun onUnblockClick() {
                unblock()
            }

            override fun onProfileBadgeClick() {
                // The edit screen opens only once the view model emits OpenProfileBadgeEdit.
                viewModel.openBadgeEdit()
            }
        })
    }

    private fun setupRecyclerView() {
        // The grid has two columns, and adapter.getSpanSize chooses each item's width. An item
        // with span 2 fills a row, while two consecutive items with span 1 share one.
        val spanCount = 2

        val layoutManager = object : GridLayoutManager(requireContext(), spanCount) {
            // The default smooth scroller moves only far enough to bring the target into view.
            // SNAP_TO_START aligns the target with the top instead, so scrolling to position 0
            // from the tab reselect lands exactly at the top.
            override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
                val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {
                    override fun getVerticalSnapPreference(): Int {
                        return SNAP_TO_START
                    }
                }
                smoothScroller.targetPosition = position
                startSmoothScroll(smoothScroller)
            }
        }
        // Queried on every layout pass, so span sizes follow whatever list was last submitted.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return adapter.getSpanSize(position)
            }
        }

        // Without an item animator, list changes from submitList appear at once with no change
        // animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = layoutManager
        // A new RecyclerView is inflated with each view creation, so adding the decoration here
        // applies it exactly once per list.
        binding.recyclerView.addItemDecoration(ItemOffsetDecoration(requireContext(), DimenIds.itemOffset))
        binding.recyclerView.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorRes.userDetailBackground))
        binding.recyclerView.adapter = adapter
    }

    private fun subscribeUi() {
        // Each emitted UI state list replaces the adapter's list. Observing with
        // viewLifecycleOwner stops delivery when the view is destroyed.
        viewModel.uiStateLiveData.observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
        })

        // One branch per event type; unmatched events are ignored. Screens whose results matter
        // are started through the launchers, while all others use plain startActivity.
        viewModel.events.observe(viewLifecycleOwner, Observer { event: Event ->
            if (event is Event.Toast) {
                showToast(event.textResId)
            } else if (event is Event.UpdateMenu) {
                renderMenu(event.user)
            } else if (event is Event.ErrorToast) {
                showErrorToast(event.throwable)
            } else if (event is Event.Finish) {
                // The safe call does nothing if the fragment is no longer attached to an activity.
                activity?.finish()
            } else if (event is Event.OpenMyActivityList) {
                startActivity(MyActivityListActivity.createIntent(requireActivity(), event.userId))
            } else if (event is Event.OpenActivityList) {
                startActivity(ActivityListActivity.createIntentForOtherUserActivities(requireActivity(), event.user))
            } else if (event is Event.OpenActivityDetail) {
                startActivity(ActivityDetailActivity.createIntent(requireContext(), event.activity, event.from))
            } else if (event is Event.OpenWebView) {
                startActivity(WebViewActivity.createIntent(requireContext(), event.url))
            } else if (event is Event.OpenBadgeDetail) {
                startActivity(BadgeDetailActivity.createIntent(requireContext(), event.badge, "mypage"))
            } else if (event is Event.OpenJournalList) {
                startActivity(JournalListActivity.createIntentForUser(requireContext(), event.userId))
            } else if (event is Event.OpenJournalDetail) {
                startActivity(JournalDetailActivity.createIntent(requireContext(), event.journal, event.from))
            } else if (event is Event.OpenMemoList) {
                startActivity(MemoListActivity.createIntentForUsersMemoList(requireContext(), event.userId))
            } else if (event is Event.OpenMemoDetail) {
                startActivity(MemoListActivity.createIntentForMemoDetail(requireContext(), event.memoId, event.showMapButton, from = event.from))
            } else if (event is Event.OpenBadgeList) {
                startActivity(BadgeCollectionActivity.createIntent(requireContext(), event.tabPosition))
            } else if (event is Event.OpenOtherUserBadgeList) {
                startActivity(BadgeOtherUserListActivity.createIntent(requireContext(), event.user))
            } else if (event is Event.OpenGuestUpdate) {
                startActivity(LoginActivity.createIntentForGuestUpdate(requireActivity(), event.needToast))
            } else if (event is Event.OpenOfficialPromotionList) {
                startActivity(OfficialPromotionActivity.createIntent(requireContext(), event.user))
            } else if (event is Event.OpenOfficialRelatedActivityList) {
                startActivity(ActivityListActivity.createIntentForOfficialActivities(requireActivity(), event.user))
            } else if (event is Event.OpenCymefenInsuranceAndRescueSupportSettingsActivity) {
                // Both insurance screens go through insuranceEditLauncher, so saving in either one
                // triggers viewModel.load on return.
                insuranceEditLauncher.launch(CymefenInsuranceAndRescueSupportSettingsActivity.createIntent(requireContext()))
            } else if (event is Event.OpenInsuranceAndRescueSupportSettingsActivity) {
                insuranceEditLauncher.launch(InsuranceAndRescueSupportSettingsActivity.createIntent(requireContext(), "mypage_insurance_banner"))
            } else if (event is Event.OpenFriendReferralActivity) {
                startActivity(FriendReferralActivity.createIntent(requireActivity(), "mypage"))
            } else if (event is Event.OpenProfileBadgeEdit) {
                startActivity(ProfileBadgeEditActivity.createIntent(requireContext()))
            } else if (event is Event.UpdateCollapsingToolbar) {
                // update pushes new user data into the header; refreshed only signals that a
                // refresh finished.
                behavior.update(event.user)
            } else if (event is Event.RefreshCollapsingToolbar) {
                behavior.refreshed()
            }
        })
    }

    /**
     * The menu is cleared before inflating, so repeated calls do not stack duplicate items. The
     * back arrow is added only when hosted by UserDetailActivity.
     */
    private fun renderMenu(user: User) {
        if (requireActivity() is UserDetailActivity) {
            binding.toolbar.setNavigationIcon(DrawableIds.backIcon)
            binding.toolbar.setNavigationOnClickListener {
                requireActivity().finish()
            }
        }

        val menuId = if (viewModel.isSelf) ResourceIdsSecondary.selfMenu else ResourceIdsSecondary.otherUserMenu
        binding.toolbar.menu.clear()
        binding.toolbar.inflateMenu(menuId)
        // Each item forwards its id to onMenuItemClick, whose Boolean result tells the toolbar
        // whether the click was consumed.
        for (item in binding.toolbar.menu.children) {
            item.setOnMenuItemClickListener { onMenuItemClick(it.itemId) }
            when (item.itemId) {
                // Block and unblock are never both visible. On one's own profile both are hidden;
                // for another user with isBlock true only unblock shows, and with isBlock false
                // only block shows.
                ViewIds.block -> item.isVisible = !viewModel.isSelf && !user.isBlock
                ViewIds.unblock -> item.isVisible = !viewModel.isSelf && user.isBlock
            }
        }
    }

    /**
     * Returns true for the six handled ids and false otherwise. Ids missing from the inflated menu
     * simply never arrive here.
     */
    private fun onMenuItemClick(itemId: Int): Boolean {
        when (itemId) {
            ViewIds.copyLink -> {
                firebaseTracker.logShare("user", "mypage", "copy_link", isMine = viewModel.isSelf)
                // The copied link is built from the current user at click time.
                ClipboardHelper.copyToClipboard(requireContext(), PremiumStatusFormatter.getUrl(viewModel.getUser()), message = ResourceIds.linkCopied)
                return true
            }

            ViewIds.block -> {
                block()
                return true
            }

            ViewIds.unblock -> {
                unblock()
                return true
            }

            ViewIds.report -> {
                // Passes the literal "User" and the user's id to the report flow.
                startActivity(ReportSelectCategoryActivity.createIntent(requireContext(), "User", viewModel.getUser().id))
                return true
            }

            ViewIds.settings -> {
                startActivity(SettingsActivity.createIntent(requireActivity()))
                return true
            }

            ViewIds.share -> {
                firebaseTracker.logShare("user", "mypage", "other", isMine = viewModel.isSelf)
                ShareHelper.shareText(requireActivity(), PremiumStatusFormatter.getShareText(viewModel.getUser(), requireContext()))
                return true
            }
        }
        return false
    }

    /**
     * Does nothing if the user is already blocked. Otherwise it confirms with a dialog, and only
     * the positive button calls blockUser.
     */
    private fun block() {
        if (viewModel.getUser().isBlock) {
            return
        }
        val dialog = RidgeDialog(requireContext())
        dialog.icon(DrawableIds.blockIcon)
        dialog.title(text = getString(ResourceIds.blockDialogTitle, viewModel.getUser().name))
        dialog.message(resId = ResourceIds.blockDialogMessage)
        dialog.negativeButton(ResourceIds.blockDialogCancel)
        dialog.positiveButton(ResourceIds.blockDialogConfirm, useSecondaryColor = true) {
            viewModel.blockUser()
        }
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }

    /**
     * Reachable from both the menu and the header's unblock button. The guard stops the dialog
     * from opening when the user is not blocked.
     */
    private fun unblock() {
        if (!viewModel.getUser().isBlock) {
            return
        }
        val dialog = RidgeDialog(requireContext())
        dialog.title(title = ResourceIds.unblockDialogTitle)
        dialog.message(text = getString(ResourceIds.unblockDialogMessage, viewModel.getUser().name))
        dialog.positiveButton(android.R.string.ok) {
            viewModel.unblockUser()
        }
        dialog.negativeButton(android.R.string.cancel)
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }

    private fun followOrUnfollow() {
        // The dialog is given the follow state at open time, but the confirm lambda reads isFollow
        // again. The action therefore matches the user data current when the button is pressed.
        // Both actions run in lifecycleScope and are cancelled with the fragment.
        ConfirmFollowDialog.show(requireContext(), viewModel.getUser().name, viewModel.getUser().isFollow) {
            val isFollow = viewModel.getUser().isFollow
            if (isFollow) {
                viewModel.launchUnfollowUser(lifecycleScope)
            } else {
                viewModel.launchFollowUser(lifecycleScope)
            }
        }
    }

    /**
     * Insets can arrive while no view exists. The _binding check returns early then, so the
     * binding getter is never hit with null.
     */
    override fun onSystemBarInsetsAttached(systemBarInsets: SystemBarInsets) {
        super.onSystemBarInsetsAttached(systemBarInsets)
        if (_binding == null) {
            return
        }
        // The top system-bar inset is passed to the behavior as the status bar height.
        behavior.setStatusBarHeight(systemBarInsets.top)
    }

    /**
     * Reloads each time the fragment becomes visible to the user, on top of the event-bus reloads.
     */
    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        viewModel.load()
    }

    companion object {
        /**
         * The user may be null, in which case null is stored under "user". Otherwise it is shrunk
         * with reduceSizeForAvoidingTransactionTooLargeException first, because fragment arguments
         * are saved with the fragment state and so add to its size.
         */
        fun createInstance(user: User?): UserDetailFragment {
            val fragment = UserDetailFragment()
            val arguments = Bundle()
            arguments.putSerializable("user", user?.reduceSizeForAvoidingTransactionTooLargeException())
            fragment.arguments = arguments
            return fragment
        }
    }
}
