/*
 * Notification settings hub. Three rows open the mail, news and push sub-screens, and a switch
 * persists a user setting through UserUseCase. Only the push screen is launched for a result, and
 * a RESULT_OK from it leads to a dialog offering the app's system settings.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SwitchDetailsBinding
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.AppSettingsLauncher
import jp.co.cymefen.view.customview.RidgeDialog
import app.res.ResourceIds

@AndroidEntryPoint
class SettingsNotificationActivity : Hilt_SettingsNotificationActivity() {

    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, SettingsNotificationActivity::class.java)
        }
    }

    @Inject lateinit var userUseCase: UserUseCase
    private val binding by lazy { SwitchDetailsBinding.inflate(layoutInflater) }
    /**
     * Any result other than RESULT_OK is ignored.
     */
    private val settingsNotificationLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            showDeviceSettingDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.toolbar.setTitle(ResourceIds.settings_notification_title)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.detailItem3.setOnClickListener {
            settingsNotificationLauncher.launch(SettingsNotificationPushActivity.createIntent(this))
        }
        // Mail and news screens are started without waiting for a result.
        binding.detailItem1.setOnClickListener { startActivity(SettingsNotificationMailActivity.createIntent(this)) }
        binding.detailItem2.setOnClickListener { startActivity(SettingsNotificationNewsActivity.createIntent(this)) }
        binding.switchItem.setChecked(userUseCase.domoSeSetting)
        // The listener is attached after the initial value is set, so the value just loaded is not
        // written straight back.
        binding.switchItem.setOnCheckedChangeListener { _, checked ->
            userUseCase.setDomoSeSetting(checked)
        }
    }

    /**
     * The positive button opens the app's system settings; cancel only dismisses the dialog.
     */
    private fun showDeviceSettingDialog() {
        val dialog = RidgeDialog(this).apply {
            title(ResourceIds.onboarding_notification_permission_title)
            positiveButton(ResourceIds.onboarding_notification_permission_opposite_yes) {
                AppSettingsLauncher.openAppSettings(this@SettingsNotificationActivity)
            }
            negativeButton(android.R.string.cancel)
        }
        dialog.show()
        dialog.showKeyboardIfInputExist()
    }
}
