/*
 * Static guide screen on the card grid layout. The back image finishes the activity, text1 opens a
 * help article in WebViewActivity, and button2, relabelled here, opens HomeActivity on the search
 * tab.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.CardGridBinding
import jp.co.cymefen.view.model.HomeTab
import app.res.ResourceIds

class HowToCymefenActivity : AppCompatActivity() {

    private val binding by lazy { CardGridBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.text8.gravity = Gravity.CENTER
        binding.backImageView.visibility = View.VISIBLE
        binding.backImageView.setOnClickListener { finish() }
        binding.text1.setOnClickListener {
            startActivity(
                WebViewActivity.createIntent(
                    this,
                    "https://help.app.example/hc/ja/articles/900001152706"
                )
            )
        }
        binding.button2.setText(ResourceIds.openSearchButtonText)
        // The tab is passed by its ordinal in HomeTab, so reordering the enum entries changes
        // which tab opens.
        binding.button2.setOnClickListener { HomeActivity.start(this, HomeTab.Search.ordinal) }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, HowToCymefenActivity::class.java)
        }
    }
}
