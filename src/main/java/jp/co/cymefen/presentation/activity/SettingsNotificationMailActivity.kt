/*
 * Lets the user view and change five mail notification flags of a UserNotificationSetting.
 * onCreate wires the toolbar, the save action and one checked-change listener per flag, then
 * fetches the current setting through userUseCase.T(). On success, the fetched object is stored
 * and shown by render; on error, the screen closes. Each toggle writes straight into that stored
 * object, and save sends it to userUseCase.x0.
 */
package jp.co.cymefen.presentation.activity

import N5.K_2
import N5.N_2

import R5.F3_2

import W5.i0_2

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.databinding.g_2

import d6.h_2

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.cymefen.domain.entity.UserNotificationSetting
import jp.co.cymefen.domain.usecase.u0_2

import K5.a_2

import o5.b_2

import s5.e_2

@AndroidEntryPoint
class SettingsNotificationMailActivity : Hilt_SettingsNotificationMailActivity() {
    private lateinit var binding: F3_2
    private lateinit var progressController: i0_2
    @Inject
    lateinit var userUseCase: u0_2

    /**
     * Assigned only when the fetch succeeds, so the listeners and save depend on that fetch having
     * completed first.
     */
    private lateinit var setting: UserNotificationSetting

    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, SettingsNotificationMailActivity::class.java)
        }
    }

    /**
     * The listeners are already attached when this runs, so a change in checked state also writes
     * the same value back into setting.
     */
    private fun render(setting: UserNotificationSetting) = with(binding) {
        F.isChecked = setting.isCommentMailNotificationEnabled
        H.isChecked = setting.isMessageMailNotificationEnabled
        J.isChecked = setting.isTopicCommentMailNotificationEnabled
        G.isChecked = setting.isCommunityCommentMailNotificationEnabled
        I.isChecked = setting.isNewsletterMailNotificationEnabled
    }

    private fun requestMyAccountInfo() {
        progressController.c()
        disposables.a(
            userUseCase.T()
                .m0(a_2.c())
                .X(b_2.e())
                .j0(
                    e_2 { setting ->
                        progressController.a()
                        // Assigned before render so that the listeners fired by render write into
                        // the fetched object.
                        this.setting = setting
                        render(this.setting)
                    },
                    e_2 {
                        progressController.a()
                        // With no setting to edit, a failed fetch closes the screen instead of
                        // leaving it empty.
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
                    e_2 {
                        dismissProgress()
                        h_2.e(this, N_2.Pd)
                        finish()
                    },
                    e_2 { throwable ->
                        dismissProgress()
                        // On failure the screen stays open with the user's edits still held in
                        // setting, so save can be pressed again.
                        h_2.a(this, throwable)
                    }
                )
        )
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = g_2.j(this, K_2.s1)
        // progress bar, scroll view, save button
        progressController = with(binding) {
            i0_2(C, E, D)
        }

        binding.K.setTitle(N_2.Ik)
        binding.K.setNavigationOnClickListener { finish() }

        binding.D.setOnClickListener { save() }

        binding.F.setOnCheckedChangeListener { _, isChecked -> setting.isCommentMailNotificationEnabled = isChecked }
        binding.H.setOnCheckedChangeListener { _, isChecked -> setting.isMessageMailNotificationEnabled = isChecked }
        binding.J.setOnCheckedChangeListener { _, isChecked -> setting.isTopicCommentMailNotificationEnabled = isChecked }
        binding.G.setOnCheckedChangeListener { _, isChecked -> setting.isCommunityCommentMailNotificationEnabled = isChecked }
        binding.I.setOnCheckedChangeListener { _, isChecked -> setting.isNewsletterMailNotificationEnabled = isChecked }

        // Called last, after every listener is attached.
        requestMyAccountInfo()
    }
}
