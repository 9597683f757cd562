/*
 * Shows a premium guide and logs analytics events for opening it, tapping the footer link, and
 * closing it without tapping.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar

import jp.co.cymefen.R
import jp.co.cymefen.ViewIds
import jp.co.cymefen.util.analytics.AnalyticsTracker

class PremiumIntroActivity : CymefenBaseAppCompatActivity() {
    /**
     * Set once the footer button is tapped; while false, leaving the screen logs the close event.
     */
    private var isClicked = false

    override fun onBackPressed() {
        if (!isClicked) {
            AnalyticsTracker.getInstance(this).logEvent("x_premium_popup_close")
        }
        super.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium_intro)

        AnalyticsTracker.getInstance(this).logEvent("x_premium_popup_open")
        findViewById<Toolbar>(ViewIds.toolbar).setTitle(R.string.premium_guide)
        // Routed through onBackPressed so the toolbar arrow logs the close event the same way as
        // the system back button.
        findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }
        findViewById<AppCompatButton>(ViewIds.button_footer).setOnClickListener {
            AnalyticsTracker.getInstance(this).logEvent("x_premium_popup_click_link")
            isClicked = true
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, PremiumIntroActivity::class.java)
            // The explicit class still picks the target; the action only adds ACTION_VIEW to the
            // intent.
            intent.action = Intent.ACTION_VIEW
            context.startActivity(intent)
        }
    }
}
