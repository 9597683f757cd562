/*
 * Shows a paged list of clap aggregations for one activity, journal or image, picked by a type
 * code stored in the fragment arguments. The factories write the type, id, owner user id, the
 * image's activity id and a footer flag into a Bundle, and lazy properties read them back. On each
 * visible resume, or on a matching PointProvidedEvent, loadAggregationSum fetches the total first,
 * rebuilds the adapter with it, and then loads pages. Refresh and load-more only reload pages.
 * Follow toggles and the footer and empty-state buttons go through the use cases and open detail
 * screens.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ui.binding.PagingRecyclerBinding
import dagger.hilt.android.AndroidEntryPoint
import cymefen.wrapper.PointProvidedEvent
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.activity.ActivityDetailActivity
import jp.co.cymefen.view.activity.JournalDetailActivity
import jp.co.cymefen.view.activity.UserDetailActivity
import jp.co.cymefen.view.adapter.recyclerview.DomoAggregationAdapter
import jp.co.cymefen.view.customview.ConfirmFollowDialog
import jp.co.cymefen.view.viewholder.DomoAggregationViewHolder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.res.ResourceIds

@AndroidEntryPoint
class DomoAggregationListFragment : DomoAggregationViewHolder.Callback, IScrollableFragment, Hilt_DomoAggregationListFragment() {

    companion object {

        fun createAsActivity(id: Long, userId: Long?, showFooter: Boolean = false): DomoAggregationListFragment
            = createInstance(TYPE_ACTIVITY, id, userId, showFooter)

        fun createAsJournal(id: Long, userId: Long?, showFooter: Boolean = false): DomoAggregationListFragment
            = createInstance(TYPE_JOURNAL, id, userId, showFooter)

        fun createAsImage(id: Long, userId: Long?, imageActivityId: Long, showFooter: Boolean = false): DomoAggregationListFragment
            = createInstance(TYPE_IMAGE, id, userId, showFooter, imageActivityId)

        /**
         * A null userId is stored as 0, and activityId is 0 for non-image types. The readers below
         * use the same 0 default, so 0 means no value.
         */
        private fun createInstance(type: Int, id: Long, userId: Long?, showFooter: Boolean, activityId: Long = 0): DomoAggregationListFragment {
            return DomoAggregationListFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_TYPE, type)
                    putLong(KEY_ID, id)
                    putLong(KEY_USER_ID, userId ?: 0)
                    putLong(KEY_ACTIVITY_ID, activityId)
                    putBoolean(KEY_SHOW_FOOTER, showFooter)
                }
            }
        }

        private const val KEY_TYPE = "type"
        private const val KEY_ID = "id"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_ACTIVITY_ID = "activity_id"
        private const val KEY_SHOW_FOOTER = "show_footer"

        private const val TYPE_ACTIVITY = 1
        private const val TYPE_JOURNAL = 2
        private const val TYPE_IMAGE = 3
    }

    @Inject
    lateinit var domoUseCase: DomoUseCase
    @Inject
    lateinit var journalUseCase: JournalUseCase
    @Inject
    lateinit var activityUseCase: ActivityUseCase
    @Inject
    lateinit var userUseCase: UserUseCase
    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    /**
     * Each value is read once, on first use, from arguments that only the factories set.
     * requireArguments throws if the fragment was built without them.
     */
    private val type by lazy { requireArguments().getInt(KEY_TYPE) }
    private val id by lazy { requireArguments().getLong(KEY_ID) }
    private val ownerUserId by lazy { requireArguments().getLong(KEY_USER_ID, 0) }
    private val activityId by lazy { requireArguments().getLong(KEY_ACTIVITY_ID, 0) }
    private val showFooter by lazy { requireArguments().getBoolean(KEY_SHOW_FOOTER, false) }

    /**
     * Assigned only in setupRecyclerView, so it is replaced with a new adapter after every sum
     * load. Any use before the first load finishes would hit an uninitialized lateinit.
     */
    private lateinit var adapter: DomoAggregationAdapter

    private var _binding: PagingRecyclerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding: PagingRecyclerBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PagingRecyclerBinding.inflate(inflater, container, false)
        // Must run after inflate, because setupFooter writes straight into the binding's views.
        setupFooter(showFooter, type, id)
        subscribeBus()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep a destroyed view alive.
        _binding = null
    }

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        when (event) {
            is PointProvidedEvent -> {
                // Builds the entity class's simple name for this fragment's type, which the event
                // compares together with the id.
                val resourceType = when (type) {
                    TYPE_ACTIVITY -> Activity::class.java.simpleName
                    TYPE_JOURNAL -> Journal::class.java.simpleName
                    TYPE_IMAGE -> Image::class.java.simpleName
                    else -> ""
                }
                // Only points given to this exact content trigger a reload; events for other items
                // are ignored.
                if (event.matchesIdAndType(id, resourceType)) loadAggregationSum()
            }
        }
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        // Reloads the total and the first page each time the fragment becomes visible, so counts
        // stay current.
        loadAggregationSum()
    }

    override fun onUserClick(user: User) {
        startActivity(UserDetailActivity.createIntent(requireActivity(), user))
    }

    override fun onUserFollowClick(user: User) {
        ConfirmFollowDialog.show(requireActivity(), user.name, user.isFollow) {
            val handler = CoroutineExceptionHandler { _, e ->
                showErrorToast(e)
            }
            lifecycleScope.launch(handler) {
                // The user's current follow state decides the call: a followed user is unfollowed,
                // otherwise followed. The returned user then replaces that row through
                // adapter.update.
                val currentUser = if (user.isFollow) {
                    userUseCase.unfollowUser(user.id)
                } else {
                    userUseCase.followUser(user.id)
                }
                adapter.update(currentUser)
            }
        }
    }

    override fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    // region private method
    private fun goContentPage(type: Int, id: Long) {
        when (type) {
            // Images share the activity detail screen. For images the empty-state button passes
            // activityId rather than the image id, because getActivity needs an activity id.
            TYPE_ACTIVITY, TYPE_IMAGE -> {
                showProgress()
                // Failure also dismisses the progress indicator, so it does not stay on screen
                // after an error.
                val handler = CoroutineExceptionHandler { _, e ->
                    dismissProgress()
                    showErrorToast(e)
                }
                lifecycleScope.launch(handler) {
                    val activity = activityUseCase.getActivity(id)
                    dismissProgress()
                    startActivity(ActivityDetailActivity.createIntent(requireActivity(), activity))
                }
            }
            TYPE_JOURNAL -> {
                showProgress()
                val handler = CoroutineExceptionHandler { _, e ->
                    dismissProgress()
                    showErrorToast(e)
                }
                lifecycleScope.launch(handler) {
                    val journal = journalUseCase.getJournal(id)
                    dismissProgress()
                    startActivity(JournalDetailActivity.createIntent(requireActivity(), journal, "user_list"))
                }
            }
        }
    }

    /**
     * The total is kept in a local var so the error handler can still use it. If the sum call
     * throws, sum is still 0. The handler then builds the adapter with 0 and loads pages anyway,
     * so the list appears without a total.
     */
    private fun loadAggregationSum() {
        var sum = 0
        binding.recyclerView.startRefresh()
        val handler = CoroutineExceptionHandler { _, _ ->
            setupRecyclerView(sum)
            loadAggregations()
        }
        // This scope is cancelled with the view, so the binding is not touched after
        // onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch(handler) {
            sum = when (type) {
                TYPE_ACTIVITY -> activityUseCase.getActivityClapAggregationSum(id)
                TYPE_JOURNAL -> journalUseCase.getJournalClapAggregationSum(id)
                TYPE_IMAGE -> activityUseCase.getActivityImageClapAggregationSum(activityId, id)
                else -> throw IllegalStateException("Illegal type")
            }
            setupRecyclerView(sum)
            loadAggregations()
        }
    }

    /**
     * Fetches the page named by the recycler view's pagingNext cursor. handleSuccess gets both the
     * items and the full response, while errors go to handleFailure instead.
     */
    private fun loadAggregations() {
        binding.recyclerView.startRefresh()
        val handler = CoroutineExceptionHandler { _, e ->
            binding.recyclerView.handleFailure(e)
        }
        viewLifecycleOwner.lifecycleScope.launch(handler) {
            val response = when (type) {
                TYPE_ACTIVITY -> activityUseCase.getActivityClapAggregations(id, binding.recyclerView.pagingNext)
                TYPE_JOURNAL -> journalUseCase.getClapAggregations(id, binding.recyclerView.pagingNext)
                TYPE_IMAGE -> activityUseCase.getActivityImageClapAggregations(activityId, id, binding.recyclerView.pagingNext)
                else -> throw IllegalStateException("This fragment must be set type.")
            }
            binding.recyclerView.handleSuccess(response.clapAggregations, response)
        }
    }

    /**
     * The footer is shown only when requested. For TYPE_IMAGE it becomes visible but gets no
     * button text or click listener.
     */
    private fun setupFooter(showFooter: Boolean, type: Int, id: Long) {
        if (showFooter) {
            binding.pagingState.root.visibility = View.VISIBLE
            binding.content.visibility = View.VISIBLE
            when (type) {
                TYPE_ACTIVITY -> {
                    binding.actionButton.setText(ResourceIds.start_journal)
                    binding.actionButton.setOnClickListener { goContentPage(type, id) }
                }
                TYPE_JOURNAL -> {
                    binding.actionButton.setText(ResourceIds.domo_go_journal)
                    binding.actionButton.setOnClickListener { goContentPage(type, id) }
                }
                else -> {}
            }
        }
    }

    private fun setupRecyclerView(sum: Int) {
        // Skips rebuilding when the fragment is detached, since a sum load can finish late.
        if (isDetached) return

        // A new adapter is built on every sum load from the total, the signed-in user id and the
        // owner id. Any rows the old adapter held are dropped before loadAggregations runs.
        adapter = DomoAggregationAdapter(sum, userUseCase.getUserId(), ownerUserId)
        adapter.callback = this
        binding.recyclerView.rawRecyclerViewAdapter = adapter
        binding.recyclerView.resetLoadMore()
        // Only a viewer who is not the owner gets an empty-state button that leads to the content
        // and the "others" body text. The owner sees just the title, with 0 given for the body.
        if (!userUseCase.isCurrentUserId(ownerUserId)) {
            binding.recyclerView.setEmptyButton(ResourceIds.domo_go_content, {
                if (type == TYPE_IMAGE) {
                    goContentPage(type, activityId)
                } else {
                    goContentPage(type, id)
                }
            }, true)
            binding.recyclerView.setEmptyTexts(getString(ResourceIds.domo_no_data_title), ResourceIds.domo_no_data_body_others)
        } else {
            binding.recyclerView.setEmptyTexts(getString(ResourceIds.domo_no_data_title), 0)
        }
        // Both refresh and load-more fetch pages only. The total is refreshed only through
        // loadAggregationSum, on resume or a matching event.
        binding.recyclerView.setOnRefreshListener { loadAggregations() }
        binding.recyclerView.setOnLoadMoreListener { loadAggregations() }
    }
    // endregion
}
