/*
 * Shows a PlanListFragment inside a screen with a toolbar titled with the plan_completed string,
 * and the toolbar's navigation button closes the screen.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.presentation.fragment.PlanListFragment
import N5.R
import R5.ActivityPlanCompletedListBinding

@AndroidEntryPoint
class PlanCompletedListActivity : Hilt_PlanCompletedListActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, PlanCompletedListActivity::class.java)
        }
    }

    private lateinit var binding: ActivityPlanCompletedListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit binding is assigned here, before any toolbar use; reading it earlier
        // throws.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_plan_completed_list)
        binding.toolbar.setTitle(R.string.plan_completed)
        binding.toolbar.setNavigationOnClickListener { finish() }
        // The fragment goes into fragment_container, which must exist in the layout inflated
        // above; true is the flag passed to createInstance.
        replaceFragment(R.id.fragment_container, PlanListFragment.createInstance(true))
    }
}
