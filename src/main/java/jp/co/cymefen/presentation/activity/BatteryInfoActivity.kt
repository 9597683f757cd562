/*
 * Shows a fixed battery information layout under a titled toolbar whose navigation button finishes
 * the activity.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import jp.co.cymefen.R

class BatteryInfoActivity : CymefenBaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s)

        val toolbar = findViewById<Toolbar>(R.id.wv)
        toolbar.setTitle(R.string.R0)
        toolbar.setNavigationOnClickListener {
           finish()
        }
    }

    companion object {
        /**
         * Takes no extras, since onCreate reads nothing from the intent.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, BatteryInfoActivity::class.java)
        }
    }
}
