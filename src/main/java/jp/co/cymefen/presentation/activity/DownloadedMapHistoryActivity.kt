/*
 * Shows a toolbar and a DownloadedMapHistoryFragment placed in the Ids.T4 container, and the
 * toolbar navigation button closes the activity with finish().
 */
package jp.co.cymefen.presentation.activity

import N5.J_2 as Ids
import N5.K_2 as Layout
import N5.N_2 as Strings

import R5.z0_2 as DownloadedMapHistoryBinding

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import dagger.hilt.android.AndroidEntryPoint

import jp.co.cymefen.presentation.fragment.DownloadedMapHistoryFragment

@AndroidEntryPoint
class DownloadedMapHistoryActivity : Hilt_DownloadedMapHistoryActivity() {
    private lateinit var binding: DownloadedMapHistoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, Layout.N)
        binding.toolbar.setTitle(Strings.B5)
        // Navigation closes this activity directly instead of going through the back dispatcher.
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Each onCreate call creates a fresh fragment instance.
        replaceFragment(Ids.T4, DownloadedMapHistoryFragment.createInstance())
    }

    companion object {
        /**
         * The returned explicit intent carries no extras.
         */
        fun createIntent(context: Context) = Intent(context, DownloadedMapHistoryActivity::class.java)
    }
}
