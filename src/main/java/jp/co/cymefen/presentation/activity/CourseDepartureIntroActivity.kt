/*
 * Static intro screen for course departure: it sets the layout, titles the toolbar, closes on the
 * navigation button, and starts WebViewActivity with a help article when the help link is tapped;
 * createIntent builds the explicit intent for it.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import res.LayoutIds
import res.MenuItemIds
import res.StringResIds

class CourseDepartureIntroActivity : CymefenBaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityCourseDepartureIntro)
        val toolbar = findViewById<Toolbar>(MenuItemIds.toolbar)
        toolbar.setTitle(StringResIds.courseDepartureIntroTitle)
        toolbar.setNavigationOnClickListener { finish() }

        findViewById<View>(MenuItemIds.helpLink).setOnClickListener {
            startActivity(
                WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/900003437546")
            )
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, CourseDepartureIntroActivity::class.java)
        }
    }
}
