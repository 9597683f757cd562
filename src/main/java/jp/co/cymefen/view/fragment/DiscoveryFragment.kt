/*
 * Shows a paged feed of journals in a recycler list driven by JournalViewModel, opens other
 * screens in response to the view model's events, and sends or cancels "domo" reactions through
 * DomoSendManager. onCreateView builds the list and its listeners, then starts observing UI state,
 * events and the event bus. onDestroyView unregisters the scroll-to-top observer and clears the
 * binding, so the binding is usable only between those two calls. Pull-to-refresh calls refresh,
 * while load-more and each user-visible resume call load. Bus events change adapter items in place
 * or are passed on to the view model.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RecyclerListBinding
import event.DomoEvent
import cymefen.wrapper.PointProvidedEvent
import app.extension.startActivityWithTransition
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.util.ClipboardHelper
import jp.co.cymefen.util.LoggingExceptionHandler
import jp.co.cymefen.util.ShareHelper
import jp.co.cymefen.view.activity.ActivityDetailActivity
import jp.co.cymefen.view.activity.ActivityListActivity
import jp.co.cymefen.view.activity.JournalDetailActivity
import jp.co.cymefen.view.activity.JournalEditActivity
import jp.co.cymefen.view.activity.ModelCourseDetailActivity
import jp.co.cymefen.view.activity.ModelCourseListActivity
import jp.co.cymefen.view.activity.ReactionCommentActivity
import jp.co.cymefen.view.activity.ReactionDomoActivity
import jp.co.cymefen.view.activity.UserDetailActivity
import jp.co.cymefen.view.activity.WebViewActivity
import jp.co.cymefen.view.adapter.recyclerview.DiscoveryAdapter
import jp.co.cymefen.view.adapter.recyclerview.observer.ScrollToTopAdapterDataObserver
import jp.co.cymefen.view.customview.DomoBalloonView
import kotlinx.coroutines.launch
import app.res.ResourceIds
import app.format.shareText
import app.format.shareUrl
import app.viewmodel.JournalViewModel

@AndroidEntryPoint
class DiscoveryFragment : Hilt_DiscoveryFragment(), IScrollableFragment, DiscoveryAdapter.DomoCallback {
    /**
     * Created anew in each bindView call. Bus events and the domo callbacks use it, so they rely
     * on onCreateView having run.
     */
    private lateinit var adapter: DiscoveryAdapter
    private val viewModel: JournalViewModel by viewModels()
    private var _binding: RecyclerListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding: RecyclerListBinding get() = _binding!!
    /**
     * Kept so onDestroyView can detach the same observer instance from the adapter.
     */
    private var scrollToTopObserver: ScrollToTopAdapterDataObserver? = null

    @Inject
    lateinit var domoSendManager: DomoSendManager

    @Inject
    lateinit var internalUrlUseCase: NotificationUrlRouter

    companion object {
        /**
         * Takes no arguments, so the fragment is created with no arguments bundle.
         */
        fun createInstance(): DiscoveryFragment {
            return DiscoveryFragment()
        }
    }

    /**
     * bindView must run before subscribeUi, because the uiState observer calls adapter.submitList
     * on the adapter that bindView creates.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerListBinding.inflate(inflater, container, false)
        bindView()
        subscribeUi()
        subscribeBus()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observer holds the old RecyclerView, so it is unregistered before the view is
        // dropped, and the reference is cleared. _binding is nulled last.
        scrollToTopObserver?.let { adapter.unregisterAdapterDataObserver(it) }
        scrollToTopObserver = null
        _binding = null
    }

    private fun bindView() {
        binding.list.apply {
            this@DiscoveryFragment.adapter = DiscoveryAdapter(requireContext(), this@DiscoveryFragment)
            // With no item animator, in-place updates such as domo count changes redraw at once
            // without change animations.
            this.rawRecyclerView.itemAnimator = null
            setEmptyTexts(ResourceIds.discoveryEmptyTitle, ResourceIds.discoveryEmptyMessage)
            rawRecyclerViewAdapter = this@DiscoveryFragment.adapter
            // The scroll-to-top observer is attached to the adapter already set on the raw view,
            // so it must come after rawRecyclerViewAdapter is set; reordering would leave the adapter
            // null and skip registration.
            scrollToTopObserver = ScrollToTopAdapterDataObserver(binding.list.rawRecyclerView, true)
                .also { rawRecyclerView.adapter?.registerAdapterDataObserver(it) }
            // Pull-to-refresh calls refresh, while reaching the list end calls load. The view
            // model decides which page each one fetches.
            setOnRefreshListener { viewModel.refresh() }
            setOnLoadMoreListener { viewModel.load() }
        }
    }

    private fun subscribeUi() {
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and the
        // binding getter is not read afterwards.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            binding.list.handleUiState(uiState.isLoading, uiState.pagingInfo.isInitPageIndex, uiState.throwable, false) {
                val layoutManager = binding.list.rawRecyclerView.layoutManager
                // Sets the layout manager's initial prefetch count to the number of loaded items.
                // For example, 20 items sets 20, and a null list sets 0.
                if (layoutManager is LinearLayoutManager) layoutManager.initialPrefetchItemCount = uiState.items?.size ?: 0
                adapter.submitList(uiState.items)
            }
        }
        // Each event either starts an activity, shares text, copies a URL to the clipboard or
        // hands an ad URL to the router. Different targets are passed different source labels,
        // such as "discovery" or "home_recommended_activity".
        viewModel.event.observe(viewLifecycleOwner) { event ->
            when (event) {
                is JournalViewModel.Event.ShowErrorToast -> showErrorToast(event.throwable)
                is JournalViewModel.Event.OpenModelCourseList -> {
                    startActivity(ModelCourseListActivity.createIntentForRecommended(requireActivity(), viewModel.firebaseParam))
                }
                is JournalViewModel.Event.OpenModelCourse -> {
                    startActivity(ModelCourseDetailActivity.createIntent(requireActivity(), event.modelCourse, "discovery"))
                }
                is JournalViewModel.Event.OpenActivityList -> {
                    startActivity(ActivityListActivity.createIntentForRecommended(requireActivity()))
                }
                is JournalViewModel.Event.OpenActivity -> {
                    startActivity(ActivityDetailActivity.createIntent(requireActivity(), event.activity, "home_recommended_activity"))
                }
                is JournalViewModel.Event.OpenJournal -> {
                    startActivity(JournalDetailActivity.createIntent(requireContext(), event.journal, "discovery"))
                }
                is JournalViewModel.Event.OpenJournalUser -> {
                    startActivity(UserDetailActivity.createIntent(requireActivity(), event.journal.user))
                }
                is JournalViewModel.Event.ShareJournal -> {
                    // The share text is built from the journal with the fragment's context and
                    // sent through ShareHelper from the host activity.
                    val journal = event.journal
                    ShareHelper.shareText(
                        requireActivity(),
                        journal.shareText(requireContext())
                    )
                }
                is JournalViewModel.Event.ShareJournalUrl -> {
                    // Copies the journal's share URL instead of sharing it, and passes the
                    // urlCopied resource to ClipboardHelper.
                    ClipboardHelper.copyToClipboard(requireActivity(), event.journal.shareUrl(), ResourceIds.urlCopied)
                }
                is JournalViewModel.Event.OpenJournalEdit -> {
                    startActivity(JournalEditActivity.createIntent(requireContext(), event.journal))
                }
                is JournalViewModel.Event.OpenJournalDomoCount -> {
                    startActivity(ReactionDomoActivity.createIntent(requireActivity(), event.journal))
                }
                is JournalViewModel.Event.OpenJournalComment -> {
                    startActivity(ReactionCommentActivity.createIntent(requireActivity(), event.journal, true))
                }
                is JournalViewModel.Event.OpenJournalCommentCount -> {
                    startActivity(ReactionCommentActivity.createIntent(requireActivity(), event.journal))
                }
                is JournalViewModel.Event.OpenJournalUrl -> {
                    startActivity(WebViewActivity.createIntent(requireActivity(), event.url))
                }
                is JournalViewModel.Event.OpenAd -> {
                    // Runs in the host activity's lifecycleScope, so the coroutine is tied to the
                    // activity rather than to this fragment's view. Exceptions go to
                    // LoggingExceptionHandler instead of propagating.
                    requireActivity().lifecycleScope.launch(LoggingExceptionHandler()) {
                        internalUrlUseCase.handleNotificationUrl(requireActivity(), event.url)
                    }
                }
            }
        }
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        // Asks the view model to load each time the fragment becomes visible to the user.
        viewModel.load()
    }

    override fun onDomoClick(journal: Journal, view: MaterialButton, points: DomoBalloonView, count: TextView) {
        // journal.user is force-unwrapped here, so this tap path throws for a journal with no
        // user. Any intent the manager produces is started with a transition from the host
        // activity.
        domoSendManager.onOneTapDomoClick(lifecycleScope, this, journal, journal.user!!, view, points, count) { requireActivity().startActivityWithTransition(it) }
    }

    override fun onDomoCancelClick(journal: Journal, view: MaterialButton, count: TextView, position: Int) {
        // The adapter position is passed along with the button and count views so the manager can
        // update that row.
        domoSendManager.onOneTapDomoCancelClick(DomoSendManager.getFirebaseLogParameterFrom(this), journal, position, view, count, false, false, true)
    }

    override fun onDomoLongClick(journal: Journal, view: MaterialButton, count: TextView) {
        // A long press takes the ten-key domo path. Unlike the one-tap path, it passes
        // journal.user without unwrapping it.
        domoSendManager.onTenKeyDomoClick(DomoSendManager.getFirebaseLogParameterFrom(this), lifecycleScope, requireActivity(), journal, journal.user, view, count) { requireActivity().startActivityWithTransition(it) }
    }

    /**
     * Events are checked in order: DomoEvent first, then PointProvidedEvent. Anything else,
     * including null, goes to the view model.
     */
    override fun onSubscribeEventBus(event: Any?) {
        if (event is DomoEvent) {
            // Reverts the domo state of the item identified by event.target.
            adapter.revertDomoUiToBefore(event.target)
        } else if (event is PointProvidedEvent) {
            // Updates the adapter's point-provided status for the item described by the event.
            adapter.turnOnPointProvidedStatus(event)
        } else {
            // Any other bus event is forwarded to the view model
            viewModel.onBrazeEvent(event)
        }
    }

    override fun scrollToTop() {
        // Jumps straight to the first item without smooth scrolling. It reads binding, so it must
        // be called only while the view exists.
        binding.list.scrollToPosition(0)
    }
}
