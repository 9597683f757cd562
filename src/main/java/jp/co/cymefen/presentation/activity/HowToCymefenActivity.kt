/*
 * Shows a help screen with three actions: the back arrow closes it, the help row opens
 * WebViewActivity on a fixed article address, and the search row opens HomeActivity on the Search
 * tab.
 */
package jp.co.cymefen.presentation.activity

import R5.HowToCymefenBinding
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.g_2
import jp.co.cymefen.R
import jp.co.cymefen.presentation.model.HomeTab

class HowToCymefenActivity : AppCompatActivity() {

    /**
     * The binding is created on first access, which comes after super.onCreate has run.
     */
    private val binding: HowToCymefenBinding by lazy {
        g_2.j<HowToCymefenBinding>(this, R.layout.activity_how_to_cymefen)
    }

    companion object {
        /**
         * Carries no extras, because the screen needs no input.
         */
        fun createIntent(context: Context) : Intent {
            return Intent(context, HowToCymefenActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.title.gravity = Gravity.CENTER
        binding.backImageView.visibility = View.VISIBLE
        binding.backImageView.setOnClickListener { finish() }

        binding.helpView.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/900001152706"))
        }

        binding.searchView.setText(R.string.how_to_cymefen_search)
        binding.searchView.setOnClickListener {
            // The tab is passed by its ordinal, so reordering the HomeTab entries changes which
            // tab opens.
            HomeActivity.start(this, HomeTab.Search.ordinal)
        }
    }
}
