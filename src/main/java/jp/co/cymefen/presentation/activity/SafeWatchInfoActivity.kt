/*
 * Shows an intro screen with a title, an image and a button that opens the recipient screen and
 * closes this one. The boolean extra set by start or startDelayed picks the toolbar title and is
 * forwarded to the recipient screen. The flag set by the button decides in onDestroy whether the
 * action is logged as declined, so a visit logs it as accepted or declined.
 */
package jp.co.cymefen.presentation.activity

import ac.ImageResIds
import ac.LayoutIds
import ac.MenuItemIds
import ac.MenuResIds
import ac.StringResIds
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import com.squareup.picasso.Picasso
import ec.ActivitySafeWatchInfoBinding
import tc.AnalyticsLogger

class SafeWatchInfoActivity : CymefenBaseAppCompatActivity() {

    private var showAsOnboardingPopup = false
    private lateinit var binding: ActivitySafeWatchInfoBinding
    /**
     * Set only by the start button; if still false when the activity is destroyed, onDestroy logs
     * the action as declined.
     */
    private var isEventActionConsumed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_safe_watch_info)
        // Defaults to false when the extra is absent, which selects the info title.
        showAsOnboardingPopup = intent.getBooleanExtra(EXTRA_SHOW_EXTENDED_INFO, false)
        bindView()

        AnalyticsLogger.getInstance(this).logEvent("x_view_log_dialog_sw_intro_full")
    }

    private fun bindView() {
        // The same flag is forwarded to the recipient screen below, so both screens use the same
        // mode.
        val icon = if (showAsOnboardingPopup) StringResIds.safe_watch_onboarding else StringResIds.safe_watch_info

        setSupportActionBarWithOverflowIcon(binding.toolbar, icon)
        binding.startRecipientButton.setOnClickListener {
            AnalyticsLogger.getInstance(this).logAction("x_view_log_dialog_sw_intro_full_action", true)
            isEventActionConsumed = true
            startActivity(SafeWatchRecipientActivity.createIntent(this, showAsOnboardingPopup))
            // Finishing here means onDestroy runs with the flag already true, so no declined event
            // follows the accepted one.
            finish()
        }

        Picasso.get().load(ImageResIds.img_safe_watch_info).into(binding.mainImage)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(MenuResIds.menu_with_help, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Any destroy before the button was pressed, such as back or the home item, logs false.
        if (!isEventActionConsumed) {
            AnalyticsLogger.getInstance(this).logAction("x_view_log_dialog_sw_intro_full_action", false)
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            MenuItemIds.action_help -> {
                startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/900000920286"))
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    companion object {
        private const val EXTRA_SHOW_EXTENDED_INFO = "extra_show_extended_info"

        fun start(context: Context, showExtendedInfo: Boolean = false) {
            val intent = Intent(context, SafeWatchInfoActivity::class.java)
            intent.putExtra(EXTRA_SHOW_EXTENDED_INFO, showExtendedInfo)
            context.startActivity(intent)
        }
        /**
         * Posts start on the main looper after 500 ms, keeping the context until then.
         */
        fun startDelayed(context: Context, showExtendedInfo: Boolean = false) {
            Handler(Looper.getMainLooper()).postDelayed({
                start(context = context, showExtendedInfo = showExtendedInfo)
            }, 500)
        }
    }
}
