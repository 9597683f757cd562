/*
 * Runs the account deletion screen. onCreate sets up the layout, progress helper and view model,
 * wires the listeners and observers, then asks the view model to load the account. The view
 * model's screen state switches between a premium notice and the delete form. The next button
 * first tries to move to the next screen; only when that fails does it open a confirmation dialog.
 * Confirming sends the typed password to deleteAccount, whose progress and result come back
 * through deleteAccountRequestLiveData.
 */
package jp.co.cymefen.presentation.activity

import N5.R

import R5.ActivitySettingsAccountDeleteBinding

import W5.ProgressController

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.CheckedTextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import d6.LinkHelper
import d6.ToastHelper

import dagger.hilt.android.AndroidEntryPoint

import jp.co.cymefen.presentation.model.ResponseStateProgress
import jp.co.cymefen.presentation.view.ProgressDialog
import jp.co.cymefen.presentation.view.RidgeDialog
import jp.co.cymefen.presentation.viewmodel.SettingsAccountDeleteViewModel
import jp.co.cymefen.presentation.viewmodel.SettingsAccountDeleteViewModel.Screen

@AndroidEntryPoint
class SettingsAccountDeleteActivity : Hilt_SettingsAccountDeleteActivity() {

    /**
     * Lazy, so the dialog is built only when the first Loading state arrives. The message lambda
     * ignores both of its arguments and always returns the same string.
     */
    private val progressDialog: ProgressDialog by lazy {
        ProgressDialog(this, null, { _, _ -> getString(R.string.deleting_account_progress) })
    }

    private lateinit var progressController: ProgressController
    private lateinit var binding: ActivitySettingsAccountDeleteBinding
    private lateinit var viewModel: SettingsAccountDeleteViewModel

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, SettingsAccountDeleteActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_account_delete)
        progressController = ProgressController(binding.progressBar, binding.scrollView)
        viewModel = ViewModelProvider(this).get(SettingsAccountDeleteViewModel::class.java)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Listeners and observers are attached before fetchAccount runs, so every state that the
        // fetch emits reaches a bound UI.
        bindView()
        subscribeUi()
        viewModel.fetchAccount()
    }

    private fun bindPremiumView() {
        LinkHelper.setLink(binding.premiumLinkTextView, R.string.premium_link_text, R.string.premium_link_suffix) {
            startActivity(WebViewActivity.createIntent(this, "https://help.app.example/hc/ja/articles/900000930903"))
        }
    }

    private fun bindView() {
        binding.toolbar.title = getString(R.string.delete_account_title)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        // CheckedTextView does not toggle itself on click, so the state is flipped by hand. The
        // new value is then passed to the view model, which sends it back through
        // isProgressButtonEnabled to enable or disable the next button.
        binding.agreeCheckBox.setOnClickListener {
            (it as CheckedTextView).toggle()
            viewModel.updateProgressButtonEnabled(it.isChecked)
        }
        binding.nextButton.setOnClickListener {
            // No further screen to advance to: ask for final confirmation
            if (!viewModel.progressNextScreen()) {
                showConfirmDialog()
            }
        }
        bindPremiumView()
    }

    private fun showConfirmDialog() {
        RidgeDialog(this).apply {
            icon(R.drawable.ic_warning)
            title(R.string.delete_account_confirm_title)
            message(R.string.delete_account_confirm_message)
            positiveButton(R.string.delete_account_confirm_positive, hideDialogOnClick = true) {
                // The password is read when the user confirms, not when the dialog opens. Empty
                // text is passed on as an empty string.
                val password = binding.passwordEditText.text.toString()
                viewModel.deleteAccount(this@SettingsAccountDeleteActivity, password)
            }
            negativeButton(android.R.string.cancel)
            cancelable(true)
        }.show()
    }

    private fun subscribeUi() {
        viewModel.screenSelectorLiveData.observe(this) {
            // Screen values not listed here leave the UI unchanged.
            when (it.screen) {
                Screen.LOADING -> progressController.show()
                // A failed account load shows the error and closes the screen, so the form is
                // never shown without account data.
                Screen.FAILURE -> {
                    ToastHelper.showError(this, it.throwable)
                    progressController.hide()
                    finish()
                }
                // On the premium screen the form is hidden behind the notice and the button text
                // changes. DELETE undoes all three changes.
                Screen.PREMIUM -> {
                    progressController.hide()
                    binding.deleteFormLayout.visibility = View.GONE
                    binding.premiumMessageLayout.visibility = View.VISIBLE
                    binding.nextButton.setText(R.string.premium_next_button)
                }
                Screen.DELETE -> {
                    progressController.hide()
                    binding.deleteFormLayout.visibility = View.VISIBLE
                    binding.premiumMessageLayout.visibility = View.GONE
                    binding.nextButton.setText(R.string.delete_account_button)
                }
                else -> Unit
            }
        }

        viewModel.isProgressButtonEnabled.observe(this) {
            binding.nextButton.isEnabled = it
        }

        viewModel.deleteAccountRequestLiveData.observe(this) {
            // Loading can arrive many times, and each one updates the same dialog with the current
            // progress and max.
            when(it) {
                is ResponseStateProgress.Loading -> {
                    progressDialog.show(it.progress, it.max)
                }
                is ResponseStateProgress.Success -> {
                    progressDialog.dismiss()
                    ToastHelper.show(this, R.string.delete_account_success, Toast.LENGTH_SHORT)
                    // On success this activity does not call finish; the app moves on to
                    // IntroActivity.
                    IntroActivity.start(this, true)
                }
                is ResponseStateProgress.Failure -> {
                    progressDialog.dismiss()
                    ToastHelper.showError(this, it.throwable)
                    finish()
                }
                else -> Unit
            }
        }
    }
}
