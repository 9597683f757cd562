/*
 * onCreate titles the toolbar with a fixed string and wires back navigation to finish. It places
 * NotificationTabFragment only on a fresh start.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.view.fragment.NotificationTabFragment
import res.R

/** The user's notifications, in NotificationTabFragment's notice and news tabs. */
@AndroidEntryPoint
class NotificationActivity : Hilt_NotificationActivity() {
    companion object {
        /**
         * The intent carries no extras, so every caller gets the same screen.
         */
        fun createIntent(context: Context): Intent = Intent(context, NotificationActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_host)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.mypage_notification_title)
        toolbar.setNavigationOnClickListener { finish() }

        // A recreated activity keeps the fragment that the manager restores.
        if (savedInstanceState == null) {
            replaceFragment(R.id.container, NotificationTabFragment.createInstance())
        }
    }
}
