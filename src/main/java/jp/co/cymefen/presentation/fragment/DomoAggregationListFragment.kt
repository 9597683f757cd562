/*
 * Shows the users who gave Domo to one climbing activity, journal or photo, chosen by the type and
 * ids stored in the fragment arguments by the companion factories. When the fragment becomes
 * visible, loadDomoAggregationSum fetches the total count for that content, then setupRecyclerView
 * builds a fresh adapter with that count and load fetches pages of users into rvUser. A DomoEvent
 * that matches the shown content repeats the same count-then-list sequence. Tapping a user opens
 * their profile. Follow and unfollow go through a confirmation dialog, and the returned user is
 * written back into the adapter.
 */
package jp.co.cymefen.presentation.fragment

import N5.R

import R5.FragmentDomoAggregationListBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.ClapAggregationsResponse
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.presentation.activity.ActivityDetailActivity
import jp.co.cymefen.presentation.activity.JournalDetailActivity
import jp.co.cymefen.presentation.activity.UserDetailActivity
import jp.co.cymefen.presentation.adapter.recyclerview.DomoAggregationAdapter
import jp.co.cymefen.presentation.view.ConfirmFollowDialog
import jp.co.cymefen.presentation.viewholder.DomoAggregationViewHolder

import K5.Schedulers

import i6.DomoEvent

import o5.AndroidSchedulers

import p5.Observable

/**
 * 登山ログ・ジャーナル・フォト（画像）に紐付くDomoユーザー一覧を表示する画面の Fragment です。
 *
 * @see [DomoAggregationViewHolder]
 */
@AndroidEntryPoint
class DomoAggregationListFragment :
    Hilt_DomoAggregationListFragment(),
    DomoAggregationViewHolder.Callback,
    IScrollableFragment {
    @Inject
    lateinit var activityUseCase: ActivityUseCase

    @Inject
    lateinit var domoUseCase: DomoUseCase

    @Inject
    lateinit var journalUseCase: JournalUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    private lateinit var binding: FragmentDomoAggregationListBinding
    /**
     * Created only in setupRecyclerView, which is also where adapter.callback is set. Follow
     * clicks can therefore reach subscribeFollowOrUnfollow only after this field exists.
     */
    private lateinit var adapter: DomoAggregationAdapter

    /**
     * These lazy values read the Bundle written by createInstance. requireArguments throws if the
     * fragment was built without one of the factories.
     */
    private val type by lazy { requireArguments().getInt(TYPE) }
    private val id by lazy { requireArguments().getLong(ID) }
    /**
     * Holds the loginUserId given to the factory, or 0 when that was null. It is passed to the
     * adapter and to userUseCase.Z.
     */
    private val ownerUserId by lazy { requireArguments().getLong(USER_ID, 0L) }
    /**
     * Nonzero only for TYPE_IMAGE, whose requests need both the activity id and the image id.
     */
    private val activityId by lazy { requireArguments().getLong(ACTIVITY_ID, 0L) }
    private val showFooter by lazy { requireArguments().getBoolean(SHOW_FOOTER, false) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The footer and the bus subscription are set up here, once per created view, before any
        // data loads.
        binding = FragmentDomoAggregationListBinding.b0(inflater, container, false)
        setupFooter(showFooter, type, id)
        subscribeBus()
        return binding.v()
    }

    override fun onSubscribeEventBus(param: Any?) {
        super.onSubscribeEventBus(param)

        when (param) {
            is DomoEvent -> {
                // Maps the fragment type to an entity class simple name. For example, TYPE_JOURNAL
                // gives Journal's simple name, and an unknown type gives an empty string.
                val typeString =
                    when (type) {
                        TYPE_ACTIVITY -> Activity::class.java.simpleName
                        TYPE_JOURNAL -> Journal::class.java.simpleName
                        TYPE_IMAGE -> Image::class.java.simpleName
                        else -> ""
                    }

                // The event is matched by passing this fragment's id and typeString to param.b.
                // When it matches, the count is refetched and the list is rebuilt from the start.
                if (param.b(id, typeString)) {
                    loadDomoAggregationSum()
                }
            }
        }
    }

    override fun onUserClick(user: User) {
        startActivity(UserDetailActivity.createIntent(requireActivity(), user))
    }

    /**
     * The dialog's lambda chooses the request from the user's current follow state: s0 when
     * already followed, l0 otherwise.
     */
    override fun onUserFollowClick(user: User) {
        ConfirmFollowDialog.show(
            requireActivity(),
            user.name,
            user.isFollow,
            {
                var observable: Observable<User>
                if (user.isFollow) {
                    observable = userUseCase.s0(user.id)
                } else {
                    observable = userUseCase.l0(user.id)
                }

                subscribeFollowOrUnfollow(observable)
            },
        )
    }

    /**
     * Every time the fragment becomes visible, it refetches the count, which in turn recreates the
     * adapter and reloads the list.
     */
    override fun onUserVisibleResume() {
        super.onUserVisibleResume()

        loadDomoAggregationSum()
    }

    override fun scrollToTop() {
        binding.rvUser.scrollToPosition(0)
    }

    /**
     * Runs after each count fetch, so every reload replaces the adapter and resets load-more
     * before the first load call.
     */
    private fun setupRecyclerView(domoCount: Int) {
        adapter =
            DomoAggregationAdapter(
                domoCount,
                userUseCase.q(),
                ownerUserId,
            )
        adapter.callback = this
        binding.rvUser.setRawRecyclerViewAdapter(adapter)
        binding.rvUser.resetLoadMore()

        // When userUseCase.Z(ownerUserId) is false, the empty view also gets a button that opens
        // the content and a second notice. Otherwise only the message is shown.
        if (!userUseCase.Z(ownerUserId)) {
            binding.rvUser.setEmptyButton(R.string.aci_button_context, {
                // Image content opens through the activity detail page, so it needs activityId
                // rather than the image id.
                if (type == TYPE_IMAGE) {
                    goContentPage(type, activityId)
                } else {
                    goContentPage(type, id)
                }
            }, true)
            binding.rvUser.setEmptyTexts(getString(R.string.club_domo_empty_message), R.string.club_domo_empty_notice)
        } else {
            binding.rvUser.setEmptyTexts(getString(R.string.club_domo_empty_message), 0)
        }

        // Refresh and load-more both call load. Which page comes back depends on
        // rvUser.getPagingNext at that moment.
        binding.rvUser.setOnRefreshListener {
            load()
        }
        binding.rvUser.setOnLoadMoreListener {
            load()
        }
    }

    private fun setupFooter(
        visible: Boolean,
        type: Int,
        contentId: Long,
    ) {
        // With the default showFooter of false, the footer views are left as the layout defines
        // them.
        if (!visible) {
            return
        }

        binding.containerFooter.visibility = View.VISIBLE
        binding.viewLine.visibility = View.VISIBLE

        // Only the activity and journal types get a button label and a click listener. For other
        // types the method returns after showing the footer and line.
        when (type) {
            TYPE_ACTIVITY -> {
                binding.buttonGoPage.setText(R.string.domo_list_fragment_button_go_page_activity)
            }

            TYPE_JOURNAL -> {
                binding.buttonGoPage.setText(R.string.domo_list_fragment_button_go_page_journal)
            }
            else -> {
                return
            }
        }

        binding.buttonGoPage.setOnClickListener {
            goContentPage(type, contentId)
        }
    }

    private fun loadDomoAggregationSum() {
        // Written by the lambda passed to y and read later in the k0 callbacks. It stays 0 if that
        // lambda never runs before them.
        var domoCount = 0
        binding.rvUser.startRefresh()

        val observable =
            when (type) {
                TYPE_ACTIVITY -> {
                    activityUseCase.m(id).y {
                        domoCount = it
                    }
                }

                TYPE_JOURNAL -> {
                    journalUseCase.f(id).y {
                        domoCount = it
                    }
                }

                TYPE_IMAGE -> {
                    activityUseCase.q(activityId, id).y {
                        domoCount = it
                    }
                }

                else -> {
                    // Reaching this branch means the arguments held a type other than 1, 2 or 3.
                    throw IllegalStateException("Illegal type")
                }
            }

        // The first lambda does nothing. The second and third both build the list with the current
        // domoCount and start loading, so the list is set up on both of those paths.
        getDisposables().a(
            observable.m0(Schedulers.c()).X(AndroidSchedulers.e())
                .k0({
                    // no-op
                }, {
                    setupRecyclerView(domoCount)
                    load()
                }, {
                    setupRecyclerView(domoCount)
                    load()
                }),
        )
    }

    /**
     * Fetches one page of users for the current type. For TYPE_IMAGE both activityId and the image
     * id are sent.
     */
    private fun load() {
        val observable: Observable<ClapAggregationsResponse> =
            when (type) {
                TYPE_ACTIVITY -> {
                    activityUseCase.n(id, binding.rvUser.getPagingNext())
                }

                TYPE_JOURNAL -> {
                    journalUseCase.g(id, binding.rvUser.getPagingNext())
                }

                TYPE_IMAGE -> {
                    activityUseCase.r(activityId, id, binding.rvUser.getPagingNext())
                }

                else -> {
                    throw IllegalStateException("This fragment must be set type.")
                }
            }

        // Marks rvUser as refreshing before subscribing. handleSuccess receives both the user list
        // and the whole response, and handleFailure receives the error.
        binding.rvUser.startRefresh()
        getDisposables().a(
            observable.m0(Schedulers.c()).X(AndroidSchedulers.e()).j0({
                binding.rvUser.handleSuccess(it.clapAggregations, it)
            }, {
                binding.rvUser.handleFailure(it)
            }),
        )
    }

    private fun goContentPage(
        type: Int,
        id: Long,
    ) {
        when (type) {
            // TYPE_IMAGE shares the activity path, so callers must pass an activity id for it, as
            // setupRecyclerView does.
            TYPE_ACTIVITY, TYPE_IMAGE -> {
                // The progress indicator is dismissed in both callbacks, so it goes away whether
                // the fetch succeeds or fails.
                showProgress()
                getDisposables().a(
                    activityUseCase.E(id)
                        .m0(Schedulers.c())
                        .X(AndroidSchedulers.e())
                        .j0({
                            dismissProgress()
                            startActivity(ActivityDetailActivity.createIntent(requireActivity(), it))
                        }, {
                            dismissProgress()
                            showErrorToast(it)
                        }),
                )
            }

            TYPE_JOURNAL -> {
                showProgress()
                getDisposables().a(
                    journalUseCase.k(id)
                        .m0(Schedulers.c())
                        .X(AndroidSchedulers.e())
                        .j0({
                            dismissProgress()
                            startActivity(
                                JournalDetailActivity.createIntent(
                                    requireActivity(),
                                    it,
                                    "user_list",
                                ),
                            )
                        }, {
                            dismissProgress()
                            showErrorToast(it)
                        }),
                )
            }
        }
    }

    /**
     * On success, the returned user is passed to adapter.update so its row can show the new follow
     * state. On failure, only a toast is shown.
     */
    private fun subscribeFollowOrUnfollow(observable: Observable<User>) {
        getDisposables().a(
            observable.m0(Schedulers.c()).X(AndroidSchedulers.e()).j0({
                adapter.update(it)
            }, {
                showErrorToast(it)
            }),
        )
    }

    companion object {
        private const val TYPE = "type"
        private const val TYPE_ACTIVITY = 1
        private const val TYPE_JOURNAL = 2
        private const val TYPE_IMAGE = 3

        private const val ID = "id"
        private const val USER_ID = "user_id"
        private const val ACTIVITY_ID = "activity_id"

        private const val SHOW_FOOTER = "show_footer"

        fun createAsActivity(
            id: Long,
            loginUserId: Long?,
            showFooter: Boolean = false,
        ): DomoAggregationListFragment {
            return createInstance(TYPE_ACTIVITY, id, loginUserId, showFooter)
        }

        fun createAsJournal(
            id: Long,
            loginUserId: Long?,
            showFooter: Boolean = false,
        ): DomoAggregationListFragment {
            return createInstance(TYPE_JOURNAL, id, loginUserId, showFooter)
        }

        fun createAsImage(
            imageId: Long,
            loginUserId: Long?,
            activityId: Long,
            showFooter: Boolean = false,
        ): DomoAggregationListFragment {
            // The image id is stored under ID, and the owning activity's id is stored separately
            // under ACTIVITY_ID.
            return createInstance(TYPE_IMAGE, imageId, loginUserId, showFooter, activityId)
        }

        private fun createInstance(
            type: Int,
            id: Long,
            loginUserId: Long?,
            showFooter: Boolean,
            activityId: Long = 0L,
        ): DomoAggregationListFragment {
            return DomoAggregationListFragment().apply {
                arguments =
                    Bundle().apply {
                        putInt(TYPE, type)
                        putLong(ID, id)
                        // A null loginUserId is stored as 0, and ownerUserId reads the same 0 back
                        // as its default.
                        putLong(USER_ID, loginUserId ?: 0L)
                        putLong(ACTIVITY_ID, activityId)
                        putBoolean(SHOW_FOOTER, showFooter)
                    }
            }
        }
    }
}
