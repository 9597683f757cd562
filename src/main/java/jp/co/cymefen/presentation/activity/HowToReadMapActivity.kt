/*
 * Shows a static how-to-read-map screen through data binding. The toolbar's navigation button
 * closes it, and no view model or injection is involved.
 */
package jp.co.cymefen.presentation.activity

import N5.R
import R5.HowToReadMapBinding
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil

class HowToReadMapActivity : CymefenBaseAppCompatActivity() {
    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, HowToReadMapActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<HowToReadMapBinding>(this, R.layout.how_to_read_map)
        binding.toolbar.setTitle(R.string.how_to_read_map_title)
        binding.toolbar.setNavigationOnClickListener {
            // Calls finish() directly, so any callbacks registered on the back dispatcher are not
            // consulted.
            finish()
        }
    }
}
