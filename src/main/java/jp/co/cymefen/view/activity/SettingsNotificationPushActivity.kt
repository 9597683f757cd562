/*
 * Shows and edits the user's push notification preferences. onCreate wires the toolbar and save
 * button, then requestMyAccountInfo loads the setting through userUseCase, and render binds each
 * switch to one field of that single shared object. save sends the same edited object back, shows
 * a toast and finishes. It reports RESULT_OK only when some push type is on while the OS side
 * would still block delivery.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SettingsBinding
import app.extension.showErrorToast
import app.extension.showToast
import javax.inject.Inject
import jp.co.cymefen.domain.entity.UserNotificationSetting
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.ProgressBarController
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import resources.R

@AndroidEntryPoint(CymefenBaseAppCompatActivity::class)
class SettingsNotificationPushActivity : Hilt_SettingsNotificationPushActivity() {

    @Inject
    lateinit var userUseCase: UserUseCase

    private val binding by lazy { SettingsBinding.inflate(layoutInflater) }
    internal lateinit var progressController: ProgressBarController

    /**
     * Assigned only after a successful load; save reads it, so save must not run before
     * requestMyAccountInfo has completed.
     */
    private lateinit var setting: UserNotificationSetting

    // Push is only delivered when the app's notifications and its notice channel are both enabled
    private val isOsNotificationEnabled: Boolean get() {
        val manager = NotificationManagerCompat.from(this)
        val enabled = manager.areNotificationsEnabled()

        val channel = (getSystemService(NotificationManager::class.java) as NotificationManager)
            .getNotificationChannel("jp.co.cymefen.channel.notice_from_cymefen")
        // A channel set to IMPORTANCE_NONE counts as blocked even when app-level notifications are
        // allowed.
        val channelEnabled = channel.importance != NotificationManager.IMPORTANCE_NONE

        return enabled && channelEnabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        progressController = ProgressBarController(binding.progress, binding.scrollView, binding.button)
        binding.toolbar.setTitle(R.string.push_notification_setting)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.button.setOnClickListener { save() }

        requestMyAccountInfo()
    }

    /**
     * Listeners are attached before setChecked, so any initial setChecked that flips a switch
     * writes the same value back into setting. After that, each toggle edits setting directly, and
     * no copy of the loaded values is kept.
     */
    private fun render(setting: UserNotificationSetting) {
        binding.switchItem6.setOnCheckedChangeListener { _, isChecked -> setting.isFollowPushNotificationEnabled = isChecked }
        binding.switchItem2.setOnCheckedChangeListener { _, isChecked -> setting.isCommentPushNotificationEnabled = isChecked }
        binding.switchItem7.setOnCheckedChangeListener { _, isChecked -> setting.isMessagePushNotificationEnabled = isChecked }
        binding.switchItem5.setOnCheckedChangeListener { _, isChecked -> setting.isClapPushNotificationEnabled = isChecked }
        binding.switchItem1.setOnCheckedChangeListener { _, isChecked -> setting.isActivitySummaryPushNotificationEnabled = isChecked }
        binding.switchItem8.setOnCheckedChangeListener { _, isChecked -> setting.isTopicCommentPushNotificationEnabled = isChecked }
        binding.switchItem3.setOnCheckedChangeListener { _, isChecked -> setting.isCommunityPushNotificationEnabled = isChecked }
        binding.switchItem4.setOnCheckedChangeListener { _, isChecked -> setting.isCommunityCommentPushNotificationEnabled = isChecked }
        binding.switchItem6.setChecked(setting.isFollowPushNotificationEnabled)
        binding.switchItem2.setChecked(setting.isCommentPushNotificationEnabled)
        binding.switchItem7.setChecked(setting.isMessagePushNotificationEnabled)
        binding.switchItem5.setChecked(setting.isClapPushNotificationEnabled)
        binding.switchItem1.setChecked(setting.isActivitySummaryPushNotificationEnabled)
        binding.switchItem8.setChecked(setting.isTopicCommentPushNotificationEnabled)
        binding.switchItem3.setChecked(setting.isCommunityPushNotificationEnabled)
        binding.switchItem4.setChecked(setting.isCommunityCommentPushNotificationEnabled)
    }

    private fun requestMyAccountInfo() {
        progressController.showLoading()

        // If loading fails, the screen closes instead of showing switches with no setting behind
        // them.
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ ->
            progressController.showContent()
            finish()
        }) {
            val setting = userUseCase.getUserNotificationSetting()
            progressController.showContent()
            // Stored before render so the switch listeners and save all work on the same instance.
            this@SettingsNotificationPushActivity.setting = setting
            render(this@SettingsNotificationPushActivity.setting)
        }
    }

    private fun save() {
        showProgress()

        // On a save failure the activity stays open with the edits still in setting, so pressing
        // the button again resends them.
        lifecycleScope.launch(CoroutineExceptionHandler { _, error ->
            dismissProgress()
            showErrorToast(error)
        }) {
            userUseCase.saveUserNotificationSetting(setting)
            dismissProgress()
            showToast(R.string.saved)

            // Example: comment push on with the notice channel at IMPORTANCE_NONE gives RESULT_OK.
            // With every switch off, or with OS delivery allowed, setResult is not called, so the
            // activity finishes with the default RESULT_CANCELED.
            if (setting.isPushNotificationEnabledAtLeastOne() && !isOsNotificationEnabled) {
                setResult(Activity.RESULT_OK)
            }
            finish()
        }
    }

    companion object {
        /**
         * Callers that start this activity for a result receive the RESULT_OK that save sets when
         * push types are on but OS delivery is blocked.
         */
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, SettingsNotificationPushActivity::class.java)
        }
    }
}
