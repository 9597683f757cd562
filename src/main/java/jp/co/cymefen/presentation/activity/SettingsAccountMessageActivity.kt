/*
 * Edits a single account setting, receiveMessageFollowOnly. onCreate loads the user's account
 * through UserUseCase and keeps it in a field. It then shows the flag on a checkable view, and the
 * view writes each change straight back into that same Account object. Save sends the changed
 * object through updateAccount. Until the load succeeds the field is null, so toggles are dropped
 * and save does nothing.
 */
package jp.co.cymefen.presentation.activity

import N5.R

import R5.ActivitySettingsAccountMessageBinding

import W5.ProgressController

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import d6.ToastHelper

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import jp.co.cymefen.domain.entity.Account
import jp.co.cymefen.domain.usecase.UserUseCase

@AndroidEntryPoint
class SettingsAccountMessageActivity : Hilt_SettingsAccountMessageActivity() {

    private lateinit var progressController: ProgressController
    private lateinit var binding: ActivitySettingsAccountMessageBinding

    /**
     * Filled only by a successful fetch. The check listener and save both work on this same
     * instance.
     */
    private var account: Account? = null

    @Inject
    lateinit var userUseCase: UserUseCase

    companion object {
        fun createIntent(activity: Activity): Intent = Intent(activity, SettingsAccountMessageActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_account_message)
        // The save button is given to the progress controller along with the content.
        progressController = ProgressController(binding.progressBar, binding.content, binding.saveButton)
        binding.toolbar.setTitle(R.string.settings_account_message_title)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.saveButton.setOnClickListener { save() }

        // The safe call drops toggles made while the account is not yet loaded.
        binding.receiveMessageFollowOnlyView.setOnCheckedChangeListener { _, isChecked -> account?.receiveMessageFollowOnly = isChecked }
        requestMyAccountInfo()
    }

    private fun render() {
        val account = this.account ?: return
        binding.receiveMessageFollowOnlyView.setChecked(account.receiveMessageFollowOnly)
    }

    private fun requestMyAccountInfo() {
        progressController.show()
        // The work runs on the io scheduler, and results come back on the main thread so that
        // views can be touched.
        disposables.add(
            userUseCase.fetchMyAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    progressController.hide()
                    account = it
                    render()
                }, {
                    progressController.hide()
                    // If the load fails, the screen closes with no message.
                    finish()
                })
        )
    }

    private fun save() {
        val account = this.account ?: return
        showProgress()
        disposables.add(
                userUseCase.updateAccount(account)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            dismissProgress()
                            ToastHelper.show(this, R.string.settings_account_message_saved)
                            finish()
                        }, {
                            dismissProgress()
                            // On error the screen stays open with the edited account kept, so save
                            // can be tried again.
                            ToastHelper.showError(this, it)
                        })
        )
    }
}
