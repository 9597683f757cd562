/*
 * Shows a paged, pull-to-refresh list of journals and sends each row's user actions to analytics,
 * other screens and a domo-sending helper. The fragment inflates its layout and builds the list
 * adapter with itself as the row callback. It then observes the view model's UI state, hands each
 * new item list to the adapter, and can scroll to the top once that list is applied. Refresh and
 * load-more gestures, search parameters, event-bus events and saved state all go to the view
 * model. Instances come from the companion factory, which puts the list type and an optional
 * search parameter in the arguments.
 */
package jp.co.cymefen.presentation.fragment

import N5.R
import R5.FragmentJournalListBinding
import W5.ShareHelper
import d6.startActivitySafely
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import e6.FirebaseTracker
import java.io.Serializable
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.presentation.activity.JournalDetailActivity
import jp.co.cymefen.presentation.activity.JournalEditActivity
import jp.co.cymefen.presentation.activity.ReactionCommentActivity
import jp.co.cymefen.presentation.activity.ReactionDomoActivity
import jp.co.cymefen.presentation.activity.UserDetailActivity
import jp.co.cymefen.presentation.adapter.recyclerview.JournalListAdapter
import jp.co.cymefen.presentation.view.DomoBalloonView
import jp.co.cymefen.presentation.viewholder.JournalViewHolder
import jp.co.cymefen.presentation.viewmodel.JournalListViewModel

@AndroidEntryPoint
class JournalListFragment : Hilt_JournalListFragment(), ISearchableFragment, IScrollableFragment, JournalViewHolder.Callback {
    /**
     * Serializable so that create can store a variant in the arguments Bundle with
     * putSerializable; each variant fixes a default title string resource and an origin string.
     */
    sealed class JournalType : Serializable {
        abstract val titleResId: Int
        abstract val from: String

        data class CymefenTravelGuide(override val titleResId: Int = R.string.travel_guide_title, override val from: String = "home") : JournalType()
        data class User(val id: Long?, override val titleResId: Int = R.string.default_title, override val from: String = "user_detail") : JournalType()
        data class CrossSearch(override val titleResId: Int = R.string.default_title, override val from: String = "cross_search") : JournalType()
    }

    private val viewModel by viewModels<JournalListViewModel>()
    private lateinit var binding: FragmentJournalListBinding
    internal lateinit var adapter: JournalListAdapter
    /**
     * Lazy because requireContext throws while the fragment is detached; the first use comes from
     * row callbacks, after the view exists.
     */
    private val firebaseTracker by lazy { FirebaseTracker.get(requireContext()) }

    /**
     * Holds the journal of the most recent domo tap or long press.
     */
    private var targetToShowDomoToolTip: Journal? = null
    @Inject lateinit var domoSendManager: DomoSendManager

    /**
     * bindView runs first because it creates the adapter that the observer set up in subscribeUi
     * submits lists to.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_journal_list, container, false)
        bindView()
        subscribeUi()
        subscribeBus()
        return binding.root
    }

    private fun bindView() {
        adapter = JournalListAdapter(
            requireContext(),
            binding.recyclerView.rawRecyclerView,
            viewModel.subscriptionStatus,
            this,
        )
        binding.recyclerView.also {
            it.rawRecyclerViewAdapter = adapter
            // With no item animator, rows changed by a new list are redrawn in place without
            // change animations.
            it.rawRecyclerView.itemAnimator = null
            it.setEmptyTexts(R.string.default_title, R.string.empty_message)
            // Pull-to-refresh calls reload, and reaching the end of the list calls load; the view
            // model decides which page each fetches.
            it.setOnRefreshListener { viewModel.reload() }
            it.setOnLoadMoreListener { viewModel.load() }
        }
    }

    /**
     * Only rows currently laid out can hold a shown balloon, so just the visible range is walked.
     * The first and last visible position lookups exist only on LinearLayoutManager, so any other
     * layout manager returns early. With no visible items both positions are -1; the loop then
     * runs once, findViewByPosition(-1) gives null, and the safe call skips it.
     */
    private fun hideDomoBalloonIfShowing() {
        val layoutManager = binding.recyclerView.rawRecyclerView.layoutManager ?: return
        if (layoutManager !is LinearLayoutManager) return
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        val lastPosition = layoutManager.findLastVisibleItemPosition()
        for (position in firstPosition..lastPosition) {
            val domoBalloonView = layoutManager.findViewByPosition(position)?.findViewById<DomoBalloonView>(R.id.domo_balloon)
            domoBalloonView?.hide()
        }
    }

    private fun subscribeUi() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // stale binding is never touched.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            binding.recyclerView.handleUiState(uiState.isLoading, uiState.pagingInfo.isInitPageIndex, uiState.error?.throwable, uiState.isEmpty) {
                uiState.items?.let {
                    // The commit callback runs after the diff is applied, so a scroll to the top
                    // lands on the new first item. When items is null, the adapter keeps its
                    // current list.
                    adapter.submitList(it) {
                        if (uiState.scrollToTop) scrollToTop()
                    }
                }
            }
        }
    }

    override fun onSubscribeEventBus(event: Any?) {
        viewModel.onSubscribeEventBus(event)
    }

    //
    // ISearchableFragment
    //

    override fun getParameter(): SearchParameter {
        return viewModel.getParameter()
    }

    override fun setSearchParameter(parameter: SearchParameter, shouldLoad: Boolean) {
        viewModel.setSearchParameter(parameter, shouldLoad)
    }

    //
    // IScrollableFragment
    //

    override fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    //
    // JournalViewHolder.Callback
    //

    override fun onClickComment(journal: Journal) {
        // Both comment handlers open the same screen, and this path passes an extra true argument
        // that the comment-count path leaves out.
        firebaseTracker.logEvent("comment_click", "journal", journal.id, viewModel.from)
        startActivity(ReactionCommentActivity.createIntent(requireActivity(), journal, true))
    }

    override fun onClickCommentCount(journal: Journal) {
        firebaseTracker.logEvent("comment_people_click", "journal", journal.id, viewModel.from)
        startActivity(ReactionCommentActivity.createIntent(requireActivity(), journal))
    }

    override fun onClickDomo(journal: Journal, domoIcon: MaterialButton?, domoBalloon: DomoBalloonView?, domoCount: TextView?) {
        targetToShowDomoToolTip = journal
        
        // The fragment's disposables and the fragment itself go to the manager, and any intent it
        // produces is launched through startActivitySafely on the host activity.
        domoSendManager.onClickOneTapDomo(
            getDisposables(),
            this,
            journal,
            journal.user!!,
            domoIcon,
            domoBalloon,
            domoCount
        ) { requireActivity().startActivitySafely(it) }
    }

    override fun onLongClickDomo(journal: Journal, domoIcon: MaterialButton?, domoCount: TextView?) {
        targetToShowDomoToolTip = journal
        
        // A long press uses the ten-key flow instead of the one-tap one, with an origin value
        // derived from this fragment and the activity in place of the fragment.
        domoSendManager.onClickTenKeyDomo(
            DomoSendManager.getFirebaseLogParameterFrom(this),
            getDisposables(),
            requireActivity(),
            journal,
            journal.user!!,
            domoIcon,
            domoCount
        ) { requireActivity().startActivitySafely(it) }
    }

    override fun onClickDomoCancel(journal: Journal, domoIcon: MaterialButton?, domoCount: TextView?, cancelCount: Int) {
        // The number of domos to cancel comes from the view holder unchanged.
        domoSendManager.onClickOneTapDomoCancel(
            DomoSendManager.getFirebaseLogParameterFrom(this),
            journal,
            cancelCount,
            domoIcon,
            domoCount
        )
    }

    override fun onClickDomoCount(journal: Journal) {
        // Domo-count taps are logged through logDomo, with a category derived from the journal,
        // instead of the generic logEvent.
        firebaseTracker.logDomo(
            journal.id,
            DomoSendManager.getFirebaseLogParameterCategory(journal),
            DomoSendManager.getFirebaseLogParameterFrom(this)
        )
        startActivity(ReactionDomoActivity.createIntent(requireActivity(), journal))
    }

    override fun onReadMoreExpandJournal(journal: Journal) {
        firebaseTracker.logEvent("read_more_click", "journal", journal.id, viewModel.from)
    }

    override fun onClickEdit(journal: Journal) {
        startActivity(JournalEditActivity.createIntent(requireContext(), journal))
    }

    override fun onClickJournal(journal: Journal) {
        firebaseTracker.logEvent("content_click", "journal", journal.id, viewModel.from)
        startActivity(JournalDetailActivity.createIntent(requireContext(), journal, "journal_list"))
    }

    override fun onClickMenu(journal: Journal) {
        firebaseTracker.logEvent("menu_popup_open", "journal", journal.id, viewModel.from)
    }

    override fun onClickShare(journal: Journal) {
        // Shares from the list are logged with the fixed source "list".
        firebaseTracker.logShare(journal.id, "list")
        ShareHelper.share(requireActivity(), journal.getShareText(requireContext()))
    }

    override fun onClickUser(journal: Journal, user: User) {
        firebaseTracker.logEvent("user_click", "journal", journal.id, viewModel.from)
        startActivity(UserDetailActivity.createIntent(requireActivity(), user))
    }

    override fun onRenderJournal(journal: Journal) {
        firebaseTracker.logRender("journal", journal.id, viewModel.from)
    }

    override fun onSwipeJournalImage(journal: Journal) {
        firebaseTracker.logEvent("image_swipe", "journal", journal.id, viewModel.from)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view model saves its own state after the fragment's state is written.
        viewModel.saveState()
    }

    override fun onStop() {
        super.onStop()
        // The one-tap domo queue is sent right away instead of staying pending while the fragment
        // is stopped; then any balloons still showing are hidden.
        domoSendManager.submitOneTapDomoQueueImmediately()
        hideDomoBalloonIfShowing()
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        // Each time the fragment becomes visible to the user again, the view model loads.
        viewModel.load()
    }

    companion object {
        /**
         * The "search_parameter" key is written only when a parameter is given, so code reading
         * the arguments must handle its absence; "journal_type" is always present.
         */
        fun create(journalType: JournalType, parameter: SearchParameter? = null): JournalListFragment {
            val fragment = JournalListFragment()
            val args = Bundle()
            args.putSerializable("journal_type", journalType)
            parameter?.let { args.putSerializable("search_parameter", it) }
            fragment.arguments = args
            return fragment
        }
    }
}
