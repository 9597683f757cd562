/*
 * Shows one plan's details and lets the user start recording with it, even without a network
 * connection. onCreate resolves the plan from the intent, preferring a matching entry in
 * logUseCase.futurePlans, and stores it in the plan field. All render helpers read that field.
 * When the device is online, a short fetch of future plans runs in the background, and the
 * plan-selection entry is wired only after that fetch ends, fails or times out. A LogUpdatedEvent
 * replaces the field with logUseCase.currentPlan and redraws the screen.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PlanDetailBinding3
import dagger.hilt.android.AndroidEntryPoint
import event.LogUpdatedEvent
import app.extension.getSerializableExtraCompat
import app.extension.showFormattedToast
import app.extension.showToast
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.PlanCourseTimeBuilder
import jp.co.cymefen.domain.usecase.PlanUseCase
import jp.co.cymefen.util.ConnectivityUtils
import jp.co.cymefen.view.adapter.recyclerview.PlanCourseTimeAdapter
import jp.co.cymefen.view.customview.MapChangeDialog
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import res.R
import app.view.setTestContentDescription
import java.util.concurrent.TimeUnit

@AndroidEntryPoint
class PlanDetailOfflineActivity : Hilt_PlanDetailOfflineActivity() {

    companion object {
        private const val KEY_IS_NOT_SELECT_MODE = "is_not_select_mode"

        /**
         * The plan is stored under the class's simple name, which is the same key onCreate reads
         * it back with. Leaving isNotSelectMode at its default of false opens the screen in
         * selection mode.
         */
        fun createIntent(context: Context, plan: Plan?, isNotSelectMode: Boolean = false): Intent {
            return Intent(context, PlanDetailOfflineActivity::class.java)
                .putExtra(Plan::class.java.simpleName, plan)
                .putExtra(KEY_IS_NOT_SELECT_MODE, isNotSelectMode)
        }
    }

    @Inject
    lateinit var logUseCase: ActivityRecordingUseCase

    @Inject
    lateinit var planUseCase: PlanUseCase

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later
     * binding use sees the same views.
     */
    private val binding: PlanDetailBinding3 by lazy { PlanDetailBinding3.inflate(layoutInflater) }

    /**
     * Null when no plan was passed and no stored plan matched; render then shows infoLayout
     * instead of the details.
     */
    private var plan: Plan? = null

    /**
     * Loaded on the first renderCheckpoint call that has checkpoints, then reused by every later
     * rebuild of the adapter.
     */
    private val allDbLandmarkTypeList by lazy { mapUseCase.getAllLandmarkTypes() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val isNotSelectMode = intent.getBooleanExtra(KEY_IS_NOT_SELECT_MODE, false)
        val localPlan = intent.getSerializableExtraCompat<Plan>(Plan::class.java.simpleName)
        // Prefer the stored future plan with the same id over the one passed in
        val futurePlan = if (localPlan != null) logUseCase.futurePlans?.find { it.id == localPlan.id } else null
        // A stored match wins in either mode. Without one, non-selection mode cannot show
        // anything, so it toasts and closes. Selection mode falls back to the passed plan, which
        // may itself be null.
        if (futurePlan != null) {
            plan = futurePlan
        } else {
            if (isNotSelectMode) {
                this.showFormattedToast(R.string.msg_network_unreachable)
                finish()
                return
            }
            plan = localPlan
        }
        adjustRecyclerView(binding.checkpointRecyclerView)
        // The fetch may finish after render below, so renderSelectPlan can run later than the rest
        // of the screen is drawn.
        loadFuturePlansIfNeeded(isNotSelectMode)
        subscribeBus()
        render(isNotSelectMode)
    }

    override fun onPause() {
        super.onPause()
        // Runs each time the screen leaves the foreground, including when LogActivity is started
        // from the submit button.
        preferenceRepository.clearCourseDepartureModeIfRouteIsUnselected()
    }

    /**
     * The new plan may be null, in which case render shows the empty info layout. The redraw
     * always uses false, so the toolbar shows the default title and the offline notice and footer
     * are hidden.
     */
    override fun onSubscribeEventBus(event: Any?) {
        if (event is LogUpdatedEvent) {
            plan = logUseCase.currentPlan
            render(false)
        }
    }

    private fun adjustRecyclerView(recyclerView: RecyclerView) {
        // Items vary with the plan's checkpoints, so the list is not treated as fixed size. Nested
        // scrolling is off so the list scrolls with its parent.
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(false)
        recyclerView.isNestedScrollingEnabled = false
    }

    private fun loadFuturePlansIfNeeded(isNotSelectMode: Boolean) {
        // When offline, the fetch is skipped and selection is wired at once from whatever
        // futurePlans already holds.
        if (!ConnectivityUtils.NetworkUtil.isConnected(this)) {
            renderSelectPlan(isNotSelectMode)
            return
        }
        binding.progressBar.visibility = View.VISIBLE
        // A failed or timed-out fetch hides the spinner and still renders plan selection from
        // whatever futurePlans already holds, so the screen never waits on the network.
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ ->
            binding.progressBar.visibility = View.GONE
            renderSelectPlan(isNotSelectMode)
        }) {
            // The fetch is capped at three seconds; on timeout withTimeoutOrNull returns null and
            // control continues below.
            withTimeoutOrNull(TimeUnit.SECONDS.toMillis(3)) {
                planUseCase.fetchFuturePlans()
            }
            binding.progressBar.visibility = View.GONE
            renderSelectPlan(isNotSelectMode)
        }
    }

    private fun render(isNotSelectMode: Boolean) {
        binding.toolbar.title = if (isNotSelectMode) plan?.title else getString(R.string.default_plan_title)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.noticeOffline.visibility = if (isNotSelectMode) View.VISIBLE else View.GONE
        binding.footer.visibility = if (isNotSelectMode) View.VISIBLE else View.GONE

        // Copied into a local so the null check smart-casts; the field is a var that the bus
        // handler can replace.
        val plan = plan
        if (plan == null) {
            binding.infoLayout.visibility = View.VISIBLE
            binding.footerLayout.visibility = View.GONE
            renderCheckpoint(null)
            return
        }

        binding.infoLayout.visibility = View.GONE
        binding.footerLayout.visibility = View.VISIBLE
        // Without a map description the submit button is disabled and footerMessage explains why.
        val hasMapDescription = mapUseCase.hasMapDescription(plan.mapId)

        binding.submitButton.apply {
            isEnabled = hasMapDescription
            setOnClickListener {
                // The current plan is set before the dialog opens, so it is already changed even
                // if the dialog's start callback never runs. The lambda captures this render's
                // local plan, so each render rebinds the listener.
                logUseCase.setCurrentPlanById(plan.id)
                MapChangeDialog.showIfNeeded(
                    this@PlanDetailOfflineActivity,
                    mapUseCase,
                    preferenceRepository,
                    plan.mapId,
                    {
                        AppAnalytics.getInstance(this@PlanDetailOfflineActivity).logEvent("x_view_plan_start_activity")
                        startActivity(LogActivity.createIntent(this@PlanDetailOfflineActivity, plan.mapId, "plan_detail_offline"))
                    },
                )
            }
        }
        binding.footerMessage.visibility = if (!hasMapDescription) View.VISIBLE else View.GONE
        // takeUnless turns null or empty into null, so the elvis supplies the fallback; for
        // example, a title of "" shows the undecided text.
        binding.footerTextB.text = plan.title.takeUnless { it.isNullOrEmpty() } ?: getString(R.string.undecided)
        binding.summaryTextB.text = plan.description.takeUnless { it.isNullOrEmpty() } ?: getString(R.string.undecided)
        // An empty start time shows the not-selected text rather than a blank line.
        with(plan.formattedStartAt) {
            binding.footerDetailView.setDetailText(if (isEmpty()) getString(R.string.not_selected) else this)
        }
        binding.detailItemView.setDetailText(if (plan.hasUndecidedStartTime) getString(R.string.undecided) else plan.getFormattedDay(this))
        binding.secondDetailView.setDetailText(getString(R.string.plan_member_count, plan.memberCount))
        // The map name is hidden behind the undecided text both when it is empty and when
        // isPlanAvailable returns false.
        binding.firstDetailView.setDetailText(if (plan.mapName.isEmpty() || !plan.isPlanAvailable()) getString(R.string.undecided) else plan.mapName)

        renderPlanSummarySection()
        renderCourseInfo()
        renderCheckpoint(plan)
    }

    private fun renderCheckpoint(plan: Plan?) {
        if (plan != null && !plan.checkpoints.isNullOrEmpty()) {
            binding.checkpointRecyclerView.visibility = View.VISIBLE
            // A fresh adapter is built on every render, so redraws after bus events replace the
            // list instead of updating it.
            val adapter = PlanCourseTimeAdapter(this, allDbLandmarkTypeList, PlanCourseTimeBuilder(plan, plan.routings, false))
            binding.checkpointRecyclerView.adapter = adapter
            adapter.renderExpandedView()
        } else {
            binding.checkpointRecyclerView.visibility = View.GONE
        }
    }

    private fun renderCourseInfo() {
        // render already returns early on a null plan; this guard only matters if the method is
        // called elsewhere.
        val plan = plan ?: return
        binding.courseInfoView.showCourseConstantIfNeeded(plan.courseConstant, getString(R.string.measuring_course_info))
        binding.courseInfoView.showCourseTimeMultiplierIfNeeded(plan)
    }

    @SuppressLint("SetTextI18n")
    private fun renderPlanSummarySection() {
        val plan = plan
        // Uses the same condition as renderCheckpoint, so the summary and the checkpoint list
        // appear and disappear together.
        if (plan != null && !plan.checkpoints.isNullOrEmpty()) {
            binding.planSummaryView.render(plan)
        } else {
            binding.planSummaryView.hide()
        }
    }

    private fun renderSelectPlan(isNotSelectMode: Boolean) {
        // Non-selection mode never offers switching plans, so the entry is hidden whatever the
        // fetch returned.
        if (isNotSelectMode) {
            binding.selectPlanView.visibility = View.GONE
        } else {
            binding.selectPlanView.setTestContentDescription("select_plan")
            // The choice of listener is fixed from this snapshot; later changes to futurePlans do
            // not rewire it until this method runs again.
            val futurePlanList = logUseCase.futurePlans?.toMutableList()
            if (!futurePlanList.isNullOrEmpty()) {
                binding.selectPlanView.setOnClickListener {
                    // Passes the currently shown plan, which may be null.
                    startActivity(PlanSelectActivity.createIntent(this, plan))
                }
            } else {
                binding.selectPlanView.setOnClickListener {
                    // Reached when futurePlans is null or empty, so tapping only reports an error
                    // title.
                    val title = getString(R.string.malformed_error_title, getString(R.string.plan))
                    this.showToast(title, Toast.LENGTH_SHORT)
                }
            }
        }
    }
}
