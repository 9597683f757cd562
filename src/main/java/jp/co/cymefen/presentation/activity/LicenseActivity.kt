/*
 * Shows a licence screen with two entries. B opens WebViewActivity on an HTML page bundled in the
 * app's assets. C opens the list from the OSS licenses library with a title taken from resources.
 */
package jp.co.cymefen.presentation.activity

import N5.K_2
import N5.N_2

import R5.d1_2

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.databinding.g_2

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

class LicenseActivity : CymefenBaseAppCompatActivity() {

    /**
     * The binding is created lazily on first access, which is the toolbar setup in onCreate after
     * super.onCreate has run.
     */
    private val binding: d1_2 by lazy { g_2.j(this, K_2.e0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.D.title = getString(N_2.G9)
        binding.D.setNavigationOnClickListener { finish() }
        binding.B.setOnClickListener {
            val intent = WebViewActivity.createIntent(this, "file:///android_asset/cyber_japan_approval_number.html", getString(N_2.o3))
            startActivity(intent)
        }
        binding.C.setOnClickListener {
            val intent = Intent(this, OssLicensesMenuActivity::class.java)
            // The heading text is passed under the extra key "title" to the licence list screen.
            intent.putExtra("title", getString(N_2.te))
            startActivity(intent)
        }
    }

    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, LicenseActivity::class.java)
        }
    }
}
