/*
 * Lets the user turn the course departure alert on or off, choose its mode and choose its trigger
 * distance, with every setting stored through the injected ActivityRecordingUseCase. The switch
 * only stores a change after passing a map-shown check and a premium check. Mode is chosen in
 * CourseDepartureSettingRouteActivity, and a RESULT_OK from it makes this screen reread the mode.
 * The distance comes from a three-item dialog. An insurance banner is shown or hidden from
 * InsuranceBannerViewModel LiveData, and analytics are logged once on create and again on destroy
 * with the final stored settings.
 */
package jp.co.cymefen.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import app.analytics.AppAnalytics
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import dagger.hilt.android.AndroidEntryPoint
import databinding.CourseDepartureSettingBinding
import app.extension.showToast
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import app.cymefen.core.CourseDepartureMode
import res.R
import app.viewmodel.InsuranceBannerViewModel

@AndroidEntryPoint
class CourseDepartureSettingActivity : Hilt_CourseDepartureSettingActivity() {

    @Inject lateinit var logUseCase: ActivityRecordingUseCase

    private val binding by lazy { CourseDepartureSettingBinding.inflate(layoutInflater) }

    private val viewModel: InsuranceBannerViewModel by viewModels()

    /**
     * Assigned in onCreate before bindView reads it, and reassigned only when the route screen
     * returns RESULT_OK.
     */
    lateinit var mode: CourseDepartureMode

    /**
     * Registered as a field initializer because the activity result API requires registration
     * before the activity is started. Any result other than RESULT_OK, such as leaving through the
     * back arrow, keeps the current mode and label.
     */
    private val settingsCourseDepartureModeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            mode = logUseCase.getCourseDepartureMode()
            binding.modeText.setText(mode.getLabelRes())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must run before bindView, which reads mode to set the label.
        mode = logUseCase.getCourseDepartureMode()
        bindView()
        subscribeUi()
        // The banner's visibility is driven by the bannerVisible observer set up in subscribeUi.
        viewModel.loadUsageStatus()
        sendFirebaseLog()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_recording_setting, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.toolbar_help -> {
                startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/900003437546"))
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Only the home and help items reach this line and are reported as handled; other items
        // return the superclass result.
        return true
    }

    override fun onDestroy() {
        // Reads every value fresh from the use case rather than from the mode field, so the logged
        // values are the ones stored when the screen closes.
        AppAnalytics.getInstance(this@CourseDepartureSettingActivity).logCourseDepartureSetting(logUseCase.isCourseDepartureActive(), logUseCase.getCourseDepartureMode().getIndex(), logUseCase.getCourseDepartureMeter())
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    private fun bindView() {
        setSupportActionBarWithOverflowIcon(binding.toolbar, R.string.course_departure_setting)
        // The two gated branches force the switch back off without calling updateSwitchStatus, so
        // the stored enabled flag is written only when both checks pass.
        binding.courseDepartureSwitch.setOnCheckedChangeListener { view, isChecked ->
            when {
                !logUseCase.hasShownMap() -> {
                    view.setChecked(false)
                    showToast(R.string.course_departure_alert_error_unlogged)
                }
                !logUseCase.isPremiumUser -> {
                    view.setChecked(false)
                    val intent = PremiumShortLpActivity.createIntent(this, PremiumShortLpActivity.LimitType.COURSE_DEPARTURE_LIMIT)
                    startActivity(intent)
                }
                else -> {
                    updateSwitchStatus(isChecked)
                }
            }
        }
        // The listener is already attached, so restoring a checked state from storage goes through
        // the same map and premium checks as a tap.
        binding.courseDepartureSwitch.setChecked(logUseCase.isCourseDepartureActive())
        // setChecked fires no callback when the state is unchanged, for example a stored false on
        // a switch that starts unchecked. This call makes sure the row visibility and stored flag
        // match the switch either way.
        updateSwitchStatus(binding.courseDepartureSwitch.isChecked)

        binding.modeRow.setOnClickListener {
            val intent = CourseDepartureSettingRouteActivity.createIntent(this)
            settingsCourseDepartureModeLauncher.launch(intent)
        }
        binding.modeText.setText(mode.getLabelRes())

        binding.meterRow.setOnClickListener {
            showMeterDialog()
        }
        binding.meterText.setText("${logUseCase.getCourseDepartureMeter()}m")

        binding.insuranceBanner.setOnClickListener {
            viewModel.openDepartureBanner()
        }
    }

    @SuppressLint("CheckResult")
    private fun showMeterDialog() {
        val values = arrayListOf(20, 40, 60)
        val items = values.map { "${it}m" }.toMutableList()
        // Yields -1 when the stored distance is not one of the three choices, for example 30 gives
        // -1.
        val selectedIndex = values.indexOfFirst { it == logUseCase.getCourseDepartureMeter() }

        MaterialDialog(this)
            .title(R.string.departure_alert_time_title)
            .listItemsSingleChoice(items = items, initialSelection = selectedIndex) { _, which, _ ->
                updateMeter(values[which])
            }
            .positiveButton(android.R.string.ok)
            .negativeButton(android.R.string.cancel)
            .show()
    }

    private fun subscribeUi() {
        viewModel.events.observe(this) {
            when (it) {
                is InsuranceBannerViewModel.Event.OpenWebView -> {
                    startActivity(WebViewActivity.createIntent(this, it.url))
                }
            }
        }

        viewModel.bannerVisible.observe(this) { bannerVisible ->
            binding.insuranceBanner.isVisible = bannerVisible
        }
    }

    private fun sendFirebaseLog() {
        // A missing "from" extra is logged as an empty string.
        val fromScreen = intent.getStringExtra("from") ?: ""

        AppAnalytics.getInstance(this@CourseDepartureSettingActivity).logFunctionSetting("course_departure", fromScreen, logUseCase.isSaving())
    }

    @SuppressLint("SetTextI18n")
    private fun updateMeter(meter: Int) {
        logUseCase.setCourseDepartureMeter(meter)
        binding.meterText.text = "${meter}m"
    }

    /**
     * Persists the flag and shows the mode and distance rows only while the alert is enabled.
     */
    private fun updateSwitchStatus(enable: Boolean) {
        logUseCase.setCourseDepartureEnabled(enable)
        if (enable) {
            binding.modeRow.visibility = View.VISIBLE
            binding.meterRow.visibility = View.VISIBLE
        } else {
            binding.modeRow.visibility = View.GONE
            binding.meterRow.visibility = View.GONE
        }
    }

    companion object {
        /**
         * The from value becomes the screen name logged in sendFirebaseLog.
         */
        fun createIntent(context: Context, from: String) =
            Intent(context, CourseDepartureSettingActivity::class.java)
                .putExtra("from", from)
    }
}
