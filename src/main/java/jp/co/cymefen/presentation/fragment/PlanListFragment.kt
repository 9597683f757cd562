/*
 * Shows a paged list of the user's plans, either upcoming or only completed ones depending on a
 * fragment argument, and lets the user open, climb, delete or leave a plan. Every load goes
 * through load(), which either fetches a page from the server or shows the locally stored offline
 * plans. Visible resume, pull-to-refresh, load-more and reload or remove bus events all trigger
 * load(). A long press fetches the plan again, then offers either a refuse or a delete
 * confirmation; both paths call the plan use case, post PlanRemovedEvent and drop the row. The
 * parent ClimbTabFragment is told whether the list is empty.
 */
package jp.co.cymefen.presentation.fragment

import R5.FragmentPlanListBinding
import W5.NetworkUtils
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import d6.addBottomSpace
import dagger.hilt.android.AndroidEntryPoint
import h6.AppEventBus
import i6.MapsChangedEvent
import i6.PlanListReloadEvent
import i6.PlanRemovedEvent
import i6.PlanUpdatedEvent
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.MapDownloadEvent
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.usecase.CalendarUseCase
import jp.co.cymefen.domain.usecase.LogUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.PlanUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.activity.LogActivity
import jp.co.cymefen.presentation.activity.LogPreviewActivity
import jp.co.cymefen.presentation.activity.PlanCompletedListActivity
import jp.co.cymefen.presentation.activity.PlanDetailActivity
import jp.co.cymefen.presentation.activity.PlanDetailOfflineActivity
import jp.co.cymefen.presentation.activity.PlanEditActivity
import jp.co.cymefen.presentation.adapter.recyclerview.PlanListAdapter
import jp.co.cymefen.presentation.view.ForbiddenOperationDialog
import jp.co.cymefen.presentation.view.MapChangeDialog
import jp.co.cymefen.presentation.view.RidgeDialog
import jp.co.cymefen.util.worker.FuturePlansSaveWorker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Injected use cases are only touched from view callbacks and coroutines, so they are in place
 * before any list code runs.
 */
@AndroidEntryPoint
class PlanListFragment : Hilt_PlanListFragment(), IScrollableFragment {
    /**
     * Assigned in onCreateView; every loading path reads it, so load() must not run before the
     * view exists.
     */
    private lateinit var binding: FragmentPlanListBinding
    @Inject
    lateinit var userUseCase: UserUseCase
    @Inject
    lateinit var planUseCase: PlanUseCase
    @Inject
    lateinit var calendarUseCase: CalendarUseCase
    @Inject
    lateinit var mapUseCase: MapUseCase
    @Inject
    lateinit var logUseCase: LogUseCase
    @Inject
    lateinit var preferenceRepo: PreferenceRepository
    /**
     * Stays null until onViewCreated, and the safe calls turn adapter updates from earlier bus
     * events into no-ops.
     */
    private var adapter: PlanListAdapter? = null

    // Completed plans are always loaded from the server, even when offline
    private fun load() {
        if (NetworkUtils.isOnline(requireContext()) || showCompleted) loadOnOnline()
        else loadOnOffline()
    }

    /**
     * Builds the adapter with the connectivity manager and mode, routes row callbacks to screens,
     * and seeds the downloaded map IDs before the adapter is attached.
     */
    private fun setupRecyclerView() {
        val cm = ContextCompat.getSystemService(requireContext(), ConnectivityManager::class.java)
        adapter = PlanListAdapter(cm, showCompleted, object : PlanListAdapter.Callback {
            override fun onClickPlan(plan: Plan) {
                startActivity(PlanDetailActivity.createIntent(requireActivity(), plan))
            }

            override fun onClickPlanOnOffline(plan: Plan) {
                startActivity(PlanDetailOfflineActivity.createIntent(requireContext(), plan, true))
            }

            override fun onClickCompletedPlan() {
                startActivity(PlanCompletedListActivity.createIntent(requireContext()))
            }

            override fun onClickCreatePlan() {
                startActivity(PlanEditActivity.createIntentForCreate(requireActivity(), null, "climb_tab_plan_empty"))
            }

            override fun onLongClick(plan: Plan) {
                showDeleteOrRefuseDialog(plan.id)
            }

            override fun onClickClimbMap(plan: Plan) {
                // A plan without a map ignores the climb tap; a downloaded map opens logging only
                // from the dialog's callback, while any other map opens a preview.
                val map = plan.map ?: return
                if (mapUseCase.isDownloaded(map.id)) {
                    MapChangeDialog.showIfNeeded(requireContext(), mapUseCase, preferenceRepo, map.id, {
                        logUseCase.recordPlanLog(plan.id)
                        startActivity(LogActivity.createIntent(requireContext(), map.id, "climb_tab_plan_list"))
                    })
                } else {
                    startActivity(LogPreviewActivity.createIntent(requireContext(), map, null, "plan_list"))
                }
            }
        })
        // A null mapId is mapped to 0L, so such maps are passed on as ID 0 rather than dropped.
        adapter?.setDownloadedMapIds(mapUseCase.downloadedMaps.map { it.mapId ?: 0L })
        binding.recyclerView.setRawRecyclerViewAdapter(adapter)
        binding.recyclerView.setEmptyTexts(if (showCompleted) R.string.wf else R.string.qf, R.string.Mh)
        // Refresh and load-more share load(); which page is fetched comes from the recycler view's
        // pageIndex, not from here.
        binding.recyclerView.setOnRefreshListener { load() }
        binding.recyclerView.setOnLoadMoreListener { load() }
        binding.recyclerView.rawRecyclerView.addBottomSpace(56)
    }

    /**
     * Read once from the arguments written by createInstance; missing arguments mean false, so the
     * upcoming list is shown.
     */
    private val showCompleted: Boolean by lazy {
        arguments?.getBoolean("load_only_completed_plans", false) ?: false
    }

    override fun scrollToTop() {
        binding.recyclerView.scrollToPosition(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Subscribes before inflating, so the subscription exists by the time the view and adapter
        // are built.
        subscribeBus()
        binding = FragmentPlanListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        load()
    }

    override fun onSubscribeEventBus(event: Any) {
        if (event is PlanListReloadEvent) {
            // Paging is reset first so the reload starts from the first page instead of appending.
            binding.recyclerView.resetLoadMore()
            load()
        } else if (event is PlanUpdatedEvent) {
            adapter?.update(event.plan)
        } else if (event is PlanRemovedEvent) {
            // A full reload follows only when remove returns 0; a null adapter yields null and
            // skips it.
            if (adapter?.remove(event.planId) == 0) {
                binding.recyclerView.resetLoadMore()
                load()
            }
        } else if (event is MapsChangedEvent || (event is MapDownloadEvent && event.statusType == 3)) {
            adapter?.setDownloadedMapIds(mapUseCase.downloadedMaps.map { it.mapId ?: 0L })
            // Redraws every row, since the new ID set is not tied to particular positions.
            adapter?.notifyDataSetChanged()
        }
    }

    private fun loadOnOnline() {
        // The refresh indicator starts before the coroutine, and any thrown error ends in
        // handleFailure through the handler.
        binding.recyclerView.startRefresh()
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            binding.recyclerView.handleFailure(throwable)
        }) {
            val data = userUseCase.getPlans(binding.recyclerView.pageIndex, showCompleted)
            // The list counts as empty only when meta is present and totalCount is 0; a null meta
            // is treated as non-empty.
            updateParentToolbar(data.meta != null && data.meta!!.totalCount == 0)
            binding.recyclerView.handleSuccess(data.plans, data.hasMore(), !showCompleted)
        }
    }

    private fun loadOnOffline() {
        // A null offline list becomes empty; paging is reset and the spinner stopped, so offline
        // mode shows one unpaged list.
        val plans = logUseCase.offlinePlans?.toList() ?: emptyList()
        adapter?.addAll(plans, true)
        binding.recyclerView.showDefaultAdapter()
        binding.recyclerView.resetLoadMore()
        binding.recyclerView.stopRefresh()
        updateParentToolbar(plans.isEmpty())
    }

    /**
     * Fetches the plan from the use case rather than trusting the row. Owner gives delete; a
     * non-owner with a member ID gives refuse; a non-owner who is not a member also gets delete.
     */
    private fun showDeleteOrRefuseDialog(planId: Long) {
        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            dismissProgress()
            showErrorToast(throwable)
        }) {
            val plan = planUseCase.getPlan(planId)
            dismissProgress()

            val isOwner = userUseCase.isCurrentUser(plan.user?.id)
            val loggedInMember = plan.getPlanMemberOf(userUseCase.currentUserId)
            val shouldRefuse = !isOwner && loggedInMember?.id != null

            val currentPlan = preferenceRepo.currentPlan
            // The plan currently in use cannot be removed, so a forbidden dialog whose text
            // follows the refuse or delete choice is shown instead.
            if (currentPlan?.id == planId) {
                ForbiddenOperationDialog.show(requireContext(), if (shouldRefuse) R.string.y7 else R.string.w7)
                return@launch
            }

            if (shouldRefuse) {
                RidgeDialog(requireContext()).apply {
                    icon(R.drawable.r0)
                    title(text = getString(R.string.ji, getString(R.string.qf)))
                    message(R.string.ki)
                    positiveButton(R.string.Fg, dismissOnClick = true) { refusePlan(plan) }
                    negativeButton(android.R.string.cancel)
                }.show()
            } else {
                RidgeDialog(requireContext()).apply {
                    icon(R.drawable.M2)
                    title(text = getString(R.string.I3, getString(R.string.qf)))
                    message(R.string.T3)
                    positiveButton(R.string.B3, dismissOnClick = true) { deletePlan(plan) }
                    negativeButton(android.R.string.cancel)
                }.show()
            }
        }
    }

    private fun refusePlan(plan: Plan) {
        // Without a membership ID for the current user, nothing happens and no progress is shown.
        val planMemberId = plan.getPlanMemberOf(userUseCase.currentUserId)?.id ?: return
        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            dismissProgress()
            showErrorToast(throwable)
        }) {
            planUseCase.refusePlan(planMemberId)
            dismissProgress()
            // The event is posted before the row is removed here, letting other screens drop the
            // plan too.
            AppEventBus.instance().post(PlanRemovedEvent(plan.id))
            showToast(R.string.li)
            adapter?.remove(plan.id)
        }
    }

    private fun deletePlan(plan: Plan) {
        showProgress()
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            dismissProgress()
            showErrorToast(throwable)
        }) {
            // If the calendar step throws, the server delete has already happened, but the event,
            // worker, toast and row removal are skipped and an error toast shows.
            planUseCase.deletePlan(plan.id)
            calendarUseCase.removeFromCalendar(requireContext(), plan)
            dismissProgress()
            AppEventBus.instance().post(PlanRemovedEvent(plan.id))
            // Re-enqueues the future plans save work so stored plans follow the deletion.
            FuturePlansSaveWorker.enqueue(requireContext())
            showToast(R.string.d4)
            adapter?.remove(plan.id)
        }
    }

    /**
     * A safe cast makes this a no-op when the parent is not a ClimbTabFragment.
     */
    private fun updateParentToolbar(isEmpty: Boolean) {
        (parentFragment as? ClimbTabFragment)?.setPlanEmpty(isEmpty)
    }

    companion object {
        /**
         * The only place the completed-plans flag is written; showCompleted reads it lazily.
         */
        fun createInstance(loadOnlyCompletedPlans: Boolean): Fragment {
            return PlanListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("load_only_completed_plans", loadOnlyCompletedPlans)
                }
            }
        }
    }
}
