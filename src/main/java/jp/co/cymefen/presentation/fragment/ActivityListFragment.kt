/*
 * Shows a paged list of activities whose rows hand each tap either to a new screen, to
 * ActivityListViewModel, or to DomoSendManager. onCreateView first restores the saved search
 * parameter, then inflates the binding, binds the views and subscribes to the view model's state
 * and effects. The adapter is built lazily on first use and reads the binding, so that order
 * matters. Every load goes through load, which sets the adapter's search mode from the current
 * parameter before asking the view model. Results return through uiState, and one-off actions
 * return through uiEffect.
 */
package jp.co.cymefen.presentation.fragment

import N5.K_2
import N5.N_2

import R5.l4_2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.databinding.g_2
import androidx.fragment.app.viewModels

import d6.b_2
import d6.f_2
import d6.v_2

import dagger.hilt.android.AndroidEntryPoint

import f.d_2

import javax.inject.Inject

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.ActivitySearchParameter
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.presentation.activity.ActivityDetailActivity
import jp.co.cymefen.presentation.activity.ActivityEditActivity
import jp.co.cymefen.presentation.activity.ActivityFilterActivity
import jp.co.cymefen.presentation.activity.LandmarkSearchActivity
import jp.co.cymefen.presentation.activity.ReactionCommentActivity
import jp.co.cymefen.presentation.activity.ReactionDomoActivity
import jp.co.cymefen.presentation.activity.UserDetailActivity
import jp.co.cymefen.presentation.adapter.recyclerview.ActivityListAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.ActivityListAdapterBuilder
import jp.co.cymefen.presentation.model.ActivityListType
import jp.co.cymefen.presentation.view.DomoBalloonView
import jp.co.cymefen.presentation.viewmodel.ActivityListViewModel

import W5.v0_2

import android.widget.TextView

import com.google.android.material.button.MaterialButton

@AndroidEntryPoint
class ActivityListFragment : Hilt_ActivityListFragment(), ISearchableFragment, IScrollableFragment {
    /**
     * Assigned only in onCreateView. The lazy adapter and every binding.C/binding.B call read it,
     * so none may run before inflation or an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var binding: l4_2
    @Inject
    lateinit var domoSendManager: DomoSendManager

    /**
     * Scoped to this fragment by viewModels(), so the parameter and list state outlive view
     * recreation and configuration changes.
     */
    private val viewModel: ActivityListViewModel by viewModels()

    /**
     * Built once, on first access; bindView is the first caller. Building reads viewModel.type,
     * the two userUseCase values and binding.C.rawRecyclerView, so it must not be touched before
     * binding is set.
     */
    private val adapter: ActivityListAdapter by lazy {
        ActivityListAdapterBuilder(
            requireContext(),
            viewModel.type,
            viewModel.userUseCase.O(),
            viewModel.userUseCase.q(),
        )
            .setActivityClickListener(object : ActivityListAdapter.OnActivityClickListener {
                override fun onActivityClick(activity: Activity) {
                    viewModel.onClickActivity(activity)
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

                override fun onClickDomoCount(activity: Activity) {
                    viewModel.onClickDomoCount(activity)
                }
            })
            .setDomoClickListener(object : ActivityListAdapter.OnDomoClickListener {
                override fun onClickDomo(
                    activity: Activity,
                    button: MaterialButton,
                    balloonView: DomoBalloonView,
                    countView: TextView
                ) {
                    // activity.user!! throws if the row has no user. The trailing lambda hands its
                    // argument, together with the host activity, to b_2.f.
                    domoSendManager.onClickOneTapDomo(disposables, requireActivity(), activity, activity.user!!, button, balloonView, countView)
                    { b_2.f(requireActivity(), it) }
                }

                // Unlike the send paths, cancelling passes the current count and no disposables.
                override fun onClickDomoCancel(activity: Activity, button: MaterialButton, countView: TextView, count: Int) {
                    domoSendManager.onClickOneTapDomoCancel(
                        DomoSendManager.getFirebaseLogParameterFrom(this@ActivityListFragment),
                        activity, count, button, countView
                    )
                }

                override fun onLongClickDomo(activity: Activity, button: MaterialButton, countView: TextView) {
                    // A long press goes through onClickTenKeyDomo instead of the one-tap path,
                    // with the same non-null user requirement.
                    domoSendManager.onClickTenKeyDomo(DomoSendManager.getFirebaseLogParameterFrom(this@ActivityListFragment), disposables, requireActivity(), activity, activity.user!!, button, countView)
                    { b_2.f(requireActivity(), it) }
                }
            })
            .setCommentClickListener(object : ActivityListAdapter.OnCommentClickListener {
                override fun onClickComment(activity: Activity) {
                    // Opens the same screen as the comment-count tap, but with true as the third
                    // argument.
                    startActivity(ReactionCommentActivity.createIntent(requireActivity(), activity, true))
                }
            })
            .setShareClickListener(object : ActivityListAdapter.OnShareClickListener {
                override fun onClickShare(activity: Activity) {
                    v0_2.p(requireActivity(), activity.getShareText(requireContext()))
                }
            })
            .setEditClickListener(object : ActivityListAdapter.OnEditClickListener {
                override fun onClickEdit(activity: Activity) {
                    startActivity(ActivityEditActivity.createIntent(requireActivity(), activity.id))
                }
            })
            .let {
                // Options that depend on the list type are applied to the same builder, which is
                // returned to build().
                val builder = it.setRecyclerView(binding.C.rawRecyclerView)

                if (viewModel.type.disableAd()) {
                    builder.disableAd()
                }

                // The filter header appears only on filter lists, and its count is seeded from the
                // parameter held when the adapter is built.
                if (viewModel.type.isFilterActivityList) {
                    builder.filterCount(viewModel.parameter.filterCount)
                        .setFilterClickListener(object : ActivityListAdapter.OnHeaderFilterClickListener {
                            override fun onHeaderFilterClick() {
                                activityFilterLauncher.a(ActivityFilterActivity.createIntent(requireContext(), viewModel.parameter))
                            }
                        })
                }

                if (viewModel.type.isBookmark) {
                    builder.emptyContentNameResId(N_2.a1)
                        .emptyDescriptionResId(N_2.b6)
                }
                builder.enableLandmarkSearch =
                    viewModel.enableLandmarkSearch
                builder
            }
            .build()
    }
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    private val activityFilterLauncher =
        registerForActivityResult(d_2())
        { result: ActivityResult ->
            if (result.b() == android.app.Activity.RESULT_OK && result.a() != null) {
                result.a()
                    ?.let { v_2.c(it, ActivitySearchParameter::class.java.simpleName) as ActivitySearchParameter? }
                    ?.let {
                        viewModel.parameter = it
                        adapter.setFilterCountAndNotify(viewModel.parameter.filterCount)
                    }
                // Reloads from the first page so the new filter applies to the whole list.
                load(true)
            }
        }

    private fun bindView() {
        // This is the first access to adapter, which triggers its lazy build.
        binding.C.setRawRecyclerViewAdapter(adapter)
        // A pull-to-refresh reloads from the start (true), while load-more continues paging
        // (false).
        binding.C.setOnRefreshListener { load(true) }
        binding.C.setOnLoadMoreListener { load(false) }
        binding.C.rawRecyclerView.also {
            it.clipToPadding = false
            // Dropping the item animator stops row animations when submitted lists change.
            it.itemAnimator = null
        }

        binding.B.visibility = if (viewModel.enableLandmarkSearch) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The listener is set even when the button is GONE, which is harmless because a hidden
        // view gets no clicks.
        binding.B.setOnClickListener {
            startActivity(LandmarkSearchActivity.createIntent(requireContext(), crossSearchFrom = "cross_search"))
        }
    }

    private fun load(reload: Boolean) {
        // The search mode is updated before the request so the adapter already reflects whether a
        // search is active when the results arrive.
        adapter.setSearchMode(viewModel.parameter.hasSearchParameter())
        viewModel.load(reload)
    }

    private fun restoreInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }

        // The !! throws if the bundle has no "parameter" entry. onSaveInstanceState always writes
        // one, so a bundle saved by this fragment has it.
        viewModel.parameter = (f_2.g(
            savedInstanceState,
            "parameter"
        ) as ActivitySearchParameter?)!!
    }

    private fun subscribeUi() {
        // With no error, the list is replaced. If an error occurs on the first page, the returned
        // items are still shown, followed by the error. If an error occurs on a later page, for
        // example page 3, the rows already shown stay and only the error is added.
        viewModel.uiState.j(viewLifecycleOwner) { uiState ->
            uiState?.let {
                when (uiState.throwable) {
                    null -> {
                        adapter.clearThrowable()
                        adapter.submitList(uiState.items)
                    }

                    else -> {
                        if (uiState.pagingInfo.isInitPageIndex) {
                            adapter.clearThrowable()
                            adapter.submitList(uiState.items)
                        }
                        adapter.notifyThrowable(uiState.throwable)
                    }
                }
            }
        }
        viewModel.uiEffect.j(viewLifecycleOwner) { uiEffect ->
            when (uiEffect) {
                is ActivityListViewModel.UiEffect.ShowRefresh -> {
                    // When no state has been emitted yet, the argument defaults to true.
                    binding.C.startRefresh(viewModel.uiState.f()?.pagingInfo?.isInitPageIndex ?: true)
                }

                is ActivityListViewModel.UiEffect.HideRefresh -> {
                    binding.C.stopRefresh()
                }

                is ActivityListViewModel.UiEffect.ShowErrorToast -> {
                    showErrorToast(uiEffect.throwable)
                }

                is ActivityListViewModel.UiEffect.OpenActivityDetail -> {
                    startActivity(ActivityDetailActivity.createIntent(requireActivity(), uiEffect.activity, uiEffect.from))
                }

                is ActivityListViewModel.UiEffect.OpenReactionDomo -> {
                    startActivity(ReactionDomoActivity.createIntent(requireActivity(), uiEffect.activity, false))
                }
            }
        }
    }

    override fun getParameter(): SearchParameter {
        return viewModel.parameter
    }

    /**
     * Restoring comes first so the parameter is in place before the lazy adapter reads its filter
     * count during bindView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        restoreInstanceState(savedInstanceState)
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        binding = g_2.h(LayoutInflater.from(requireContext()), K_2.I1, container, false)
        bindView()
        subscribeUi()
        subscribeBus()
        return binding.v()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with restoreInstanceState, which reads this key back.
        outState.putSerializable("parameter", viewModel.parameter)
    }

    override fun onSubscribeEventBus(event: Any) {
        viewModel.onSubscribeEventBus(event)
    }

    /**
     * Reloads from the first page every time the fragment becomes visible to the user.
     */
    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        load(true)
    }

    override fun scrollToTop() {
        binding.C.scrollToPosition(0)
    }

    override fun setSearchParameter(parameter: SearchParameter, shouldLoad: Boolean) {
        // Merges the given values into the existing parameter object through setParameter rather
        // than replacing it.
        viewModel.parameter.setParameter(parameter)
        // The filter count is refreshed even when shouldLoad is false, so the header count stays
        // in step with the parameter.
        adapter.setFilterCountAndNotify(viewModel.parameter.filterCount)
        if (shouldLoad) {
            load(true)
        }
    }




    companion object {
        /**
         * Ids default to 0. The "search_parameter" entry is written only when a parameter is
         * given, so isSearchByBookmark has no effect without one. For example,
         * createInstance(type, parameter = p, isSearchByBookmark = true) stores a copy built from
         * p with isFilteredByBookmarkedMountain set to true.
         */
        fun createInstance(
            type: ActivityListType,
            id: Long = 0,
            mountainId: Long = 0,
            parameter: SearchParameter? = null,
            isSearchByBookmark: Boolean = false,
            enableLandmarkSearch: Boolean = false,
        ): ActivityListFragment {
            val fragment = ActivityListFragment()
            val args = Bundle()
            args.putSerializable("type", type)
            args.putLong("id", id)
            args.putLong("mountain_id", mountainId)
            args.putBoolean("enable_landmark_search", enableLandmarkSearch)
            if (parameter != null) {
                val activitySearchParameter = ActivitySearchParameter.from(parameter)
                activitySearchParameter.isFilteredByBookmarkedMountain = isSearchByBookmark
                args.putSerializable("search_parameter", activitySearchParameter)
            }
            fragment.setArguments(args)
            return fragment
        }
    }

}
