/*
 * Shows and edits the user's mail notification preferences. On create it loads the current setting
 * through the use case and stores it in a field. It then pushes that setting's five flags into the
 * switches, and each switch listener writes back into the same object. The save button sends that
 * object through the use case, shows a confirmation and closes the screen. Loading and saving both
 * run in the lifecycle scope, so they are cancelled if the activity is destroyed.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SettingsScreenBinding
import app.extension.showErrorToast
import app.extension.showToastRes
import javax.inject.Inject
import jp.co.cymefen.domain.entity.UserNotificationSetting
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.ProgressBarController
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.res.ResourceIds

@AndroidEntryPoint
class SettingsNotificationMailActivity : Hilt_SettingsNotificationMailActivity() {
    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, SettingsNotificationMailActivity::class.java)
        }
    }

    private val binding by lazy { SettingsScreenBinding.inflate(layoutInflater) }
    private lateinit var progressController: ProgressBarController

    @Inject lateinit var userUseCase: UserUseCase

    /**
     * The single object that the switch listeners mutate and save() sends; it is assigned only
     * after a successful load.
     */
    private lateinit var setting: UserNotificationSetting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        progressController = ProgressBarController(binding.progressBar, binding.scrollView, binding.saveButton)

        binding.toolbar.setTitle(ResourceIds.mailNotificationTitle)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.saveButton.setOnClickListener { save() }

        // The listeners change only the in-memory setting; nothing reaches the use case until the
        // save button is pressed.
        binding.commentMailSwitch.setOnCheckedChangeListener { _, onSwitch -> setting.isCommentMailNotificationEnabled = onSwitch }
        binding.messageMailSwitch.setOnCheckedChangeListener { _, onSwitch -> setting.isMessageMailNotificationEnabled = onSwitch }
        binding.topicCommentMailSwitch.setOnCheckedChangeListener { _, onSwitch -> setting.isTopicCommentMailNotificationEnabled = onSwitch }
        binding.communityCommentMailSwitch.setOnCheckedChangeListener { _, onSwitch -> setting.isCommunityCommentMailNotificationEnabled = onSwitch }
        binding.newsletterMailSwitch.setOnCheckedChangeListener { _, onSwitch -> setting.isNewsletterMailNotificationEnabled = onSwitch }

        requestMyAccountInfo()
    }

    /**
     * Setting isChecked fires a listener only when the value changes, and then it writes back the
     * same flag it just read, so rendering leaves the setting unchanged.
     */
    private fun render(setting: UserNotificationSetting) {
        binding.commentMailSwitch.isChecked = setting.isCommentMailNotificationEnabled
        binding.messageMailSwitch.isChecked = setting.isMessageMailNotificationEnabled
        binding.topicCommentMailSwitch.isChecked = setting.isTopicCommentMailNotificationEnabled
        binding.communityCommentMailSwitch.isChecked = setting.isCommunityCommentMailNotificationEnabled
        binding.newsletterMailSwitch.isChecked = setting.isNewsletterMailNotificationEnabled
    }

    private fun requestMyAccountInfo() {
        progressController.showLoading()
        // The screen cannot work without the current settings, so close it on failure
        val handler = CoroutineExceptionHandler { _, _ -> progressController.showContent(); finish() }
        lifecycleScope.launch(handler) {
            val setting = userUseCase.getUserNotificationSetting()
            progressController.showContent()
            // The field is assigned before render, so any listener fired by render writes into the
            // loaded object.
            this@SettingsNotificationMailActivity.setting = setting
            render(setting)
        }
    }

    private fun save() {
        showProgress()
        // On failure the screen stays open with the edited switches intact, so the user can press
        // save again.
        val handler = CoroutineExceptionHandler { _, e -> dismissProgress(); showErrorToast(e) }
        lifecycleScope.launch(handler) {
            // Sends the whole setting object, including every flag toggled since the load.
            userUseCase.saveUserNotificationSetting(setting)
            dismissProgress()
            showToastRes(ResourceIds.saveCompletedMessage)
            finish()
        }
    }

}
