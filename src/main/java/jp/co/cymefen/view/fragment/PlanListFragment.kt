/*
 * Shows a paged list of plans, either upcoming ones or, when created with the completed flag, only
 * completed ones. Upcoming plans come from the locally kept future plans when there is no network,
 * and from the server otherwise; completed plans always come from the server. The adapter is built
 * once the view exists, then reloaded whenever the fragment becomes visible and on plan and map
 * events from the bus. A long press fetches the plan again and, depending on the current plan and
 * the user's role, blocks the action, offers to leave the plan, or offers to delete it.
 */
package jp.co.cymefen.view.fragment

import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import bus.RxBus
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RecyclerBinding
import event.DownloadProgressEvent
import event.MapDeleteEvent
import event.PlanDeletedEvent
import event.PlanUpdatedEvent
import event.PlansChangedEvent
import app.view.setBottomPaddingDp
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.CalendarUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.PlanUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.ConnectivityUtils
import jp.co.cymefen.util.worker.FuturePlansSaveWorker
import jp.co.cymefen.view.activity.LogActivity
import jp.co.cymefen.view.activity.LogPreviewActivity
import jp.co.cymefen.view.activity.PlanCompletedListActivity
import jp.co.cymefen.view.activity.PlanDetailActivity
import jp.co.cymefen.view.activity.PlanDetailOfflineActivity
import jp.co.cymefen.view.activity.PlanEditActivity
import jp.co.cymefen.view.adapter.recyclerview.PlanListAdapter
import jp.co.cymefen.view.customview.ForbiddenOperationDialog
import jp.co.cymefen.view.customview.MapChangeDialog
import jp.co.cymefen.view.customview.RidgeDialog
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.res.DrawableIds
import app.res.ResourceIds

@AndroidEntryPoint
class PlanListFragment : Hilt_PlanListFragment(), IScrollableFragment {

    companion object {
        /**
         * Stores the flag under the same key that showCompleted reads, so the two key strings must
         * stay identical.
         */
        fun createInstance(load_only_completed_plans: Boolean): Fragment {
            val args = Bundle()
            args.putBoolean("load_only_completed_plans", load_only_completed_plans)
            val fragment = PlanListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var logUseCase: ActivityRecordingUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var planUseCase: PlanUseCase

    @Inject
    lateinit var calendarUseCase: CalendarUseCase

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    /**
     * Read once on first use; missing arguments or a missing key give false, which means upcoming
     * plans.
     */
    private val showCompleted: Boolean by lazy { arguments?.getBoolean("load_only_completed_plans", false) ?: false }
    private var _binding: RecyclerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws on
     * the null backing field.
     */
    private val binding: RecyclerBinding
        get() = _binding!!
    /**
     * Null until setupRecyclerView runs, which is why the event handlers reach it through safe
     * calls.
     */
    private var adapter: PlanListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View? {
        subscribeBus()
        _binding = RecyclerBinding.inflate(
            inflater,
            parent,
            false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Reloads every time the fragment becomes visible again, so a list left open refreshes when
     * the user returns to it.
     */
    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        load()
    }

    override fun scrollToTop() {
        binding.list.scrollToPosition(0)
    }

    override fun onSubscribeEventBus(event: Any?) {
        if (event is PlansChangedEvent) {
            // Clears the list's load-more state before reloading, so the reload is not treated as
            // another page.
            binding.list.resetLoadMore()
            load()
        } else if (event is PlanUpdatedEvent) {
            adapter?.update(event.plan)
        } else if (event is PlanDeletedEvent) {
            // When remove reports 0, the list state is reset and reloaded, so the empty view or
            // the next page can appear.
            if (adapter?.remove(event.planId) == 0) {
                binding.list.resetLoadMore()
                load()
            }
        } else if (event is MapDeleteEvent || (event is DownloadProgressEvent && event.statusType == 3)) {
            if (adapter != null) {
                // Maps without an id are recorded as 0L rather than skipped.
                val mapIds = mapUseCase.getDownloadedMaps().map { it.id ?: 0L }
                adapter!!.downloadedMapIds = mapIds
            }
            // Redraws every row, because any plan's map may have changed download state.
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val cm = ContextCompat.getSystemService(requireContext(), ConnectivityManager::class.java)
        adapter = PlanListAdapter(
            cm,
            showCompleted,
            object : PlanListAdapter.Callback {
                override fun onClickClimbMap(plan: Plan) {
                    // Plans without a map ignore the tap.
                    val map = plan.map ?: return
                    // With a map description, the current plan is set and logging opens only from
                    // the dialog's callback; otherwise a preview of the map opens instead.
                    if (mapUseCase.hasMapDescription(map.id)) {
                        MapChangeDialog.showIfNeeded(requireContext(), mapUseCase, preferenceRepo, map.id, {
                            logUseCase.setCurrentPlanById(plan.id)
                            startActivity(LogActivity.Companion.createIntent(requireContext(), map.id, "climb_tab_plan_list"))
                        })
                    } else {
                        startActivity(LogPreviewActivity.Companion.createIntent(requireContext(), map, null, "plan_list"))
                    }
                }

                override fun onClickCompletedPlan() {
                    startActivity(PlanCompletedListActivity.Companion.createIntent(requireContext()))
                }

                override fun onClickCreatePlan() {
                    startActivity(PlanEditActivity.Companion.createIntentForCreate(requireActivity(), null, "climb_tab_plan_empty"))
                }

                override fun onClickPlan(plan: Plan) {
                    startActivity(PlanDetailActivity.Companion.createIntent(requireActivity(), plan))
                }

                override fun onClickPlanOnOffline(plan: Plan) {
                    startActivity(PlanDetailOfflineActivity.Companion.createIntent(requireContext(), plan, true))
                }

                override fun onLongClick(plan: Plan) {
                    showDeleteOrRefuseDialog(plan.id)
                }
            }
        )

        // Downloaded map ids are set before the adapter is attached, so the first bind already
        // knows which maps are downloaded.
        val mapIds = mapUseCase.getDownloadedMaps().map { it.id ?: 0L }
        adapter!!.downloadedMapIds = mapIds
        binding.list.rawRecyclerViewAdapter = adapter

        val emptyTextId = if (showCompleted) ResourceIds.completed_plan_empty else ResourceIds.plan
        binding.list.setEmptyTexts(emptyTextId, ResourceIds.plan_empty_description)
        // Refresh and load-more both call load; on the online path the page to request comes from
        // binding.list.pageIndex.
        binding.list.setOnRefreshListener { load() }
        binding.list.setOnLoadMoreListener { load() }
        binding.list.rawRecyclerView.setBottomPaddingDp(56)
    }

    private fun load() {
        // Offline, upcoming plans come from the local store; completed plans always need the server
        if (!ConnectivityUtils.NetworkUtil.isConnected(requireContext()) && !showCompleted) {
            loadOnOffline()
        } else {
            loadOnOnline()
        }
    }

    private fun loadOnOffline() {
        // A null store gives an empty list; toList hands the adapter its own list rather than the
        // stored collection.
        val plans = logUseCase.futurePlans?.toList() ?: emptyList()
        adapter?.addAll(plans, true)
        binding.list.showDefaultAdapter()
        // The offline path loads everything at once, so paging is reset and the refresh spinner is
        // stopped directly.
        binding.list.resetLoadMore()
        binding.list.stopRefresh()
        updateParentToolbar(plans.isEmpty())
    }

    private fun loadOnOnline() {
        binding.list.startRefresh()
        // Runs in the view's lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed and does not touch a cleared binding; any thrown error goes to the list's
        // failure handling.
        viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
            binding.list.handleFailure(e)
        }) {
            val res = userUseCase.getPlans(binding.list.pageIndex, showCompleted)
            // A missing meta or total count gives false, so the parent is not told the list is
            // empty.
            updateParentToolbar(res.meta?.totalCount == 0)
            // The last argument is true only for upcoming plans.
            binding.list.handleSuccess(res.plans, res.hasMore(), false == showCompleted)
        }
    }

    private fun updateParentToolbar(empty: Boolean) {
        val fragment = parentFragment
        // Only a ClimbTabFragment parent is told about emptiness; any other parent is left alone.
        if (fragment is ClimbTabFragment) fragment.isPlanEmpty = empty
    }

    private fun deletePlan(plan: Plan) {
        showProgress()
        // Uses the fragment's lifecycle scope rather than the view's, so the steps can run on
        // after the view is gone while the fragment lives.
        lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
            dismissProgress()
            showErrorToast(e)
        }) {
            // The server delete comes first; if it throws, the calendar entry, the event, the
            // worker and the toast are all skipped and an error toast is shown instead.
            planUseCase.deletePlan(plan.id)
            calendarUseCase.removePlanEvent(requireContext(), plan)
            dismissProgress()
            RxBus.getDefault().post(PlanDeletedEvent(plan.id))
            // Schedules the worker after the delete, following the same step that posts
            // PlanDeletedEvent.
            FuturePlansSaveWorker.enqueue(requireContext())
            showToast(ResourceIds.plan_deleted)
            adapter?.remove(plan.id)
        }
    }

    private fun refusePlan(plan: Plan) {
        // Leaving needs the user's membership entry and its id; without either, the call returns
        // without showing progress.
        val planMember = plan.getPlanMemberOf(userUseCase.getUserId()) ?: return
        val memberId = planMember.id ?: return
        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
            dismissProgress()
            showErrorToast(e)
        }) {
            planUseCase.deletePlanMember(memberId)
            dismissProgress()
            RxBus.getDefault().post(PlanDeletedEvent(plan.id))
            showToast(ResourceIds.plan_refused)
            adapter?.remove(plan.id)
        }
    }

    private fun showDeleteOrRefuseDialog(planId: Long) {
        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
            dismissProgress()
            showErrorToast(e)
        }) {
            // The plan is fetched fresh, so the author and member checks use server state rather
            // than the row's copy.
            val plan = planUseCase.fetchPlan(planId)
            dismissProgress()
            val isAuthor = userUseCase.isCurrentUserId(plan.user?.id)
            val memberId = plan.getPlanMemberOf(userUseCase.getUserId())?.id
            // A member who is not the author can only leave the plan, not delete it
            val isMember = !isAuthor && memberId != null
            val currentPlan = preferenceRepo.currentPlan
            // The current plan check wins over both dialogs, and the message only varies by
            // whether the user is a member.
            if (currentPlan != null && currentPlan.id == planId) {
                ForbiddenOperationDialog.show(
                    requireContext(),
                    if (isMember) ResourceIds.forbidden_refuse_current_plan else ResourceIds.forbidden_delete_current_plan
                )
            } else if (isMember) {
                val dialog = RidgeDialog(requireContext())
                dialog.icon(DrawableIds.ic_refuse)
                dialog.title(null, getString(ResourceIds.refuse_plan_title, getString(ResourceIds.plan)))
                dialog.message(ResourceIds.refuse_plan_message)
                // The positive button passes the freshly fetched plan to refusePlan, not the row's
                // copy.
                dialog.positiveButton(ResourceIds.refuse, null, true, onClick = fun() {
                    refusePlan(plan)
                })
                dialog.negativeButton(android.R.string.cancel)
                dialog.show()
                dialog.showKeyboardIfInputExist()
            } else {
                val dialog = RidgeDialog(requireContext())
                dialog.icon(DrawableIds.ic_delete)
                dialog.title(null, getString(ResourceIds.delete_plan_title, getString(ResourceIds.plan)))
                dialog.message(ResourceIds.delete_plan_message)
                // The positive button passes the freshly fetched plan to deletePlan.
                dialog.positiveButton(ResourceIds.delete, null, true, onClick = fun() {
                    deletePlan(plan)
                })
                dialog.negativeButton(android.R.string.cancel)
                dialog.show()
                dialog.showKeyboardIfInputExist()
            }
        }
    }
}
