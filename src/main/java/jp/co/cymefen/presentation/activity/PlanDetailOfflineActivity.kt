/*
 * Shows one plan's details on an offline screen. onCreate takes the plan from the intent and swaps
 * in the stored copy with the same id. It then starts the plan refresh or sets up the select
 * button directly, subscribes to the bus and calls render. render fills the toolbar, map button
 * and detail rows from the shared `plan` field, then hands off to the summary, course and
 * checkpoint renderers. A D_2 bus event reloads `plan` from logUseCase.l() and renders again.
 */
package jp.co.cymefen.presentation.activity

import N5.K_2
import N5.N_2

import R5.h2_2

import W5.a0_2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import d6.V_2
import d6.h_2
import d6.v_2

import dagger.hilt.android.AndroidEntryPoint

import i6.D_2

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.usecase.H_2
import jp.co.cymefen.domain.usecase.W_2
import jp.co.cymefen.domain.usecase.x_2
import jp.co.cymefen.presentation.adapter.recyclerview.PlanCourseTimeAdapter
import jp.co.cymefen.presentation.view.MapChangeDialog

import o5.b_2

@AndroidEntryPoint
class PlanDetailOfflineActivity : Hilt_PlanDetailOfflineActivity() {

    /**
     * Null means the empty state: Q is shown and S is hidden. It is set once in onCreate and
     * replaced on each D_2 event.
     */
    private var plan: Plan? = null
    lateinit var binding: h2_2

    @Inject
    lateinit var planUseCase: W_2
    @Inject
    lateinit var mapUseCase: H_2
    @Inject
    lateinit var logUseCase: x_2
    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, K_2.G0)

        // Defaults to false, so the screen is in select mode unless the caller passes true.
        val isNotSelectMode = intent.getBooleanExtra(KEY_IS_NOT_SELECT_MODE, false)
        val intentPlan = v_2.c<Plan>(intent, Plan::class.java.simpleName)
        // Prefer the locally stored copy; without one, non-select mode closes the screen
        val plan = intentPlan?.let { plan ->
            logUseCase.h()?.find { it.id == plan.id }
        } ?: run {
            // In select mode the intent plan is kept even without a stored match, and it may
            // itself be null, which renders the empty state.
            if (isNotSelectMode) {
                h_2.e(this, N_2.zd)
                finish()
                // Returning here skips the setup below, so nothing is rendered for a screen that
                // is already finishing.
                return
            } else {
                intentPlan
            }
        }
        this.plan = plan

        // Runs before render because renderCheckpoint may attach an adapter to this list.
        binding.C.adjustRecyclerView()

        // The select button may be set up only after the refresh below ends, so render can fill
        // the details first.
        loadFuturePlansIfNeeded(isNotSelectMode)
        subscribeBus()

        render(isNotSelectMode)
    }

    override fun onPause() {
        super.onPause()
        preferenceRepository.clearCourseDepartureModeIfRouteIsUnselected()
    }

    override fun onSubscribeEventBus(event: Any?) {
        when (event) {
            is D_2 -> {
                plan = logUseCase.l()
                // Uses the default false, so after an event K and F are hidden and the title row V
                // is filled, whatever mode the screen was opened in.
                render()
            }
        }
    }

    private fun RecyclerView.adjustRecyclerView() {
        layoutManager = LinearLayoutManager(this@PlanDetailOfflineActivity)
        setHasFixedSize(false)
        isNestedScrollingEnabled = false
    }

    private fun loadFuturePlansIfNeeded(isNotSelectMode: Boolean) {
        // When this check is false, the refresh is skipped and the select button is set up at
        // once.
        if (!a0_2.a_6.c(this)) {
            renderSelectPlan(isNotSelectMode)
            return
        }
        // N stays visible while the chain runs. The second and third callbacks both hide it and
        // set up the select button, so either ending leaves the same state.
        binding.N.visibility = View.VISIBLE
        disposables.a(planUseCase.g()
            .q0(3, TimeUnit.SECONDS)
            .m0(K5.a_2.c())
            .X(b_2.e())
            .k0({ }, {
                binding.N.isVisible = false
                renderSelectPlan(isNotSelectMode)
            }) {
                binding.N.isVisible = false
                renderSelectPlan(isNotSelectMode)
            })
    }

    private fun render(isNotSelectMode: Boolean = false) {
        binding.W.title = getString(N_2.tk)
        binding.W.setNavigationOnClickListener {
            finish()
        }
        // K and F appear only in non-select mode.
        binding.K.visibility = if (isNotSelectMode) View.VISIBLE else View.GONE
        binding.F.visibility = if (isNotSelectMode) View.VISIBLE else View.GONE

        plan?.let { plan ->
            binding.Q.visibility = View.GONE
            binding.S.visibility = View.VISIBLE

            // A single availability result drives two views in opposite ways: G is enabled and H
            // hidden when the map is available, and the reverse when it is not.
            val isMapAvailable = mapUseCase.M0(plan.mapId)
            binding.G.isEnabled = isMapAvailable
            binding.G.setOnClickListener {
                // logUseCase.J runs on every tap, before the dialog decides whether to open
                // LogActivity.
                logUseCase.J(plan.id)
                MapChangeDialog.showIfNeeded(this@PlanDetailOfflineActivity, mapUseCase, preferenceRepository, plan.mapId, {
                    e6.b_2.b.a(this@PlanDetailOfflineActivity).f("x_view_plan_start_activity")
                    startActivity(LogActivity.createIntent(this@PlanDetailOfflineActivity, plan.mapId, "plan_detail_offline"))
                })
            }
            binding.H.visibility = if (isMapAvailable) View.GONE else View.VISIBLE

            // In non-select mode the plan title moves into the toolbar, and the U and V rows are
            // hidden.
            if (isNotSelectMode) {
                binding.W.title = plan.title
                binding.U.visibility = View.GONE
                binding.V.visibility = View.GONE
            } else {
                // N_2.sk is the shared placeholder, also used below for an empty description, an
                // undecided start time and a missing map name.
                binding.V.text = if (!plan.title.isNullOrEmpty()) plan.title else getString(N_2.sk)
            }
            binding.L.text = if (!plan.description.isNullOrEmpty()) plan.description else getString(N_2.sk)
            val formattedStartAt = plan.formattedStartAt
            if (formattedStartAt.isEmpty()) {
                binding.T.setDetailText(getString(N_2.vn))
            } else {
                binding.T.setDetailText(formattedStartAt)
            }
            if (plan.hasUndecidedStartTime) {
                binding.E.setDetailText(getString(N_2.sk))
            } else {
                binding.E.setDetailText(plan.getFormattedDay(this))
            }
            binding.J.setDetailText(getString(N_2.A7, plan.memberCount))
            // For example, a map name "X" on a plan whose isPlanAvailable is false still shows the
            // placeholder.
            val mapName = if (plan.mapName.isEmpty() || !plan.isPlanAvailable) {
                getString(N_2.sk)
            } else {
                plan.mapName
            }
            binding.I.setDetailText(mapName)

            renderPlanSummarySection()
            renderCourseInfo()
            renderCheckpoint(plan)
        } ?: run {
            binding.Q.visibility = View.VISIBLE
            binding.S.visibility = View.GONE

            renderCheckpoint(null)
        }
    }

    private fun renderCheckpoint(plan: Plan?) {
        // Null and empty checkpoint lists both hide the list.
        if (plan == null || plan.checkpoints.isNullOrEmpty()) {
            binding.C.visibility = View.GONE
        } else {
            binding.C.visibility = View.VISIBLE
            // A new adapter is built on each render, so a reloaded plan replaces the old rows.
            binding.C.adapter = PlanCourseTimeAdapter(this, plan, plan.routings, false).also {
                it.renderExpandedView()
            }
        }
    }

    private fun renderCourseInfo() {
        // Reads the field, so it does nothing when no plan is loaded.
        val plan = plan ?: return
        binding.D.showCourseConstantIfNeeded(plan.courseConstant, getString(N_2.n1))
        binding.D.showCourseTimeMultiplierIfNeeded(plan)
    }

    @SuppressLint("SetTextI18n")
    private fun renderPlanSummarySection() {
        val plan = plan
        // Uses the same test as renderCheckpoint, so the summary and the checkpoint list appear or
        // hide together.
        if (plan == null || plan.checkpoints.isNullOrEmpty()) {
            binding.M.hide()
        } else {
            binding.M.render(plan)
        }
    }

    private fun renderSelectPlan(isNotSelectMode: Boolean) {
        if (isNotSelectMode) {
            binding.P.visibility = View.GONE
        } else {
            V_2.q(binding.P, "select_plan")
            // Stored plans are read once when the button is set up. A click acts on that snapshot,
            // not on later changes.
            val plans = logUseCase.h()?.toList()
            if (plans.isNullOrEmpty()) {
                binding.P.setOnClickListener {
                    h_2.d(this@PlanDetailOfflineActivity, getString(N_2.Hd, getString(N_2.qf)), 0)
                }
            } else {
                binding.P.setOnClickListener {
                    // Passes the `plan` field as it is at click time.
                    this@PlanDetailOfflineActivity.startActivity(PlanSelectActivity.createIntent(this, plan))
                }
            }
        }
    }

    companion object {
        private const val KEY_IS_NOT_SELECT_MODE = "is_not_select_mode"

        /**
         * plan may be null. The extra key is the class's simple name, the same key onCreate reads.
         */
        fun createIntent(context: Context, plan: Plan?, isNotSelectMode: Boolean = false): Intent {
            return Intent(context, PlanDetailOfflineActivity::class.java)
                .putExtra(Plan::class.java.simpleName, plan)
                .putExtra(KEY_IS_NOT_SELECT_MODE, isNotSelectMode)
        }
    }
}
