/*
 * Settings screen for arrival-time prediction. It binds a switch directly to the stored preference
 * and links to the intro screen and a premium landing page. Two intro containers are shown or
 * hidden from the premium flag and the current recording plan, checked once when the view is
 * bound.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import dagger.hilt.android.AndroidEntryPoint
import databinding.SettingsBinding
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import app.res.ResourceIds

@AndroidEntryPoint
class ArrivalTimeSettingsActivity : Hilt_ArrivalTimeSettingsActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ArrivalTimeSettingsActivity::class.java)
        }
    }

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    @Inject
    lateinit var logUseCase: ActivityRecordingUseCase

    private val binding by lazy { SettingsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindView()
    }

    private fun bindView() {

        binding.toolbar.title = getString(ResourceIds.arrivalTimeSettingsTitle)
        // The arrow goes through the back dispatcher, so any registered back callbacks run as they
        // would for a system back press.
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        binding.saveButton.setOnClickListener {
            AppAnalytics.getInstance(this).logSettings("arrival_time_prediction_about")
            startActivity(ArrivalTimeIntroActivity.createIntent(this))
        }

        binding.notificationSwitch.isChecked = preferenceRepo.isArrivalTimePredictionEnable
        // Each toggle is written to preferences at once. There is no separate save step.
        binding.notificationSwitch.setOnCheckedChangeListener { _, isChecked ->
            preferenceRepo.isArrivalTimePredictionEnable = isChecked
            // This sets the same value the switch already holds, so the listener does not fire
            // again.
            binding.notificationSwitch.isChecked = isChecked
        }

        // The two containers never show together. The first is for non-premium users, the second
        // only for premium users with no current plan. A premium user with a plan sees neither.
        binding.arrivalTimeIntroductionContainer.isVisible = !preferenceRepo.isPremium
        binding.arrivalTimeIntroductionContainer2.isVisible = preferenceRepo.isPremium && logUseCase.currentPlan == null

        binding.cancelButton.setOnClickListener {
            // The fixed string identifies where the premium page was opened from.
            startActivity(PremiumShortLpActivity.createIntent(this, "arrival_time_prediction_in_activity"))
        }
    }
}
