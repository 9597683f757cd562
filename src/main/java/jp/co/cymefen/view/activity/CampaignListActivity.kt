/*
 * Shows a toolbar above a container that holds CampaignListFragment, and the navigation button
 * finishes the activity.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.AppBarBinding2
import jp.co.cymefen.view.fragment.CampaignListFragment
import app.res.ResourceIds
import app.res.ViewIds

@AndroidEntryPoint
class CampaignListActivity : Hilt_CampaignListActivity() {
    private val binding by lazy { AppBarBinding2.inflate(layoutInflater) }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        setContentView(binding.root)

        binding.toolbar.setTitle(ResourceIds.campaignListTitle)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (state == null) {
            supportFragmentManager
                .beginTransaction()
                .add(ViewIds.fragmentContainer, CampaignListFragment.createInstance())
                .commit()
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, CampaignListActivity::class.java)
        }
    }
}
