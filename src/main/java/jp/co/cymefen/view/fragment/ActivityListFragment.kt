/*
 * Shows a paged list of activities and turns each row action into navigation, sharing, clipboard
 * copies or reactions through DomoSendManager and the view model. The view model's uiState
 * LiveData feeds the adapter, and its events LiveData drives the refresh spinner, toasts, screen
 * launches, coach marks and filter button text. The search parameter lives in the view model. It
 * is saved to and restored from the instance state, replaced by results from the filter screen,
 * and merged in by setSearchParameter. Each change ends in load(), which sets the adapter's search
 * mode before asking the view model for the first or next page. View access is valid only between
 * onCreateView and onDestroyView.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.extension.getSerializableExtraCompat
import app.extension.requireSerializable
import app.extension.startActivityWithTransition
import app.format.shareText
import app.res.ResourceIds
import app.ui.binding.PagingStatelessListBinding
import app.view.applyButtonText
import app.viewmodel.ActivityListViewModel
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.ActivitySearchParameter
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.util.ClipboardHelper
import jp.co.cymefen.util.CoachMarkHelper
import jp.co.cymefen.util.LoggingExceptionHandler
import jp.co.cymefen.util.ShareHelper
import jp.co.cymefen.view.activity.ActivityDetailActivity
import jp.co.cymefen.view.activity.ActivityEditActivity
import jp.co.cymefen.view.activity.ActivityFilterActivity
import jp.co.cymefen.view.activity.LandmarkSearchActivity
import jp.co.cymefen.view.activity.ReactionCommentActivity
import jp.co.cymefen.view.activity.ReactionDomoActivity
import jp.co.cymefen.view.activity.UserDetailActivity
import jp.co.cymefen.view.adapter.recyclerview.ActivityListAdapter
import jp.co.cymefen.view.adapter.recyclerview.ActivityListAdapterBuilder
import jp.co.cymefen.view.customview.DomoBalloonView
import jp.co.cymefen.view.model.ActivityListType
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ActivityListFragment : Hilt_ActivityListFragment(), ISearchableFragment, IScrollableFragment {

    @Inject
    lateinit var domoSendManager: DomoSendManager

    @Inject
    lateinit var internalUrlUseCase: NotificationUrlRouter

    /**
     * Scoped to this fragment by viewModels(), so listType, searchParameter and the LiveData
     * streams survive view recreation along with the fragment.
     */
    internal val viewModel by viewModels<ActivityListViewModel>()

    /**
     * Non-null only from the inflate in onCreateView until onDestroyView; the binding getter
     * throws NullPointerException outside that window, so every click or observer path that
     * touches views must run while the view exists.
     */
    private var _binding: PagingStatelessListBinding? = null
    private val binding get() = _binding!!

    /**
     * Built on first access, and the builder reads binding.recyclerView, so the first access must
     * come after _binding is set; bindView is that first access. The listener set is fixed here,
     * while ads, bookmark empty texts and landmark search are switched by listType and the view
     * model's flag.
     */
    private val adapter: ActivityListAdapter by lazy {
        val builder = ActivityListAdapterBuilder(
            requireContext(),
            viewModel.listType,
            viewModel.userUseCase.getUserId()
        )
            .setAdClickListener(object : ActivityListAdapter.OnAdClickListener {
                override fun onAdClick(url: String) {
                    // Runs on the host activity's lifecycleScope rather than the fragment's, with
                    // LoggingExceptionHandler added to the coroutine context, so the URL handling
                    // is tied to the activity's lifecycle instead of this fragment's.
                    requireActivity().lifecycleScope.launch(LoggingExceptionHandler()) {
                        internalUrlUseCase.handleNotificationUrl(requireActivity(), url)
                    }
                }
            })
            .setActivityClickListener(object : ActivityListAdapter.OnActivityClickListener {
                override fun onActivityClick(activity: Activity) {
                    viewModel.openActivityDetail(activity)
                }
            })
            .setUserClickListener(object : ActivityListAdapter.OnUserClickListener {
                override fun onUserClick(user: User) {
                    startActivity(UserDetailActivity.createIntent(requireActivity(), user))
                }
            })
            .setReactionCountClickListener(object : ActivityListAdapter.OnReactionCountClickListener {
                override fun onClickCommentCount(activity: Activity) {
                    startActivity(ReactionCommentActivity.createIntent(requireActivity(), activity))
                }

                // Unlike the comment count, this goes through the view model instead of starting a
                // screen; in this file ReactionDomoActivity is started only from the
                // OpenReactionDomo event in subscribeUi.
                override fun onClickDomoCount(activity: Activity) {
                    viewModel.sendReaction(activity)
                }
            })
            .setDomoClickListener(object : ActivityListAdapter.OnDomoClickListener {
                override fun onClickDomo(
                    activity: Activity,
                    domoButton: MaterialButton?,
                    domoBalloonView: DomoBalloonView?,
                    domoCountView: TextView?
                ) {
                    // activity.user must be non-null here, since the !! throws otherwise. Any
                    // intent the manager hands back is started on the host activity with a
                    // transition.
                    domoSendManager.onOneTapDomoClick(
                        lifecycleScope,
                        requireActivity(),
                        activity,
                        activity.user!!,
                        domoButton,
                        domoBalloonView,
                        domoCountView
                    ) { intent ->
                        requireActivity().startActivityWithTransition(intent)
                    }
                }

                override fun onClickDomoCancel(
                    activity: Activity,
                    domoButton: MaterialButton?,
                    domoCountView: TextView?,
                    position: Int
                ) {
                    // The cancel path gets the row position and a log parameter derived from this
                    // fragment, but no coroutine scope or host activity.
                    domoSendManager.onOneTapDomoCancelClick(
                        DomoSendManager.getFirebaseLogParameterFrom(this@ActivityListFragment),
                        activity,
                        position,
                        domoButton,
                        domoCountView
                    )
                }

                override fun onLongClickDomo(
                    activity: Activity,
                    domoButton: MaterialButton?,
                    domoCountView: TextView?
                ) {
                    // A long press uses the ten-key flow, which, like one-tap, needs a non-null
                    // activity.user and may hand back an intent to start.
                    domoSendManager.onTenKeyDomoClick(
                        DomoSendManager.getFirebaseLogParameterFrom(this@ActivityListFragment),
                        lifecycleScope,
                        requireActivity(),
                        activity,
                        activity.user!!,
                        domoButton,
                        domoCountView
                    ) { intent ->
                        requireActivity().startActivityWithTransition(intent)
                    }
                }
            })
            .setCommentClickListener(object : ActivityListAdapter.OnCommentClickListener {
                override fun onClickComment(activity: Activity) {
                    // Opens the same screen as the comment count tap, but passes the extra true
                    // flag.
                    startActivity(ReactionCommentActivity.createIntent(requireActivity(), activity, true))
                }
            })
            .setShareClickListener(object : ActivityListAdapter.OnShareClickListener {
                override fun onClickShare(activity: Activity) {
                    // The tracking labels "other" and "copy_link" tell the two share paths apart
                    // in the view model's click tracking.
                    viewModel.trackActivityClick(activity, "other")
                    ShareHelper.shareText(
                        requireActivity(),
                        activity.shareText(requireContext())
                    )
                }

                override fun onClickShareUrl(activity: Activity) {
                    viewModel.trackActivityClick(activity, "copy_link")
                    ClipboardHelper.copyToClipboard(
                        requireContext(),
                        activity.shareUrl,
                        ResourceIds.copyLinkCompleted
                    )
                }
            })
            .setEditClickListener(object : ActivityListAdapter.OnEditClickListener {
                override fun onClickEdit(activity: Activity) {
                    startActivity(ActivityEditActivity.createIntent(requireActivity(), activity.id))
                }
            })
            .setRecyclerView(binding.recyclerView.rawRecyclerView)
        // The ad and bookmark settings depend only on listType, which is read once because the
        // adapter is built only once per fragment instance.
        if (viewModel.listType.disableAd()) {
            builder.disableAd()
        }
        if (viewModel.listType.isBookmark) {
            builder.emptyContentNameResId(ResourceIds.bookmarkEmptyContentName)
                .emptyDescriptionResId(ResourceIds.bookmarkEmptyDescription)
        }
        builder.setEnableLandmarkSearch(viewModel.isLandmarkSearchEnabled)
        builder.build()
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, as registerForActivityResult requires. Only RESULT_OK with data reloads. If the
     * extra keyed by the class's simple name is missing, the cast gives null, the old parameter is
     * kept, and load(true) still runs.
     */
    private val activityFilterLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == android.app.Activity.RESULT_OK && result.data != null) {
            (result.data?.getSerializableExtraCompat(ActivitySearchParameter::class.java.simpleName) as ActivitySearchParameter?)?.let {
                viewModel.searchParameter = it
                viewModel.updateFilterButtonText()
            }
            load(true)
        }
    }

    /**
     * Returns the view model's own object, so callers see later changes to it.
     */
    override fun getParameter(): SearchParameter = viewModel.searchParameter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Restoring first lets later steps read the saved parameter. Observers are attached only
        // after inflation, because their callbacks touch binding.
        restoreInstanceState(savedInstanceState)
        _binding = PagingStatelessListBinding.inflate(inflater, container, false)
        bindView()
        subscribeUi()
        subscribeBus()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views so the fragment holds none after its view is destroyed; the lazy
        // adapter is not rebuilt.
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The "parameter" key must match the one read in restoreInstanceState.
        outState.putSerializable("parameter", viewModel.searchParameter)
    }

    override fun onSubscribeEventBus(event: Any?) {
        viewModel.onAppEvent(event)
    }

    /**
     * Every visible resume reloads from the first page and asks the view model whether to show
     * tooltips.
     */
    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        load(true)
        viewModel.showToolTips()
    }

    override fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    /**
     * Applies the incoming values onto the existing object instead of swapping the reference. The
     * filter button text is refreshed even when no reload is requested.
     */
    override fun setSearchParameter(parameter: SearchParameter, reload: Boolean) {
        viewModel.searchParameter.setParameter(parameter)
        viewModel.updateFilterButtonText()
        if (reload) {
            load(true)
        }
    }

    private fun bindView() {
        // Pull-to-refresh asks for the first page, and reaching the end asks for the next one.
        binding.recyclerView.rawRecyclerViewAdapter = adapter
        binding.recyclerView.setOnRefreshListener { load(true) }
        binding.recyclerView.setOnLoadMoreListener { load(false) }
        binding.recyclerView.rawRecyclerView.clipToPadding = false
        // Clearing the item animator turns off change animations when rows are rebound.
        binding.recyclerView.rawRecyclerView.itemAnimator = null
        binding.button1.visibility = if (viewModel.isLandmarkSearchEnabled) View.VISIBLE else View.GONE
        binding.button1.setOnClickListener {
            startActivity(LandmarkSearchActivity.createIntent(requireContext(), from = "cross_search"))
        }
        binding.button2.visibility = if (viewModel.listType.isFilterActivityList) View.VISIBLE else View.GONE
        binding.button2.setOnClickListener {
            activityFilterLauncher.launch(
                ActivityFilterActivity.createIntent(
                    requireContext(),
                    viewModel.searchParameter
                )
            )
        }
        // The header section and container appear only if the landmark button, the filter button
        // or both are visible. For example, landmark search off and a non-filter list type hides
        // both.
        val toolbarVisible = binding.button1.isVisible || binding.button2.isVisible
        binding.includedSection.root.visibility = if (toolbarVisible) View.VISIBLE else View.GONE
        binding.container.visibility = if (toolbarVisible) View.VISIBLE else View.GONE
    }

    /**
     * isSearchMode is set before the request so the adapter's mode matches the parameter the view
     * model loads with. reload=true means the first page, and false means the next page.
     */
    private fun load(reload: Boolean) {
        adapter.isSearchMode = viewModel.searchParameter.hasSearchParameter()
        viewModel.reload(reload)
    }

    private fun restoreInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        // Runs only when state was saved and replaces the view model's parameter with the one
        // stored by onSaveInstanceState.
        viewModel.searchParameter = savedInstanceState.requireSerializable("parameter") as ActivitySearchParameter
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(viewLifecycleOwner, Observer { uiState ->
            if (uiState == null) return@Observer
            // consumeRefreshRequest runs in submitList's commit callback, so only after the new
            // items have been applied to the adapter.
            adapter.submitList(uiState.items) {
                viewModel.consumeRefreshRequest()
            }
        })

        viewModel.events.observe(viewLifecycleOwner, Observer { event ->
            when (event) {
                is ActivityListViewModel.Event.ShowRefresh -> {
                    // Show the loading indicator unless a page after the first is already loaded
                    val shouldShowLoading = !(viewModel.uiState.value?.pagingInfo?.isInitPageIndex?.not() ?: false)
                    // Trace: isInitPageIndex true gives !(false), so the spinner shows. false
                    // gives !(true), so it does not show. A null uiState or pagingInfo falls back
                    // to false, gives !(false), and shows it.
                    binding.recyclerView.startRefresh(shouldShowLoading)
                }
                is ActivityListViewModel.Event.HideRefresh -> binding.recyclerView.stopRefresh()
                is ActivityListViewModel.Event.ShowErrorToast -> showErrorToast(event.throwable)
                is ActivityListViewModel.Event.OpenActivityDetail -> startActivity(
                    ActivityDetailActivity.createIntent(requireActivity(), event.activity, event.from)
                )
                is ActivityListViewModel.Event.OpenReactionDomo -> startActivity(
                    ReactionDomoActivity.createIntent(requireActivity(), event.activity, false)
                )
                is ActivityListViewModel.Event.ShowActivityListToolTip -> CoachMarkHelper.showTwoStepCoachMark(
                    requireActivity(),
                    binding.button1,
                    ResourceIds.landmarkCoachMarkTitle,
                    ResourceIds.landmarkCoachMarkDescription,
                    binding.button2,
                    ResourceIds.filterCoachMarkTitle,
                    ResourceIds.filterCoachMarkDescription,
                    true
                )
                is ActivityListViewModel.Event.ShowLandmarkSearchToolTip -> CoachMarkHelper.showCoachMark(
                    requireActivity(),
                    binding.button1,
                    ResourceIds.landmarkCoachMarkTitle,
                    ResourceIds.landmarkCoachMarkDescription,
                    true
                )
                is ActivityListViewModel.Event.ShowFilterToolTip -> CoachMarkHelper.showCoachMark(
                    requireActivity(),
                    binding.button2,
                    ResourceIds.filterCoachMarkTitle,
                    ResourceIds.filterCoachMarkDescription,
                    true
                )
                is ActivityListViewModel.Event.UpdateFilterButtonText -> binding.button2.applyButtonText(
                    event.text,
                    event.isFiltering
                )
                is ActivityListViewModel.Event.ScrollToTopAndResetState -> {
                    // The load-more state is cleared before jumping to the top so paging can start
                    // again from the new first page.
                    binding.recyclerView.resetLoadMore()
                    binding.recyclerView.scrollToPosition(0)
                }
            }
        })
    }

    companion object {
        /**
         * id and mountainId default to 0. Without a parameter, no "search_parameter" entry is
         * written, and both filter flags are dropped. For example, createInstance(type,
         * filteredByNonPrivate = true) stores only type, id, mountain_id and
         * enable_landmark_search.
         */
        fun createInstance(
            type: ActivityListType,
            id: Long = 0,
            mountainId: Long = 0,
            parameter: SearchParameter? = null,
            filteredByBookmarkedMountain: Boolean = false,
            filteredByNonPrivate: Boolean = false,
            enableLandmarkSearch: Boolean = false
        ): ActivityListFragment {
            val fragment = ActivityListFragment()

            val bundle = Bundle()
            bundle.putSerializable("type", type)
            bundle.putLong("id", id)
            bundle.putLong("mountain_id", mountainId)
            bundle.putBoolean("enable_landmark_search", enableLandmarkSearch)
            if (parameter != null) {
                // The flags are set on the converted ActivitySearchParameter, not on the
                // SearchParameter passed in.
                val activitySearchParameter = ActivitySearchParameter.from(parameter)
                activitySearchParameter.isFilteredByBookmarkedMountain =
                    filteredByBookmarkedMountain
                activitySearchParameter.isFilteredByNonPrivate = filteredByNonPrivate
                bundle.putSerializable(
                    "search_parameter",
                    activitySearchParameter
                )
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
