/*
 * Shows a screen with two license entries. The first opens a bundled HTML asset in
 * WebViewActivity, and the second opens the Google Play services open-source license list.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.ui.binding.TwoItemsToolbarBinding
import app.res.ResourceIds
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

class LicenseActivity : CymefenBaseAppCompatActivity() {

    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, LicenseActivity::class.java)
        }
    }

    /**
     * The binding is created lazily on its first use, which is the setContentView call in
     * onCreate.
     */
    private val binding by lazy { TwoItemsToolbarBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.title = getString(ResourceIds.licenses)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // The asset URL points into the APK's assets folder, so the page needs no network.
        binding.firstItem.setOnClickListener {
            val intent = WebViewActivity.createIntent(
                this,
                "file:///android_asset/cyber_japan_approval_number.html"
            )
            startActivity(intent)
        }
        binding.secondItem.setOnClickListener {
            val intent = Intent(this, OssLicensesMenuActivity::class.java)
            // OssLicensesMenuActivity reads the "title" extra and uses it as its screen title.
            intent.putExtra("title", getString(ResourceIds.openSourceLicenses))
            startActivity(intent)
        }
    }
}
