/*
 * Shows a journal list with pull-to-refresh and load-more, fed by JournalListViewModel, and turns
 * row callbacks into analytics events and screen navigation. Each uiState value goes to the list's
 * handleUiState, which also receives the state's items to submit to the adapter; a pending
 * scroll-to-top is checked after those items are applied. Loading starts on visible resume, on
 * load-more and on refresh, and search parameters pass straight through to the view model. Domo
 * taps, long presses and cancels go to DomoSendManager, and onStop asks it to submit its one-tap
 * queue at once.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AppAnalytics
import app.extension.startActivityWithTransition
import app.res.ResourceIds
import app.res.ViewIds
import app.ui.binding.RecyclerListBinding
import app.viewmodel.JournalListViewModel
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.util.ClipboardHelper
import jp.co.cymefen.util.LoggingExceptionHandler
import jp.co.cymefen.util.ShareHelper
import jp.co.cymefen.view.activity.JournalDetailActivity
import jp.co.cymefen.view.activity.JournalEditActivity
import jp.co.cymefen.view.activity.ReactionCommentActivity
import jp.co.cymefen.view.activity.ReactionDomoActivity
import jp.co.cymefen.view.activity.UserDetailActivity
import jp.co.cymefen.view.activity.WebViewActivity
import jp.co.cymefen.view.adapter.recyclerview.JournalListAdapter
import jp.co.cymefen.view.customview.DomoBalloonView
import jp.co.cymefen.view.viewholder.JournalViewHolder
import kotlinx.coroutines.launch
import app.format.shareText
import app.format.shareUrl
import java.io.Serializable
import javax.inject.Inject

@AndroidEntryPoint
class JournalListFragment : Hilt_JournalListFragment(), ISearchableFragment, IScrollableFragment, JournalViewHolder.Callback {

    /**
     * Serializable so that create can store it in the arguments Bundle; each subtype supplies a
     * default title resource and a "from" label.
     */
    sealed class JournalType : Serializable {
        abstract val titleResId: Int
        abstract val from: String

        data class CymefenTravelGuide(@StringRes override val titleResId: Int = ResourceIds.travel_guide_title, override val from: String = "home") :
            JournalType()

        data class User(val id: Long?, @StringRes override val titleResId: Int = ResourceIds.emptyTitle, override val from: String = "user_detail") :
            JournalType()

        data class CrossSearch(@StringRes override val titleResId: Int = ResourceIds.emptyTitle, override val from: String = "cross_search") :
            JournalType()
    }

    companion object {
        /**
         * The "search_parameter" key is written only when parameter is non-null, so code reading
         * these arguments must handle the key being absent.
         */
        fun create(journalType: JournalType, parameter: SearchParameter? = null): JournalListFragment {
            val bundle = Bundle()
            bundle.putSerializable("journal_type", journalType)
            if (parameter != null) {
                bundle.putSerializable("search_parameter", parameter)
            }
            return JournalListFragment().apply { arguments = bundle }
        }
    }

    private var _binding: RecyclerListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException because _binding is null.
     */
    private val binding get() = _binding!!

    private val viewModel: JournalListViewModel by viewModels()

    @Inject
    lateinit var internalUrlUseCase: NotificationUrlRouter

    @Inject
    lateinit var domoSendManager: DomoSendManager

    /**
     * Lazy because requireContext throws before the fragment is attached; it is first used inside
     * click and render callbacks.
     */
    private val firebaseTracker by lazy { AppAnalytics.getInstance(requireContext()) }

    private lateinit var adapter: JournalListAdapter

    private var targetToShowDomoToolTip: Journal? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecyclerListBinding.inflate(inflater, container, false)
        // Must run before subscribeUi, since the observer calls adapter, a lateinit that would
        // throw UninitializedPropertyAccessException if still unset.
        bindView()
        subscribeUi()
        subscribeBus()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop holding
        // destroyed views.
        _binding = null
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()

        viewModel.load()
    }

    private fun bindView() {
        adapter = JournalListAdapter(this)
        binding.list.rawRecyclerViewAdapter = adapter
        // With no item animator, rows changed by submitList are redrawn in place instead of being
        // animated.
        binding.list.rawRecyclerView.itemAnimator = null
        binding.list.setEmptyTexts(ResourceIds.emptyTitle, ResourceIds.emptyMessage)
        // Refresh calls reload, while reaching the end calls load, the same call made on visible
        // resume.
        binding.list.setOnRefreshListener { viewModel.reload() }
        binding.list.setOnLoadMoreListener { viewModel.load() }
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.list.handleUiState(state.isLoading, state.pagingInfo.isInitPageIndex, state.error?.throwable, state.isItemsEmpty) {
                state.items?.let { items ->
                    adapter.submitList(items) {
                        if (state.consumeScrollToTop()) {
                            scrollToTop()
                        }
                    }
                }
            }
        }
    }

    override fun getParameter(): SearchParameter? {
        return viewModel.searchParameter
    }

    override fun setSearchParameter(parameter: SearchParameter, clear: Boolean) {
        viewModel.setSearchParameter(parameter, clear)
    }

    override fun scrollToTop() {
        binding.list.scrollToPosition(0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Delegated to the view model each time the fragment's instance state is saved.
        viewModel.saveSearchParameter()
    }

    override fun onSubscribeEventBus(event: Any?) {
        viewModel.onEvent(event)
    }

    override fun onUserClick(journal: Journal, user: User) {
        firebaseTracker.logContentListAction("user_click", "journal", journal.id, viewModel.from)
        startActivity(UserDetailActivity.createIntent(requireActivity(), user))
    }

    override fun onJournalClick(journal: Journal) {
        firebaseTracker.logContentListAction("content_click", "journal", journal.id, viewModel.from)
        startActivity(JournalDetailActivity.createIntent(requireContext(), journal, "journal_list"))
    }

    override fun onAdClick(url: String) {
        // Runs in the activity's lifecycleScope, so the coroutine is tied to the activity, not to
        // this fragment; failures go to LoggingExceptionHandler, and requireActivity inside it
        // throws if the fragment is detached by then.
        requireActivity().lifecycleScope.launch(LoggingExceptionHandler()) {
            internalUrlUseCase.handleNotificationUrl(requireActivity(), url)
        }
    }

    override fun onUrlClick(journal: Journal, url: String) {
        firebaseTracker.logContentListAction("ogp_click", "journal", journal.id, viewModel.from)
        startActivity(WebViewActivity.createIntent(requireActivity(), url))
    }

    override fun onEditClick(journal: Journal) {
        startActivity(JournalEditActivity.createIntent(requireContext(), journal))
    }

    override fun onShareClick(journal: Journal) {
        firebaseTracker.logJournalShareClick(journal.id, "list")
        // Logged with channel "other" for the system share sheet; onShareUrlClick logs "copy_link"
        // for the clipboard path.
        firebaseTracker.logShare("journal", viewModel.from, "other", journal.id, viewModel.isMine(journal))
        ShareHelper.shareText(requireActivity(), journal.shareText(requireContext()))
    }

    override fun onShareUrlClick(journal: Journal) {
        firebaseTracker.logShare("journal", viewModel.from, "copy_link", journal.id, viewModel.isMine(journal))
        ClipboardHelper.copyToClipboard(requireContext(), journal.shareUrl(), ResourceIds.copyLinkMessage)
    }

    override fun onDomoClick(journal: Journal, domoButton: MaterialButton, domoHistory: DomoBalloonView, domoCount: TextView) {
        // Remembers the journal last acted on by a domo click or long press.
        targetToShowDomoToolTip = journal

        // journal.user!! throws NullPointerException for a journal without a user. The lambda
        // receives the intent the manager wants opened and starts it with the activity transition.
        domoSendManager.onOneTapDomoClick(lifecycleScope, this@JournalListFragment, journal, journal.user!!, domoButton, domoHistory, domoCount) { intent ->
            requireActivity().startActivityWithTransition(intent)
        }
    }

    override fun onDomoLongClick(journal: Journal, domoButton: MaterialButton, domoCount: TextView) {
        targetToShowDomoToolTip = journal

        // The long-press path takes the "from" value computed from this fragment and hands the
        // manager the activity, whereas the one-tap path passes the fragment itself.
        val parameterFrom = DomoSendManager.getFirebaseLogParameterFrom(this)
        domoSendManager.onTenKeyDomoClick(parameterFrom, lifecycleScope, requireActivity(), journal, journal.user!!, domoButton, domoCount) { intent ->
            requireActivity().startActivityWithTransition(intent)
        }
    }

    override fun onDomoCancelClick(journal: Journal, domoButton: MaterialButton, domoCount: TextView, domoCount1: Int) {
        // domoCount1 is the integer the view holder reports and is forwarded unchanged to the
        // cancel call.
        domoSendManager.onOneTapDomoCancelClick(DomoSendManager.getFirebaseLogParameterFrom(this@JournalListFragment), journal, domoCount1, domoButton, domoCount)
    }

    override fun onDomoCountClick(journal: Journal) {
        // Category is derived from the journal and "from" from this fragment, the same helpers the
        // domo handlers use.
        firebaseTracker.logDomoCountOpen(journal.id, DomoSendManager.getFirebaseLogParameterCategory(journal), DomoSendManager.getFirebaseLogParameterFrom(this))
        startActivity(ReactionDomoActivity.createIntent(requireActivity(), journal))
    }

    override fun onCommentClick(journal: Journal) {
        firebaseTracker.logContentListAction("comment_click", "journal", journal.id, viewModel.from)
        startActivity(ReactionCommentActivity.createIntent(requireActivity(), journal, true))
    }

    override fun onCommentCountClick(journal: Journal) {
        firebaseTracker.logContentListAction("comment_people_click", "journal", journal.id, viewModel.from)
        startActivity(ReactionCommentActivity.createIntent(requireActivity(), journal))
    }

    override fun onJournalRender(journal: Journal) {
        // Called per row render, so a journal scrolled back into view is logged again.
        firebaseTracker.logContentListImpression("journal", journal.id, viewModel.from)
    }

    override fun onJournalImageSwipe(journal: Journal) {
        firebaseTracker.logContentListAction("image_swipe", "journal", journal.id, viewModel.from)
    }

    override fun onMenuClick(journal: Journal) {
        firebaseTracker.logContentListAction("menu_popup_open", "journal", journal.id, viewModel.from)
    }

    override fun onStop() {
        super.onStop()

        // Runs before hiding balloons so queued one-tap domo sends are submitted when the fragment
        // stops.
        domoSendManager.submitOneTapDomoQueueImmediately()
        hideDomoBalloonIfShowing()
    }

    // Hides the domo balloon on every row that is currently visible.
    private fun hideDomoBalloonIfShowing() {
        // layoutManager is nullable; the type check below also returns early for null or any
        // non-linear manager.
        binding.list.rawRecyclerView.layoutManager.let {
            if (it !is LinearLayoutManager) {
                return
            }
            // With no rows both calls return RecyclerView.NO_POSITION (-1), so the loop runs once
            // for -1, findViewByPosition returns null and continue skips it.
            val first = it.findFirstVisibleItemPosition()
            val last = it.findLastVisibleItemPosition()

            // Inclusive range: first 3 and last 6 check rows 3, 4, 5 and 6.
            for (position in first..last) {
                val v = it.findViewByPosition(position) ?: continue
                // Null for rows whose layout has no balloon view, hence the safe call.
                val domoBalloon = v.findViewById<DomoBalloonView>(ViewIds.domoBalloon)
                domoBalloon?.hide()
            }
        }
    }
}
