/*
 * Edits memo visibility settings (enabled, caution, discovery). The values load from MemoUseCase
 * into memoVisibility. Each switch writes to that object, and reflectCheckStatus then re-syncs
 * every switch and the option panel from it. The hash of the loaded settings is kept in
 * preHashCode. On back or toolbar navigation, the settings are saved and MemoSettingsChangedEvent
 * is posted only if the current hash differs from it. Both the edited values and that original
 * hash go into the saved instance state, so pending edits survive recreation.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import e6.Tracker
import h6.EventBus
import i6.MemoSettingsChangedEvent
import jp.co.cymefen.domain.entity.MemoVisibility
import jp.co.cymefen.domain.usecase.MemoUseCase
import N5.R
import R5.ActivityMemoSettingsBinding

@AndroidEntryPoint
class MemoSettingsActivity : Hilt_MemoSettingsActivity() {
    companion object {
        /**
         * Bundle keys for the state kept across recreation.
         */
        private const val KEY_PRE_HASH_CODE = "key_pre_hash_code"
        private const val KEY_ENABLED = "key_enabled"
        private const val KEY_CAUTION = "key_caution"
        private const val KEY_DISCOVERY = "key_discovery"

        fun createIntent(context: Context): Intent {
            // Logs an analytics event every time an intent is built, even if it is never started.
            Tracker.getInstance(context).logEvent("x_memo_setting_open")
            return Intent(context, MemoSettingsActivity::class.java)
        }
    }

    @Inject lateinit var memoUseCase: MemoUseCase

    private lateinit var binding: ActivityMemoSettingsBinding
    private lateinit var memoVisibility: MemoVisibility
    /**
     * A change is detected by hash alone, so toggling a switch off and on again restores the hash,
     * and nothing is saved.
     */
    private var preHashCode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled from the start, so every back press, including the toolbar's dispatched one,
        // goes through this save check before finishing.
        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Save and notify only when the settings were changed
                if (preHashCode != memoVisibility.hashCode()) {
                    memoUseCase.saveVisibility(memoVisibility)
                    EventBus.global.notify(MemoSettingsChangedEvent())
                }
                finish()
            }
        })

        binding = DataBindingUtil.setContentView(this, R.layout.activity_memo_settings)
        // Loaded before the restore below, so the stored values serve as getBoolean defaults when
        // a key is missing.
        memoVisibility = memoUseCase.loadVisibility()
        if (savedInstanceState != null) {
            memoVisibility.enabled = savedInstanceState.getBoolean(KEY_ENABLED, memoVisibility.enabled)
            memoVisibility.caution = savedInstanceState.getBoolean(KEY_CAUTION, memoVisibility.caution)
            memoVisibility.discovery = savedInstanceState.getBoolean(KEY_DISCOVERY, memoVisibility.discovery)
        }
        // After recreation the original hash is restored so edits made before rotation still count
        // as changes; the edited visibility is restored from the saved state.
        preHashCode = savedInstanceState?.getInt(KEY_PRE_HASH_CODE) ?: memoVisibility.hashCode()

        // Must run after memoVisibility is set, because reflectCheckStatus reads it.
        bindView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the hash from the first load, so changes made before recreation are still detected
        // on back.
        outState.putInt(KEY_PRE_HASH_CODE, preHashCode)
        outState.putBoolean(KEY_ENABLED, memoVisibility.enabled)
        outState.putBoolean(KEY_CAUTION, memoVisibility.caution)
        outState.putBoolean(KEY_DISCOVERY, memoVisibility.discovery)
    }

    private fun bindView() {
        binding.toolbar.setTitle(getString(R.string.memo_settings_title))
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.helpItemView.setOnClickListener { startActivity(MemoIntroActivity.createIntent(this)) }
        reflectCheckStatus()
        // The master switch sets both options at once through checkOrUnCheckAll.
        binding.cautionAndLookoutSwitch.setOnCheckedChangeListener { _, isChecked ->
            memoVisibility.checkOrUnCheckAll(isChecked)
            reflectCheckStatus()
        }
        binding.cautionSwitch.setOnCheckedChangeListener { _, isChecked ->
            memoVisibility.caution = isChecked
            reflectCheckStatus()
        }
        binding.lookoutSwitch.setOnCheckedChangeListener { _, isChecked ->
            memoVisibility.discovery = isChecked
            reflectCheckStatus()
        }
    }

    /**
     * setChecked notifies a listener only when the switch's state actually changes. A listener
     * that fires here re-enters this method, and the calls settle once no switch changes.
     */
    private fun reflectCheckStatus() {
        binding.cautionSwitch.setChecked(memoVisibility.caution)
        binding.lookoutSwitch.setChecked(memoVisibility.discovery)
        binding.cautionAndLookoutSwitch.setChecked(memoVisibility.enabled)
        // The individual options are hidden whenever the feature is disabled.
        binding.optionLayout.visibility = if (memoVisibility.enabled) View.VISIBLE else View.GONE
    }
}
