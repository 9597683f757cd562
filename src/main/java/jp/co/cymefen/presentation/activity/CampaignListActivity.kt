/*
 * Hosts the campaign list fragment under a toolbar whose navigation button finishes the activity.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.R
import jp.co.cymefen.presentation.fragment.CampaignListFragment

@AndroidEntryPoint
class CampaignListActivity : Hilt_CampaignListActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.N)

        findViewById<Toolbar>(R.id.wv).apply {
            setTitle(R.string.z1)
            setNavigationOnClickListener { finish() }
        }

        // On recreation the fragment manager restores the earlier fragment itself, so adding it
        // only on first creation keeps a second copy from being stacked in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.T4, CampaignListFragment.createInstance())
                .commit()
        }
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, CampaignListActivity::class.java)
    }
}
