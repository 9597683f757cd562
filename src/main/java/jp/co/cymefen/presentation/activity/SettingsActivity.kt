/*
 * Shows the settings menu, in which each row opens another screen or a web page, and three rows
 * show detail text taken from SettingsViewModel's uiState. onCreate binds the layout to the view
 * model, sets up click handlers, observes uiState and uiEffect, subscribes to the bus and only
 * then calls viewModel.load(). Each ProfileUpdatedEvent or SettingsChangedEvent from the bus
 * triggers load again, so the detail text is refreshed after changes made on other screens.
 * uiEffect carries OpenWebView requests, whose URL comes from the view model rather than from this
 * activity.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import e6.EventTracker
import i6.ProfileUpdatedEvent
import i6.SettingsChangedEvent
import jp.co.cymefen.R
import jp.co.cymefen.presentation.viewmodel.SettingsViewModel
import R5.ActivitySettingsBinding

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity() {

    private lateinit var binding: ActivitySettingsBinding

    companion object {
        fun createIntent(context: Context): Intent {
            // The tracking event is recorded every time an intent is built, even if the caller
            // never starts the activity.
            EventTracker.getInstance(context).track("x_view_setting")
            return Intent(context, SettingsActivity::class.java)
        }
    }

    private val viewModel: SettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.settings)
        // Setting the lifecycle owner lets layout expressions bound to the view model's LiveData
        // update as values change.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.toolbar.setTitle(R.string.settings)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        setupView()
        subscribeUi()
        subscribeBus()

        // Called last, after the observers and the bus subscription are in place.
        viewModel.load()
    }

    override fun onSubscribeEventBus(event: Any) {
        // Any other event type is ignored.
        if (event is ProfileUpdatedEvent || event is SettingsChangedEvent) {
            viewModel.load()
        }
    }

    private fun setupView() {
        binding.accountItem.setOnClickListener {
            startActivity(SettingsAccountActivity.createIntent(this))
        }

        binding.safeWatchItem.setOnClickListener {
            startActivity(SafeWatchSettingActivity.createIntent(this, "setting_support"))
        }

        binding.notificationItem.setOnClickListener {
            startActivity(SettingsNotificationActivity.createIntent(this))
        }

        binding.allowUsersItem.setOnClickListener {
            startActivity(AllowUsersListsActivity.createIntent(this))
        }

        binding.premiumItem.setOnClickListener {
            startActivity(PremiumPurchaseActivity.createIntent(this))
        }

        binding.helpItem.setOnClickListener {
            // The help, feedback and store rows open fixed addresses in WebViewActivity, unlike
            // OpenWebView effects, whose URL comes from the view model.
            startActivity(WebViewActivity.createIntent(this, "https://help.trailapp.example/hc/ja"))
        }

        binding.feedbackItem.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://trailapp.example/feedbacks/new"))
        }

        binding.aboutItem.setOnClickListener {
            startActivity(SettingsAboutAppActivity.createIntent(this))
        }

        binding.snsMediaItem.setOnClickListener {
            startActivity(SettingsSnsMediaActivity.createIntent(this))
        }

        binding.storeItem.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://store.trailapp.example/?utm_source=trailapp_android&utm_medium=app&utm_campaign=20190722_settings"))
        }
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(this) {
            // The safe-watch row takes a text and an accent flag, while the premium and insurance
            // rows take a text, a colour and a bold flag.
            binding.safeWatchItem.setDetailText(it.safeWatchButtonTextResId, it.useAccentColorOnSafeWatchButton)
            binding.premiumItem.setDetailText(it.premiumButtonTextResId, it.premiumButtonTextColorResId, it.isPremiumButtonTextBold)
            binding.insuranceItem.setDetailText(it.insuranceButtonTextResId, it.insuranceButtonTextColorResId, it.isInsuranceButtonTextBold)
        }

        viewModel.uiEffect.observe(this) { uiEffect ->
            when(uiEffect) {
                is SettingsViewModel.UiEffect.OpenWebView -> startActivity(WebViewActivity.createIntent(this, uiEffect.url))
            }
        }
    }
}
