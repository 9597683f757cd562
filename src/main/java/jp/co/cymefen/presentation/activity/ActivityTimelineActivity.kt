/*
 * Shows the activity timeline in a screen with a back toolbar. The screen inflates a shared
 * toolbar-and-container layout and places an ActivityTimelineFragment into its content container.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import jp.co.cymefen.R
import jp.co.cymefen.presentation.fragment.ActivityTimelineFragment

class ActivityTimelineActivity : CymefenBaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_has_back_toolbar_and_fragment)

        findViewById<Toolbar>(R.id.toolbar).run {
            // The navigation icon closes this screen.
            setNavigationOnClickListener { finish() }
            setTitle(R.string.pickup_activities)
        }

        // Both createInstance flags are false for this screen.
        replaceFragment(R.id.content, ActivityTimelineFragment.createInstance(false, false))
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ActivityTimelineActivity::class.java))
        }
    }
}
