/*
 * Shows a toolbar titled with the completed-plan list title, whose navigation button closes the
 * screen, and places a PlanListFragment created with true into the fragment container.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.res.ResourceIds
import app.res.ViewIds
import app.ui.binding.AppBarBinding2
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.view.fragment.PlanListFragment

@AndroidEntryPoint
class PlanCompletedListActivity : Hilt_PlanCompletedListActivity() {

    private val binding: AppBarBinding2 by lazy { AppBarBinding2.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.setTitle(ResourceIds.plan_completed_list_title)
        binding.toolbar.setNavigationOnClickListener { finish() }
        replaceFragment(ViewIds.fragment_container, PlanListFragment.createInstance(true))
    }

    companion object {
        /**
         * Takes no extras, because onCreate fixes the screen's content.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PlanCompletedListActivity::class.java)
        }
    }
}
