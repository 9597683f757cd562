/*
 * Lets the user turn course departure alerts on or off, pick a mode on a separate screen and
 * choose a distance, writing each change straight to LogUseCase. onCreate reads the stored mode
 * before bindView, because bindView shows its name. The mode screen is launched for a result, and
 * on RESULT_OK the mode is read again from LogUseCase rather than from the returned Intent. On
 * destroy, the current toggle, mode value and meter are sent to Analytics.
 */
package jp.co.cymefen.presentation.activity

import a3.listItemsSingleChoice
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
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import ed.showToast
import fd.Analytics
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.presentation.view.LimitDialog
import jp.co.cymefen.presentation.view.LimitType
import jp.co.cymefen.presentation.viewmodel.LogSettingsCourseDepartureViewModel
import qc.ActivityLogSettingsCourseDepartureBinding
import s2.MaterialDialog
import s2.negativeButton
import s2.positiveButton
import s2.title
import tc.CourseDepartureMode
import vc.LogUseCase

@AndroidEntryPoint
class LogSettingsCourseDepartureActivity : Hilt_LogSettingsCourseDepartureActivity() {
    @Inject
    lateinit var logUseCase: LogUseCase

    /**
     * Cached copy of the stored mode, used only to label routeTextView; it must be set before
     * bindView reads it, or the lateinit access throws.
     */
    lateinit var mode: CourseDepartureMode

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, LogSettingsCourseDepartureActivity::class.java)
        }
    }

    private lateinit var binding: ActivityLogSettingsCourseDepartureBinding
    private val viewModel by viewModels<LogSettingsCourseDepartureViewModel>()

    /**
     * Registered as a property initializer so it exists before the activity starts, as the result
     * API requires. A cancelled or back-pressed route screen returns a code other than RESULT_OK,
     * so the old label stays.
     */
    private val settingsCourseDepartureModeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                mode = logUseCase.getCourseDepartureMode()
                binding.routeTextView.text = getString(mode.getName())
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_log_settings_course_departure)
        mode = logUseCase.getCourseDepartureMode()
        bindView()
        subscribeUi()
        viewModel.setInsuranceBannerVisibility()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_question, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // Values are read at destroy time, so they reflect the final stored state, including a
        // mode saved by the route screen.
        Analytics.get(this).saveCourseDepartureSettings(
            logUseCase.isToggleOn(),
            logUseCase.getCourseDepartureMode().value,
            logUseCase.getDepartureMeter()
        )
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.menu_item_question -> {
                startActivity(WebViewActivity.createIntent(this, "https://help.example/hc/ja/articles/900003437546"))
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindView() {
        setSupportActionBarWithOverflowIcon(binding.toolbar, R.string.title_course_departure_alert)

        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // Both gates are checked whichever way the switch moves. When either fails, the switch is
        // forced off and nothing is stored; only the else branch writes the toggle through
        // updateSwitchStatus.
        binding.courseDepartureSwitch.setOnCheckedChangeListener { it, isChecked ->
            when {
                !logUseCase.isSilentRunningAllowed() -> {
                    it.isChecked = false
                    showToast(R.string.msg_not_allow_silent_running_for_course_departure)
                }
                !logUseCase.canPurchase() -> {
                    it.isChecked = false
                    LimitDialog.show(this@LogSettingsCourseDepartureActivity, LimitType.COURSE_DEPARTURE_LIMIT)
                }
                else -> {
                    updateSwitchStatus(isChecked)
                }
            }
        }
        // This runs after the listener is attached, so a stored "on" fires the listener and passes
        // through the gates. If a gate now fails, the switch is forced off and the next call
        // stores off. A stored "off" causes no change and no callback, which is why visibility is
        // applied explicitly next.
        binding.courseDepartureSwitch.isChecked = logUseCase.isToggleOn()
        updateSwitchStatus(binding.courseDepartureSwitch.isChecked)

        binding.modeRelativeLayout.setOnClickListener {
            settingsCourseDepartureModeLauncher.launch(
                LogSettingsCourseDepartureRouteActivity.createIntent(
                    activity = this
                )
            )
        }
        // Uses the mode cached in onCreate; only the launcher callback refreshes it later.
        binding.routeTextView.text = getString(mode.getName())

        binding.meterRelativeLayout.setOnClickListener {
            showMeterDialog()
        }
        // The stored meter is shown with an "m" suffix, e.g. 40 becomes "40m".
        binding.meterTextView.text = "${logUseCase.getDepartureMeter()}m"
    }

    private fun showMeterDialog() {
        val meters = listOf(20, 40, 60)
        val items = meters.map { "${it}m" }
        // Matching is done on the formatted labels, so a stored value outside 20, 40 and 60 (say
        // 30) gives -1 and matches no item.
        val initialItem = items.indexOfFirst { it == "${logUseCase.getDepartureMeter()}m" }
        MaterialDialog(this).show {
            title(R.string.label_accept_far_distance)
            // The chosen index maps back through meters, e.g. index 2 stores 60 and relabels the
            // row "60m".
            listItemsSingleChoice(items = items, initialSelection = initialItem) { _, index, _ ->
                updateMeter(meters[index])
            }
            positiveButton(android.R.string.ok)
            negativeButton(android.R.string.cancel)
        }
    }

    private fun subscribeUi() {
        // The only effect handled is OpenWebView, which opens the given URL in WebViewActivity.
        viewModel.uiEffect.observe(this) { effect ->
            when (effect) {
                is LogSettingsCourseDepartureViewModel.UiEffect.OpenWebView ->
                    startActivity(WebViewActivity.createIntent(this, effect.url))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateMeter(num: Int) {
        logUseCase.setDepartureMeter(num)
        binding.meterTextView.text = "${num}m"
    }

    /**
     * Stores the toggle and shows or hides the mode and meter rows together, so those settings are
     * reachable only while the feature is on.
     */
    private fun updateSwitchStatus(isActive: Boolean) {
        logUseCase.setToggle(isActive)
        if (isActive) {
            binding.modeRelativeLayout.visibility = View.VISIBLE
            binding.meterRelativeLayout.visibility = View.VISIBLE
        } else {
            binding.modeRelativeLayout.visibility = View.GONE
            binding.meterRelativeLayout.visibility = View.GONE
        }
    }
}
