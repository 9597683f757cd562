/*
 * Shows an intro screen for the altitude graph, with a titled toolbar whose arrow simply closes
 * it. Its one action button opens a help article inside the in-app web view. It keeps no state
 * beyond the lazily inflated layout.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.binding.AppBarScreenBinding
import app.res.ResourceIds

class AltitudeGraphIntroActivity : CymefenBaseAppCompatActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, AltitudeGraphIntroActivity::class.java)
        }
    }

    private val binding by lazy { AppBarScreenBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.setTitle(ResourceIds.altitudeGraphIntroTitle)
        binding.toolbar.setNavigationOnClickListener { finish() }
        // The fixed article address is passed as is, with none of the extra arguments the other
        // intro screens send.
        binding.actionButton.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/16022334712985"))
        }
    }
}
