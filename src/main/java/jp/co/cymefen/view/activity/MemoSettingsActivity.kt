package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.extension.getSerializableCompat
import bus.AppEventBus
import dagger.hilt.android.AndroidEntryPoint
import databinding.MemoSettingsBinding
import event.MemoVisibilityChangedEvent
import javax.inject.Inject
import jp.co.cymefen.domain.entity.MemoVisibility
import jp.co.cymefen.domain.usecase.MemoUseCase
import app.res.ResourceIds

@AndroidEntryPoint
class MemoSettingsActivity : Hilt_MemoSettingsActivity() {

  companion object {
    fun createIntent(context: Context): Intent {
      AppAnalytics.getInstance(context).logEvent("x_memo_setting_open")
      return Intent(context, MemoSettingsActivity::class.java)
    }
  }

  @Inject lateinit var memoUseCase: MemoUseCase
  private val binding by lazy { MemoSettingsBinding.inflate(layoutInflater) }
  private lateinit var memoVisibility: MemoVisibility
  /**
   * Hash of the visibility settings when the screen first opened; used to detect changes on exit.
   */
  private var preHashCode: Int = 0

  private fun bindView() {
    with(binding) {
      // Each switch row holds its switch under the same id, so the views' own saved states would
      // overwrite one another after recreation; the rows are drawn from memoVisibility instead.
      listOf(enabledSwitch, cautionSwitch, discoverySwitch).forEach { it.isSaveFromParentEnabled = false }
      toolbar.setTitle(getString(ResourceIds.memo_settings_title))
      toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
      button.setOnClickListener {
        startActivity(MemoIntroActivity.createIntent(this@MemoSettingsActivity))
      }

      reflectCheckStatus()

      // Toggling this switch checks or unchecks every category; reflectCheckStatus then syncs all
      // switches and hides the category container when disabled.
      enabledSwitch.setOnCheckedChangeListener { _, isChecked ->
        memoVisibility.checkOrUnCheckAll(isChecked)
        reflectCheckStatus()
      }

      cautionSwitch.setOnCheckedChangeListener { _, isChecked ->
        memoVisibility.caution = isChecked
        reflectCheckStatus()
      }

      discoverySwitch.setOnCheckedChangeListener { _, isChecked ->
        memoVisibility.discovery = isChecked
        reflectCheckStatus()
      }
    }
  }

  private fun reflectCheckStatus() {
    with(binding) {
      // setChecked can fire the listeners again, but each one sets the same value, so the calls
      // settle instead of looping.
      cautionSwitch.setChecked(memoVisibility.caution)
      discoverySwitch.setChecked(memoVisibility.discovery)
      enabledSwitch.setChecked(memoVisibility.enabled)
      container.setVisibility(if (memoVisibility.enabled) View.VISIBLE else View.GONE)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Back from both the system and the toolbar goes through this callback, so saving happens in
    // one place.
    onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        // Save and notify only when the settings changed since the screen opened
        if (preHashCode != memoVisibility.hashCode()) {
          memoUseCase.setMemoVisibility(memoVisibility)
          AppEventBus.getInstance().post(MemoVisibilityChangedEvent())
        }
        finish()
      }
    })
    setContentView(binding.root)

    memoVisibility = savedInstanceState?.getSerializableCompat<MemoVisibility>("key_memo_visibility") ?: memoUseCase.memoVisibility
    // After recreation the edited visibility and the original hash are restored rather than
    // reloaded or recomputed, so changes made before rotation are kept and still count as changes.
    preHashCode = savedInstanceState?.getInt("key_pre_hash_code") ?: memoVisibility.hashCode()

    bindView()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Keeps the baseline across recreation so the back handler compares against the values from
    // when the screen opened.
    outState.putInt("key_pre_hash_code", preHashCode)
    outState.putSerializable("key_memo_visibility", memoVisibility)
  }
}
