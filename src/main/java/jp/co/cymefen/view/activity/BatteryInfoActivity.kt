/*
 * Opens a screen whose whole content is the toolbar binding, sets its title and closes on
 * navigation click.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.binding.AppBarToolbarBinding2
import app.res.ResourceIds

/**
 * A static screen that shows battery information under a toolbar with the battery info title.
 */
class BatteryInfoActivity : CymefenBaseAppCompatActivity() {

    companion object {
        /**
         * Takes no extras, so the screen needs no arguments.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, BatteryInfoActivity::class.java)
        }
    }

    private val binding: AppBarToolbarBinding2 by lazy { AppBarToolbarBinding2.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.let {
            it.setTitle(ResourceIds.batteryInfoTitle)
            // The navigation icon finishes the activity, returning to the previous screen.
            it.setNavigationOnClickListener { finish() }
        }
    }
}
