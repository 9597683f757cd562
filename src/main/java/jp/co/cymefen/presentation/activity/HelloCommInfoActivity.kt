/*
 * Shows a fixed information layout whose toolbar title comes from helloCommInfoTitle and whose
 * navigation button finishes the activity; createIntent builds the explicit intent that opens it.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import res.LayoutIds
import res.MenuItemIds
import res.StringResIds

class HelloCommInfoActivity : AppCompatActivity() {

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(MenuItemIds.toolbar)
        toolbar.title = getString(StringResIds.helloCommInfoTitle)
        toolbar.setNavigationOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityHelloCommInfo)
        // setupToolbar must follow setContentView, since the toolbar is looked up in the layout it
        // inflates.
        setupToolbar()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, HelloCommInfoActivity::class.java)
        }
    }
}
