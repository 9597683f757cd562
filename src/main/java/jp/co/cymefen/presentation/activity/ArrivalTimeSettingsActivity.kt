/*
 * Shows the settings screen for arrival time prediction: onCreate inflates the layout into
 * binding, then bindView wires every view once, reading PreferenceRepository for the switch state
 * and premium status and writing the switch back to it.
 */
package jp.co.cymefen.presentation.activity

import R5.G_2
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import e6.b_2
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.usecase.x_2

@AndroidEntryPoint
class ArrivalTimeSettingsActivity : Hilt_ArrivalTimeSettingsActivity() {
    private lateinit var binding: G_2

    @Inject
    lateinit var logUseCase: x_2

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    private fun bindView() {
        binding.H.title = getString(R.string.Ee)
        binding.H.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        binding.E.setOnClickListener {
            b_2.b.a(this).p0("arrival_time_prediction_about")
            startActivity(ArrivalTimeIntroActivity.createIntent(this))
        }

        // The switch is seeded from the stored flag before its listener is attached, so this first
        // assignment does not write the preference back.
        binding.G.isChecked = preferenceRepo.isArrivalTimePredictionEnable
        binding.G.setOnCheckedChangeListener { _, isChecked ->
            preferenceRepo.isArrivalTimePredictionEnable = isChecked
            // Assigning the value it already has does not fire the listener again, since a
            // checked-change listener only fires on an actual change.
            binding.G.isChecked = isChecked
        }
        // Visibility is set only when bindView runs from onCreate; D shows only for premium users
        // when logUseCase.l() returns null.
        binding.C.visibility = if (preferenceRepo.isPremium.not()) View.VISIBLE else View.GONE
        binding.D.visibility = if (preferenceRepo.isPremium && logUseCase.l() == null) View.VISIBLE else View.GONE
        binding.F.setOnClickListener {
            startActivity(PremiumLpActivity.createIntent(this, "arrival_time_prediction_in_activity"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before bindView, which reads this lateinit field.
        binding = DataBindingUtil.setContentView(this, R.layout.q)
        bindView()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ArrivalTimeSettingsActivity::class.java)
        }
    }
}
