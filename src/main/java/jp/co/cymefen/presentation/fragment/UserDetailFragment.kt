/*
 * Shows a user's profile screen: a collapsing header handled by UserDetailBehavior above a
 * two-column RecyclerView filled from UserDetailViewModel's item list. The view model owns the
 * user and the list. The fragment observes its items and its one-shot UiEffect values, and turns
 * each effect into a toast, a menu or header refresh, or the start of another screen. Event-bus
 * events either reload everything or patch one activity, journal or memo, or the domo data, in
 * place. Header clicks come in through ProfileHeaderViewHolder.Callback and toolbar clicks through
 * one shared menu listener. Both mostly start screens, or show a confirm dialog before calling the
 * view model.
 */
package jp.co.cymefen.presentation.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.forEach
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import e6.Tracker
import i6.CreatePremiumEvent
import i6.CreateUserFeedbackEvent
import i6.DeleteActivityEvent
import i6.DeleteJournalEvent
import i6.DeleteMemoEvent
import i6.EditJournalEvent
import i6.EditMemberEvent
import i6.EditMemoEvent
import i6.PostActivityEvent
import i6.PostDomoEvent
import i6.PostMemoEvent
import i6.ReloadActivityListEvent
import i6.ReloadClimbedMountainListEvent
import i6.ReloadDomoListEvent
import i6.ReloadFollowUserListEvent
import i6.ReloadFollowerUserListEvent
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.InternalUrlUseCase
import jp.co.cymefen.presentation.activity.ActivityDetailActivity
import jp.co.cymefen.presentation.activity.ActivityListActivity
import jp.co.cymefen.presentation.activity.BookmarkActivity
import jp.co.cymefen.presentation.activity.ClimbedMountainListActivity
import jp.co.cymefen.presentation.activity.DashboardActivity
import jp.co.cymefen.presentation.activity.DomoDashboardActivity
import jp.co.cymefen.presentation.activity.ImageActivity
import jp.co.cymefen.presentation.activity.JournalDetailActivity
import jp.co.cymefen.presentation.activity.JournalListActivity
import jp.co.cymefen.presentation.activity.LoginActivity
import jp.co.cymefen.presentation.activity.MemoListActivity
import jp.co.cymefen.presentation.activity.MessageDetailActivity
import jp.co.cymefen.presentation.activity.MessageListActivity
import jp.co.cymefen.presentation.activity.MyActivityListActivity
import jp.co.cymefen.presentation.activity.OfficialPromotionActivity
import jp.co.cymefen.presentation.activity.PremiumLpActivity
import jp.co.cymefen.presentation.activity.PremiumPurchaseActivity
import jp.co.cymefen.presentation.activity.ProfileEditActivity
import jp.co.cymefen.presentation.activity.QrCodeActivity
import jp.co.cymefen.presentation.activity.ReportSelectCategoryActivity
import jp.co.cymefen.presentation.activity.SettingsActivity
import jp.co.cymefen.presentation.activity.UserBadgeListActivity
import jp.co.cymefen.presentation.activity.UserDetailActivity
import jp.co.cymefen.presentation.activity.UserListActivity
import jp.co.cymefen.presentation.activity.WebViewActivity
import jp.co.cymefen.presentation.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.presentation.adapter.recyclerview.UserDetailAdapter
import jp.co.cymefen.presentation.presenter.UserDetailBehavior
import jp.co.cymefen.presentation.view.ConfirmFollowDialog
import jp.co.cymefen.presentation.view.RidgeDialog
import jp.co.cymefen.presentation.viewholder.ProfileHeaderViewHolder
import jp.co.cymefen.presentation.viewmodel.UserDetailViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import R5.FragmentUserDetailBinding
import U5.AppUrl

/**
 * Hilt injects internalUrlUseCase. The view model is scoped to the fragment through viewModels(),
 * so it outlives each view, while binding, behavior and adapter are rebuilt on every onCreateView.
 */
@AndroidEntryPoint
class UserDetailFragment : CymefenBaseFragment() {
    /**
     * Assigned in setupView. onSystemBarInsetsAttached checks isInitialized before using it; every
     * other use assumes onCreateView has already run.
     */
    private lateinit var behavior: UserDetailBehavior
    /**
     * Built in setupAdapter. The span lookup in setupRecyclerView reads it on each layout pass, so
     * it must be assigned before the recycler view lays out.
     */
    private lateinit var adapter: UserDetailAdapter

    @Inject
    lateinit var internalUrlUseCase: InternalUrlUseCase

    private val viewModel: UserDetailViewModel by viewModels()

    /**
     * Replaced on every onCreateView; all view access goes through it.
     */
    private lateinit var binding: FragmentUserDetailBinding

    /**
     * Lazy because requireContext() only works once the fragment is attached; its first use is in
     * onCreateView.
     */
    private val tracker: Tracker by lazy { Tracker.create(requireContext()) }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created. On RESULT_OK the view model refreshes its user first, so
     * behavior.update receives the refreshed value. Any other result code, including a cancel,
     * changes nothing.
     */
    private val accountEditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.updateUserByLocal()
            behavior.update(viewModel.user, true)
        }
    }

    companion object {
        /**
         * Passes a null user through as a null "user" argument. Otherwise it stores the result of
         * reduceSizeForAvoidingTransactionTooLargeException, because arguments are parceled when
         * state is saved and an oversized Bundle there raises TransactionTooLargeException.
         */
        fun createInstance(user: User?) = UserDetailFragment().apply {
            val args = Bundle()
            args.putSerializable(
                "user",
                user?.reduceSizeForAvoidingTransactionTooLargeException()
            )
            arguments = args
        }
    }

    /**
     * Checks run in order and each match returns, so an event is handled by only its first group.
     * An event outside every group is ignored. Events that can change list contents or counts
     * trigger a full load, while events that carry a changed object patch just that object.
     */
    override fun onSubscribeEventBus(event: Any) {
        if (event is ReloadActivityListEvent ||
            event is ReloadDomoListEvent ||
            event is ReloadFollowUserListEvent ||
            event is ReloadFollowerUserListEvent ||
            event is ReloadClimbedMountainListEvent ||
            event is PostActivityEvent ||
            event is DeleteActivityEvent ||
            event is EditMemberEvent ||
            event is DeleteJournalEvent ||
            event is PostMemoEvent ||
            event is DeleteMemoEvent
        ) {
            viewModel.load()
            return
        }
        if (event is PostDomoEvent) {
            // The event carries the changed activity, so only that entry is replaced instead of
            // reloading the whole profile.
            viewModel.updateActivity(event.activity)
            return
        }
        if (event is EditJournalEvent) {
            viewModel.updateJournal(event.journal)
            return
        }
        if (event is EditMemoEvent) {
            viewModel.updateMemo(event.memo)
            return
        }
        // Premium purchase and user feedback both go to updateDomoData and leave the rest of the
        // list alone.
        if (event is CreatePremiumEvent || event is CreateUserFeedbackEvent) {
            viewModel.updateDomoData()
            return
        }
    }

    /**
     * Lazy so that one listener instance is shared by every menu item, including items re-inflated
     * by later renderMenu calls.
     */
    private val onMenuItemClickListener: MenuItem.OnMenuItemClickListener by lazy {
        MenuItem.OnMenuItemClickListener {
            return@OnMenuItemClickListener onMenuItemClick(it.itemId)
        }
    }

    /**
     * Returns true for ids it handles so the toolbar stops dispatching the click, and false for
     * any other id. The report screen gets the target type "User" and the shown user's id.
     */
    private fun onMenuItemClick(itemId: Int): Boolean {
        return when (itemId) {
            R.id.menuUserDetailReport -> {
                startActivity(ReportSelectCategoryActivity.createIntent(requireContext(), "User", viewModel.user.id))
                true
            }
            R.id.menuUserDetailBlock -> {
                block()
                true
            }
            R.id.menuUserDetailSettings -> {
                val intent = SettingsActivity.createIntent(requireActivity())
                startActivity(intent)
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Order matters here. The binding must exist before anything else, and setupView creates
     * behavior before subscribeUi starts observing, because LiveData delivers its current value on
     * observe and an UpdateCollapsingToolbar effect would use behavior at once. setupAdapter must
     * also come before setupRecyclerView, which attaches the adapter. The tracking call runs on
     * every view creation, not only the first.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUserDetailBinding.inflate(inflater, container, false)

        tracker.trackUserDetail(viewModel.user.id, viewModel.isMine())

        setupView()
        setupAdapter()
        setupRecyclerView()
        renderMenu(viewModel.user)
        subscribeUi()
        subscribeBus()
        return binding.root
    }

    /**
     * Reloads each time the fragment becomes user-visible again, in addition to any reloads
     * triggered by bus events.
     */
    override fun onUserVisibleResume() {
        super.onUserVisibleResume()

        viewModel.load()
    }

    private fun setupView() {
        // The back button is shown only when the host is UserDetailActivity; renderMenu makes the
        // same check.
        val isShowBackButton = requireActivity() is UserDetailActivity
        // The behavior gets the user at the time of creation, plus a callback that triggers a full
        // reload.
        behavior = UserDetailBehavior(binding.root, viewModel.user, isShowBackButton) {
            viewModel.load()
        }
        binding.toolbar.overflowIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_menu_vertical_white_24dp)
        binding.thumbnailView.setOnClickListener {
            // Reads viewModel.user at click time, so the newest user is used. A user without an
            // image makes the tap do nothing; the cover image below follows the same rule.
            viewModel.user.image?.let {
                startActivity(ImageActivity.createIntent(requireActivity(), it.mediumUrl))
            }
        }
        // A null outline provider means the view casts no elevation shadow and has no outline.
        binding.thumbnailView.outlineProvider = null
        binding.coverImageView.setOnClickListener {
            viewModel.user.coverImage?.let {
                startActivity(ImageActivity.createIntent(requireActivity(), it.mediumUrl))
            }
        }
    }

    private fun setupAdapter() {
        // Callback methods either start a screen or delegate to the block/follow helpers below.
        // None of them changes adapter state directly.
        adapter = UserDetailAdapter(object : ProfileHeaderViewHolder.Callback {
            override fun onMessageClick() {
                // Your own profile opens your message list, while someone else's profile opens a
                // conversation with that user.
                if (viewModel.isMine()) {
                    val intent = MessageListActivity.createIntent(requireActivity())
                    startActivity(intent)
                } else {
                    val intent = MessageDetailActivity.createIntent(requireActivity(), viewModel.user)
                    startActivity(intent)
                }
            }

            override fun onUnblockClick() {
                unblock()
            }

            override fun onFollowOrUnfollowClick() {
                followOrUnfollow()
            }

            override fun onStatisticsClick() {
                val intent = DashboardActivity.createIntent(requireActivity())
                startActivity(intent)
            }

            override fun onDomoStatisticsClick() {
                val intent = DomoDashboardActivity.createIntent(requireActivity())
                startActivity(intent)
            }

            override fun onClimbedMountainListClick() {
                val intent = ClimbedMountainListActivity.createIntent(requireActivity(), viewModel.user.id)
                startActivity(intent)
            }

            override fun onPremiumBenefitClick() {
                val intent = WebViewActivity.createIntent(requireContext(), AppUrl.premiumBenefitUrl())
                startActivity(intent)
            }

            override fun onPremiumStatusClick() {
                val intent = PremiumPurchaseActivity.createIntent(requireActivity())
                startActivity(intent)
            }

            override fun onAccountEditClick() {
                val intent = ProfileEditActivity.createIntent(requireContext())
                // Launched through accountEditLauncher rather than startActivity, so a successful
                // edit refreshes the header on return.
                accountEditLauncher.launch(intent)
            }

            override fun onUserDescriptionLinkClick(url: String) {
                // The use case runs on the io scheduler and its result is observed on the main
                // thread. Success needs no action, and any error becomes an error toast. The
                // subscription is kept in disposables along with the fragment's other
                // subscriptions.
                disposables.add(
                    internalUrlUseCase.open(requireActivity(), url)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({}, {
                            showErrorToast(it)
                        })
                )
            }

            override fun onFollowUserListClick() {
                val intent = UserListActivity.createIntentForFollowUserList(requireActivity(), viewModel.user.id)
                startActivity(intent)
            }

            override fun onFollowerUserListClick() {
                val intent = UserListActivity.createIntentForFollowerUserList(requireActivity(), viewModel.user.id)
                startActivity(intent)
            }

            override fun onBookmarkClick() {
                val intent = BookmarkActivity.createIntent(requireActivity())
                startActivity(intent)
            }

            override fun onQrCodeClick() {
                startActivity(QrCodeActivity.createIntent(requireActivity()))
            }

            override fun onGuideClick() {
                startActivity(WebViewActivity.createIntent(requireActivity(), "https://links.example/4762"))
            }
        })
    }

    private fun setupRecyclerView() {
        // Two spans per row. The adapter decides each item's width: an item returning 2 fills the
        // row, and two consecutive items returning 1 share one row.
        val layoutManager = object : GridLayoutManager(requireContext(), 2) {
            override fun smoothScrollToPosition(
                recyclerView: RecyclerView,
                state: RecyclerView.State,
                position: Int
            ) {
                // Scroll so that the target item ends up aligned to the top
                val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {
                    // Without this override, the scroller's default snap stops once the item is
                    // visible, which can leave the target at the bottom edge.
                    override fun getVerticalSnapPreference(): Int {
                        return SNAP_TO_START
                    }
                }
                smoothScroller.targetPosition = position
                startSmoothScroll(smoothScroller)
            }
        }
        val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return adapter.getSpanSize(position)
            }
        }
        layoutManager.spanSizeLookup = spanSizeLookup

        // A null animator drops the change and move animations, so list updates redraw in place.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(ItemOffsetDecoration(requireContext(), R.dimen.item_offset))
        binding.recyclerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.gray_background))
        binding.recyclerView.adapter = adapter
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed and
     * added again once per new view, with no duplicates.
     */
    private fun subscribeUi() = with(viewModel) {
        items.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        uiEffect.observe(viewLifecycleOwner) {
            // Each effect maps to exactly one action: a toast, a header or menu refresh, finishing
            // the host, or starting a screen with the data the effect carries.
            when (it) {
                is UserDetailViewModel.UiEffect.Toast -> {
                    showToast(it.textResId)
                }
                is UserDetailViewModel.UiEffect.ErrorToast -> {
                    showErrorToast(it.throwable)
                }
                is UserDetailViewModel.UiEffect.OpenMyActivityList -> {
                    val intent = MyActivityListActivity.createIntent(requireActivity(), it.userId)
                    startActivity(intent)
                }
                is UserDetailViewModel.UiEffect.OpenActivityList -> {
                    val intent = ActivityListActivity.createIntentForOtherUserActivities(requireActivity(), it.user)
                    startActivity(intent)
                }
                is UserDetailViewModel.UiEffect.OpenActivityDetail -> {
                    val intent = ActivityDetailActivity.createIntent(requireContext(), it.activity, it.from)
                    startActivity(intent)
                }
                is UserDetailViewModel.UiEffect.OpenWebView -> {
                    val intent = WebViewActivity.createIntent(requireContext(), it.url)
                    startActivity(intent)
                }
                is UserDetailViewModel.UiEffect.OpenJournalList -> {
                    // JournalListActivity takes a Long, so the effect's userId is converted here.
                    val intent = JournalListActivity.createIntentForUser(requireContext(), it.userId.toLong())
                    startActivity(intent)
                }
                is UserDetailViewModel.UiEffect.OpenJournalDetail -> {
                    val intent = JournalDetailActivity.createIntent(requireContext(), it.journal, it.from)
                    startActivity(intent)
                }
                is UserDetailViewModel.UiEffect.OpenBadgeList -> {
                    val intent = UserBadgeListActivity.createIntent(requireContext(), it.user)
                    startActivity(intent)
                }
                is UserDetailViewModel.UiEffect.OpenPremiumPurchase -> {
                    val intent = PremiumPurchaseActivity.createIntent(requireActivity())
                    startActivity(intent)
                }
                is UserDetailViewModel.UiEffect.OpenPremiumLp -> {
                    val intent = PremiumLpActivity.createIntent(requireActivity(), it.from)
                    startActivity(intent)
                }
                is UserDetailViewModel.UiEffect.OpenGuestUpdate -> {
                    val intent = LoginActivity.createIntentForGuestUpdate(requireActivity(), it.needToast)
                    startActivity(intent)
                }
                is UserDetailViewModel.UiEffect.OpenMemoList -> {
                    val intent = MemoListActivity.createIntentForUsersMemoList(requireContext(), it.userId)
                    startActivity(intent)
                }
                is UserDetailViewModel.UiEffect.OpenMemoDetail -> {
                    val intent = MemoListActivity.createIntentForMemoDetail(requireContext(), it.memoId, it.showMapButton, from = it.from)
                    startActivity(intent)
                }
                is UserDetailViewModel.UiEffect.UpdateMenu -> {
                    // Re-renders the toolbar menu for the given user, for example to hide the
                    // block item after a block succeeds.
                    renderMenu(it.user)
                }
                is UserDetailViewModel.UiEffect.UpdateCollapsingToolbar -> {
                    behavior.update(it.user)
                }
                is UserDetailViewModel.UiEffect.RefreshCollapsingToolbar -> {
                    behavior.refreshed()
                }
                is UserDetailViewModel.UiEffect.Finish -> {
                    // Null-safe, so an effect that arrives while the fragment is detached does
                    // nothing.
                    activity?.finish()
                }
                is UserDetailViewModel.UiEffect.OpenOfficialPromotionList -> {
                    val intent = OfficialPromotionActivity.createIntent(requireContext(), it.user)
                    startActivity(intent)
                }
                is UserDetailViewModel.UiEffect.OpenOfficialRelatedActivityList -> {
                    val intent = ActivityListActivity.createIntentForOfficialActivities(requireActivity(), it.user)
                    startActivity(intent)
                }
            }
        }
    }

    private fun block() {
        // Blocking an already blocked user is a no-op. renderMenu also hides the item in that
        // case, and this check covers a menu that has not been re-rendered yet.
        if (viewModel.user.isBlock) return

        val dialog = RidgeDialog(requireContext())
        dialog.icon(R.drawable.ic_block_big)
        dialog.title(message = getString(R.string.title_block_message, viewModel.user.name))
        dialog.message(R.string.message_block)
        dialog.negativeButton(R.string.label_dialog_cancel)
        // The block runs only on confirmation. The cancel button and dismissing the dialog both
        // leave the user unchanged.
        dialog.positiveButton(R.string.label_confirm, isDestructive = true, onSelected = {
            viewModel.block()
        })
        dialog.show()
    }

    private fun unblock() {
        // Mirrors block(): if the user is not blocked, no dialog is shown.
        if (!viewModel.user.isBlock) return

        val dialog = RidgeDialog(requireContext())
        dialog.title(R.string.message_unblock_title)
        dialog.message(message = getString(R.string.message_unblock_content, viewModel.user.name))
        dialog.positiveButton(android.R.string.ok, onSelected = {
            viewModel.unblock()
        })
        dialog.negativeButton(android.R.string.cancel)
        dialog.show()
    }

    private fun followOrUnfollow() {
        // The dialog gets the current follow state so it can word the prompt. The lambda checks
        // isFollow again when confirmed: if the user is followed it unfollows, and if not it
        // follows.
        ConfirmFollowDialog.show(requireContext(), viewModel.user.name, viewModel.user.isFollow) {
            if (viewModel.user.isFollow) {
                viewModel.unfollow()
            } else {
                viewModel.follow()
            }
        }
    }

    /**
     * The user argument decides only whether the block item is visible, while isMine() decides
     * which menu is used. Clearing before inflating stops repeated calls from adding duplicate
     * items.
     */
    private fun renderMenu(user: User) {
        val isShowBackButton = requireActivity() is UserDetailActivity
        if (isShowBackButton) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_noshadow_white_24dp)
            binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        }

        val menuResId = if (viewModel.isMine()) R.menu.menu_user_account else R.menu.menu_other_user_account
        binding.toolbar.menu.clear()
        binding.toolbar.inflateMenu(menuResId)
        binding.toolbar.menu.forEach {
            it.setOnMenuItemClickListener(onMenuItemClickListener)
            if (it.itemId == R.id.menuUserDetailBlock) {
                // The block item shows only for another user who is not blocked. For example,
                // another user with isBlock true gets no block item, and your own profile never
                // shows one.
                it.isVisible = !viewModel.isMine() && !user.isBlock
            }
        }
    }

    /**
     * Expanding the app bar and scrolling to position 0 together bring back the full header. The
     * scroll uses the SNAP_TO_START scroller defined in setupRecyclerView.
     */
    override fun onBottomNavigationBarFragmentReselected() {
        super.onBottomNavigationBarFragmentReselected()
        binding.appBarLayout.setExpanded(true)
        binding.recyclerView.smoothScrollToPosition(0)
    }

    override fun onSystemBarInsetsAttached(insets: Insets) {
        super.onSystemBarInsetsAttached(insets)
        // Skipped when insets arrive before onCreateView has created behavior.
        if (!this::behavior.isInitialized) return

        // The top system-bar inset is handed to the header as the status bar height.
        behavior.setStatusBarHeight(insets.top)
    }
}
