/*
 * Lets the user edit per-category push notification switches held in a UserNotificationSetting.
 * onCreate builds the layout, wires the toolbar and save button, then calls requestMyAccountInfo,
 * whose response becomes the setting field and is passed to render. render binds seven switches so
 * each listener writes straight into the same setting object that save later submits through
 * userUseCase.x0. A successful save finishes the activity, and sets RESULT_OK only when some
 * category is on while the OS blocks notifications. A failed load also finishes the activity; a
 * failed save keeps it open.
 */
package jp.co.cymefen.presentation.activity

import N5.K_2
import N5.N_2

import R5.ActivitySettingsNotificationPushBinding

import W5.ProgressController

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle

import androidx.core.app.NotificationManagerCompat
import androidx.databinding.g_2

import dagger.hilt.android.AndroidEntryPoint

import d6.h_2

import javax.inject.Inject

import jp.co.cymefen.domain.entity.UserNotificationSetting
import jp.co.cymefen.domain.usecase.UserUseCase

import K5.a_2

import o5.b_2

@AndroidEntryPoint
class SettingsNotificationPushActivity : Hilt_SettingsNotificationPushActivity() {
    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, SettingsNotificationPushActivity::class.java)
        }
    }

    private lateinit var binding: ActivitySettingsNotificationPushBinding

    /**
     * Assigned only in the load response, and save reads it, so the load must succeed before save
     * runs.
     */
    private lateinit var setting: UserNotificationSetting

    private lateinit var progressController: ProgressController

    @Inject
    lateinit var userUseCase: UserUseCase

    /**
     * True if any of the seven flags is on: only clap enabled gives true, all off gives false, so
     * turning everything off never sets RESULT_OK.
     */
    private fun isEnabledAtLeastOne(setting: UserNotificationSetting): Boolean {
        return (
            setting.isFollowPushNotificationEnabled ||
                setting.isCommentPushNotificationEnabled ||
                setting.isMessagePushNotificationEnabled ||
                setting.isClapPushNotificationEnabled ||
                setting.isTopicCommentPushNotificationEnabled ||
                setting.isCommunityPushNotificationEnabled ||
                setting.isCommunityCommentPushNotificationEnabled
            )
    }

    // Notifications count as enabled only if the app and its notice channel are both allowed by the OS
    private fun isOsNotificationEnabled(): Boolean {
        val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(this)
        val isEnabled: Boolean = notificationManager.areNotificationsEnabled()

        val systemNotificationManager: NotificationManager = getSystemService(NotificationManager::class.java) as NotificationManager
        val channel: NotificationChannel? = systemNotificationManager.getNotificationChannel("jp.co.cymefen.channel.notice_from_cymefen")
        val channelImportance: Int = channel!!.importance

        // A channel at IMPORTANCE_NONE means the user turned that channel off, even when app-level
        // notifications are allowed.
        return isEnabled && channelImportance != NotificationManager.IMPORTANCE_NONE
    }

    private fun render(setting: UserNotificationSetting) {
        // Listeners are attached before the setChecked calls below, so those calls may fire them,
        // but they only write back the values just read, leaving setting unchanged.
        binding!!.J.setOnCheckedChangeListener { _, b -> setting.isFollowPushNotificationEnabled = b }
        binding!!.F.setOnCheckedChangeListener { _, b -> setting.isCommentPushNotificationEnabled = b }
        binding!!.K.setOnCheckedChangeListener { _, b -> setting.isMessagePushNotificationEnabled = b }
        binding!!.I.setOnCheckedChangeListener { _, b -> setting.isClapPushNotificationEnabled = b }
        binding!!.L.setOnCheckedChangeListener { _, b -> setting.isTopicCommentPushNotificationEnabled = b }
        binding!!.G.setOnCheckedChangeListener { _, b -> setting.isCommunityPushNotificationEnabled = b }
        binding!!.H.setOnCheckedChangeListener { _, b -> setting.isCommunityCommentPushNotificationEnabled = b }

        binding!!.J.setChecked(setting.isFollowPushNotificationEnabled)
        binding!!.F.setChecked(setting.isCommentPushNotificationEnabled)
        binding!!.K.setChecked(setting.isMessagePushNotificationEnabled)
        binding!!.I.setChecked(setting.isClapPushNotificationEnabled)
        binding!!.L.setChecked(setting.isTopicCommentPushNotificationEnabled)
        binding!!.G.setChecked(setting.isCommunityPushNotificationEnabled)
        binding!!.H.setChecked(setting.isCommunityCommentPushNotificationEnabled)
    }

    private fun requestMyAccountInfo() {
        progressController.c()

        disposables.a(
            userUseCase.T()
                .m0(a_2.c())
                .X(b_2.e())
                .j0(
                    { response ->
                        progressController.a()
                        // The same instance goes to render, so toggling a switch changes this
                        // object in place and save sends those edits.
                        setting = response
                        render(response)
                    },
                    { _ ->
                        progressController.a()
                        // With no loaded settings there is nothing to edit, so the screen closes
                        // instead of showing unset switches.
                        finish()
                    }
                )
        )
    }

    private fun save() {
        showProgress()

        disposables.a(
            userUseCase.x0(setting)
                .m0(a_2.c())
                .X(b_2.e())
                .j0(
                    {
                        dismissProgress()

                        h_2.e(this, N_2.Pd)

                        // Tell the caller that OS-level notifications block the enabled settings
                        if (isEnabledAtLeastOne(setting) && !isOsNotificationEnabled()) {
                            // Example: follow on and OS notifications off gives RESULT_OK; all
                            // categories off leaves the default canceled result.
                            setResult(RESULT_OK)
                        }

                        finish()
                    },
                    { error ->
                        dismissProgress()

                        // The screen stays open with the edited setting, so the user can press
                        // save again.
                        h_2.a(this, error)
                    }
                )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = g_2.j(this, K_2.u1)
        progressController = ProgressController(binding!!.C, binding!!.E, binding!!.D)

        binding!!.M.setTitle(N_2.Jk)
        binding!!.M.setNavigationOnClickListener { finish() }
        binding!!.D.setOnClickListener { save() }

        // Loading starts last because its callbacks use progressController and render, which need
        // the binding set up above.
        requestMyAccountInfo()
    }
}
