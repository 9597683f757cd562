/*
 * Shows a paged timeline of Activity and Journal entries in a RecyclerView, driven by
 * TimelineViewModel. onCreateView inflates the binding, then bindView wires the adapter, paging
 * and scroll logging, and subscribeUi turns view model state into list updates and one-off events
 * into navigation, sharing or dialogs. Event bus data reaches onSubscribeEventBus, which updates
 * the view model first and then the adapter. Domo taps come back from the adapter through
 * DomoCallback and go to DomoSendManager. onStop flushes queued one-tap domos, and the binding and
 * observer are released in onDestroyView.
 */
package jp.co.cymefen.view.fragment

import app.analytics.AppAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.fadeIn
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.PagingListBinding4
import app.viewmodel.TimelineViewModel
import app.format.shareText
import app.format.shareUrl
import jp.co.cymefen.util.DensityUtils
import event.DomoEvent
import cymefen.wrapper.PointProvidedEvent
import app.extension.showErrorToast
import app.extension.startActivityWithTransition
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.util.AlertDialogHelper
import jp.co.cymefen.util.ClipboardHelper
import jp.co.cymefen.util.LoggingExceptionHandler
import jp.co.cymefen.util.ShareHelper
import jp.co.cymefen.view.activity.ActivityDetailActivity
import jp.co.cymefen.view.activity.ActivityEditActivity
import jp.co.cymefen.view.activity.CrossSearchActivity
import jp.co.cymefen.view.activity.JournalDetailActivity
import jp.co.cymefen.view.activity.JournalEditActivity
import jp.co.cymefen.view.activity.ReactionCommentActivity
import jp.co.cymefen.view.activity.ReactionDomoActivity
import jp.co.cymefen.view.activity.UserDetailActivity
import jp.co.cymefen.view.activity.WebViewActivity
import jp.co.cymefen.view.adapter.recyclerview.TimelineAdapter
import jp.co.cymefen.view.adapter.recyclerview.observer.ScrollToTopAdapterDataObserver
import jp.co.cymefen.view.customview.DomoBalloonView
import jp.co.cymefen.view.model.CrossSearchMode
import kotlinx.coroutines.launch
import resources.R

@AndroidEntryPoint
class TimelineFragment : Hilt_TimelineFragment(), IScrollableFragment, TimelineAdapter.DomoCallback {

    /**
     * Scoped to this fragment, so it and its paging state outlive view recreation while the
     * binding and adapter do not.
     */
    private val viewModel: TimelineViewModel by viewModels()
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter below throws if it
     * is read outside that window.
     */
    private var _binding: PagingListBinding4? = null
    /**
     * Rebuilt by bindView on every onCreateView, so each new view gets a fresh adapter;
     * onDestroyView relies on it already being set.
     */
    private lateinit var adapter: TimelineAdapter
    /**
     * Lazy, so the tracker is first fetched on the first logged scroll, when the fragment has a
     * context.
     */
    private val firebaseTracker: AppAnalytics by lazy { AppAnalytics.getInstance(requireContext()) }
    private val binding get() = _binding!!
    /**
     * Kept so onDestroyView can unregister the same instance that bindView registered.
     */
    private var scrollToTopObserver: ScrollToTopAdapterDataObserver? = null

    /**
     * Holds the last item passed to onDomoClick or onDomoLongClick.
     */
    private var targetToShowDomoToolTip: Any? = null
    @Inject lateinit var domoSendManager: DomoSendManager
    @Inject lateinit var internalUrlUseCase: NotificationUrlRouter

    /**
     * bindView must run before subscribeUi, because the observers submit lists to the adapter and
     * touch the binding it sets up.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PagingListBinding4.inflate(inflater, container, false)
        bindView()
        subscribeUi()
        subscribeBus()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer holds the recycler view, so it is unregistered before the binding is
        // dropped; the adapter is unregistered but kept.
        scrollToTopObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        scrollToTopObserver = null
        _binding = null
    }

    private fun bindView() {
        // The fragment itself is the adapter's DomoCallback, so the domo handlers below receive
        // its taps.
        adapter = TimelineAdapter(requireContext(), this)

        binding.pagingList.setEmptyTexts(R.string.timeline_empty_presubs_subtitle, R.string.timeline_empty_presubs_description)
        // Shown when the timeline is empty; the button opens cross search on the user tab.
        binding.pagingList.setEmptyButton(R.string.timeline_empty_presubs_button, {
            startActivity(CrossSearchActivity.createIntent(requireActivity(), CrossSearchMode.USER.position))
        }, true)

        binding.pagingList.rawRecyclerView.run {
            clipToPadding = false
            // This assignment must come first: the registration below reads the adapter back from
            // rawRecyclerView.adapter.
            binding.pagingList.rawRecyclerViewAdapter = this@TimelineFragment.adapter
            scrollToTopObserver = ScrollToTopAdapterDataObserver(
                binding.pagingList.rawRecyclerView,
                true
            ).also { binding.pagingList.rawRecyclerView.adapter?.registerAdapterDataObserver(it) }
            // Pull to refresh restarts paging from the first page; load more asks for the next
            // page.
            binding.pagingList.setOnRefreshListener { viewModel.reset() }
            binding.pagingList.setOnLoadMoreListener { viewModel.load() }
            // With clipToPadding false, items still draw into this 80dp bottom padding, but the
            // last item can scroll clear of it.
            setPadding(0, 0, 0, DensityUtils.dpToPx(80))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Log only the first vertical scroll until the fragment is paused
                    if (dy != 0 && !isSentTimelineFirstScrollEvent) {
                        firebaseTracker.logEvent("x_view_home_timeline_scroll")
                        // The flag is cleared again in onPause, so one event is logged per time
                        // the screen is resumed and scrolled.
                        isSentTimelineFirstScrollEvent = true
                    }
                }
            })
        }

        // This button is revealed by the ShowNewFeedButton event; tapping it reloads from the
        // first page and hides it until the next such event.
        binding.actionButton.setOnClickListener {
            viewModel.reset()
            binding.actionButton.visibility = View.GONE
        }
    }

    /**
     * Read and set by the scroll listener in bindView, cleared in onPause.
     */
    private var isSentTimelineFirstScrollEvent = false

    override fun onPause() {
        super.onPause()
        isSentTimelineFirstScrollEvent = false
    }

    override fun onStop() {
        super.onStop()
        // Sends any batched one-tap domos now rather than waiting, then clears balloons; the
        // binding is still valid here because onStop runs before onDestroyView.
        domoSendManager.submitOneTapDomoQueueImmediately()
        hideDomoBalloonIfShowing()
    }

    private fun hideDomoBalloonIfShowing() {
        // Only a LinearLayoutManager is searched. With an empty list both find calls return -1, so
        // the loop runs once with i = -1, findViewByPosition returns null and the row is skipped.
        val layoutManager = binding.pagingList.rawRecyclerView.layoutManager ?: return
        if (layoutManager is LinearLayoutManager) {
            for (i in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) {
                val view = layoutManager.findViewByPosition(i) ?: continue
                view.findViewById<DomoBalloonView?>(R.id.domo_tool_tip)?.hide()
            }
        }
    }

    private fun subscribeUi() {
        // isRefresh is true while the view model is on its initial page index; the list is only
        // replaced when the state carries non-null items.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.pagingList.handleUiState(
                isLoading = state.isLoading,
                isRefresh = state.pagingInfo.isInitPageIndex,
                error = state.error?.throwable,
                isEmpty = state.isItemsEmpty,
                onSuccess = { state.items?.let { adapter.submitList(it) } }
            )
        }

        // Each event maps to exactly one action; for content events only Activity and Journal are
        // handled, and any other type does nothing.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is TimelineViewModel.UiEvent.ShowRidgeSuccessToast ->
                    AlertDialogHelper.showMessage(requireActivity(), getString(event.messageResId))

                is TimelineViewModel.UiEvent.ShowErrorToast -> showErrorToast(requireContext(), event.throwable)

                is TimelineViewModel.UiEvent.StartTimelineContentActivity -> when (val content = event.any) {
                    is Activity -> startActivity(
                        ActivityDetailActivity.createIntent(
                            requireActivity(),
                            content,
                            "timeline"
                        )
                    )
                    is Journal -> startActivity(
                        JournalDetailActivity.createIntent(
                            requireContext(),
                            content,
                            "timeline"
                        )
                    )
                }

                is TimelineViewModel.UiEvent.StartUserActivity ->
                    startActivity(UserDetailActivity.createIntent(requireActivity(), event.user))

                is TimelineViewModel.UiEvent.StartTimelineContentEditActivity -> when (val content = event.any) {
                    is Activity -> startActivity(ActivityEditActivity.createIntent(requireActivity(), content.id))
                    is Journal -> startActivity(JournalEditActivity.createIntent(requireContext(), content))
                }

                is TimelineViewModel.UiEvent.Share -> {
                    // Any other content type leaves the observer lambda through return@observe, so
                    // nothing is shared.
                    val text = when (val content = event.any) {
                        is Activity -> content.shareText(requireContext())
                        is Journal -> content.shareText(requireContext())
                        else -> return@observe
                    }
                    // Passes the built text to ShareHelper.shareText together with the host
                    // activity.
                    ShareHelper.shareText(requireActivity(), text)
                }

                is TimelineViewModel.UiEvent.ShareUrl -> {
                    // Activity exposes shareUrl as a property and Journal as a function; other
                    // types again return without copying.
                    val url = when (val content = event.any) {
                        is Activity -> content.shareUrl
                        is Journal -> content.shareUrl()
                        else -> return@observe
                    }
                    // Puts the URL on the clipboard and passes the message_copy_to_clipboard
                    // string resource.
                    ClipboardHelper.copyToClipboard(requireActivity(), url, R.string.message_copy_to_clipboard)
                }

                is TimelineViewModel.UiEvent.StartDomoCountActivity -> when (val c = event.any) {
                    is Activity -> startActivity(ReactionDomoActivity.createIntent(requireActivity(), c))
                    is Journal -> startActivity(ReactionDomoActivity.createIntent(requireActivity(), c))
                }

                is TimelineViewModel.UiEvent.StartCommentActivity -> when (val c = event.any) {
                    is Activity -> startActivity(ReactionCommentActivity.createIntent(requireActivity(), c, true))
                    is Journal -> startActivity(ReactionCommentActivity.createIntent(requireActivity(), c, true))
                }

                is TimelineViewModel.UiEvent.StartCommentCountActivity -> when (val c = event.any) {
                    is Activity -> startActivity(ReactionCommentActivity.createIntent(requireActivity(), c))
                    is Journal -> startActivity(ReactionCommentActivity.createIntent(requireActivity(), c))
                }

                is TimelineViewModel.UiEvent.StartWebViewActivity ->
                    startActivity(WebViewActivity.createIntent(requireActivity(), event.url))

                is TimelineViewModel.UiEvent.OpenAd -> {
                    // Launched in the host activity's lifecycleScope, so the ad URL handling is
                    // tied to the activity; LoggingExceptionHandler receives any exception it
                    // throws.
                    val scope = requireActivity().lifecycleScope
                    scope.launch(LoggingExceptionHandler()) {
                        internalUrlUseCase.handleNotificationUrl(requireActivity(), event.url)
                    }
                    Unit
                }

                is TimelineViewModel.UiEvent.ShowNewFeedButton -> binding.actionButton.fadeIn()
            }
        }
    }

    /**
     * DomoEvent restores the adapter's domo display for its target to the earlier state;
     * PointProvidedEvent marks point status on; other data is ignored.
     */
    private fun handleDomoEvent(data: Any?) {
        when (data) {
            is DomoEvent -> adapter.revertDomoUiToBefore(data.target)
            is PointProvidedEvent -> adapter.turnOnPointProvidedStatus(data)
            else -> Unit
        }
    }

    /**
     * Order matters: the view model applies the update before the adapter adjusts its domo
     * display, and null data stops before either.
     */
    override fun onSubscribeEventBus(data: Any?) {
        // The bus posts no null; the view model takes its events as non-null.
        viewModel.applyUpdate(data ?: return)
        handleDomoEvent(data)
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        // Loads again each time the fragment becomes visible to the user, not only on first
        // creation.
        viewModel.load()
    }

    override fun scrollToTop() {
        // Delegates to the paging list rather than the raw recycler view.
        binding.pagingList.scrollToPosition(0)
    }

    /**
     * Only Activity and Journal are valid targets; any other type throws IllegalStateException.
     * When the content has no user, a toast is shown and nothing is sent.
     */
    override fun onDomoClick(any: Any, domoCountView: MaterialButton?, domoEffectView: DomoBalloonView?, domoCountTextView: TextView?) {
        targetToShowDomoToolTip = any
        val targetUser = when (any) {
            is Activity -> any.user
            is Journal -> any.user
            else -> throw IllegalStateException("Invalid target")
        }
        if (targetUser == null) {
            showToast(R.string.user_not_found_error)
            return
        }
        // The content's user is passed as loginUser; the manager gets the fragment's
        // lifecycleScope and the fragment itself, and any intent it creates is started with a
        // transition.
        domoSendManager.onOneTapDomoClick(
            coroutineScope = lifecycleScope,
            fragment = this,
            target = any,
            loginUser = targetUser,
            submitButton = domoCountView,
            domoBalloonView = domoEffectView,
            domoTextView = domoCountTextView,
            onIntentCreated = { intent -> requireActivity().startActivityWithTransition(intent) }
        )
    }

    /**
     * Same target checks as onDomoClick, but routes to the ten-key domo flow, which takes the
     * activity instead of the fragment and gets a log parameter derived from this fragment.
     */
    override fun onDomoLongClick(any: Any, domoCountView: MaterialButton?, domoCountTextView: TextView?) {
        targetToShowDomoToolTip = any
        val targetUser = when (any) {
            is Activity -> any.user
            is Journal -> any.user
            else -> throw IllegalStateException("Invalid target")
        }
        if (targetUser == null) {
            showToast(R.string.user_not_found_error)
            return
        }
        domoSendManager.onTenKeyDomoClick(
            firebaseLogFrom = DomoSendManager.getFirebaseLogParameterFrom(this),
            coroutineScope = lifecycleScope,
            activity = requireActivity(),
            target = any,
            loginUser = targetUser,
            submitButton = domoCountView,
            domoTextView = domoCountTextView,
            onIntentCreated = { intent -> requireActivity().startActivityWithTransition(intent) }
        )
    }

    /**
     * No user check here; the adapter's position argument is passed to the manager as
     * cancelAmount, with hideZero set to true.
     */
    override fun onDomoCancelClick(any: Any, domoCountView: MaterialButton?, domoCountTextView: TextView?, position: Int) {
        domoSendManager.onOneTapDomoCancelClick(
            firebaseLogFrom = DomoSendManager.getFirebaseLogParameterFrom(this),
            target = any,
            cancelAmount = position,
            userDomoButton = domoCountView,
            nextDomoTextView = domoCountTextView,
            isViewOrActivity = false,
            onlyShowCount = false,
            hideZero = true
        )
    }

    companion object {
        /**
         * Sets the is_on_view_pager argument to true on every instance this factory creates.
         */
        fun createInstance(): Fragment = TimelineFragment().apply {
            arguments = Bundle().apply { putBoolean("is_on_view_pager", true) }
        }
    }
}
