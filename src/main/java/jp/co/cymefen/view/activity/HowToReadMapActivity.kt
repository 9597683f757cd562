/*
 * Static guide screen with a toolbar. The navigation icon finishes the activity, and tapping the
 * title opens a help article in WebViewActivity.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.ui.binding.ToolbarTextBinding
import app.res.ResourceIds

class HowToReadMapActivity : CymefenBaseAppCompatActivity() {

    private val binding by lazy { ToolbarTextBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.setTitle(ResourceIds.howToReadMapTitle)
        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.title.setOnClickListener {
            val url = "https://help.app.example/hc/ja/articles/900005342906"
            startActivity(WebViewActivity.createIntent(this, url))
        }
    }

    companion object {
        /**
         * It takes an Activity rather than any Context, so it can only be started from an
         * activity.
         */
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, HowToReadMapActivity::class.java)
        }
    }
}
