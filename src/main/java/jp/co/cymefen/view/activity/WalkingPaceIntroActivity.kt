/*
 * Shows a fixed introduction screen for walking pace. Its toolbar navigation closes the screen,
 * and its action button opens a help article in the in-app web view.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.binding.AppBarFrameBinding
import app.res.ResourceIds

class WalkingPaceIntroActivity : CymefenBaseAppCompatActivity() {
    private val binding by lazy { AppBarFrameBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.setTitle(ResourceIds.walkingPaceIntroTitle)
        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.actionButton.setOnClickListener {
            // The article address is a constant, so the button always opens the same page.
            startActivity(WebViewActivity.createIntent(this, "https://help.trail-app.example/hc/ja/articles/900003736526"))
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, WalkingPaceIntroActivity::class.java)
        }
    }
}
