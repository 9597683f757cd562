/*
 * Hosts DownloadedMapHistoryFragment below a toolbar whose navigation button closes the screen;
 * the fragment does all the list work.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.binding.AppBarBinding
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.view.fragment.DownloadedMapHistoryFragment
import res.R

@AndroidEntryPoint
class DownloadedMapHistoryActivity : Hilt_DownloadedMapHistoryActivity() {
    private lateinit var binding: AppBarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must contain the container that the fragment is placed into below.
        binding = AppBarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setTitle(R.string.B5)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // This runs on every onCreate, including when the activity is recreated with saved state,
        // and each time it hands over a new fragment instance.
        replaceFragment(binding.contentFrame.id, DownloadedMapHistoryFragment.createInstance())
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, DownloadedMapHistoryActivity::class.java)
    }
}
