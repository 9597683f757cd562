/*
 * Shows the top-level settings screen: rows that each open another settings, purchase or web page,
 * plus a heatmap-layer switch. onCreate wires the click listeners, starts observing the view
 * model, and only then calls load. The view model's uiState fills the detail text of three rows,
 * and its events either open a web page or show an error toast. A UserChangedEvent or
 * SettingsChangedEvent from the bus triggers a fresh load.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.DetailSettingsBinding
import event.SettingsChangedEvent
import event.UserChangedEvent
import app.extension.showErrorToast
import res.R
import app.view.setDebouncedClickListener
import app.viewmodel.MapSettingsViewModel

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity() {
    companion object {
        private const val ANALYTICS_LABEL = "x_view_setting"

        fun createIntent(context: Context): Intent {
            // Logged each time an intent is built, so the count reflects calls to createIntent,
            // not confirmed screen starts.
            AppAnalytics.getInstance(context).logEvent(ANALYTICS_LABEL)
            return Intent(context, SettingsActivity::class.java)
        }
    }

    /**
     * Lazy, so the layout is inflated on first access inside onCreate, just before setContentView
     * uses its root.
     */
    private val binding by lazy { DetailSettingsBinding.inflate(layoutInflater) }
    private val viewModel: MapSettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.setTitle(R.string.setting)
        // Sends the toolbar's back arrow through the dispatcher, so any registered back callbacks
        // run exactly as for the system back button.
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        setupView()
        subscribeUi()
        subscribeBus()

        // Called after the observers are registered, so the first loaded state reaches the rows.
        viewModel.load()
    }

    /**
     * Both event types lead to the same reload of the view model state; any other type is ignored.
     */
    override fun onSubscribeEventBus(eventBus: Any?) {
        when (eventBus) {
            is UserChangedEvent, is SettingsChangedEvent -> viewModel.load()
        }
    }

    private fun setupView() {
        binding.detailTwo.setOnClickListener {
            startActivity(SettingsAccountActivity.createIntent(this))
        }

        binding.detailEight.setOnClickListener {
            startActivity(SafeWatchSettingActivity.createIntent(this, "setting_support"))
        }

        // The stored value is applied before the listener is attached, so restoring it does not
        // write back to the view model; later toggles are saved immediately.
        binding.switchItem.setChecked(viewModel.isHeatmapLayerEnabled())
        binding.switchItem.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setHeatmapLayerEnabled(isChecked)
        }

        binding.detailFive.setOnClickListener {
            startActivity(SettingsNotificationActivity.createIntent(this))
        }

        binding.detailThree.setOnClickListener {
            startActivity(AllowUsersListsActivity.createIntent(this))
        }

        binding.detailEleven.setOnClickListener {
            startActivity(PremiumPurchaseActivity.createIntent(this))
        }

        // Unlike the other rows, this one asks the view model for its destination; the page opens
        // only when an OpenWebView event arrives, or a ShowErrorToast event is handled instead.
        binding.detailSix.setDebouncedClickListener { viewModel.openInsuranceWebView() }

        binding.detailSeven.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://help.service.example/hc/ja"))
        }

        binding.detailFour.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://service.example/feedbacks/new"))
        }

        binding.detailOne.setOnClickListener {
            startActivity(SettingsAboutAppActivity.createIntent(this))
        }

        binding.detailTen.setOnClickListener {
            startActivity(SettingsSnsMediaActivity.createIntent(this))
        }

        binding.detailNine.setOnClickListener {
            startActivity(WebViewActivity.createIntent(
                this,
                "https://store.service.example/?utm_source=service_android&utm_medium=app&utm_campaign=20190722_settings"
            ))
        }
    }

    private fun subscribeUi() {
        // Each emission rewrites the detail text and styling of the safe-watch, premium and
        // insurance rows; no other row depends on loaded state.
        viewModel.uiState.observe(this) { state ->
            binding.detailEight.setDetailText(
                state.safeWatchButtonTextResId,
                state.useAccentColorOnSafeWatchButton
            )
            binding.detailEleven.setDetailText(
                state.premiumButtonTextResId,
                state.premiumButtonTextColorResId,
                state.isPremiumButtonTextBold
            )
            binding.detailSix.setDetailText(
                state.insuranceButtonTextResId,
                state.insuranceButtonTextColorResId,
                state.isInsuranceButtonTextBold
            )
        }

        // One-shot results of view model actions, such as the insurance row's request, handled
        // separately from the persistent uiState.
        viewModel.events.observe(this) { event ->
            when (event) {
                is MapSettingsViewModel.UiEvent.OpenWebView -> startActivity(
                    WebViewActivity.createIntent(this, event.url)
                )
                is MapSettingsViewModel.UiEvent.ShowErrorToast -> showErrorToast(event.throwable)
            }
        }
    }
}
