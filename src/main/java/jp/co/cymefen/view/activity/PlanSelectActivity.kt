package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.extension.getSerializableExtraCompat
import app.ui.binding.RecyclerToolbarBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.PlanUseCase
import jp.co.cymefen.view.adapter.recyclerview.SelectablePlanAdapter
import res.R

/**
 * Picks the plan that the recording follows from the future plans, or none; the choice becomes
 * the current plan at once.
 */
@AndroidEntryPoint
class PlanSelectActivity : Hilt_PlanSelectActivity() {

    @Inject
    lateinit var logUseCase: ActivityRecordingUseCase

    @Inject
    lateinit var planUseCase: PlanUseCase

    private val binding by lazy { RecyclerToolbarBinding.inflate(layoutInflater) }

    companion object {
        private const val EXTRA_PLAN = "plan"

        fun createIntent(context: Context, plan: Plan?): Intent {
            return Intent(context, PlanSelectActivity::class.java).putExtra(EXTRA_PLAN, plan)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.setTitle(R.string.plan_select_title)
        binding.toolbar.setNavigationOnClickListener { finish() }

        val selectedPlan = intent.getSerializableExtraCompat<Plan>(EXTRA_PLAN)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = SelectablePlanAdapter(
            this,
            logUseCase.futurePlans.orEmpty(),
            selectedPlan,
            object : SelectablePlanAdapter.Callback {
                override fun onItemClick(newSelectedPlan: Plan?) {
                    // The "unselected" row gives null, which clears the current plan.
                    logUseCase.setCurrentPlanById(newSelectedPlan?.id ?: 0L)
                }
            }
        )
    }
}
